/*
 * Uploads one file to cloud storage in two HTTP steps and reports the outcome through the
 * Upload.UploadListener passed to init. Either a base64 string (first decoded into a temp file) or
 * a file on disk is first described in a JSON request to a signature endpoint, authorised by the
 * caller's token. The first entry of the reply's body array gives an uploadInfo holding the target
 * url, the form fields to send and the field name for the file. upload then posts the file as
 * multipart with those fields, optionally after Luban compression. The listener and isAsync are
 * instance state shared by every call, so calls on one instance should not overlap.
 */
package com.soldador.study.ui.homework;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;
import com.solvadex.base.GSBaseApplication;
import com.solvadex.base.GSBaseConstants;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.Base64Util;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.upload.Upload;
import com.solvadex.utils.upload.Uploader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GSUploader2 implements Uploader {
    private static final String TAG = GSUploader2.class.getSimpleName();

    /**
     * Set by init and told of every failure and success; upload sets it to null after an async
     * early success, so later results on this instance go nowhere until init is called again.
     */
    private Upload.UploadListener mUploadListener;
    /**
     * Overwritten by each public upload call and only read later, inside upload, once the
     * signature reply arrives.
     */
    private boolean isAsync = false;

    private static final String URL_TEST = "https://storage.test.upload-service.example/api/upload/post/signature";
    private static final String URL_RELEASE = "https://storage.upload-service.example/api/upload/post/signature";

    private String BUSINESSKEY_TEST;
    /**
     * Both constructors store the same key in both fields; this one is sent as businessKey and
     * also decides the reply format, where the value "ST" passes the whole reply body to the
     * listener.
     */
    private String BUSINESSKEY_RELEASE;
    /**
     * Empty means getUrl falls back to URL_RELEASE; only the two-argument constructor replaces it.
     */
    private String CloudUrl = "";


    /**
     * Leaves CloudUrl empty, so signature requests go to URL_RELEASE.
     */
    public GSUploader2(String BUSINESSKEY) {
        this.BUSINESSKEY_TEST = BUSINESSKEY;
        this.BUSINESSKEY_RELEASE = BUSINESSKEY;
    }

    /**
     * A non-empty tokenCloudUrl replaces the default signature endpoint for every request from
     * this instance.
     */
    public GSUploader2(String tokenCloudUrl, String BUSINESSKEY) {
        this.BUSINESSKEY_TEST = BUSINESSKEY;
        this.BUSINESSKEY_RELEASE = BUSINESSKEY;
        Log.i(TAG, "init()--->>>");
        this.CloudUrl = tokenCloudUrl;
    }

    /**
     * Must run before any upload, or results are dropped, since every callback checks the listener
     * for null.
     */
    @Override
    public void init(Upload.UploadListener mUploadListener) {
        this.mUploadListener = mUploadListener;
    }

    @Override
    public void uploadBase64ImageToCloud(String tokenKey, boolean isAsync,
                                         String base64Image, String suffix, boolean isSimpleFile) {

    }

    /**
     * Decodes the image into a temp file, then asks the signature endpoint where to send it; on a
     * good reply upload sends the file uncompressed. An empty image, a failed temp file or a bad
     * reply each end in uploadError.
     */
    @Override
    public void uploadBase64ImageToCloud(String tokenKey, String base64Image, String suffix,
                                         boolean isAsync) {

        this.isAsync = isAsync;
        if (TextUtils.isEmpty(base64Image)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        // Strips a data-URI prefix: for "data:image/png;base64,iVBO" the marker sits at index 15,
        // so the text from index 22 on ("iVBO") is decoded; a string that begins with "base64,"
        // has index 0 and is decoded whole.
        int start = base64Image.indexOf("base64,");
        if (start > 0) {
            base64Image = base64Image.substring(start + 7, base64Image.length());
        }

        byte[] byteArray = Base64.decode(base64Image, Base64.DEFAULT);
        for (int i = 0; i < byteArray.length; ++i) {
            if (byteArray[i] < 0) {
                byteArray[i] += 256;
            }
        }

        File file = null;
        try {
            // The temp path is built from the suffix; any failure in creating or writing it leaves
            // file null and is caught by the check below.
            String appTempPath = CameraUtil.createTempFile(suffix);
            Base64Util.byteArrayToFile(byteArray, appTempPath);
            file = new File(appTempPath);
        } catch (Exception e) {
            LOGGER.log("context", e);
        }

        if (file == null || !file.isFile() || !file.exists()) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        final File uploadFile = file;

        // The stored name is milliseconds plus the user id: 1000 and user "42" with suffix "png"
        // give "100042.png"; with no user id it is "1000.png".
        String timeStamp = System.currentTimeMillis() + "";
        String fileName;
        if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
            timeStamp += GSBaseConstants.userId;
        }
        fileName = timeStamp + "." + suffix;

        // The request body is {"businessKey":..., "uploadFiles":[{"fileNameOrSuffix":name}]}, one
        // file per request.
        JSONObject blocks = new JSONObject();

        blocks.put("businessKey", getBusinessKey());

        JSONObject file1 = new JSONObject();
        file1.put("fileNameOrSuffix", fileName);

        JSONArray files = new JSONArray();
        files.add(file1);

        blocks.put("uploadFiles", files);

        LogUtil.i(JSONObject.toJSONString(blocks));
        final String url = getUrl();
        LogUtil.i("==getUrl==" + url);
        // The tag lets requests from this instance be cancelled together through OkGo.
        OkGo.<Object>post(url).tag(this)
                .upJson(blocks.toJSONString())
                .execute(new AbsCallback<Object>() {
                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                        // The token goes in as a header at start time; the raw JSON body is
                        // already set by upJson.
                        request.headers("X-Storage-Authorization", tokenKey);
                        request.headers("Content-Type", "application/json");
                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        // Hands the reply text on unparsed, so onSuccess parses
                        // response.body().toString() itself.
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        LogUtil.i("GSUploader2.0:" + response.body().toString());
                        try {
                            // Only the first entry of the body array is used; a missing uploadInfo
                            // or fileKey throws and is reported as uploadError by the catch below.
                            JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                            if (jsonObject != null) {
                                JSONArray body = jsonObject.getJSONArray("body");
                                if (body != null && !body.isEmpty()) {
                                    JSONObject body0 = body.getJSONObject(0);
                                    JSONObject uploadInfo = body0.getJSONObject("uploadInfo");
                                    String fileKey = uploadInfo.getString("fileKey");
                                    upload(uploadFile, uploadInfo, fileKey);
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                }
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                            }
                        } catch (Exception e) {
                            LOGGER.log("context", e);
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        // Network and HTTP failures of the signature step never reach upload.
                        super.onError(response);
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                    }
                });
    }

    /**
     * 上传文件
     */
    @Override
    public void uploadFileToCloud(String tokenKey, String filePath, boolean isCompress,
                                  boolean isAsync) {
        // Same two steps as the base64 path, but reads an existing file, also rejects an empty
        // token, and may compress the file before the second step.
        this.isAsync = isAsync;
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(tokenKey)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        String suffix = "";
        try {
            // Everything after the last dot is the suffix: "/a/photo.jpg" gives "jpg", while a
            // path ending in "." gives "" and is rejected; a path with no dot has index -1, so the
            // whole path becomes the suffix.
            suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(suffix)) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        String timeStamp = System.currentTimeMillis() + "";
        String fileName;
        // Unlike the base64 path, the name is made unique with the student code rather than the
        // user id, e.g. 1000 and code "S7" with "jpg" give "1000S7.jpg".
        if (!TextUtils.isEmpty(Variables.INSTANCE.getGsStudentInfo().getCode())) {
            timeStamp += Variables.INSTANCE.getGsStudentInfo().getCode();
        }
        fileName = timeStamp + "." + suffix;

        // Checked only after the suffix and name are built, but before any network call.
        final File file = new File(filePath);
        if (!file.exists()) {
            if (mUploadListener != null) {
                mUploadListener.uploadError();
            }
            return;
        }

        JSONObject blocks = new JSONObject();

        blocks.put("businessKey", getBusinessKey());

        JSONObject file1 = new JSONObject();
        file1.put("fileNameOrSuffix", fileName);

        JSONArray files = new JSONArray();
        files.add(file1);

        blocks.put("uploadFiles", files);

        OkGo.<Object>post(getUrl()).tag(this)
                .upJson(blocks.toJSONString())
                .execute(new AbsCallback<Object>() {
                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                        request.headers("X-Storage-Authorization", tokenKey);
                        request.headers("Content-Type", "application/json");
                    }

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        return response.body().string();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                            if (jsonObject != null) {
                                JSONArray body = jsonObject.getJSONArray("body");
                                if (body != null && !body.isEmpty()) {
                                    JSONObject body0 = body.getJSONObject(0);
                                    JSONObject uploadInfo = body0.getJSONObject("uploadInfo");
                                    String fileKey = uploadInfo.getString("fileKey");
                                    // Compression runs only now, after the signature reply, so a
                                    // failed signature request never costs a compression pass.
                                    if (isCompress) {
                                        compressUpload(file, uploadInfo, fileKey);
                                    } else {
                                        upload(file, uploadInfo, fileKey);
                                    }
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                }
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                            }
                        } catch (Exception e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        super.onError(response);
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                    }
                });
    }

    @Override
    public void uploadFileToCloud(String tokenKey, boolean isAsync, String filePath,
                                  boolean isSimpleFile, boolean isSimpleFileOne) {

    }

    /**
     * Compresses on Luban's own worker and uploads the compressed copy it returns, so the original
     * file stays untouched.
     */
    private void compressUpload(File file, final JSONObject uploadInfo, final String fileKey) {
        try {
            // The 300 passed to ignoreBy is in kilobytes; smaller images are handed back as they
            // are.
            Luban.with(GSBaseApplication.getApplication())
                    .load(file)                                   //传入要压缩的图片
                    .ignoreBy(300)                                  //不压缩的阈值
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // A null or missing output file is treated like a compression error.
                            if (file != null && file.exists()) {
                                upload(file, uploadInfo, fileKey);
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                        }
                    }).launch();    //启动压缩
        } catch (Exception e) {
            LOGGER.log(e);
        }
    }

    /**
     * Second step: builds the multipart form from uploadInfo and posts it with the file under the
     * field name fileKey.
     */
    private void upload(final File file, final JSONObject uploadInfo, final String fileKey) {

        String url = uploadInfo.getString("url");
        // Each bodyArrs entry is a {"key","value"} pair copied as a form field; a duplicate key
        // keeps the last value. No bodyArrs means the file is sent with no extra fields.
        JSONArray bodyArrs = uploadInfo.getJSONArray("bodyArrs");
        Map<String, String> params = new HashMap<>();
        if (bodyArrs != null) {
            int size = bodyArrs.size();
            for (int i = 0; i < size; i++) {
                JSONObject bodyObject = bodyArrs.getJSONObject(i);
                String key = bodyObject.getString("key");
                String value = bodyObject.getString("value");
                params.put(key, value);
                // In async mode the form field named "key" is reported as success before the file
                // is sent, and the listener is dropped so the transfer's own result is never
                // reported.
                if (isAsync && "key".equals(bodyObject.getString("key"))) {
                    if (mUploadListener != null) {
                        mUploadListener.uploadSuccess(bodyObject.getString("value"));
                    }
                    mUploadListener = null;
                }
            }
        }

        // isMultipart forces a multipart body even when params is empty, with the file added as
        // its own part.
        OkGo.<Object>post(url).tag(this)
                .params(params)
                .isMultipart(true)
                .params(fileKey, file)
                .execute(new AbsCallback<Object>() {

                    @Override
                    public Object convertResponse(okhttp3.Response response) throws Throwable {
                        return response.body().string();
                    }

                    @Override
                    public void onStart(Request<Object, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                            if (jsonObject != null) {
                                JSONObject body = jsonObject.getJSONObject("body");
                                String key = body.getString("key");
                                String url = body.getString("url");
                                if (body != null) {
                                    if (mUploadListener != null) {
                                        // For business key "ST" the listener gets the whole reply
                                        // body as JSON text; for any other key it gets key and
                                        // url, and either one empty counts as an error.
                                        if ("ST".equals(BUSINESSKEY_RELEASE)) {
                                            mUploadListener.uploadSuccess(body.toJSONString());
                                        } else {
                                            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(url)) {
                                                mUploadListener.uploadError();
                                            } else {
                                                mUploadListener.uploadSuccess(key, url);
                                            }
                                        }
                                    }
                                } else {
                                    if (mUploadListener != null) {
                                        mUploadListener.uploadError();
                                    }
                                }
                            } else {
                                if (mUploadListener != null) {
                                    mUploadListener.uploadError();
                                }
                            }
                        } catch (Exception e) {
                            LOGGER.log("context", e);
                            if (mUploadListener != null) {
                                mUploadListener.uploadError();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<Object> response) {
                        super.onError(response);
                        // The raw response, when present, is logged for diagnosis before the
                        // failure is reported.
                        if (response.getRawResponse() != null) {
                            LogUtil.i(response.getRawResponse().toString());
                        }
                        if (mUploadListener != null) {
                            mUploadListener.uploadError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Always the release key; BUSINESSKEY_TEST is never read.
     */
    private String getBusinessKey() {
        return BUSINESSKEY_RELEASE;
    }

    /**
     * Returns the constructor's tokenCloudUrl when set, otherwise the fixed release endpoint.
     */
    private String getUrl() {
        if (TextUtils.isEmpty(CloudUrl)) {
            return URL_RELEASE;
        }
        return CloudUrl;
    }
}
