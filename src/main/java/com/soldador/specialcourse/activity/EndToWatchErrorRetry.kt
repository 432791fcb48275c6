/*
 * Retries the watch-end report by calling the activity's endToWatch when retry is chosen.
 */
package com.soldador.specialcourse.activity

class EndToWatchErrorRetry(private val activity: ProseminarActivity) : OnRetryLickListener {
    override fun onRetry() {
        activity.endToWatch()
    }
}
