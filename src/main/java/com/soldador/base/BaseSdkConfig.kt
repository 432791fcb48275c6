/*
 * Keeps process-wide SDK settings in one singleton. Chained setters write server URLs, ids and
 * keys into Variables, or keep the manager, user service and token listeners in its own fields,
 * and each returns the object so calls can be strung together. init stores the Application. The
 * two-argument overload also sets the debug flag, tracks the newest created, started or resumed
 * activity through a weak reference, styles toasts and plants a debug Timber tree. baseContext and
 * currentMActivity start as null, and init and the lifecycle callbacks are what set them here.
 */
package com.soldador.base

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import com.soldador.base.global.Variables
import com.soldador.base.inter.BaseManager
import com.soldador.base.inter.GSTokenChangeListener
import com.soldador.base.inter.SDKConfig
import com.soldador.base.inter.UserInfoService
import com.soldador.base.net.inter.TokenInvalidListener
import com.soldador.base.utils.CustomToast
import com.hjq.toast.style.BaseToastStyle
import timber.log.Timber
import java.lang.ref.WeakReference

object BaseSdkConfig : SDKConfig {

    @JvmField
    var baseContext: Application? = null

    fun getBaseContext(): Application? = baseContext

    /**
     * A weak reference does not keep the activity alive, so get() can return null once it has been
     * collected, and callers must check for that.
     */
    @JvmField
    var currentMActivity: WeakReference<Activity>? = null

    fun getCurrentMActivity(): WeakReference<Activity>? = currentMActivity

    var tokenChangeListener: GSTokenChangeListener? = null

    var invalidListener: TokenInvalidListener? = null

    var baseManager: BaseManager? = null

    var userInfoService: UserInfoService? = null

    fun setDomain(domain: String): BaseSdkConfig {
        // Inside run the receiver is Variables, so this.domain targets its field, while the bare
        // domain on the right resolves to the parameter.
        Variables.run {
            this.domain = domain
        }
        return this
    }

    fun configServer(serverUrl: String): BaseSdkConfig {
        Variables.serverUrl = serverUrl
        return this
    }

    fun configH5Server(serverUrl: String): BaseSdkConfig {
        Variables.h5ServerUrl = serverUrl
        return this
    }

    fun configBaseH5Url(h5Url: String): BaseSdkConfig {
        Variables.baseH5Url = h5Url
        return this
    }

    fun setPartner(partner: String): BaseSdkConfig {
        Variables.partner = partner
        return this
    }

    fun setClientId(clientId: String): BaseSdkConfig {
        Variables.clientId = clientId
        return this
    }

    fun setReqKey(reqKey: String): BaseSdkConfig {
        Variables.reqKey = reqKey
        return this
    }

    /**
     * Only one manager is held, so a second call replaces the first.
     */
    fun register(manager: BaseManager): BaseSdkConfig {
        baseManager = manager
        return this
    }


    fun registerUserService(service: UserInfoService): BaseSdkConfig {
        userInfoService = service
        return this
    }

    fun setTokenInvalidListener(invalidListener: TokenInvalidListener): BaseSdkConfig {
        // The parameter shadows the property, so the object name is needed to assign the field
        // rather than the parameter itself.
        BaseSdkConfig.invalidListener = invalidListener
        return this
    }

    fun setTokenChangeListener(tokenChangeListener: GSTokenChangeListener): BaseSdkConfig {
        BaseSdkConfig.tokenChangeListener = tokenChangeListener
        return this
    }

    fun configQiYuKey(key: String): BaseSdkConfig {
        Variables.QIYV_KEY = key
        return this
    }


    fun config() {

    }

    /**
     * This overload only stores the application. It registers no lifecycle callbacks, so
     * currentMActivity is not tracked, and it sets up neither toasts nor Timber.
     */
    override fun init(application: Application): BaseSdkConfig {
        baseContext = application
        return this
    }

    /**
     * baseContext is assigned before the callback registration, so that call always runs. Each
     * call registers another callback and plants another Timber tree, so calling it twice doubles
     * both.
     */
    override fun init(application: Application, isDebug: Boolean): BaseSdkConfig {
        baseContext = application
        Variables.isDebug = isDebug
        baseContext?.registerActivityLifecycleCallbacks(activityLifecycleCallbacks())
        initToastUtilsLib(application)
        Timber.plant(Timber.DebugTree())
        return this
    }

    /**
     * Pause, stop and destroy do nothing, so the field keeps naming the last activity that was
     * created, started or resumed, even after that activity finishes.
     */
    private fun activityLifecycleCallbacks(): Application.ActivityLifecycleCallbacks {
        return object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentMActivity = WeakReference(activity)
            }
            override fun onActivityStarted(activity: Activity) {
                currentMActivity = WeakReference(activity)
            }
            /**
             * When the user returns from a second activity to the first, the first one's start and
             * resume set the field back to it, so the field follows the foreground activity.
             */
            override fun onActivityResumed(activity: Activity) {
                currentMActivity = WeakReference(activity)
            }
            override fun onActivityStopped(activity: Activity) {
            }
            override fun onActivityPaused(activity: Activity) {
            }
            override fun onActivityDestroyed(activity: Activity) {
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        }
    }

    /**
     * sp2px and dp2px turn the sizes into pixels for the device: 15sp text, 30dp padding on every
     * side and the 9sp corner radius.
     */
    private fun initToastUtilsLib(application: Application) {
        CustomToast.init(application, object : BaseToastStyle(application) {

            // 圆角 9sp
            override fun getCornerRadius(): Int {
                return this.sp2px(9f)
            }

            override fun getBackgroundColor(): Int {
                // The string is ARGB, so the 77 alpha byte over black gives a semi-transparent
                // dark background.
                return Color.parseColor("#77000000")
            }

            override fun getTextColor(): Int {
                return Color.WHITE
            }

            override fun getTextSize(): Float {
                // sp2px returns an Int, so the text size is rounded to whole pixels before it
                // becomes a Float.
                return this.sp2px(15f).toFloat()
            }
            override fun getPaddingStart(): Int {
                return this.dp2px(30f)
            }

            override fun getPaddingTop(): Int {
                return this.dp2px(30f)
            }

            override fun getPaddingBottom(): Int {
                return this.dp2px(30f)
            }

            override fun getPaddingEnd(): Int {
                return this.dp2px(30f)
            }
        })
    }

}
