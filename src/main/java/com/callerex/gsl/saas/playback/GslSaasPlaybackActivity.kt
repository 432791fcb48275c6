package com.callerex.gsl.saas.playback

import com.callerex.gsl.saas.base.GslSaasActivity

/**
 * Base of the playback pages (1v1, 1v6, cloud-enjoy): passes the page's layout through, like
 * GslSaasLiveActivity does for the live pages.
 */
abstract class GslSaasPlaybackActivity(layout: Int? = null) : GslSaasActivity(layout)
