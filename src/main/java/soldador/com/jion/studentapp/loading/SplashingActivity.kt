/*
 * Runs the launch screen. It restores cached student info, then asks for two consents, privacy and
 * teenager protection, in sequence. Refusing privacy leads to a visitor screen. Once both consents
 * are stored, agreedPrivacyAndTeenager starts the SDKs, schedules the React Native bundle update
 * and calls initData, which runs updateToken once. updateToken either refreshes an old token over
 * HTTP or goes straight to reloading user info and requesting the launch ad. The ad result
 * decides, after a delay on the activity's handler, between the ad video route and jumpMain. State
 * is shared through the user-info preferences and the global Variables holder.
 */
package soldador.com.jion.studentapp.loading

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.renvitix.axxkibana.init.ReportLog
import com.soldador.base.entity.GSResultData
import com.soldador.base.entity.GSResultDataAuth
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.global.appendServerUrl
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.DownloadUtil
import com.soldador.base.utils.GSRemoteDataAuthUtil
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.LogUtil
import com.soldador.rn.base.GSReactManager
import com.soldador.rn.student.util.ReactConfig
import com.soldador.rn.student.util.RnInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.update.IResUpdateListener
import com.brararel.SDKConfig
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.bean.GSAuthToken
import soldador.com.jion.studentapp.bean.GSLaunchAD
import soldador.com.jion.studentapp.visitor.VisitorMainActivity
import soldador.com.jion.util.SDKInitUtils
import soldador.com.jion.util.ShowADVUtils
import java.io.File
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Response

/**
 * Network and ad callbacks reach back into this activity through handler and runOnUiThread, so
 * onDestroy must clear the handler's pending work.
 */
@SuppressLint("CustomSplashScreen")
@Suppress("DEPRECATION")
class SplashingActivity : BaseActivity() {

    /**
     * Kept as a field so onDestroy can dismiss the privacy dialog if it is still open.
     */
    private var privacyDialog: PrivacyDialog? = null

    /**
     * Kept as a field so onDestroy can dismiss the teenager dialog if it is still open.
     */
    private var teenagerDialog: TeenagerDialog? = null

