/*
 * Collects a log's store name, pd and params across chained calls, then log() builds a GSLog from
 * them through GSLogUtil.createGSLog and hands it to GSLogUtil.collectLog. Subclasses fix the
 * store through setLogType, since the public chain sets only pd and params.
 */
package com.dalnora.log.axxlog;

import com.dalnora.log.GSLog;
import com.dalnora.log.GSLogUtil;

import java.util.HashMap;
import java.util.Map;

/** A log built step by step: its store (log type), its pd and its params; log() sends it. */
public abstract class AxxLogBuild {

    private String logType;
    private String pd;
    private final Map<String, String> params = new HashMap<>();

    public AxxLogBuild pd(String pd) {
        this.pd = pd;
        return this;
    }

    public AxxLogBuild params(Map<String, String> params) {
        // Merges into the held map rather than replacing it, so repeated calls add up and a key
        // given twice keeps the later value.
        this.params.putAll(params);
        return this;
    }

    public void log() {
        GSLog log = GSLogUtil.createGSLog(pd, logType, params);
        GSLogUtil.collectLog(log);
    }

    protected String getLogType() {
        return logType;
    }

    protected void setLogType(String logType) {
        this.logType = logType;
    }

    protected String getPd() {
        return pd;
    }

    protected void setPd(String pd) {
        this.pd = pd;
    }

    protected Map<String, String> getParams() {
        return params;
    }
}
