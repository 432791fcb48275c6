/*
 * Shows a launch ad screen with a locally cached image and a three-second countdown, then routes
 * to main. Tapping skip routes to main at once. Tapping the image records analytics and may open
 * the ad's landing page. The ad comes as JSON in the "data" extra, and the image path comes from
 * userInfo "advPath". Every exit path and onDestroy remove pending handler messages, so the
 * countdown cannot navigate a second time.
 */
package soldador.com.jion.studentapp.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.student.R
import com.soldador.web.core.NativeManager
import com.rennoria.sdk.agent.engine.external.ActivityInfo

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSLaunchAD
import soldador.com.jion.util.Utils

class LoginVideoActivity : BaseActivity() {


    @SuppressLint("HandlerLeak")
    private val myHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The count travels in msg.what. Message 0 arrives one second after initData and shows
            // "3", then 1 shows "2" and 2 shows "1". Message 3 arrives about four seconds after
            // start and navigates.
            if (msg.what < 3) {   //3秒后跳转
                findViewById<TextView>(R.id.tv_skip).text = "${3 - msg.what} 跳过"
                this.sendEmptyMessageDelayed(msg.what + 1, 1000)
            } else {
                ARouter.getInstance().build("/app/main").navigation()
                finish()
            }
        }
    }

    override fun pageName(): String {
        return "开屏广告"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace calls wrap the whole creation, including layout inflation and initData.
        ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_video)
        initData()
        onViewClicked()
        ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    override fun onDestroy() {
        // Clearing the messages stops a pending countdown from navigating after the activity is
        // gone.
        myHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initStatusBarColor(isWhite: Boolean) {
        // Always passes false, whatever the caller asks for.
        super.initStatusBarColor(false)
    }

    var gsLaunchAD: GSLaunchAD? = null
    private fun initData() {
        val data = intent.getStringExtra("data")
        // gsLaunchAD stays nullable, and later uses guard it with safe calls.
        gsLaunchAD = JSON.parseObject(data ?: "", GSLaunchAD::class.java)
        val filePath = userInfo.getString("advPath", "")
        // When no cached path is stored, the image view keeps whatever its layout gives it.
        if (!TextUtils.isEmpty(filePath))
            Glide.with(context)
                .load("file://" + filePath)
                .into(findViewById<ImageView>(R.id.iv_loading))
        // Starts the countdown traced in handleMessage.
        myHandler.sendEmptyMessageDelayed(0, 1000)
        Utils.sendBP("开机全屏曝光", null)

        // The exposure event nests the place and ad id as a JSON string under "pp1".
        val mapParamEventSP = HashMap<String, String>().apply {
            put("pad", "adv_screen")
            put("aad", "GSJYXSD_144")
        }
        val mapParamEventPP = HashMap<String, String>().apply {
            put("place", "开机全屏")
            put("act_id", gsLaunchAD?.id ?: "")
        }
        val jsonparam = JSON.toJSONString(mapParamEventPP)
        mapParamEventSP["pp1"] = jsonparam

        BIServiceImpl.getInstance().collectPage(mapParamEventSP)
    }

    fun onViewClicked() {
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            ARouter.getInstance().build("/app/main").navigation()
            // Removing the pending messages stops the countdown from routing to main a second
            // time.
            myHandler.removeCallbacksAndMessages(null)
            finish()
        }
        findViewById<ImageView>(R.id.iv_loading).setOnClickListener {
            Utils.sendBP("开机全屏点击", null)
            // A null gsLaunchAD is recorded with an empty id and an empty link.
            Constants.bp_ac_id = gsLaunchAD?.id ?: ""
            Constants.bp_ac_place = "开机全屏"
            val mapParamEventSP = HashMap<String, String>().apply {
                put("pad", "adv_screen")
                put("aad", "GSJYXSD_145")
            }
            val mapParamEventPP = HashMap<String, String>().apply {
                put("place", "开机全屏")
                put("act_id", gsLaunchAD?.id ?: "")
            }
            val jsonparam = JSON.toJSONString(mapParamEventPP)
            mapParamEventSP["pp1"] = jsonparam

            BIServiceImpl.getInstance().collectClick(mapParamEventSP)
            val linkUrl = gsLaunchAD?.linkUrl ?: ""
            // With no link, the click is still recorded, but the countdown keeps running and the
            // screen stays open.
            if (TextUtils.isEmpty(linkUrl))
                return@setOnClickListener
            // The countdown stops before any navigation, so the landing page is not followed by an
            // automatic jump to main.
            myHandler.removeCallbacksAndMessages(null)
            // The web route is built only when isJump2Web returns true. Either way, the activity
            // finishes afterwards.
            if (NativeManager.isJump2Web(linkUrl, context, "启屏广告落地页", "screen")) {
                val build = ARouter.getInstance()
                    .build("/web/GSWeb").run {
                        withString("url", linkUrl)
                    }
                // Share extras are added only when the ad is marked sharable, which also makes the
                // !! on gsLaunchAD non-null.
                if (gsLaunchAD?.isSharable == true){
                    build.withString("type", "2")
                    build.withSerializable("3", gsLaunchAD!!.shareCfg)
                }
                build.withBoolean(Constants.GOTO_MAIN, true)
                    .navigation()
                // These globals are set only after the landing page has been opened.
                Constants.EVENT_NAME = "启屏广告落地页"
                Constants.TYPE_NAME = "screen"
                Constants.SHARE_TYPE_VALUE = "screen_share"
            }
            finish()
        }
    }
}
