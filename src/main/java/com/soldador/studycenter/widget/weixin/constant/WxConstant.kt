/*
 * Holds the WeChat settings used by the binding code: the app id and secret taken from the share
 * SDK's Constants, the OAuth scope and state sent with each login request, request paths and an
 * event type code.
 */
package com.soldador.studycenter.widget.weixin.constant

import com.soldador.sharesdk.Constants

class WxConstant {

    interface CoreParam {
        companion object {
            /*用以请求带后台的相关认证*/
            var APP_ID: String = Constants.WX_APP_ID
            var APP_SECRET = Constants.WX_APP_SECRET

            /*微信登录返回参数，不建议变动*/
            const val SEND_OAUTH_REQUEST_SCOPE = "snsapi_userinfo"
            const val SEND_OAUTH_REQUEST_STATE = "wechat_sdk_binding"
        }
    }

    interface RequestApi {
        companion object {
            const val ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
            const val BIND_WX = "student/info/bindWx"
        }
    }

    interface AppEventType {
        companion object {
            const val WX_LOGIN_CALLBACK = 40005
        }
    }
}