    override
    /**
     * The trace start and end calls bracket the whole creation. The app status is set before
     * super.onCreate runs.
     */
    protected fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.getName());
        ActivityCollector.getAppManager().setAppStatus(1);
        super.onCreate(savedInstanceState)
        // Cached student JSON is parsed into Variables before any dialog appears, so later steps
        // already see the stored loginToken; an empty string skips the parse.
        val userInfo = getUserInfo().getString("data", "")
        if ("" != userInfo) {
            Variables.setGsStudentInfo(
                FastJsonInstrumentation.parseObject(
                    userInfo,
                    GSStudentInfo::class.java
                )
            )
        }
        setContentView(com.soldador.student.R.layout.activity_splashing)
        showPrivacyWindows()
        ActivityInfo.endTraceActivity(this.javaClass.getName());
    }

    /**
     * The requested isWhite value is ignored; the base class always receives false.
     */
    override fun initStatusBarColor(isWhite: Boolean) {
        super.initStatusBarColor(false)
    }

    /**
     * Guards initData so updateToken runs at most once per activity instance.
     */
    var firstRequest: Boolean = true

    /**
     * 已经同意隐私政策
     */
    private var isAgreePrivacy = false

    /**
     * 已经同意青少年保护
     */
    private var isAgreeTeenager = false

    /**
     * 初始化rn相关内容
     */
    private fun initRNUpdate() {
        // Returns early unless both consents are stored. The update listener only logs failures,
        // so the splash flow never waits on it.
        if (!PrivacyManager.isAgreePrivacyAndTeenager()) {
            return
        }
        // On a successful resource update, the React manager is initialised with the "StudentApp"
        // bundle file and an "entrance" argument of "myGold".
        SDKConfig.configUpdate(
            this,
            object : IResUpdateListener {
                override fun onUpdating() {
                    LogUtil.i("update-->onUpdating")
                }

                override fun onUpdateFail() {
                    LogUtil.i("update-->onUpdateFail")
                }

                override fun onUpdateSuccess(context: Context) {
                    LogUtil.i("update-->onUpdateSuccess")
                    val param = Bundle()
                    //入口标识
                    val entrance = "myGold"
                    param.putString("entrance", entrance)  //	String		页面入口
                    val bundle = param

                    val info = RnInfo("StudentApp", ReactConfig.getJsBundleFile(), bundle)
                    GSReactManager.init(this@SplashingActivity, info)

                }

                override fun onNoPermission() {
                    ReportLog.method(TAG, "initRNUpdate", "没有获取内存卡权限")
                }
            }
        )

    }

    /**
     * Reads the stored flags and picks one of three paths. If both are agreed, it proceeds at
     * once. If privacy is missing, it shows the privacy dialog, and the teenager dialog follows on
     * agreement. If only teenager consent is missing, it shows the teenager dialog alone.
     */
    private fun showPrivacyWindows() {
        isAgreePrivacy = PrivacyManager.isAgreePrivacy
        isAgreeTeenager = PrivacyManager.isAgreeTeenager

        when {
            isAgreePrivacy && isAgreeTeenager -> {
                agreedPrivacyAndTeenager()
            }

            !isAgreePrivacy -> {
                privacyDialog = PrivacyDialog(this, Gravity.BOTTOM)
                // The dialog is only shown while the activity is not finishing, but the listener
                // is attached either way.
                if (!isFinishing) {
                    privacyDialog?.dialogShow()
                }
                privacyDialog?.setClickListener(object : PrivacyDialog.onClickListener {
                    // Returns whether the privacy consent was saved; on a save failure the user
                    // sees a toast and the stored flags stay unchanged.
                    override fun agreeRule(): Boolean {
                        if (!PrivacyManager.agreePrivacy()) {
                            showConsentPersistenceError()
                            return false
                        }
                        isAgreePrivacy = true
                        // Posted to the decor view so the teenager dialog opens after the current
                        // click handling has returned.
                        window.decorView.post { showTeenagerConsentDialog() }
                        return true
                    }

                    // Refusal does not end the flow: the tips sheet offers a second chance to
                    // agree or a switch to visitor mode.
                    override fun disagreeRule() {
                        privacyDialog?.dialogDismiss()
                        showTipsDialog()
                    }
                })
            }

            else -> {
                showTeenagerConsentDialog()
            }
        }
    }

    /**
     * 同意了 隐私政策和青少年保护条例
     */
    private fun agreedPrivacyAndTeenager() {
        // Checked again because this method is also reached from a posted runnable after the
        // teenager consent is saved.
        if (!PrivacyManager.isAgreePrivacyAndTeenager()) {
            return
        }
        com.xs.utils.LogUtil.i(TAG_SPLASHING, "SDKInitUtils初始化")

        // The core library callback may fire later. So it re-checks that the activity is alive and
        // consent still holds before starting the bundle update.
        SDKInitUtils.initSdk(application)
        SDKInitUtils.runAfterAiXueXiCoreLibInitialized {
            if (!isFinishing && !isDestroyed && PrivacyManager.isAgreePrivacyAndTeenager()) {
                com.xs.utils.LogUtil.i(TAG_SPLASHING, "initRNUpdate初始化")
                initRNUpdate()
            }
        }

        com.xs.utils.LogUtil.i(TAG_SPLASHING, "ShowADVUtils初始化")
        // The ad guide request and initData do not wait for the core library callback; they run
        // right away.
        ShowADVUtils.requestAdGuide(applicationContext)
        com.xs.utils.LogUtil.i(TAG_SPLASHING, "initData初始化")
        initData()
    }


    /**
     * Builds a non-cancelable bottom sheet, so the user must choose between staying a visitor and
     * agreeing to privacy. Agreeing here saves the consent and then moves on to the teenager
     * dialog, as the privacy dialog does.
     */
    private fun showTipsDialog() {
        val bottomSheetDialog = BottomSheetDialog(this)
        @SuppressLint("InflateParams")
        val view = XMLParseInstrumentation.inflate(this, com.soldador.student.R.layout.dialog_agreement, null)
        val tvContent = view.findViewById<TextView>(com.zalnotra.R.id.tv_content)
        val stillReject = view.findViewById<TextView>(com.soldador.student.R.id.tvStillReject)
        val enter = view.findViewById<TextView>(com.soldador.student.R.id.tv_enter)
        appendPrivacyText(tvContent)
        stillReject.setOnClickListener {
            bottomSheetDialog.dismiss()
            enterVisitorMode()
        }
        enter.setOnClickListener {
            if (!PrivacyManager.agreePrivacy()) {
                showConsentPersistenceError()
                return@setOnClickListener
            }
            isAgreePrivacy = true
            bottomSheetDialog.dismiss()
            showTeenagerConsentDialog()
        }

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setCancelable(false)

        // Looks up the bottom sheet's container view and clears its background to transparent, so
        // only the inflated layout's own background is drawn.
        val parent = bottomSheetDialog.delegate.findViewById<View>(
            com.zalnotra.R.id.design_bottom_sheet
        )
        parent?.setBackgroundColor(getCompatColor(android.R.color.transparent))
        if (!isFinishing && !isDestroyed) {
            bottomSheetDialog.show()
        }

    }

    /**
     * 显示青少年保护弹框
     */
    private fun showTeenagerConsentDialog() {
        if (!isFinishing && !isDestroyed) {
            // The dialog's callback result is the Boolean from persistTeenagerConsent, which
            // reports whether the consent was saved.
            teenagerDialog = TeenagerDialog(this) {
                persistTeenagerConsent()
            }
            teenagerDialog?.show()
        }
    }

    /**
     * On a save failure it shows a toast and returns false. On success it posts
     * agreedPrivacyAndTeenager, which checks both stored consents again before starting anything.
     */
    private fun persistTeenagerConsent(): Boolean {
        if (!PrivacyManager.agreeTeenager()) {
            showConsentPersistenceError()
            return false
        }
        isAgreeTeenager = true
        window.decorView.post {
            if (!isFinishing && !isDestroyed) {
                agreedPrivacyAndTeenager()
            }
        }
        return true
    }

    private fun showConsentPersistenceError() {
        showToast("同意状态保存失败，请重试")
    }

    /**
     * Finishing the splash screen keeps Back from returning to the consent screens.
     */
    private fun enterVisitorMode() {
        startActivity(Intent(this, VisitorMainActivity::class.java))
        finish()
    }

    /**
     * Joins the fixed explanatory text with three clickable titles; each title opens its policy
     * page through createClickSpan.
     */
    private fun appendPrivacyText(tvContent: TextView) {
        val userAgreement = SpannableString("《乐知用户协议》")
        val userPrivacy = SpannableString("《隐私权政策》")
        val childrenPrivacy = SpannableString("《儿童用户隐私权政策》")
        val userAgreementListener = createClickSpan(Constants.userAgreement)
        val userPrivacyListener = createClickSpan(Constants.privacyPolicy)
        val childrenPrivacyListener = createClickSpan(Constants.childrenPolicy)
        // Each span end equals its title's length: 8, 7 and 11 characters, brackets included, so
        // the whole title is clickable. Editing a title means updating its end, because setSpan
        // throws when the end exceeds the length.
        userAgreement.setSpan(userAgreementListener, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        userPrivacy.setSpan(userPrivacyListener, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        childrenPrivacy.setSpan(childrenPrivacyListener, 0, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvContent.append("乐知非常重视您的个人信息和隐私保护，我们将采用互联网业内的标准技术措施和数据安全措施保护您的个人信息安全。在仅浏览的模式下，我们会申请存储权限，用于下载及缓存相关文件。您可以在")
        tvContent.append(userAgreement)
        tvContent.append("、")
        tvContent.append(userPrivacy)
        tvContent.append("和")
        tvContent.append(childrenPrivacy)
        tvContent.append("中查看您享有的权益和相应的条款。以上仅为支持浏览功能所需的最小权限，不会获取其他任何权限和信息。若您不同意将无法支持正常浏览APP。")
        // Without LinkMovementMethod the ClickableSpans would draw but would not receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each span opens its URL through jumpWeb and draws without an underline, in the main colour.
     */
    private fun createClickSpan(url: String): ClickableSpan {
        return object : ClickableSpan() {
            override fun onClick(view: View) {
                jumpWeb(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = context.resources.getColor(com.soldador.map.R.color.main_color)
            }
        }
    }

    /**
     * The path is appended to Constants.H5FileHttpStringNew and passed as the "url" extra to the
     * web route.
     */
    private fun jumpWeb(path: String) {
        ARouter.getInstance().build("/web/GSWeb").withString(
            "url",
            Constants.H5FileHttpStringNew + path
        ).navigation()
    }

    /**
     * Synchronized on the instance together with firstRequest, so repeated calls from the consent
     * paths trigger one token check.
     */
    @Synchronized
    private fun initData() {
        if (firstRequest) {
            updateToken()
            firstRequest = false
        }
    }

    /**
     * Loads the stored IDs and tokens into Constants, Variables and TokenHelper before branching.
     * Without a loginToken it clears the cache and goes straight to ads. If TokenTime is more than
     * 3,600,000 ms away from now, a refresh happens, but only when PASSPORT_OPEN is set. Otherwise
     * it goes straight to ads. A missing TokenTime reads as 0, so it always counts as stale.
     */
    private fun updateToken() {
        Constants.GS_ID = getUserInfo().getString(Constants.SP_GS_ID_KEY, "")
        val pToken = getUserInfo().getString("PTOKEN", "")
        Variables.setPTOKEN(pToken ?: "")
        val preToken = getUserInfo().getString("PREFRESHTOKEN", "")
        Variables.setPREFRESHTOKEN(preToken ?: "")
        // When the flag was never stored, passport is treated as open.
        Constants.PASSPORT_OPEN = (getUserInfo().getBoolean("PASSPORT_OPEN", true))
        TokenHelper.changeToken(Variables.getPTOKEN(), Variables.getPREFRESHTOKEN())
        val tokenTime = getUserInfo().getLong("TokenTime", 0)
        if (TextUtils.isEmpty(Variables.getGsStudentInfo()?.loginToken)) {
            UserInfoManager.cleanUserInfoCache(this)
            updateUserInfo()
            requestLaunchAds()
            // Each branch that continues to the launch ad clears "adStartShow" first.
            getUserInfo().edit().putString("adStartShow", "").commit()
        } else if (abs(System.currentTimeMillis() - tokenTime) > 1000 * 60 * 60) {
            if (Constants.PASSPORT_OPEN) {
                updateUserInfo()
                requestNewToken()
            } else {
                updateUserInfo()
                requestLaunchAds()
                getUserInfo().edit().putString("adStartShow", "").commit()
            }
        } else {
            updateUserInfo()
            requestLaunchAds()
            getUserInfo().edit().putString("adStartShow", "").commit()
        }
    }

    /**
     * The response body is read on the callback thread and handed to dealNewToken. A network
     * failure does not log out; it continues to user info and ads on the UI thread.
     */
    private fun requestNewToken() {
        val map = HashMap<String, String>()
        GSOkHttpUtil.requestPOST(
            Constants.GSAuthHttpString + "Auth/RefreshToken",
            map,
            object : GSOkHttpUtil.GSCallback {
                override fun onResponse(call: Call, response: Response) {
                    val httpData = response!!.body!!.string()
                    dealNewToken(httpData)
                }

                override fun onFailed() {
                    runOnUiThread {
                        updateUserInfo()
                        requestLaunchAds()
                        getUserInfo().edit().putString("adStartShow", "").commit()
                    }
                }
            })
    }

    /**
     * A resultType of "200" stores the new tokens in Variables, TokenHelper and preferences, and
     * sets TokenTime to now. That way a relaunch within the hour skips the refresh. Any other
     * result, a null parse or an exception goes to login.
     */
    private fun dealNewToken(httpData: String) {
        try {
            val gsAuthToken: GSResultDataAuth<GSAuthToken>? =
                GSRemoteDataAuthUtil.praseData(this, httpData, GSAuthToken::class.java)
            if (gsAuthToken != null) {
                if ("200" == gsAuthToken.resultType) {
                    LogUtil.e("ttttt:success refresh")
                    runOnUiThread {
                        Variables.setPREFRESHTOKEN(gsAuthToken.gsData.getpRefreshToken())
                        Variables.setPTOKEN(gsAuthToken.gsData.getpToken())
                        TokenHelper.changeToken(Variables.getPTOKEN(), Variables.getPREFRESHTOKEN())
                        getUserInfo().edit().putLong("TokenTime", System.currentTimeMillis()).commit()
                        getUserInfo().edit().putString("PTOKEN", Variables.getPTOKEN())
                            .putString("PREFRESHTOKEN", Variables.getPREFRESHTOKEN()).commit()

                        updateUserInfo()
                        requestLaunchAds()
                        getUserInfo().edit().putString("adStartShow", "").commit()
                    }
                } else {
                    gotoLogin()
                }
            } else {
                gotoLogin()
            }
        } catch (e: Exception) {
            gotoLogin()
            e.printStackTrace()
        }
    }

    /**
     * Clears the stored tokens, the student data and "list". It then opens the login route as a
     * fresh task and finishes every collected activity.
     */
    private fun gotoLogin() {
        runOnUiThread {
            getUserInfo().edit().putString("PTOKEN", "")
                .putString("PREFRESHTOKEN", "")
                .putString("data", "").putString("list", "").commit()
            ARouter.getInstance().build("/app/loginIc")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation()
            ActivityCollector.getAppManager().finishAllActivity()
        }
    }

    /**
     * Re-parses the cached "data" JSON and then asks the server for fresh info by student code;
     * when nothing is cached it does nothing.
     */
    private fun updateUserInfo() {
        val userInfo = getUserInfo().getString("data", "")
        if ("" != userInfo) {
            Variables.setGsStudentInfo(
                FastJsonInstrumentation.parseObject(
                    userInfo,
                    GSStudentInfo::class.java
                )
            )
            Variables.getGsStudentInfo()?.run {
                val code = code
                requestStudentInfo(code!!)
                // 初始化爱学习用户信息
                UserDataHelper.initAiXueXiUserInfo()
            }
        }

    }

    /**
     * Launched in lifecycleScope, so the request is cancelled with the activity. execute hands the
     * result to dealLoginHttpData.
     */
    private fun requestStudentInfo(code: String) {
        val map = HashMap<String, String>()
        map["studentCode"] = code
        this.lifecycleScope.launch {
            val myHttpResult =
                GSOkHttpUtil.get<GSStudentInfo>(
                    "api/V3/Student/UserInfo",
                    map,
                    object :
                        TypeToken<BaseResponse<GSStudentInfo?>?>() {}.type
                )
            execute(myHttpResult, this@SplashingActivity::dealLoginHttpData, null)
        }
    }

    /**
     * Copies six fields from the cached info onto the server response, so those values survive
     * when the response replaces the cache. The result is then stored in Variables and in "data",
     * with apply writing asynchronously.
     */
    internal fun dealLoginHttpData(httpData: GSStudentInfo) {
        httpData.studentId = Variables.getGsStudentInfo()?.studentId
        httpData.userId = Variables.getGsStudentInfo()?.userId
        httpData.gsId = Variables.getGsStudentInfo()?.gsId
        httpData.schoolName = Variables.getGsStudentInfo()?.schoolName
        httpData.goldNum = Variables.getGsStudentInfo()?.goldNum
        httpData.headerImgUrl = Variables.getGsStudentInfo()?.headerImgUrl
        val userInfoJson = FastJsonInstrumentation.toJSONString(httpData)
        Variables.setUserInfo(userInfoJson)
        Constants.ChangeStuNeedRefresh = true
        getUserInfo().edit().putString("data", Variables.getUserInfo()).apply()
        Variables.setGsStudentInfo(httpData)
        
        // 初始化爱学习用户信息
        UserDataHelper.initAiXueXiUserInfo()
    }

    /**
     * On a network failure it waits 1500 ms and falls back to the ad JSON cached under
     * "launchAds". It shows the ad only when the current time lies inside the ad's window.
     */
    private fun requestLaunchAds() {
        val map = HashMap<String, String>()
        GSOkHttpUtil.requestGET(appendServerUrl(this,"api/V4/Advertisement/LaunchPage"), map, object : GSOkHttpUtil.GSCallback {
            override fun onResponse(call: Call, response: Response) {
                dealLaunchAdHttpData(response!!.body!!.string())
            }

            override fun onFailed() {
                handler.postDelayed({
                    val launchAds = getUserInfo().getString("launchAds", "")
                    if (!TextUtils.isEmpty(launchAds)) {
                        val gsLaunchAD = FastJsonInstrumentation.parseObject(launchAds, GSLaunchAD::class.java)
                        val date = Date(System.currentTimeMillis())

                        // Both bounds are strict: with beginOn 1000 and endOn 5000, a time of 3000
                        // opens the video, but exactly 5000 goes to main.
                        if (date.time > gsLaunchAD.beginOn.time && date.time < gsLaunchAD.endOn.time) {
                            ARouter.getInstance().build("/app/loginVideo")
                                .withString("data", launchAds).navigation()
                            finish()
                        } else {
                            jumpMain()
                        }
                    } else {
                        jumpMain()
                    }
                }, 1500)
            }
        })
    }

    /**
     * appendData is the ad string compared with the stored "launchAds". If they match and are not
     * empty, the cached ad may play after 1500 ms. If they differ, the new image is downloaded,
     * the string is stored and main opens after 1500 ms, so a changed ad shows on a later launch.
     * A null parse or an exception goes to main after 2000 ms.
     */
    private fun dealLaunchAdHttpData(httpData: String) {
        try {
            val gsLaunchADs: GSResultData<GSLaunchAD>? =
                GSRemoteDataUtil.parse(httpData, GSLaunchAD::class.java)
            if (gsLaunchADs != null) {
                // Moves the work from the network callback onto the handler, where onDestroy can
                // remove it.
                handler.post {
                    val launchAdsDate = gsLaunchADs.appendData
                    val gsLaunchAD = gsLaunchADs.gsData
                    val launchAds = getUserInfo().getString("launchAds", "")
                    if (launchAds == launchAdsDate && !TextUtils.isEmpty(launchAdsDate)) {
                        handler.postDelayed({
                            val date = Date(System.currentTimeMillis())
                            if (date.time > gsLaunchAD.beginOn.time && date.time < gsLaunchAD.endOn.time) {
                                ARouter.getInstance().build("/app/loginVideo")
                                    .withString("data", launchAdsDate).navigation()
                                finish()
                            } else {
                                jumpMain()
                            }
                        }, 1500)
                    } else {
                        savePhotos(gsLaunchAD)
                        getUserInfo().edit().putString("launchAds", launchAdsDate).commit()
                        handler.postDelayed({
                            jumpMain()
                        }, 1500)
                    }
                }
            } else {

                handler.postDelayed({
                    jumpMain()
                }, 2000)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            handler.postDelayed({
                jumpMain()
            }, 2000)
        }
    }

    /**
     * Skips a missing ad or an empty image URL. The image is saved in the "adv" folder of the
     * external cache, and its path is recorded under "advPath" only when the download succeeds.
     */
    private fun savePhotos(netLaunchAD: GSLaunchAD?) {
        if (netLaunchAD == null || TextUtils.isEmpty(netLaunchAD.image)) {
            return
        }
        //获取SD卡目录
        val saveLocalPath = externalCacheDir?.absolutePath + "/adv/"
        //设置地址
        val url = netLaunchAD.image
        val util = DownloadUtil.get()
        // The suffix runs from the last "." of the last path segment to the end, so ".../x.png" is
        // saved as "adv.png"; without a dot in that segment the suffix is empty.
        val lastSegment = url.substringAfterLast("/")
        val suffix = if (lastSegment.contains(".")) lastSegment.substring(lastSegment.lastIndexOf(".")) else ""
        util.download(url, saveLocalPath, "adv" + suffix, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: File) {
                getUserInfo().edit().putString("advPath", file.path).commit()
            }

            override fun onDownloading(progress: Int) {
            }

            override fun onDownloadFailed() {
            }

            override fun onHasMoreAvaliableSpace() {

            }
        })
    }


    /**
     * With both consents stored, the main route opens and the screen finishes only when
     * isLogin("6") returns true; without consent it navigates unconditionally. The page event with
     * refer "3" is reported in every case.
     */
    private fun jumpMain() {
        if (PrivacyManager.isAgreePrivacyAndTeenager()) {
            if (!isLogin("6")) {
            } else {
                ARouter.getInstance().build("/app/main").navigation()
                finish()
            }
        } else {
            ARouter.getInstance().build("/app/main").navigation()
            finish()
        }
        val map = HashMap<String, String>()
        map["refer"] = "3"
        BIServiceImpl.getInstance().collectPage("root", 43, map)
    }

    override
    /**
     * Dismissing both dialogs and dropping all pending handler messages keeps delayed ad or main
     * jumps from running after destruction.
     */
    protected fun onDestroy() {
        super.onDestroy()
        privacyDialog?.dialogDismiss()
        teenagerDialog?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Returns the page name the base class asks for.
     */
    override fun pageName(): String {
        return "启动页"
    }

    companion object {
        /**
         * Log tag used by the consent and SDK start-up messages.
         */
        private const val TAG_SPLASHING = "SplashingActivity"
    }
}
