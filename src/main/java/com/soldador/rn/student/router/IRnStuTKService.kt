package com.soldador.rn.student.router

import com.alibaba.android.arouter.facade.template.IProvider
import com.facebook.react.bridge.Callback

/**
 * The service an RN page asks to enter a TalkCloud classroom with; data is the room's JSON.
 */
interface IRnStuTKService : IProvider {
    fun enterRoom(data: String, callback: Callback)
}
