package com.callerex.gsl.manager.live;

/** Answer of the link-mic apply / cancel and device-info calls: whether the server took it. */
public class ApplyResultBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
