package com.soldador.apppay

import android.app.Activity
import com.soldador.axxolcomm.utils.toastCenter

/**
 * The debug test-payment button of the playback page: no payment SDK is served here, so a test
 * payment is never made; it says so.
 */
class PayTest {
    fun testPushCoursePaySdk(activity: Activity, payType: Int, payParam: String) {
        activity.toastCenter("未支付")
    }
}
