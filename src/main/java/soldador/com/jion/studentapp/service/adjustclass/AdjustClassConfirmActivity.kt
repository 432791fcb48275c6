/*
 * Shows a confirmation screen for moving a lesson from one class to another and then submits the
 * move. At view setup it reads the card code, lesson number and destination class code from the
 * launching intent, and uses them for a GET request for confirmation details. Those details are
 * parsed and shown on the UI thread, with the time and area for the outgoing and incoming classes.
 * The confirm button is guarded against repeat clicks and posts the move, built from the fetched
 * details plus the global student code. A result type of "0" opens the success screen.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.StatusBarUtil
import com.soldador.student.R
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSAdjustLogsItems
import soldador.com.jion.studentapp.bean.GSAdjustLogsPar
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.activity_adjust_class_confirm.*
import okhttp3.Call
import okhttp3.Response
import java.util.HashMap

class AdjustClassConfirmActivity : GSBaseOrdinaryActivity() {

    /**
     * Holds the parsed confirmation details. Every class and lesson value in the POST body comes
     * from here, not from the intent fields below.
     */
    var item: GSAdjustLogsItems? = null
    /**
     * Filled from intent extras in initData. A missing extra becomes "", so the GET query still
     * carries all three keys.
     */
    var cardCode:String = ""
    var lessonNo:String = ""
    var destClassCode:String = ""
    override fun setStatusBarColor() {
        super.setStatusBarColor()
        StatusBarUtil.setColor(this, getCompatColor(com.soldador.web.R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    override fun initView() {
        iv_title_left.setOnClickListener {
            finish()
        }

        tv_confirm.setOnClickListener {
            // A repeated tap on the same view id returns here, before the tracking event and the
            // request.
            if (!ClickUtils.isNotRepeatClick(R.id.tv_confirm)) return@setOnClickListener
            Utils.sendBP("确认调课", null)
            requestAdjust()
        }

        // Runs after both listeners are attached, so the buttons are wired before the fetch
        // starts.
        initData()
    }

    private fun initData(){
        tv_title_text.text = "确认调课"
        cardCode = intent.getStringExtra("cardCode")?:""
        lessonNo = intent.getStringExtra("lessonNo")?:""
        destClassCode = intent.getStringExtra("destClassCode")?:""

        requestConfirmInfo()
    }

    private fun requestConfirmInfo(){
        val map: HashMap<String, String> = hashMapOf()
        map["cardCode"] = cardCode
        map["lessonNo"] = lessonNo
        map["destClassCode"] = destClassCode
        // The confirmation query uses the V4 path under Constants.GSNewHttpString. The submit call
        // below uses a V3 path through appendServerUrl.
        GSOkHttpUtil.requestGET(Constants.GSNewHttpString+"api/V4/AdjustLesson/AdjustConfirmation", map,
            object : GSOkHttpUtil.GSCallback {
                override fun onResponse(call: Call, response: Response) {
                    val httpData = response!!.body!!.string()
                    dealConfirmData(httpData)
                }

                // Failure is ignored, so the screen stays empty and confirm stays inert.
                override fun onFailed() {
                }
            })
    }

    private fun dealConfirmData(httpData: String) {
        try {
            // A parse exception is only printed. A null result also leaves the views unfilled.
            val data = GSRemoteDataUtil.parse(httpData, GSAdjustLogsItems::class.java)
            if (data != null) {
                deployContentView(data.gsData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun deployContentView(data: GSAdjustLogsItems) {
        runOnUiThread {
            // item is set only here, on the UI thread, after the confirmation data arrives. Until
            // then, requestAdjust sends no request.
            item = data
            Utils.setClassTag(tv_name, item?.semester, item?.wayOfTeaching, item?.name)
            tv2.text = "调整课次：第" + item?.lessonNo + "讲"
            // Hides the topic both when it is empty and when it is the literal text "null".
            if (!TextUtils.isEmpty(item?.topic)&&"null"!=item?.topic){
                topic_tv.visibility = View.VISIBLE
                topic_tv.text = item?.topic
            }else{
                topic_tv.visibility = View.GONE
            }
            // A null class name is passed as "".
            tv_class_time_in.text = ClassNatureUtil.getClassTime(item?.name?:"", item?.adjustIn?.time)
            tv_address_in.text = ClassNatureUtil.changeAddress(item?.adjustIn?.areaName)
            tv_class_time_out.text = ClassNatureUtil.getClassTime(item?.name?:"", item?.adjustOut?.time)
            tv_address_out.text = ClassNatureUtil.changeAddress(item?.adjustOut?.areaName)
        }
    }

    /**
     * 请求调课接口
     * */
    private fun requestAdjust() {
        if (item == null) return
        val json  = HashMap<String,Any?>()
        json["CardCode"] = item?.cardCode
        // Channel is always sent as "1".
        json["Channel"] = "1"
        // The destination fields come from adjustIn and the source fields from adjustOut.
        json["DestClassCode"] = item?.adjustIn?.code
        json["DestLessonNo"] = item?.adjustIn?.lessonNo
        json["SrcClassCode"] = item?.adjustOut?.code
        json["SrcLessonNo"] = item?.adjustOut?.lessonNo
        // Read from global state and may be null if no student info is loaded.
        json["StudentCode"] = Variables.gsStudentInfo?.code
        GSOkHttpUtil.requestPOST(true, appendServerUrl("api/V3/AdjustLesson/Adjust"), json as Map<String, Any>, requestSuccess {
            parseAdjustResult(it)
        })
    }

    /**
     * 调课结果
     * */
    private fun parseAdjustResult(httpData: String) {
        try {
            val data = GSRemoteDataUtil.parse(httpData, GSAdjustLogsPar::class.java)
            if (data != null) {
                // Any result type other than "0" ends silently with no message.
                if ("0" == data.resultType) {
                    jumpAdjustSuccessPage()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 调课成功
     * */
    private fun jumpAdjustSuccessPage() {
        // Starting the activity is posted to the UI thread, and this confirmation screen is not
        // finished, so it stays on the back stack.
        runOnUiThread {
            val intent = Intent(this@AdjustClassConfirmActivity, AdjustClassSuccessActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_adjust_class_confirm
    }

    override fun pageName(): String {
        return "调课确认"
    }
}
