/*
 * Handles a room-entry request arriving as a JSON string. The data is parsed, given the user's
 * real name as nickname and clientType "2", and passed to a VCHelper bound to the application's
 * current activity.
 */
package com.soldador.teacheronline.router

import android.app.Activity
import android.content.Context
import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.Callback
import com.soldador.rn.student.router.IRnStuTKService
import com.callerex.feibo.VCHelper
import com.solvadex.base.GSBaseApplication
import com.brararel.base.STBaseConstants
import org.json.JSONObject

class RnStuTKService : IRnStuTKService {
    override fun init(context: Context?) {

    }

    override fun enterRoom(data: String, callback: Callback) {
        try {
            // org.json parses the string first, then fastjson re-parses it into a map that can
            // take the extra keys.
            val mapType = JSONObject(data)
            val params = JSON.parseObject(mapType.toString())
            params["nickname"] = STBaseConstants.userInfo.truthName
            params["clientType"] = "2"
            val vcHelper = VCHelper(GSBaseApplication.getApplication().currentActivity as Activity?)
            vcHelper.enterRoom(params)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
