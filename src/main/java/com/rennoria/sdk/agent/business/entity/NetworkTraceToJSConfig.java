package com.rennoria.sdk.agent.business.entity;

/** The network-trace settings handed to a WebView's script (StartParamBean.traceConfig). */
public class NetworkTraceToJSConfig {
}
