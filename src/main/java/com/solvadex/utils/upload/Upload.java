package com.solvadex.utils.upload;

import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.soldador.base.global.Variables;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

/**
 * Uploads a file to the storage service with an upload token: a multipart POST of token, key and
 * file. The listener gets (key, url) of the stored file, or uploadError().
 */
public final class Upload {

    /** The storage service's upload address (the backend setting applies). */
    public static final String UPLOAD_URL = "https://upload.storage.example/";

    public interface UploadListener {
        void uploadSuccess(String... url);

        void uploadError();
    }

    private Upload() {
    }

    /**
     * type is the storage bucket's index (0 is the default one); isImage names the key ".jpg",
     * otherwise the file's own extension is kept; isPrivate asks for a private file.
     */
    /** Base64 data stored under name: written to a temporary file, then uploaded as above. */
    public static void upload(int type, String token, String base64, String name, boolean isPrivate, final UploadListener listener) {
        String path = null;
        File temp = null;
        if (base64 != null) {
            File file = new File(System.getProperty("java.io.tmpdir"), name);
            temp = file;
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(android.util.Base64.decode(base64, android.util.Base64.DEFAULT));
                path = file.getPath();
            } catch (Exception e) {
                path = null;
            }
        }
        final File tempFile = temp;
        upload(type, token, path, false, isPrivate, new UploadListener() {
            @Override
            public void uploadSuccess(String... url) {
                if (tempFile != null) tempFile.delete();
                if (listener != null) listener.uploadSuccess(url);
            }

            @Override
            public void uploadError() {
                if (tempFile != null) tempFile.delete();
                if (listener != null) listener.uploadError();
            }
        });
    }

    /** The form the live screens call, with a flag before the path that this upload does not use. */
    public static void upload(int type, String token, boolean flag, String path, boolean isImage, boolean isPrivate, final UploadListener listener) {
        upload(type, token, path, isImage, isPrivate, listener);
    }

    public static void upload(int type, String token, String path, boolean isImage, boolean isPrivate, final UploadListener listener) {
        File file = path == null ? null : new File(path);
        if (TextUtils.isEmpty(token) || file == null || !file.isFile()) {
            if (listener != null) listener.uploadError();
            return;
        }
        String name = file.getName();
        String ext = isImage ? ".jpg" : (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        final String key = UUID.randomUUID().toString().replace("-", "") + ext;
        OkGo.<String>post(Variables.server(UPLOAD_URL))
                .tag(key)
                .isMultipart(true)
                .params("token", token)
                .params("key", key)
                .params("type", String.valueOf(type))
                .params("private", String.valueOf(isPrivate))
                .params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (listener == null) return;
                        try {
                            JSONObject json = new JSONObject(response.body());
                            String storedKey = json.optString("key", key);
                            String url = json.optString("url", "");
                            if (TextUtils.isEmpty(url)) {
                                listener.uploadError();
                            } else {
                                listener.uploadSuccess(storedKey, url);
                            }
                        } catch (Exception e) {
                            listener.uploadError();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (listener != null) listener.uploadError();
                    }
                });
    }
}
