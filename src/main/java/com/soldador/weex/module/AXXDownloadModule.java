/*
 * Download module exposed as "axxdownload". download first asks PermissionX for storage
 * permissions, then downloadFile reads url and tag from the JSON params, builds a file name and
 * runs an OkGo GET on a shared OkHttpClient. The page gets JSON callbacks with code -1 for
 * progress, 1 for success (with filePath) and 0 for failure. cancelDownload cancels queued and
 * running calls with a matching tag on that same client, so it reaches only downloads this module
 * instance started.
 */
package com.soldador.weex.module;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.soldador.base.hybrid.base.JSMethod;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.solvadex.base.GSBaseConstants;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.net.callback.FileDownloadCallback;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.LOGGER;
import com.brararel.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rennoria.sdk.agent.engine.external.OkHttp3Instrumentation;
import com.permissionx.guolindev.PermissionX;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载
 */
public class AXXDownloadModule extends AXXBaseModule {
    /**
     * Set again on every download call and used for the permission request and the denial toast.
     */
    private BaseActivity mContext;
    /**
     * Created on the first download and reused afterwards; while it is null, cancelDownload does
     * nothing.
     */
    private OkHttpClient mOkHttpClient;

    @JSMethod(uiThread = true)
    public void download(String params, CallBackFunction callBack) {
        LogUtil.w(params+"params");
        // A null params string returns without any callback, so the page gets no answer.
        if(params==null){
            return;
        }
        mContext = (BaseActivity) getCurrentActivity();
        PermissionX.init(mContext)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    // Only when both storage permissions are granted does the download start;
                    // otherwise a toast is shown and the page gets code 0.
                    if (allGranted) {
                        downloadFile(params, callBack);
                    } else {
                        Toast.makeText(mContext, "未开启相关权限", Toast.LENGTH_SHORT).show();
                        callBackFailure(callBack, "缺少读写文件存储权限");
                    }
                });
    }

    @JSMethod(uiThread = true)
    public void cancelDownload(String params, CallBackFunction callBack) {
        LogUtil.w(params+"params");
        if(params==null){
            return;
        }
        try {
            JSONObject dataObj = new JSONObject(params);
            // A missing tag becomes the empty string, which is then compared with the tag each
            // request carries.
            String tag = dataObj.optString("tag", "");
            if (mOkHttpClient != null) {
                // Both the queued and the running lists are scanned, because a call is in one or
                // the other depending on the dispatcher.
                for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
                for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
                    if (tag.equals(call.request().tag()))
                        call.cancel();
                }
            }
        } catch (Exception e) {
            // Malformed JSON or any other failure is only logged, and cancelDownload never calls
            // back.
            LOGGER.log(e);
        }
    }

    private void downloadFile(String params, CallBackFunction callBack) {
        try {
            JSONObject dataObj = new JSONObject(params);
            String url = dataObj.optString("url", "");
            String tag = dataObj.optString("tag", "");// 取消下载用的
            int type = dataObj.optInt("type", 0);
            if (TextUtils.isEmpty(url)) {
                // Thrown on purpose so the catch below answers with the general failure message.
                throw new IllegalArgumentException("url is empty");
            }
            String ext = "";
            try {
                String lastSegment = Uri.parse(url).getLastPathSegment();
                if (lastSegment != null && lastSegment.lastIndexOf(".") >= 0) {
                    ext = lastSegment.substring(lastSegment.lastIndexOf(".") + 1);
                }
            } catch (Exception ex) {
                // 取不到扩展名时保持为空
            }
            // The name is the current millis, then userId if set, then "." and ext; for example
            // "1234" + "u7" + ".pdf" gives "1234u7.pdf".
            String fileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(GSBaseConstants.userId)) {
                fileName += GSBaseConstants.userId;
            }
            fileName += "." + ext;

            FileDownloadCallback downloadCallback = new FileDownloadCallback() {

                @Override
                public void onDownloadProcess(float progress) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("downloadProcess", progress);
                        // 0 失败，1 下载成功， -1 数据下载中数据
                        object.put("code", -1);
                        // Called once per progress update, so the page may get many code -1
                        // messages before the final one.
                        callBack.onCallBack(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseSuccess(Response<File> response, int downloadType, File file) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("message", "下载成功");
                        // 0 失败，1 下载成功
                        object.put("code", 1);
                        object.put("filePath", file.getAbsolutePath());
                        callBack.onCallBack(object.toString());
                        if (ActivityCollector.getInstance().getCurrentActivity() != null) {
                            ActivityCollector.getInstance().getCurrentActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponseError(Response<File> response, int downloadType, String fileFullName) {
                    // The failure message is the one carried by OkGo's Response.
                    callBackFailure(callBack, response.message());
                }
            };
            downloadCallback.setSavePath(fileName);
            // The client built through OkHttp3Instrumentation is cached, so later downloads and
            // cancels share its dispatcher.
            if (mOkHttpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                mOkHttpClient = OkHttp3Instrumentation.builderInit(builder);
            }
            // The tag set here is what cancelDownload matches against.
            OkGo.<File>get(url)
                    .tag(tag)
                    .client(mOkHttpClient)
                    .execute(downloadCallback);
        } catch (Exception e) {
            // Any failure before the request is sent, such as bad JSON or an empty url, produces
            // one code 0 callback.
            LOGGER.log(e);
            callBackFailure(callBack, "下载失败");
        }
    }

    /** Answers the page with a failed download (code 0) and its message. */
    private static void callBackFailure(CallBackFunction callBack, String message) {
        try {
            JSONObject object = new JSONObject();
            object.put("message", message);
            object.put("code", 0);
            callBack.onCallBack(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getModuleName() {
        return "axxdownload";
    }
}
