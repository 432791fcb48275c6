// Stand-in for OkGo 3.x (not served here), running on OkHttp 4: only the members this project calls.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/** Saves the body to destFileDir/destFileName (defaults: external storage "download", the URL's last segment). */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        if (TextUtils.isEmpty(dir)) dir = new File(Environment.getExternalStorageDirectory(), "download").getPath();
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            // The name comes only from the URL's last path segment here, while OkGo first reads a
            // file name from the Content-Disposition header and only then falls back to the URL.
            name = response.request().url().pathSegments().isEmpty() ? "" : response.request().url().pathSegments()
                    .get(response.request().url().pathSegments().size() - 1);
            if (TextUtils.isEmpty(name)) name = "download_" + System.currentTimeMillis();
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
        File file = new File(folder, name);
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        progress.filePath = file.getPath();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0f;
                final Progress snapshot = copy(progress);
                // A progress snapshot is posted after every read of up to 8 KB, with no rate
                // limit, while OkGo throttles progress callbacks to a refresh interval.
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(snapshot));
            }
        } finally {
            response.close();
        }
        return file;
    }

    private static Progress copy(Progress p) {
        Progress c = new Progress();
        c.currentSize = p.currentSize;
        c.totalSize = p.totalSize;
        c.fraction = p.fraction;
        c.filePath = p.filePath;
        return c;
    }
}
