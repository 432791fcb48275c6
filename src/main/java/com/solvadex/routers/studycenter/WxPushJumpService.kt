package com.solvadex.routers.studycenter

import com.alibaba.android.arouter.facade.template.IProvider

/** The study centre's push-message jumps: opens the screen a push of this jump type names, with its data. */
interface WxPushJumpService : IProvider {
    fun startActivity(jumpType: Int, paramEntry: String)
}
