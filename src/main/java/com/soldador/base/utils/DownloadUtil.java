/*
 * Fetches a URL asynchronously with OkHttp and streams the body into a file, reporting through
 * OnDownloadListener. The short download overload picks a base folder from the SDK's base context
 * and names the file from the URL, then hands off to the full overload. That overload builds the
 * request and enqueues it. Its response callback then checks the status, creates the folder,
 * checks free space, and copies the body in 8 KB chunks while reporting progress. Each call ends
 * in exactly one of onDownloadSuccess, onDownloadFailed or onHasMoreAvaliableSpace.
 */
package com.soldador.base.utils;

import android.content.Context;

import com.soldador.base.BaseSdkConfig;
import com.soldador.base.global.OkHttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL to a file with OkHttp, reporting progress in percent. The callbacks run on
 * OkHttp's thread.
 */
public class DownloadUtil {

    /**
     * Created lazily by get(); the class keeps no other state.
     */
    private static DownloadUtil downloadUtil;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
    }

    /**
     * Saves under the app's external files folder plus saveDir, named after the URL's last
     * segment.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        Context context = BaseSdkConfig.INSTANCE.getBaseContext();
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null && context != null) base = context.getFilesDir();
        // With no context saveDir is used as a path on its own; e.g. base /x/files and saveDir
        // "apk" give /x/files/apk.
        String dir = base == null ? saveDir : new File(base, saveDir).getAbsolutePath();
        download(url, dir, getNameFromUrl(url), listener);
    }

    /**
     * Saves to saveDir/fileName (saveDir is made when missing). When the announced length is
     * larger than the free space there, only onHasMoreAvaliableSpace is called.
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // Builder.url throws on a URL that is not valid HTTP or HTTPS; this failure is
            // reported at once on the caller's thread, unlike the later ones.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            listener.onDownloadFailed();
            return;
        }
        OkHttpClientFactory.getUnsafeOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx answer or a missing body fails; the body is closed first to release
                // the connection.
                if (!response.isSuccessful() || body == null) {
                    if (body != null) body.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                if (!dir.exists() && !dir.mkdirs()) {
                    body.close();
                    listener.onDownloadFailed();
                    return;
                }
                long total = body.contentLength();
                // contentLength is -1 when the length is unknown, which skips this check and all
                // progress reports. E.g. 50 MB announced with 30 MB usable gives
                // onHasMoreAvaliableSpace and writes nothing.
                if (total > 0 && dir.getUsableSpace() < total) {
                    body.close();
                    listener.onHasMoreAvaliableSpace();
                    return;
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[8192];
                // Try-with-resources closes both streams, and closing the body's stream also
                // releases the response.
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Multiplying before dividing keeps integer precision, and the long
                            // avoids overflow; e.g. 4096 of 8192 bytes gives 50.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only after both streams are closed, so the file is complete on disk.
                listener.onDownloadSuccess(file);
            }
        });
    }

    private static String getNameFromUrl(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();

        void onHasMoreAvaliableSpace();
    }
}
