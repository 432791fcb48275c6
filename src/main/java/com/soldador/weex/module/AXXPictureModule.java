/*
 * A JavaScript-callable picture module registered as "gspicture" that lets the user pick or take
 * photos and returns them to JS as base64 "data:image/jpeg" URIs. Each entry point first asks for
 * storage permissions, plus the camera permission where needed, through PermissionX. The
 * multi-image album flow answers JS inside the Album library's onResult. The camera, single-image
 * and edit flows start activities whose results come back to onActivityResult. The callback,
 * activity, crop width and camera file path live in instance fields between launch and result, so
 * a second request before the first returns replaces them. Edit flows pass the bitmap to
 * CutPhotoActivity through the static Variables holder and resume on request code 114.
 */
package com.soldador.weex.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.soldador.weex.R;
import com.soldador.base.hybrid.base.JSMethod;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.BitmapUtil;
import com.solvadex.utils.CameraUtil;
import com.solvadex.utils.FileUtil;
import com.solvadex.utils.LOGGER;
import com.solvadex.utils.ToastUtil;
import com.solvadex.utils.Variables;
import com.brararel.activity.CutPhotoActivity;
import com.brararel.activity.ZoomImageActivity;
import com.brararel.base.BaseActivity;
import com.permissionx.guolindev.PermissionX;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AXXPictureModule extends AXXBaseModule {
    /**
     * The callback used by onActivityResult. The album flow answers through its own jsCallback
     * parameter instead.
     */
    private CallBackFunction callback;

    /**
     * Each entry point resets this to the current activity, cast to BaseActivity. Results and
     * child activities are started from it.
     */
    private BaseActivity mContext;
    /**
     * Side length of the square that edited images are resized to. It defaults to 375 and is
     * changed by "cWidth" in gsEditAlbum or gsEditCamera, and a new value carries over to later
     * calls.
     */
    private int mWidth = 375;

    /**
     * Request codes that let onActivityResult tell the flows apart. Crop results use the literal
     * 114.
     */
    private static final int REQUEST_SELECT_CARMER = 34;
    private static final int REQUEST_SELECT_PIC = 432;
    private static final int REQUEST_SELECT_CARMER_EDIT = 234;

    /**
     * Path of the camera output file. On API 24 and above it carries a "file:" prefix so that
     * onActivityResult can pass it to Uri.parse.
     */
    private String pic_pathname = "";
    /**
     * 调用本地图库，选不定数量的图片
     *
     * @param message
     *            fixedOptions
     * @param jsCallback
     *            回调方法
     */
    @JSMethod(uiThread = true)
    public void gsOpenAlbum(String message, CallBackFunction jsCallback) {
        callback = jsCallback;
        // Set before openAlbum because openAlbum reads mContext. openAlbum also sets it when
        // called directly.
        mContext = (BaseActivity)getCurrentActivity();
        openAlbum(message, jsCallback);
    }

    @JSMethod(uiThread = true)
    public void openAlbum(String message, CallBackFunction jsCallback) {
        // Must be set before PermissionX.init, which takes it as the host for the permission
        // dialogs.
        mContext = (BaseActivity)getCurrentActivity();
        PermissionX.init(mContext)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                            // On denial only a toast shows, and JS never hears back.
                            if (allGranted) {
                                // 在设备上打开相册中
                                internalOpenAlbum(message, jsCallback);
                            } else {
                                Toast.makeText(mContext, "未开启相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    private void internalOpenAlbum(String message, CallBackFunction jsCallback) {
        // message must be a JSON object whose "max" holds a numeric string. A missing or
        // non-numeric max throws from Integer.parseInt.
        JSONObject jsonObject = JSONObject.parseObject(message);
        String radio = jsonObject.getString("radio");
        String cWidth = jsonObject.getString("cWidth");
        String max = jsonObject.getString("max");
        // Multiple choice, in a three-column grid, with no in-picker camera, themed with the
        // color_1ED278 resource.
        Album.image(mContext) // 选择图片。
                .multipleChoice()
                .columnCount(3)
                .selectCount(Integer.parseInt(max))
                .camera(false)
                .widget(
                        Widget.newDarkBuilder(mContext)
                                .statusBarColor(mContext.getResources().getColor(R.color.color_1ED278))
                                .toolBarColor(mContext.getResources().getColor(R.color.color_1ED278))
                                .mediaItemCheckSelector(Color.WHITE, mContext.getResources().getColor(R.color.color_1ED278))
                                .bucketItemCheckSelector(Color.WHITE, mContext.getResources().getColor(R.color.color_1ED278))
                                .title("图库")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        JSONObject filesjson = new JSONObject();
                        List<String> files = new ArrayList<String>();
                        // Each chosen file is decoded and encoded in selection order. The reply
                        // looks like {"files":["data:image/jpeg;base64,...", ...]}.
                        for(int i=0;i<result.size();i++){
                            Bitmap bitmap = null;
                            Uri uri;
                            try {
                                uri = Uri.fromFile(new File(result.get(i).getPath()));
                                bitmap = BitmapUtil.getBitmapFormUri(mContext, uri);
                            } catch (IOException e) {
                                LOGGER.log("context", e);
                            }
                            String encodedImageString = BitmapUtil.bitmapToBase64(bitmap);
                            files.add("data:image/jpeg;base64,"+encodedImageString);
                        }
                        filesjson.put("files",JSONObject.toJSON(files));
                        jsCallback.onCallBack(filesjson.toJSONString());
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling does nothing, so the JS callback is never called.
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }
    /**
     * 打开相机
     *
     * @param message
     *            fixedOptions
     * @param jsCallback
     *            回调方法
     */
    @JSMethod(uiThread = true)
    public void gsOpenCamera(String message, CallBackFunction jsCallback) {
        callback = jsCallback;
        mContext = (BaseActivity)getCurrentActivity();
        PermissionX.init(mContext)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问相机和手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                            // Request code 34 makes onActivityResult return the photo directly,
                            // without cropping.
                            if (allGranted) {
                                // 在设备上打开camera
                                openCamera(REQUEST_SELECT_CARMER);
                            } else {
                                Toast.makeText(mContext, "未开启相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                );

    }

    private void openGallery() {
        // Picks a single image from external storage. The result comes back with request code 432
        // and is handled in the REQUEST_SELECT_PIC branch of onActivityResult.
        Intent openAlbumIntent = new Intent(Intent.ACTION_PICK,
                null);
        openAlbumIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mContext.startActivityForResult(openAlbumIntent, REQUEST_SELECT_PIC);
    }

    private boolean isCameraCanUse(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        // True if the device reports any camera feature or the Camera API counts at least one
        // camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || Camera.getNumberOfCameras() > 0;
    }

    private void openCamera(int code) {
        if (isCameraCanUse(mContext)) {
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    File tempFile = CameraUtil.createTempFile();
                    pic_pathname = "file:" +tempFile.getAbsolutePath();
                    CameraUtil.openCamera(mContext,code,tempFile);
                } catch (Exception e) {
                    // A failure here is only logged: no camera opens and JS gets no reply.
                    LOGGER.log("context", e);
                }
            } else {
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                pic_pathname = FileUtil.getSaveFileDir(mContext) + "/temp"
                        + ".png";
                File file = new File(pic_pathname);
                Uri fileUri = Uri.fromFile(file);

                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                mContext.startActivityForResult(openCameraIntent, code);
            }
        } else {
            ToastUtil.showToast("您的设备不支持拍照");
        }
    }

    /**
     * 打开相册选择一张照片并编辑
     *
     * @param message
     *            fixedOptions
     * @param jsCallback
     *            回调方法
     */
    @JSMethod(uiThread = true)
    public void gsEditAlbum(String message, CallBackFunction jsCallback) {
        mContext = (BaseActivity)getCurrentActivity();
        callback = jsCallback;
        JSONObject jsonObject = JSONObject.parseObject(message);
        // cWidth must be numeric when present. Without it, mWidth keeps its previous value.
        if (jsonObject.containsKey("cWidth")) {
            String wid = jsonObject.getString("cWidth");
            mWidth = Integer.parseInt(wid);
        }
        PermissionX.init(mContext)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                // 在设备上打开相册中
                                openGallery();
                            } else {
                                Toast.makeText(mContext, "未开启相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                );

    }

    /**
     * 打开相机并编辑
     *
     * @param message
     *            fixedOptions
     * @param jsCallback
     *            回调方法
     */
    @JSMethod(uiThread = true)
    public void gsEditCamera(String message, CallBackFunction jsCallback) {
        mContext = (BaseActivity)getCurrentActivity();
        callback = jsCallback;
        JSONObject jsonObject = JSONObject.parseObject(message);
        if (jsonObject.containsKey("cWidth")) {

            String wid = jsonObject.getString("cWidth");
            mWidth = Integer.parseInt(wid);
        }
        PermissionX.init(mContext)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了正常使用软件，需要申请访问相机和手机存储卡权限", "同意", "取消"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList, "你需要在“设置”中手动开启必要的权限", "去开启", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                // 在设备上打开camera
                                openCamera(REQUEST_SELECT_CARMER_EDIT);
                            } else {
                                Toast.makeText(mContext, "未开启相关权限", Toast.LENGTH_SHORT).show();
                            }
                        }
                );
    }

    /**
     * 照片查看器，可拖动，多点缩放
     *
     * @param message
     *            fixedOptions
     * @param jsCallback
     *            回调方法
     */
    @JSMethod(uiThread = true)
    public void gsPhotoZoom(String message, CallBackFunction jsCallback) {
        String url;
        JSONObject jsonObject = JSONObject.parseObject(message);
        // The "imgUrl" value is passed unchanged as the "data" extra. This method never calls the
        // callback.
        url = jsonObject.getString("imgUrl");
        Intent intent = new Intent(getCurrentActivity(), ZoomImageActivity.class);
        intent.putExtra("data", url);
        getCurrentActivity().startActivity(intent);
    }
    @Override
    public String getModuleName() {
        return "gspicture";
    }

    /**
     * 监听 activity 回调
     */
    @Override
    public void onActivityResult(int requseCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancel, are ignored and the callback is not
        // called.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            Uri uri = null;
            if (requseCode == REQUEST_SELECT_CARMER) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        LogUtil.w(pic_pathname + "======");
                        // On API 24 and above the stored "file:/..." string is a URI. Below that,
                        // it is a plain path.
                        uri = Uri.parse(pic_pathname);
                    } else {
                        uri = Uri.fromFile(new File(pic_pathname));
                    }
                    // The "file:" prefix is removed so that readPictureDegree gets a plain path to
                    // read the rotation from.
                    if (pic_pathname.startsWith("file:")) {
                        pic_pathname = pic_pathname.replace("file:", "");
                    }
                    int degree = BitmapUtil.readPictureDegree(pic_pathname);
                    bitmap = BitmapUtil.getBitmapFormUri(mContext, uri);
                    // Corrects the orientation; for example, a photo whose stored rotation is 90
                    // is rotated by 90 before encoding.
                    if (degree != 0) {
                        bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
                    }
                } catch (IOException e) {
                    LOGGER.log("context", e);
                }
                // The reply looks like {"encodedImageStr":"data:image/jpeg;base64,..."}. If
                // decoding failed, the bitmap is null and no reply is sent.
                if (bitmap != null) {
                    String encodedImageString = BitmapUtil.bitmapToBase64(bitmap);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("encodedImageStr",
                            "data:image/jpeg;base64," + encodedImageString);
                    // 回调给js
                    callback.onCallBack(jsonObject.toJSONString());
                }

            } else if (requseCode == REQUEST_SELECT_CARMER_EDIT) {
                // Same decoding and rotation as the camera branch, but the result goes to the crop
                // screen instead of straight back to JS.
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        LogUtil.w(pic_pathname + "======");
                        uri = Uri.parse(pic_pathname);
                    } else {
                        uri = Uri.fromFile(new File(pic_pathname));
                    }
                    if (pic_pathname.startsWith("file:")) {
                        pic_pathname = pic_pathname.replace("file:", "");
                    }
                    int degree = BitmapUtil.readPictureDegree(pic_pathname);
                    bitmap = BitmapUtil.getBitmapFormUri(mContext, uri);
                    if (degree != 0) {
                        bitmap = BitmapUtil.rotaingImageView(degree, bitmap);
                    }
                } catch (IOException e) {
                    LOGGER.log("context", e);
                }

                // CutPhotoActivity gets the bitmap through Variables rather than the intent. Its
                // result returns here under code 114.
                if (bitmap != null) {
                    // 进去裁剪界面裁剪
                    Variables.setBitmap(bitmap);
                    Intent intent = new Intent(mContext, CutPhotoActivity.class);
                    mContext.startActivityForResult(intent, 114);
                }
            } else if (requseCode == 114) {
                // Reads the bitmap back from Variables and resizes it to mWidth by mWidth, 375x375
                // by default. It is compressed with the argument 60 before encoding.
                bitmap = Variables.getBitmap();
                Bitmap resizedBitmap = BitmapUtil.resizeBitmap(mWidth, mWidth, bitmap);
                String encodedImageString = BitmapUtil.bitmapToBase64(BitmapUtil.compressImage(resizedBitmap, 60));
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("encodedImageStr",
                        "data:image/jpeg;base64," + encodedImageString);
                // 回调给js
                callback.onCallBack(jsonObject.toJSONString());
            } else if (requseCode == REQUEST_SELECT_PIC) {
                // A null URI from the picker shows a toast and sends no reply. A decodable image
                // goes on to the crop screen, like the edit-camera branch.
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    try {
                        bitmap = BitmapUtil.getBitmapFormUri(mContext, originalUri);
                    } catch (IOException e) {
                        LOGGER.log("context", e);
                    }

                    if (bitmap != null) {

                        // 进去裁剪界面裁剪
                        Variables.setBitmap(bitmap);
                        Intent intent = new Intent(mContext, CutPhotoActivity.class);
                        mContext.startActivityForResult(intent, 114);
                    }
                } else{
                    ToastUtil.showToast("无法检索选定的图像");
                }
            }
        }
    }
}
