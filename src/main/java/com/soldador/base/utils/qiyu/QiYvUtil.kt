/*
 * Builds the address of a customer-service chat web page and has the router open it in a hybrid
 * web activity. The source constants name the screen that opens the chat, and openChat puts the
 * chosen one into the query string along with any extra key-value pairs.
 */
package com.soldador.base.utils.qiyu

import com.soldador.base.global.Variables
import com.soldador.routerservice.AxxRouterManager
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QiYvUtil {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEventBus(event: GSMessageEvent) {

    }

    companion object {

        private val TAG = "QiYvUtil"

        /**
         * 体验试听
         */
        const val YYST_SOURCE = "bookTrialLesson"

        /**
         * 选择转班
         */
        const val ZBTJ_SOURCE = "chooseTransferClass"

        /**
         * 退费详情
         */
        const val TFXQ_SOURCE = "exitOrderDetail"

        /**
         * 入学诊断 entrance diagnosis
         */
        const val RXZD_SOURCE = "entranceDiagnosis"

        /**
         * 课程详情
         */
        const val KCXQ_SOURCE = "courseDetail"

        /**
         * 课程列表
         */
        const val KCLB_SOURCE = "classList"

        /**
         * 客服中心
         */
        const val KFZX_SOURCE = "serviceCenter"

        @JvmStatic
        fun openChat(source: String, vararg attrs: Pair<String, Any?>) {
            var pageName = Variables.getBaseH5Url() + "qiyuservice?channel=GS_APP&source=$source"
            if (attrs.isNotEmpty()) {
                val pageNameStringBuilder = StringBuilder(pageName)
                attrs.forEach {
                    // A null value becomes an empty parameter, so ("name", null) appends "&name="
                    // and ("id", 7) appends "&id=7".
                    pageNameStringBuilder.append("&${it.first}=${URLEncoder.encode(it.second?.toString() ?: "", "UTF-8")}")
                }
                pageName = pageNameStringBuilder.toString()
            }
            // The whole address travels in pageName, and data is passed as an empty string.
            AxxRouterManager.getInstance().build("/hybrid/AXXWebActivity")
                    .withString("pageName", pageName)
                    .withString("data", "")
                    .navigation()
        }
    }
}
