/*
 * Loads and refreshes user information; refresh takes an optional callback defaulting to null.
 */
package com.soldador.base.inter

import android.content.Context

interface UserInfoService {

    fun initUserInfo(context: Context)

    /**
     * 刷新用户信息
     */

    fun refreshUserInfo(context: Context, refreshQiYu: (() -> Unit)? = null)

}
