/*
 * An OkGo callback that writes a download's body to a file under the app's internal files folder.
 * As bytes arrive it posts progress fractions to the main thread. It then passes OkGo's success or
 * error on to the two abstract methods. The file name set with setSavePath is read when the body
 * arrives; without one, a name made from the current time is used.
 */
package com.solvadex.net.callback;

import android.text.TextUtils;

import com.blankj.utilcode.util.PathUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a download as the file name set with setSavePath, in the app's files folder under
 * getSavePath(); reports progress (0..1) and the file or the failure on the main thread.
 */
public abstract class FileDownloadCallback extends AbsCallback<File> {

    private static final String SAVE_DIR = "/download/";

    private String mFileName;

    /** The download folder, relative to the app's internal files folder. */
    public static String getSavePath() {
        return SAVE_DIR;
    }

    public void setSavePath(String fileName) {
        mFileName = fileName;
    }

    public void onDownloadProcess(float process) {
    }

    public abstract void onResponseSuccess(Response<File> response, int code, File file);

    public abstract void onResponseError(Response<File> response, int code, String message);

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = mFileName;
        // With no name set, the file is called "download_" followed by the current epoch
        // milliseconds.
        if (TextUtils.isEmpty(name)) name = "download_" + System.currentTimeMillis();
        // The leading slash in SAVE_DIR does not make the child absolute, so the file lands in
        // <files>/download/<name>.
        File file = new File(PathUtils.getInternalAppFilesPath(), getSavePath() + name);
        File folder = file.getParentFile();
        // If the folder can't be made, the exception sends the download to onError.
        if (folder != null && !folder.exists() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        // contentLength is -1 when the length is unknown, and then progress stays at 0 the whole
        // time.
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // For example, 4096 of 8192 bytes gives 0.5; each chunk posts one update through
                // OkGo's main-thread delivery.
                final float process = total > 0 ? (float) done / total : 0f;
                OkGo.getInstance().getDelivery().post(() -> onDownloadProcess(process));
            }
        } finally {
            // The response is closed even when the copy throws.
            response.close();
        }
        return file;
    }

    @Override
    public void onSuccess(Response<File> response) {
        onResponseSuccess(response, response.code(), response.body());
    }

    @Override
    public void onError(Response<File> response) {
        Throwable e = response.getException();
        // With no exception recorded, the fixed message "download failed" is used.
        onResponseError(response, response.code(), e == null ? "download failed" : String.valueOf(e.getMessage()));
    }
}
