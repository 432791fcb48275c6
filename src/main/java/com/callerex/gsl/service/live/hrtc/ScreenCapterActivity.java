/*
 * Runs a layout-less Activity that takes a full-screen capture through the ScreenCapture library.
 * It crops the region described by its launching Intent and hands the crop to the snapshot
 * callback on the GslLiveEngineHrtcImpl singleton. onCreate starts the capture after one second,
 * and activity and permission results are forwarded to the library. onActivityResult then starts a
 * five-second timer that reports null unless isSuccess was set, and finishes the Activity.
 * Lifecycle methods are wrapped in ActivityInfo trace calls.
 */
package com.callerex.gsl.service.live.hrtc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.rennoria.sdk.agent.engine.external.ActivityInfo;
import com.shark.screencapture.ScreenCapture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 全屏截图Activity，处理截屏逻辑
 */
public class ScreenCapterActivity extends AppCompatActivity {

    //客户端开启activity
    private ScreenCapture mScreenCapture;
    private String TAG="ScreenCapterActivity";
    /**
     * Set only after a cropped Bitmap reaches the snapshot callback. The five-second timer reads
     * it to decide whether to report null.
     */
    private boolean isSuccess;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        Window window = getWindow();
        // The flags are assigned with =, not OR-ed in, so any flags already on the window are
        // replaced by these three.
        WindowManager.LayoutParams attributesParams = window.getAttributes();
        // 不限制布局、不拦截也不接收触摸事件的窗口
        attributesParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        super.onCreate(savedInstanceState);

        /**
         * 延时1秒后发起截屏，由于Activity并无任何布局，所以用户不会有感知
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //1.声明申请截屏类对象
                mScreenCapture = ScreenCapture.newInstance(ScreenCapterActivity.this);
                // The listener is attached before screenCapture() is called, so a result cannot
                // arrive before a handler exists. Only onScreenCaptureSuccess does work beyond
                // logging.
                mScreenCapture.setCaptureListener(new ScreenCapture.OnCaptureListener() {
                    /**
                     * 截屏结果
                     * @param fullScreenBm：全屏Bitmap
                     * @param savePath：保存路径
                     */
                    @Override
                    public void onScreenCaptureSuccess(Bitmap fullScreenBm, String savePath) {
                        GslLiveEngineHrtcImpl gslLiveEngineHrtc = GslLiveEngineHrtcImpl.getInstance();
                        // If either the engine singleton or its snapshotCallBack is null, the
                        // capture is only logged and isSuccess stays false.
                        if(gslLiveEngineHrtc != null){
                            if(gslLiveEngineHrtc.snapshotCallBack != null){
                                // location is read as x at index 0 and y at index 1. width and
                                // height default to 0 when the Intent lacks them.
                                int [] loation = getIntent().getIntArrayExtra("location");
                                int width = getIntent().getIntExtra("width", 0);
                                int height = getIntent().getIntExtra("height", 0);
                                // Crops from (location[0], location[1] + 40) with size (width -
                                // 130) x (height - 100). For width 800, height 600 and location
                                // {10, 20}, that is a 670x500 region at (10, 60). createBitmap
                                // throws IllegalArgumentException for a non-positive size or a
                                // region outside the source.
                                Bitmap videoBitmap = Bitmap.createBitmap(fullScreenBm, loation[0], loation[1] + 40, width - 90 - 40, height - 100);
                                // The crop is written to disk, or the failure logged, before the
                                // callback sees the Bitmap.
                                saveMyBitmap(videoBitmap);
                                gslLiveEngineHrtc.snapshotCallBack.onSnapshotComplete(videoBitmap);
                                // Setting this keeps the five-second timer from also delivering
                                // null.
                                isSuccess = true;
                            }
                        }

                        Log.d(TAG, "onScreenCaptureSuccess savePath:"+savePath);
                    }
                    /**
                     * 截屏失败
                     * @param errorMsg：异常情况描述
                     */
                    @Override
                    public void onScreenCaptureFailed(String errorMsg) {
                        Log.d(TAG, "onScreenCaptureFailed errorMsg:"+errorMsg);
                    }
                    /**
                     * 开始录屏
                     */
                    @Override
                    public void onScreenRecordStart() {
                        Log.d(TAG, "onScreenRecordStart");
                    }
                    /**
                     * 停止录屏
                     */
                    @Override
                    public void onScreenRecordStop() {
                        Log.d(TAG, "onScreenRecordStop");
                    }
                    /**
                     * 录屏结果
                     * @param savePath：保存路径
                     */
                    @Override
                    public void onScreenRecordSuccess(String savePath) {
                        Log.d(TAG, "onScreenRecordSuccess savePath:"+savePath);
                    }
                    /**
                     * 录屏失败
                     * @param errorMsg：异常情况描述
                     */
                    @Override
                    public void onScreenRecordFailed(String errorMsg) {
                        Log.d(TAG, "onScreenRecordFailed errorMsg:"+errorMsg);
                    }
                });
                if (mScreenCapture != null){
                    //2.调起申请截屏
                    mScreenCapture.screenCapture();
                }
            }
        }, 1000);
        // Runs right after the Runnable is posted, so this trace ends before the capture starts
        // one second later.
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result of the request the library started back to it, so it can continue the
        // capture.
        if (mScreenCapture != null) mScreenCapture.onActivityResult(requestCode, resultCode, data);
        /**
         * 5秒后关闭本Activity，若截屏仍未成功则回调null
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The wait is counted from onActivityResult, not from onCreate, so null is
                // reported five seconds after the result comes back.
                if(!isSuccess){
                    GslLiveEngineHrtcImpl gslLiveEngineHrtc = GslLiveEngineHrtcImpl.getInstance();
                    if(gslLiveEngineHrtc != null){
                        if(gslLiveEngineHrtc.snapshotCallBack != null){
                            gslLiveEngineHrtc.snapshotCallBack.onSnapshotComplete(null);
                        }
                    }
                }
                // Finishing happens whether or not the capture succeeded, and goes through the
                // overridden finish() so ActivityInfo records it.
                ScreenCapterActivity.this.finish();
            }
        }, 5000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is not called, so the permission result goes only to the library.
        if (mScreenCapture != null) mScreenCapture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the library object and drops the reference, so later forwarded results are
        // skipped by the null checks.
        if (mScreenCapture != null) {
            mScreenCapture.clearup();
            mScreenCapture = null;
        }
    }
    /**
     * Writes the Bitmap as a JPEG at quality 100 to one fixed file path, replacing the previous
     * file each time. If the file cannot be opened, it logs and returns without writing.
     */
    public void saveMyBitmap(Bitmap mBitmap) {
        File f = new File("/storage/emulated/0/Android/data/soldador.com.learn/cache/ScreenCapture/screenshot/2.jpg");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("FFF",e.getMessage());
            return;
        }
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FFF",e.getMessage());
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("FFF",e.getMessage());
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets its super call with ActivityInfo start and end calls,
        // except onStop, which reports only after super.onStop.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
