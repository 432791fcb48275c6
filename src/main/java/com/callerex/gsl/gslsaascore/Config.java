package com.callerex.gsl.gslsaascore;

/** Host of the live SDK's REST services, set by GsLiveManager.initConfig. */
public class Config {
    public static String baseHost = "";
    /** The student's stream (encoding) config of an old room. */
    public static String getStreamConfig = "/config/getStreamConfig";
    /** When to report stutters. */
    public static String getStuckReportConfig = "/config/getStuckReportConfig";
}
