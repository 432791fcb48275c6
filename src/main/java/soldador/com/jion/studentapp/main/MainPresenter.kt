/*
 * Runs two requests in the ViewModel's coroutine scope. One fetches the unread count for a kind,
 * stores it in the shared Variables slot for that kind and publishes it through messageCount. The
 * other fetches the ad-blocking tags into WebVariables. A result that is not a success changes
 * nothing, so earlier values stay.
 */
package soldador.com.jion.studentapp.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.HttpResult
import com.soldador.web.entity.AdvertiseEntity
import com.soldador.web.entity.AdvertisePackEntity
import com.soldador.web.gobal.WebVariables
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 主页：未读消息数（kind 0 系统/服务消息，kind 1 课堂通知）与 H5 广告屏蔽标签
 */
class MainPresenter : ViewModel() {
    private val TAG = "MainPresenter"

    /**
     * 最近一次取回的未读数
     */
    val messageCount = MutableLiveData<Int>()

    fun getMessageCount(kind: String): Job = viewModelScope.launch {
        val params = HashMap<String, String>()
        // With no student info the code is sent as an empty string rather than left out.
        params["studentCode"] = Variables.gsStudentInfo?.code ?: ""
        params["kind"] = kind
        val result = GSOkHttpUtil.get<Int>("api/V4/SelfService/UnreadMsgCount", params)
        if (result is HttpResult.Success) {
            // A success with no data counts as 0.
            val count = result.data ?: 0
            // A kind other than "0" or "1" still updates messageCount but no Variables field.
            when (kind) {
                "0" -> Variables.sysMsg = count
                "1" -> Variables.classMsg = count
            }
            messageCount.value = count
        }
    }

    fun getAdvertiseLabel(): Job = viewModelScope.launch {
        // The anonymous TypeToken subclass keeps the nested generic type for parsing; basicGet is
        // given a full URL built from serverUrl.
        val type = object : TypeToken<AdvertisePackEntity<AdvertiseEntity>>() {}.type
        val result = GSOkHttpUtil.basicGet<AdvertisePackEntity<AdvertiseEntity>>(
            Variables.serverUrl + "util/wechat-ban-tags", HashMap(), type
        )
        GSLog.d(TAG, "getAdvertiseLabel()--->$result")
        if (result is HttpResult.Success) {
            // Only a non-null inner data replaces advertiseLab.
            result.data?.data?.let { WebVariables.advertiseLab = it }
        }
    }
}
