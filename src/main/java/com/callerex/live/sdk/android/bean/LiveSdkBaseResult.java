package com.callerex.live.sdk.android.bean;

/**
 * The live SDK's error result, parsed from an error's JSON text by LiveSdkException (no field of
 * it is read in this project).
 */
public class LiveSdkBaseResult {
}
