/*
 * Hosts a React Native root view for the fixed component "StudentApp" inside a BaseActivity.
 * onCreate reads the url and param extras, then showRnPage refreshes the manager cache, starts the
 * instance manager's context if needed, and mounts the root view with a bundle holding those two
 * strings. Resume, pause, back, activity-result and destroy callbacks are forwarded to the
 * instance manager looked up by mComponentName, so that name has to be set before they run. A
 * main-thread EventBus subscriber turns REFRESH events into a "refreshPage" JS event; registering
 * in onCreate is paired with unregistering in onDestroy.
 */
package com.soldador.rn.student

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.soldador.rn.base.GSReactManager
import com.soldador.rn.student.event.RNStudentEventType
import com.soldador.rn.student.util.ReactConfig
import com.soldador.rn.student.util.RnInfo
import com.solvadex.base.GSBaseConstants
import com.solvadex.base.event.EventBean
import com.renvitix.axxkibana.log.LogUtil
import com.solvadex.utils.StatusBarUtil
import com.brararel.StatisticsDictionary
import com.brararel.base.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * RN页面容器，处理RN生命周期和事件流转
 */
class GSReactActivity : BaseActivity(), DefaultHardwareBackBtnHandler {
    /**
     * Sent to JS as "entrance" and used by getPageId; it is an empty string when the extra is
     * absent.
     */
    private var mUrl: String = ""
    private var mParams = ""
    private var mComponentName = ""
    private var reactRootView: ReactRootView? = null
    /**
     * When false, onBackPressed does nothing at all: neither RN nor the default handling runs.
     */
    private var mCanBackPressed = true

    companion object {
        const val EXTRA_RN_URL = "url"
        const val EXTRA_RN_PARAM = "param"
        const val EXTRA_RN_BUSINESS_TYPE = "businessType"

        /**
         * Only compared in onActivityResult to recognise the return from the overlay settings
         * screen.
         */
        private const val OVERLAY_PERMISSION_REQ_CODE: Int = 4369
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rnstudent_activity_gs_react)
        EventBus.getDefault().register(this)
        getIntentData()
        showRnPage()
    }

    /**
     * Missing extras become empty strings, so the launch bundle never receives a null value.
     */
    private fun getIntentData() {
        intent?.let {
            mUrl = it.getStringExtra(EXTRA_RN_URL) ?: ""
            mParams = it.getStringExtra(EXTRA_RN_PARAM) ?: ""
        }
    }

    override fun initView() {
        val containerLayout = findViewById<LinearLayout>(R.id.ll_react_container)
        reactRootView = ReactRootView(this)
        containerLayout.addView(
            reactRootView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    private fun showRnPage() {
        // Every later instance-manager lookup is keyed by this name, so lifecycle forwarding only
        // works after this assignment.
        mComponentName = "StudentApp"

        //通过updateCache更新缓存中的信息
        GSReactManager.updateCache(this, RnInfo(mComponentName, ReactConfig.getJsBundleFile(), null))
        //设置需要传递给RN的参数
        val bundle = Bundle()
        LogUtil.d("getLaunchBundle : ${mParams}")
        bundle.putString("entrance", mUrl)
        bundle.putString("params", mParams)
        //是否初始化
        GSReactManager.getReactInstanceManager(mComponentName)?.let {
            // The background context is created only once; if the manager has already started
            // creating it, no second load begins.
            if (!it.hasStartedCreatingInitialContext()) {
                GSReactManager.getReactInstanceManager(mComponentName)?.createReactContextInBackground()
            }
        }

        //开始挂载在视图上
        reactRootView?.startReactApplication(
            GSReactManager.getReactInstanceManager(mComponentName),
            mComponentName, bundle
        )

        // Runs only on debug builds at API 23 or higher, and opens the system overlay settings
        // only when the permission is missing.
        if (GSBaseConstants.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果已经开启权限则不再申请
            if (!Settings.canDrawOverlays(this)) {
                val serviceIntent: Intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName)
                )
                startActivityForResult(serviceIntent, OVERLAY_PERMISSION_REQ_CODE)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Passing this as the back handler lets RN call invokeDefaultOnBackPressed when JS does
        // not consume a back press.
        GSReactManager.getReactInstanceManager(mComponentName)?.onHostResume(this, this)

        LogUtil.d("mUrl:" + mUrl)
    }

    override fun onPause() {
        super.onPause()
        GSReactManager.getReactInstanceManager(mComponentName)?.onHostPause(this)
    }

    fun setCanBackPressed(canBackPressed: Boolean) {
        mCanBackPressed = canBackPressed
    }

    /**
     * With a manager present, back goes to RN first, and RN can hand it back through
     * invokeDefaultOnBackPressed. The default handling runs directly only when no manager exists.
     */
    override fun onBackPressed() {
        if (mCanBackPressed) {
            if (GSReactManager.getReactInstanceManager(mComponentName) != null) {
                GSReactManager.getReactInstanceManager(mComponentName)?.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun invokeDefaultOnBackPressed() {
        // Calls super rather than onBackPressed, so it does not loop back into RN.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RN modules receive every result, including the overlay request code.
        if (GSReactManager.getReactInstanceManager(mComponentName) != null) {
            GSReactManager.getReactInstanceManager(mComponentName)
                ?.onActivityResult(this, requestCode, resultCode, data)
        }
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(this)
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun getPageId(): String {
        // Falls back to an empty string when the dictionary has no id for mUrl.
        return StatisticsDictionary.getWebPageId(mUrl) ?: ""
    }

    override fun setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mContentView)
        StatusBarUtil.setLightMode(this)
    }

    override fun getResources(): Resources {
        val res: Resources = super.getResources()
        val config: Configuration = res.getConfiguration()
        // Pins the font scale at 1, so a system font size of, for example, 1.3 still renders text
        // at 1.0.
        config.fontScale = 1f
        res.updateConfiguration(config, res.getDisplayMetrics())
        return res
    }

    private fun sendEvent(reactContext: ReactContext?, eventName: String, params: Any?) {
        // If the React context has not been created yet, the event is dropped without error.
        reactContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)?.emit(eventName, params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EventBean) {
        LogUtil.w("$TAG" + "收到刷新事件")
        // Other EventBean types are ignored; JS receives the string "{}" as the payload.
        if (event.what == RNStudentEventType.REFRESH) {
            val reactContext = GSReactManager.getReactInstanceManager(mComponentName)
                ?.currentReactContext
            sendEvent(reactContext, "refreshPage", "{}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()


        EventBus.getDefault().unregister(this)

        // The view is unmounted before it is detached and nulled, and then the manager is told the
        // host is destroyed.
        reactRootView?.unmountReactApplication()
        (reactRootView?.parent as ViewGroup?)?.removeView(reactRootView)
        reactRootView = null

        //清除自己缓存的引用信息
        GSReactManager.getReactInstanceManager(mComponentName)?.onHostDestroy(this)


    }

    override fun onShake() {

    }
}
