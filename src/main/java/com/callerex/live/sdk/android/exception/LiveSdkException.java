/*
 * Unchecked exception for SDK errors whose message is read as JSON; the constructor parses that
 * same message into a LiveSdkBaseResult, which the getter returns and the setter can replace.
 */
package com.callerex.live.sdk.android.exception;

import com.callerex.live.sdk.android.bean.LiveSdkBaseResult;
import com.google.gson.Gson;
import com.rennoria.sdk.agent.engine.external.GsonInstrumentation;

/**
 * sdk error exception
 * */

public class LiveSdkException extends IllegalStateException {
    private LiveSdkBaseResult sdkBaseResult;
    
    public LiveSdkException(String s) {
        super(s);
        
        // A new Gson is created for each exception.
        Gson gson = new Gson();
        sdkBaseResult = (LiveSdkBaseResult) GsonInstrumentation.fromJson(gson, s, LiveSdkBaseResult.class);
    }
    
    public LiveSdkBaseResult getSdkBaseResult() {
        return sdkBaseResult;
    }
    
    public void setSdkBaseResult(LiveSdkBaseResult sdkBaseResult) {
        this.sdkBaseResult = sdkBaseResult;
    }
}
