/*
 * Static helpers for preloading web content. getContentLength makes a blocking GET request to
 * learn the body length of a URL. webResourceResponse wraps a local file as a response that the X5
 * web view can use in place of a network load.
 */
package com.soldador.newgrouplive.ui.interaction.x5webclient;

import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class X5PreLoadUtils {

    /**
     * Blocking call, so keep it off Android's main thread. It returns -1 on an IOException, on a
     * non-2xx status, or when the length is 0 or unknown; for example, a reported 0 becomes -1. A
     * result of -1 therefore covers both failure and unknown length.
     */
    public static long getContentLength(OkHttpClient okHttpClient, String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            // Any non-null client passes the instanceof test, so it takes the instrumented branch.
            Call newCall = !(okHttpClient instanceof OkHttpClient) ? okHttpClient.newCall(request) : OkHttp3Instrumentation.newCall((OkHttpClient) okHttpClient, request);
            Response response = newCall.execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                return contentLength == 0 ? -1 : contentLength;
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns null if the file cannot be opened. The stream is handed to the response and is not
     * closed here.
     */
    public synchronized static WebResourceResponse webResourceResponse(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return new WebResourceResponse("", "utf-8", fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
