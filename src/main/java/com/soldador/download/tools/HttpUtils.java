/*
 * Issues a blocking GET for a URL through the given OkHttpClient and reports the length the
 * response body declares. Every exception, non-success status and zero length is folded into -1.
 */
package com.soldador.download.tools;

import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /**
     * 获取表示资源的内容长度。
     *
     * @param url  资源下载URL地址
     * @return 内容长度，获取失败或长度为0时返回-1
     */
    public static long getContentLength(OkHttpClient client, String url) {

        long contentLength = -1;
        Request request = new Request.Builder().url(url).build();

        try {
            Call call = client instanceof OkHttpClient ? OkHttp3Instrumentation.newCall((OkHttpClient) client, request) : client.newCall(request);
            Response response = call.execute();

            if (response != null && response.isSuccessful()) {
                contentLength = response.body().contentLength();
                response.close();
                // The body is closed without being read. A length of 0 is mapped to -1, and OkHttp
                // already gives -1 for an unknown length, so callers see one value for empty,
                // unknown or failed.
                return contentLength == 0 ? -1 : contentLength;
            } else if (response != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AXLogUtils.e("predownload", "getContentLength error:" + e.getMessage());
        }

        return -1;
    }
}
