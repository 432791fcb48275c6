package com.dalnora.log;

import android.util.Log;

import com.dalnora.builder.GSConstants;
import com.dalnora.builder.LogParams;
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation;
import com.soldador.base.global.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One client per log store, made once logging is set up (GSConstants.P set). A client sends each
 * log it is given to the store of the BI project on the Aliyun log service (the web-tracking form:
 * POST https://PROJECT.ENDPOINT/logstores/STORE/track), one request at a time on its own thread.
 */
public class GSLogClientFactory {

    /** The log service region of the BI project. */
    static final String ENDPOINT = "cn-beijing.log.aliyuncs.com";

    private static final Map<String, LogStoreClient> CLIENTS = new HashMap<>();
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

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

    /**
     * Sends one log record to a store: its fields as the one entry of "__logs__", with topic and
     * source. The record is copied now, so the caller may reuse it; a failed send is only logged.
     */
    public static void track(String endpoint, String project, String store, String topic, String source,
                             Map<String, ?> content) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("__topic__", topic == null ? "" : topic);
        body.put("__source__", source == null ? "" : source);
        List<Object> logs = new ArrayList<>();
        logs.add(new LinkedHashMap<>(content));
        body.put("__logs__", logs);
        final String json = FastJsonInstrumentation.toJSONString(body);
        final String url = Variables.server("https://" + project + "." + endpoint + "/logstores/" + store + "/track");
        SENDER.execute(() -> {
            Request request = new Request.Builder().url(url)
                    .header("x-log-apiversion", "0.6.0")
                    .post(RequestBody.create(json, JSON)).build();
            try (Response response = HTTP.newCall(request).execute()) {
                if (response.code() != 200) {
                    Log.w("GSLog-" + store, "track " + response.code() + ": " + json);
                }
            } catch (Exception e) {
                Log.w("GSLog-" + store, "track failed: " + e);
            }
        });
    }

    public static final class LogStoreClient {
        private final String storeName;

        LogStoreClient(String storeName) {
            this.storeName = storeName;
        }

        public void push(GSLog log) {
            LogParams p = GSConstants.Companion.getP();
            String project = p == null || p.getProjectName() == null ? "" : p.getProjectName().projectName();
            Log.i("GSLog-" + storeName, FastJsonInstrumentation.toJSONString(log.getContent()));
            track(ENDPOINT, project, storeName, storeName, "android", log.getContent());
        }
    }
}
