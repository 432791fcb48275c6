/*
 * Implements UserInfoService by delegating both calls to UserDataHelper, passing the context and
 * the optional refreshQiYu callback through unchanged.
 */
package soldador.com.jion.application

import android.content.Context
import com.soldador.base.inter.UserInfoService
import soldador.com.jion.base.UserDataHelper

class UserInfoServiceImpl : UserInfoService {
    override fun initUserInfo(context: Context) {
        UserDataHelper.initGlobalUserInfo(context)
    }

    override fun refreshUserInfo(context: Context, refreshQiYu: (() -> Unit)?) {
        UserDataHelper.refreshGlobalUserInfo(context, refreshQiYu)
    }
}
