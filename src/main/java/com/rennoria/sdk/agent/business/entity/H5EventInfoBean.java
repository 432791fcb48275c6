package com.rennoria.sdk.agent.business.entity;

/** One H5 page event: its page view id, URL, start and timings. */
public class H5EventInfoBean {
    public long startTime;
    /** Built from a performance message rather than parsed from the bridge's event list. */
    public boolean isCustom;
    public String mPvid;
    public String mRequestUrl;
    public WebviewPerformanceTiming mWebviewPerformanceTiming;
}
