/*
 * Callback for core creation: onCompletion hands over the ready engine, and onError gives the
 * failure code and message.
 */
package com.lanvatia.core;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * How creating an engine ended.
 */
public interface OnCreateProcessListener {
    void onCompletion(int resultCode, Engine engine);

    void onError(int errorCode, ErrorCode.ErrorMsg errorMsg);
}
