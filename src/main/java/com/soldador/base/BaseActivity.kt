/*
 * Gives subclassing activities shared lifecycle tracing, page analytics, a reusable wait dialog
 * and small helpers for toasts, network state and resources. onCreate does its work between
 * ActivityInfo start and end trace calls: it sets up handler and userInfo, reports an "enter"
 * event, stamps enterTime and registers the page with ActivityCollector. onPause reports "leave"
 * with the time spent since enterTime, and onDestroy closes the dialog and hands the page back to
 * the collector. Every report goes through buildLogParams, which merges this page's identity, the
 * collector's last activity and the student fields from Variables.gsStudentInfo.
 */
package com.soldador.base

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.global.maskPhoneNumber
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.loading.DialogHelper
import com.soldador.base.loading.WaitDialog
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ToastUtil
import com.solvadex.utils.Android8OrientationUtils
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

/**
 * 功能：Activity基类
 */
abstract class BaseActivity : AppCompatActivity() {


    /**
     * this::class resolves to the concrete subclass, so TAG holds names such as the subclass's own
     * simple name rather than "BaseActivity"; it serves both as log tag and as pagePath in
     * reports.
     */
    @JvmField
    val TAG: String = this::class.java.simpleName

    fun getTAG(): String = TAG
    /**
     * Bound to the main looper in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException, as with any lateinit.
     */
    lateinit var handler: Handler
        protected set
    /**
     * Opened in onCreate and opened again on every onResume.
     */
    lateinit var userInfo: SharedPreferences
        protected set

    // Kotlin callers also use the Java accessor form.
    @JvmName("userInfoPrefs")
    fun getUserInfo(): SharedPreferences = userInfo

    /**
     * Created lazily by showProgressDialog, reused across calls and set to null in onDestroy.
     */
    private var waitDialog: WaitDialog? = null

    /**
     * Set only in onCreate, so stayTime counts from creation, not from the last resume: created at
     * 10000 ms and paused at 25000 gives 15000; a later pause at 40000 reports 30000.
     */
    private var enterTime = 0L

    /**
     * 功能：设置界面名称(主要用于数数打点)
     */
    abstract fun pageName(): String

    override fun onCreate(savedInstanceState: Bundle?) {

        // The start and end trace calls bracket all of onCreate, including the orientation fix and
        // super.onCreate.
        ActivityInfo.startTraceActivity(javaClass.name)
        //【适配】Android8.0防止闪退
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Only on API 26 exactly, and only for translucent or floating pages, is
            // fixOrientation run before super.onCreate; its result is only logged and creation
            // continues either way.
            if (Android8OrientationUtils.isTranslucentOrFloating(this)) {
                val result = Android8OrientationUtils.fixOrientation(this)
                if (result) {
                    Log.i(TAG, "Android8.0fixOrientation成功,防止闪退");
                } else {
                    Log.e(TAG, "Android8.0fixOrientation失败");
                }
            } else {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回false->onCreate()")
            }
        }
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        userInfo = XMLParseInstrumentation.getSharedPreferences(this, "userInfo", Context.MODE_PRIVATE)
        // "enter" is reported before addActivity, so the lastActivity() read in buildLogParams
        // happens before this page is registered with the collector.
        collectPageLog("enter")
        enterTime = System.currentTimeMillis()
        ActivityCollector.getAppManager().addActivity(this)

