package com.callerex.gsl.gslsaascore;

/** Host of the live SDK's REST services, set by GsLiveManager.initConfig. */
public class Config {
    public static String baseHost = "";
}
