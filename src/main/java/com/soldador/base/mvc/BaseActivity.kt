/*
 * Base activity that, in onCreate, stores itself as context, lets the optional configured
 * user-info service initialise and then sets up the system bars. It checks app status on every
 * start and refreshes user info on every resume. The String request extensions launch in
 * lifecycleScope, capture T as a reflected Type, call GSOkHttpUtil and pass the HttpResult to
 * execute, which routes it to success, error or a toast. launchRequest runs any suspend block that
 * returns an AdapterResponse, optionally around a progress dialog.
 */
package com.soldador.base.mvc

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.soldador.base.BaseSdkConfig
import com.soldador.base.R
import com.soldador.base.entity.AdapterResponse
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.lang.reflect.Type

/**
 * 封装一些通用逻辑的基类
 */
abstract class BaseActivity : MVCBaseActivity() {
    lateinit var context: Context
        protected set
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned only after super.onCreate, so reading the lateinit context earlier in the
        // lifecycle throws.
        context = this
        BaseSdkConfig.userInfoService?.initUserInfo(context)
        initStatusBarColor()
    }
    
    /**
     * The status bar always gets dark font; only the navigation bar varies: white when isWhite is
     * true, transparent otherwise. onCreate calls it with the default true, so subclasses change
     * it by overriding.
     */
    open fun initStatusBarColor(isWhite: Boolean = true) {
        val bar = ImmersionBar.with(this)
        bar?.statusBarDarkFont(true)
        if (isWhite) {
            bar?.navigationBarColor(R.color.white)
        } else {
            bar?.transparentNavigationBar()
        }
        bar?.init()
    }
    
    override fun onStart() {
        // The status check runs before super.onStart, so it happens before the framework's start
        // work.
        UserInfoManager.checkAppStatusIsRecycle()
        super.onStart()
    }
    
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including each return from another screen, not only the first
        // display.
        BaseSdkConfig.userInfoService?.refreshUserInfo(this, null)
    }
    
    /**
     * 判断是否登录
     *
     * @return true:已登录，false:未登陆
     */
    protected fun isLogin(refer: String = "7"): Boolean = UserInfoManager.checkLoginStatus(this, refer)
    
    /**
     * 判断是否完善用户信息
     *
     */
    protected fun isComplete(): Boolean = UserInfoManager.checkPerfectUserInfo(this)
    
    /**
     * 扩展String
     * 以该String作为请求地址发起POST请求
     *
     * @param param HashMap<String, Any>
     * @param success Function1<T, Unit>
     * @param error Function1<String, Unit>?
     */
    inline fun <reified T> String.requestPost(
        param: HashMap<String, Any>,
        noinline success: (T) -> Unit,
        noinline error: ((String) -> Unit)? = null,
    ) {
        this@BaseActivity.lifecycleScope.launch {
            // The reified T and the anonymous TypeToken subclass keep the full generic type, such
            // as a List of beans, which erasure would otherwise lose.
            val type: Type = object : TypeToken<T>() {}.type
            val result = GSOkHttpUtil.post<T>(this@requestPost, param, type)
            // execute runs in a coroutine tied to the activity lifecycle, so callbacks arrive on
            // the scope's main dispatcher and stop once the scope is cancelled on destroy.
            execute(result, success, error)
        }
    }
    
    /**
     * 处理请求通用- 解包
     *
     * @param result HttpResult<T>
     * @param success Function1<T, Unit>
     * @param error Function1<String, Unit>?
     */
    fun <T> execute(result: HttpResult<T>, success: (T) -> Unit, error: ((String) -> Unit)? = null) {
        // Success with null data goes only to error with an empty-record message, and nothing
        // happens if error is null. Error without a callback shows a toast. Any other HttpResult
        // case is ignored.
        if (result is HttpResult.Success) {
            val bean = result.data
            (if (bean != null) success(bean) else error?.let { it("数据记录为空！") })
        } else if (result is HttpResult.Error) {
            error?.let { it(result.errorEntity.message) } ?: showToast(result.errorEntity.message)
        }
    }
    
    /**
     * 处理请求通用
     *
     * @param param HashMap<String, String>
     * @param success Function1<T, Unit>
     * @param error Function1<String, Unit>?
     */
    inline fun <reified T> String.requestGet(
        param: HashMap<String, String>,
        noinline success: (T) -> Unit,
        noinline error: ((String) -> Unit)? = null,
    ) {
        this@BaseActivity.lifecycleScope.launch {
            val type: Type = object : TypeToken<T>() {}.type
            val result = GSOkHttpUtil.get<T>(this@requestGet, param, type)
            execute(result, success, error)
        }
    }
    
    /**
     *  通用请求解析
     *
     * @param requestBlock SuspendFunction0<AdapterResponse<T>>
     * @param success Function1<T, Unit>
     * @param error Function1<String, Unit>?
     * @param showLoading Boolean
     */
    fun <T> launchRequest(
        requestBlock: suspend () -> AdapterResponse<T>,
        success: ((T) -> Unit)? = null,
        error: ((String) -> Unit)? = null,
        showLoading: Boolean = true,
    ) {
        this@BaseActivity.lifecycleScope.launch {
            // Exceptions other than cancellation from showing the dialog or from requestBlock end up here. That path only
            // shows a generic toast and never calls the error callback.
            val result = runCatching {
                // Showing the dialog inside runCatching means a failure there takes the same
                // failure path as a failing request.
                if (showLoading) showProgressDialog()
                requestBlock.invoke()
            }
            if (result.isSuccess) {
                val response = result.getOrThrow()
                // The dialog is dismissed even when showLoading was false, so
                // dismissProgressDialog must tolerate a dialog that was never shown.
                dismissProgressDialog()
                if (response.isSuccess()) {
                    success?.invoke(response.responseData)
                } else {
                    // A null message with no error callback falls back to the generic retry text.
                    error?.let { it(response.responseMessage) } ?: ToastUtils.showLong(response.responseMessage ?: "请稍后重试")
                }
            }
            if (result.isFailure) {
                (result.exceptionOrNull() as? CancellationException)?.let { throw it }
                // Cancellation is rethrown just above, so a cancelled scope skips the dismiss and
                // the toast.
                dismissProgressDialog()
                ToastUtils.showLong("请稍后重试")
            }
        }
    }
    
    /**
     * 初始化View控件
     */
    protected open fun initView() {
    
    }
}
