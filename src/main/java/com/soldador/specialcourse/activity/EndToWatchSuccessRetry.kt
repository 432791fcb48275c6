/*
 * Retries the watch-end report through the activity's endToWatch.
 */
package com.soldador.specialcourse.activity

class EndToWatchSuccessRetry(private val activity: ProseminarActivity) : OnRetryLickListener {
    override fun onRetry() {
        activity.endToWatch()
    }
}