        ActivityInfo.endTraceActivity(javaClass.name)
    }

    /**
     * 功能：设置当前Activity显示方式
     * @param requestedOrientation 显示方向
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        //【适配】Android8.0防止闪退
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On API 26, a translucent or floating page silently drops the orientation request; on
            // any other version, or for an opaque page, it passes through to super.
            if (Android8OrientationUtils.isTranslucentOrFloating(this)) {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回true,直接return,防止闪退");
                return;
            } else {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回false,即将执行super.setRequestedOrientation()")
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }


    /**
     * 构建打点公共属性Map
     * @return 打点公共属性
     */
    private fun buildLogParams(): HashMap<String, Any> {
        // May be null, and then fromPageName and fromPagePath are empty strings.
        val activity = ActivityCollector.getAppManager().lastActivity()
        // A new map per call keeps extras of one report out of the next.
        val bustParams = HashMap<String, Any>()
        //当前页面名称
        bustParams["pageName"] = pageName()
        bustParams["pagePath"] = TAG
        //上个页面名称
        bustParams["fromPageName"] = activity?.pageName() ?: ""
        bustParams["fromPagePath"] = activity?.javaClass?.simpleName ?: ""
        //学生姓名
        bustParams["studentName"] = Variables.gsStudentInfo?.name ?: ""
        //是否是新生
        bustParams["IsNewStudent"] = if (Variables.gsStudentInfo?.isNewStudent == true) "新生" else "老生"
        //是否是新注册用户
        bustParams["IsNewlyRegistered"] = if (Variables.gsStudentInfo?.newlyRegistered == true) "是" else "否"
        //手机号
        bustParams["phone"] = Variables.gsStudentInfo?.phone?.let { maskPhoneNumber(it) } ?: ""
        //页面年级
        bustParams["pageGrade"] = Variables.gsStudentInfo?.grade ?: ""
        //页面年级名称
        bustParams["pageGradeName"] = Variables.gsStudentInfo?.gradeName ?: ""
        //学生年级
        bustParams["studentGrade"] = Variables.gsStudentInfo?.grade ?: ""
        //学生年级名称
        bustParams["studentGradeName"] = Variables.gsStudentInfo?.gradeName ?: ""
        //学生码
        bustParams["studentCode"] = Variables.gsStudentInfo?.code ?: ""
        return bustParams
    }

    /**
     * 功能：页面访问数据上报
     */
    fun collectPageLog(pointKey: String, extra: HashMap<String, Any>? = null) {
        // Extras are put after the common fields, so an extra with the same key, for example
        // "pageName", replaces the built value.
        val collectParams = buildLogParams()
        collectParams.putAll(extra ?: mapOf())
        BIServiceImpl.getInstance().collectPage(pointKey, collectParams)
    }

    fun collectPageLog(pointKey: String, vararg extra: Pair<String, Any>) {
        val collectParams = buildLogParams()

        // Pairs are applied in order; a later duplicate key overwrites an earlier one as well as
        // any common field.
        for (item in extra) {
            collectParams[item.first] = item.second
        }

        BIServiceImpl.getInstance().collectPage(pointKey, collectParams)
    }

    /**
     * 功能：点击数据上报
     */
    fun collectClickLog(pointKey: String, vararg extra: Pair<String, Any?>) {
        val collectParams = buildLogParams()

        for (item in extra) {
            // Null values are stored as "" because the map holds only non-null values.
            collectParams[item.first] = (item.second ?: "")
        }

        // Same parameters as page reports, but sent through collectClick.
        BIServiceImpl.getInstance().collectClick(pointKey, collectParams)
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(javaClass.name)
        super.onResume()
        userInfo = XMLParseInstrumentation.getSharedPreferences(this, "userInfo", Context.MODE_PRIVATE)
        ActivityInfo.endResumeTrace(javaClass.name)
    }

    override fun onPause() {
        ActivityInfo.pauseActivity(javaClass.name)
        super.onPause()
        //打点
        collectPageLog("leave", extra = arrayOf("stayTime" to (System.currentTimeMillis() - enterTime)))
        ActivityInfo.endPauseActivity(javaClass.name)
    }

    /**
     * 功能：隐藏显示加载框
     */
    fun dismissProgressDialog() {
        // Skipped while the page is finishing or destroyed; onDestroy then closes the dialog.
        if (!isFinishing && !isDestroyed) {
            // Does nothing if no dialog was ever shown.
            if (waitDialog != null) {
                waitDialog?.dismiss()
            }
        }
    }

    /**
     * 功能：显示加载框
     */
    fun showProgressDialog() {
        // The outer catch also covers a failing DialogHelper; errors are printed, not rethrown, so
        // the caller gets no signal.
        try {
            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(this)
            }
            // isShowing == false is false when waitDialog is null, so nothing is shown then, nor
            // on a finishing page or one already showing the dialog.
            if (!isFinishing && !isDestroyed && waitDialog?.isShowing == false) {
                GSLog.d(TAG, "showProgressDialog()--->${waitDialog?.context}")
                try {
                    waitDialog?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 功能：Toast提示
     * @param msg 内容
     */
    fun showToast(msg: String?) {
        // Closes any loading dialog before the toast appears.
        dismissProgressDialog()
        ToastUtil.show(this, msg)
    }

    /**
     * 功能：长样式Toast提示
     * @param msg 内容
     */
    fun showLongToast(msg: String?) {
        dismissProgressDialog()
        ToastUtil.showLong(this, msg)
    }

    /**
     * 功能：判断是否存在网络连接
     * @return Boolean 是否存在网络连接
     */
    fun isNetwork(): Boolean {
        return NetworkTools.isConnected(this)
    }

    fun getCompatDrawable(drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(this, drawableId)
    }

    fun getCompatColor(colorId: Int): Int {
        return ContextCompat.getColor(this, colorId)
    }

    override fun onDestroy() {
        // The dialog is closed before super.onDestroy; afterwards showProgressDialog may build a
        // new one but will not show it, since isDestroyed is then true.
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismiss()
        }
        waitDialog = null
        super.onDestroy()
        // Pairs with addActivity in onCreate and runs after super.onDestroy.
        ActivityCollector.getAppManager().finishActivity(this)
    }

    override fun finish() {
        super.finish()
        // Reported to ActivityInfo only after super.finish returns.
        ActivityInfo.finishActivity(javaClass.name)
    }

    public override fun onRestart() {
        ActivityInfo.onReStartTrace(javaClass.name)
        super.onRestart()
        ActivityInfo.endReStartTrace(javaClass.name)
    }

    public override fun onStart() {
        ActivityInfo.onStartTrace(javaClass.name)
        super.onStart()
        ActivityInfo.endStartTrace(javaClass.name)
    }

    public override fun onStop() {
        super.onStop()
        // Unlike the other callbacks, onStop makes one report after super, with no start call.
        ActivityInfo.stopActivity()
    }

}
