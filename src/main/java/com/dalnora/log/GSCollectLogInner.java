package com.dalnora.log;

import com.dalnora.builder.GSConstants;

import java.util.List;

/**
 * Hands a log to its store's client, and in debug keeps page logs ("user-log") and click logs
 * ("user-log-action") in GSLogUtil's lists for the debug page.
 */
public class GSCollectLogInner {

    public static void addLog(GSLog gsLog) {
        if (gsLog == null) {
            return;
        }
        if (GSConstants.Companion.getP() != null && Boolean.TRUE.equals(GSConstants.Companion.getP().getDebug())) {
            List<GSLog> list = null;
            if ("user-log".equals(gsLog.storeName)) {
                list = GSLogUtil.getPageLogs();
            } else if ("user-log-action".equals(gsLog.storeName)) {
                list = GSLogUtil.getClickLogs();
            }
            if (list != null) {
                list.add(gsLog);
            }
        }
        GSLogClientFactory.LogStoreClient client = GSLogClientFactory.buildLogClient(gsLog.storeName);
        if (client != null) {
            client.push(gsLog);
        }
    }
}
