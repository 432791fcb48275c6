/*
 * Lets the signed-in account switch between the students stored in Variables.getUserInfoList. A
 * tapped row posts the student code and the saved refresh token to Auth/SwitchUser. When the
 * response parses with resultType "200", the new tokens are stored and the server's ids are copied
 * into the tapped item. saveNetToken then persists that item and, 800 ms later, routes to main or
 * perfectInfo depending on infoCompleted. If parsing fails, the result is not "200", or an
 * exception is thrown, the only outcome is that gotoLogin dismisses the progress dialog, leaving
 * the user on this screen.
 */
package soldador.com.jion.studentapp.login

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.global.requestSuccess
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.GSRemoteDataAuthUtil
import com.soldador.base.utils.LogUtil
import com.soldador.student.R
import com.soldador.study.gobal.StudyCons
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import de.hdodenhof.circleimageview.CircleImageView
import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.bean.GSAuthSwitchToken
import soldador.com.jion.util.Utils
import java.util.ArrayList
import java.util.HashMap

class UserListSwapActivity : BaseActivity() {
    /**
     * The adapter holds this same list instance, so initData refills it in place with clear and
     * addAll rather than replacing it.
     */
    var dataList: MutableList<GSStudentInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list_swap)
        initView()
        initData()
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).setText("学员切换")
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
    }

    private fun initData() {
        dataList.clear()
        // When the stored list is null, dataList stays empty and no rows show.
        Variables.getUserInfoList()?.let { dataList.addAll(it) }
        findViewById<RecyclerView>(R.id.rcv_list).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rcv_list).setAdapter(object : CommonRecyclerAdapter<GSStudentInfo>(context, R.layout.item_user_list, dataList){
            override fun onUpdate(helper: BaseAdapterHelper, item: GSStudentInfo?, position: Int) {
                val civ_photo = helper.getView(R.id.civ_photo) as CircleImageView
                Utils.setAvatar(this@UserListSwapActivity.context, item?.icon, civ_photo, item?.gender)
                helper.setText(R.id.tv_name, item?.name ?: "学员姓名")
                helper.setText(R.id.tv_grade, item?.gradeName ?: "年级待完善")
                helper.setVisible(R.id.cb_status, true)
                // The checkbox marks the row whose code equals the current student's code. A null
                // code compared with a missing current student also counts as equal, so that row
                // is checked too.
                helper.setChecked(R.id.cb_status, item?.code == Variables.getGsStudentInfo()?.code)
                helper.setOnClickListener(R.id.item_con) {
                    if (ClickUtils.isNotRepeatClick(R.id.item_con)){
                        if (item != null){
                            requestUserNewToken(item)
                        }
                    }
                }
            }
        })
    }

    private fun requestUserNewToken(item: GSStudentInfo) {
        val map: MutableMap<String, Any> = HashMap()
        // A missing student code is sent as an empty string rather than being left out of the
        // request.
        map["studentCode"] = item.code ?: ""
        map["refreshToken"] = Variables.getPREFRESHTOKEN()
        showProgressDialog()
        GSOkHttpUtil.requestPOST(true, Constants.GSAuthHttpString + "Auth/SwitchUser", map, requestSuccess(this) {
            dealNewTokenHttpData(it, item)
        })
    }

    private fun dealNewTokenHttpData(httpData: String, item: GSStudentInfo) {
        try{
            // This flag is set before parsing, so it is set even when the switch fails.
            Constants.isRefreshList = true
            val gsResultDataAuth = GSRemoteDataAuthUtil.praseData(context,httpData, GSAuthSwitchToken::class.java)
                    ?: return gotoLogin()
            if("200" == gsResultDataAuth.resultType){
                runOnUiThread {
                    val result = gsResultDataAuth.gsData
                    // Null tokens are stored as empty strings, and the same values are handed to
                    // TokenHelper.
                    Variables.setPTOKEN(result?.ptoken ?: "")
                    Variables.setPREFRESHTOKEN(result?.prefreshToken ?: "")
                    TokenHelper.changeToken(result?.ptoken ?: "", result?.prefreshToken ?: "")
                    // The tapped object from dataList is changed in place, so the adapter's entry
                    // carries the new ids and token too.
                    item.userId = result!!.userId
                    item.studentId = result.studentId
                    item.code = result.code
                    item.loginToken = result.token
                    saveNetToken(item)
                }
            }else{
                gotoLogin()
            }
        }catch (e: Exception){
            gotoLogin()
            LogUtil.e("ttttt:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * This only dismisses the progress dialog on the UI thread and does no navigation.
     */
    private fun gotoLogin() {
        runOnUiThread {
            dismissProgressDialog()
        }
    }


    private fun saveNetToken(item: GSStudentInfo){
        // The old user info is reset before the new JSON is written, so no stale fields carry
        // over.
        UserInfoManager.resetUserInfo()
        Variables.setUserInfo(FastJsonInstrumentation.toJSONString(item))
        handler.postDelayed({
            StudyCons.isCloseLivingFloatWindow = false
            if ("true" == item.infoCompleted) {
                Constants.ChangeStuNeedRefresh = true
                // commit writes synchronously, so the preferences are saved before the privacy
                // check runs.
                getUserInfo().edit().putString("data", Variables.getUserInfo()).commit()
                if (!PrivacyManager.agreePrivacy()) {
                    showToast("同意状态保存失败，请重试")
                    // `return@postDelayed` leaves only the delayed block. The user info and
                    // preferences are already written, but the current student is not changed.
                    return@postDelayed
                }
                Variables.setGsStudentInfo(item)
                UPushManager.bindUserCode()
                UserDataHelper.initAiXueXiUserInfo()
                ARouter.getInstance().build("/app/main").navigation()
            } else {
                ARouter.getInstance().build("/app/perfectInfo").navigation()
            }
        }, 800)

    }

    override fun pageName(): String {
        return "学员切换"
    }
}
