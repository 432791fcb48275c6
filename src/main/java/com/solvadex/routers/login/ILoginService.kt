package com.solvadex.routers.login

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The login module's service: signs the user out. */
interface ILoginService : IProvider {
    fun loginOut(context: Context)
}
