/*
 * Gives fragments a shared base: attaching stores the context and a main-thread handler, creation
 * opens the "userInfo" preferences and asks the configured user-info service to initialise, and
 * each resume checks app status and refreshes user info. The requestPost and requestGet extensions
 * pass their receiver string as the request target to GSOkHttpUtil, run the call in a coroutine
 * tied to the fragment's lifecycle, and hand the HttpResult to execute, which routes it to the
 * success or error callback.
 */
package com.soldador.base.mvc

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.soldador.base.BaseSdkConfig
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import kotlinx.coroutines.launch

abstract class BaseFragment : MVCBaseFragment() {
    lateinit var mContext: Context
        protected set
    lateinit var handler: Handler
        protected set
    protected var mContainer: ViewGroup? = null
    protected lateinit var userInfo: SharedPreferences

    /**
     * Runs before onCreate, so mContext is already set when onCreate reads it; the handler always
     * posts to the main looper, whichever thread uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        handler = Handler(Looper.getMainLooper())
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userInfo = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
        // Skipped when the fragment has no activity or when BaseSdkConfig has no userInfoService.
        activity?.let {
            BaseSdkConfig.userInfoService?.initUserInfo(it)
        }
    }

    override fun onResume() {
        UserInfoManager.checkAppStatusIsRecycle()
        super.onResume()
        activity?.let {
            BaseSdkConfig.userInfoService?.refreshUserInfo(it)
        }
    }

    protected fun setContainer(container: ViewGroup?) {
        mContainer = container
    }

    fun isLogin(refer: String = "7"): Boolean = UserInfoManager.checkLoginStatus(activity, refer)
    protected fun isComplete(): Boolean = UserInfoManager.checkPerfectUserInfo(activity)

    open fun refreshUI(data: String) = Unit


    inline fun <reified T> String.requestPost(
        param: HashMap<String, Any>,
        noinline success: (T?) -> Unit,
        noinline error: ((String?) -> Unit)? = null
    ) {
        // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            val result = GSOkHttpUtil.post<T>(this@requestPost, param)
            execute(result, success, error)
        }
    }

    /**
     * 根据请求结果回调成功（数据可能为空）或失败（错误信息）。
     */
    fun <T> execute(
        result: HttpResult<T>,
        success: (T?) -> Unit,
        error: ((String?) -> Unit)? = null
    ) {
        // A Success with null data still calls success, with null. An Error passes only its
        // message. Nothing is called when error is null or when the result is neither subtype.
        if (result is HttpResult.Success) {
            if (result.data != null) {
                success(result.data as T)
            } else {
                success(null)
            }
        } else if (result is HttpResult.Error) {
            error?.invoke(result.errorEntity.message)
        }
    }

    inline fun <reified T> String.requestGet(
        param: HashMap<String, String>,
        noinline success: (T?) -> Unit,
        noinline error: ((String?) -> Unit)? = null
    ) {
        lifecycleScope.launch {
            val result = GSOkHttpUtil.get<T>(this@requestGet, param) as HttpResult<T?>
            execute(result, success, error)
        }
    }

}
