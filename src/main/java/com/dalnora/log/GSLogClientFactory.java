package com.dalnora.log;

import android.util.Log;

import com.dalnora.builder.GSConstants;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;

import java.util.HashMap;
import java.util.Map;

/**
 * One client per log store, made once logging is set up (GSConstants.P set). A client writes
 * each log it is given to Logcat under the tag "GSLog-store"; nothing is uploaded.
 */
public class GSLogClientFactory {

    private static final Map<String, LogStoreClient> CLIENTS = new HashMap<>();

    /** Null until Builder.apply() has set GSConstants.P. */
    public static synchronized LogStoreClient buildLogClient(String storeName) {
        if (GSConstants.Companion.getP() == null) {
            return null;
        }
        LogStoreClient client = CLIENTS.get(storeName);
        if (client == null) {
            client = new LogStoreClient(storeName);
            CLIENTS.put(storeName, client);
        }
        return client;
    }

    public static final class LogStoreClient {
        private final String storeName;

        LogStoreClient(String storeName) {
            this.storeName = storeName;
        }

        public void push(GSLog log) {
            Log.i("GSLog-" + storeName, FastJsonInstrumentation.toJSONString(log.getContent()));
        }
    }
}
