/*
 * Live-feature Activity base that passes its layout to GslSaasActivity.
 */
package com.callerex.gsl.saas.live

import com.callerex.gsl.saas.base.GslSaasActivity

abstract class GslSaasLiveActivity(layout:Int? = null) : GslSaasActivity(layout) {

}
