/*
 * Handles the token reply: a non-empty token is stored on the activity and then reported as
 * success, while a null body, an empty token or an HTTP error reports failure.
 */
package com.soldador.homework.activity.homework

import android.text.TextUtils
import com.solvadex.net.callback.GSHttpResponse
import com.solvadex.net.callback.GSJsonCallback
import com.brararel.bean.TokenBean
import com.lzy.okgo.model.Response

/**
 * 获取token接口回调
 */
class GetTokenCallback(
    private val onTokenListener: HomeWorkActivity.OnTokenListener?,
    private val activity: HomeWorkActivity
) : GSJsonCallback<TokenBean>() {
    override fun onResponseSuccess(
        response: Response<*>?, code: Int,
        result: GSHttpResponse<TokenBean>
    ) {
        if (result.body != null && !TextUtils.isEmpty(result.body.token)) {
            // Stored before onTokenSuccess, so the listener can read mToken at once.
            activity.mToken = result.body.token
            onTokenListener?.onTokenSuccess()
        } else {
            onTokenListener?.onTokenFail()
        }
    }

    override fun onResponseError(response: Response<*>?, code: Int, message: String?) {
        onTokenListener?.onTokenFail()
    }
}
