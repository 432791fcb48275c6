package com.callerex.gsl.service.live.entity;

import com.callerex.gsl.service.live.enums.GslNetworkQosMode;

/** How the RTC engine trades picture for fluency on a poor network (null = the engine's default). */
public class GslLiveNetworkConfiguration {
    private GslNetworkQosMode qosMode;

    public GslNetworkQosMode getQosMode() {
        return qosMode;
    }

    public void setQosMode(GslNetworkQosMode qosMode) {
        this.qosMode = qosMode;
    }
}
