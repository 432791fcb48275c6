/*
 * Forwards a GSLog's content to GSLogClientFactory.track with a fixed endpoint, project and log
 * store, plus the caller's topic and source.
 */
package com.velnevio.baselibrary.slslog;

import com.aliyun.sls.android.sdk.LOGClient;
import com.dalnora.log.GSLog;
import com.dalnora.log.GSLogClientFactory;

import java.util.HashMap;
import java.util.Map;

public class GSLogClient {
    private LOGClient mLOGClient;
    private Map<String, Object> mPublicParams = new HashMap<String, Object>();
    private static final String endpoint = "http://cn-beijing.log.aliyuncs.com";
    private static final String project = "lmc";
    private static final String logStore = "client-palyer-log-monitor-logstore-test";

    public void pushLog(final GSLog gsLog, final String topic, final String source) {
        GSLogClientFactory.track(endpoint.replaceFirst("^https?://", ""), project, logStore, topic, source,
                gsLog.getContent());
    }
}
