/*
 * Holds the outcome of one HTTP probe: what was sent, how long each phase took, and what came back
 * or where it failed. Its fields are written only through setters, and responseTime is the only
 * one that also has a getter.
 */
package com.rennoria.sdk.agent.business.entity.instruction;

/**
 * The result of one HTTP probe the agent was told to run: what was sent, the phase times (µs), the
 * status and reply, or where it failed.
 */
public class HTTPInstructionResultBean {
    private String requestUrl;
    private String method;
    private String requestBody;
    private String requestHeader;
    /**
     * The phase durations below use the unit the class documents (µs). A phase whose setter is
     * never called stays at 0, so 0 cannot tell a skipped phase from an instant one.
     */
    private long dnsTime;
    private long connectTime;
    private long sslTime;
    private long requestTime;
    private long responseTime;
    private long downloadTime;
    private long downloadSize;
    /**
     * The four error fields describe a failure; any of them not set keeps its default of 0 or
     * null.
     */
    private int errorCode;
    private String errorMsg;
    private String errorPlatform;
    private int errorOccurrentProcess;
    private String responseHeader;
    private String responseBody;

    public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }
    public void setMethod(String method) { this.method = method; }
    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }
    public void setRequestHeader(String requestHeader) { this.requestHeader = requestHeader; }
    public void setDnsTime(long dnsTime) { this.dnsTime = dnsTime; }
    public void setConnectTime(long connectTime) { this.connectTime = connectTime; }
    public void setSslTime(long sslTime) { this.sslTime = sslTime; }
    public void setRequestTime(long requestTime) { this.requestTime = requestTime; }
    /**
     * The only read accessor in this class; every other field can only be set here.
     */
    public long getResponseTime() { return responseTime; }
    public void setResponseTime(long responseTime) { this.responseTime = responseTime; }
    public void setDownloadTime(long downloadTime) { this.downloadTime = downloadTime; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public void setErrorPlatform(String errorPlatform) { this.errorPlatform = errorPlatform; }
    public void setErrorOccurrentProcess(int errorOccurrentProcess) { this.errorOccurrentProcess = errorOccurrentProcess; }
    public void setResponseHeader(String responseHeader) { this.responseHeader = responseHeader; }
    public void setResponseBody(String responseBody) { this.responseBody = responseBody; }
}
