/*
 * Abstract activity base class. Each lifecycle callback it overrides is wrapped in start/end calls
 * to ActivityInfo. onCreate registers the activity with ActivityCollector, and onDestroy hands it
 * back. Runtime-permission results are routed through EasyPermissions. On Android 8.0 exactly,
 * translucent or floating pages get their orientation fixed before super.onCreate, and later
 * orientation requests are dropped. Subclasses supply kickOut and checkUpdate. checkUpdate runs
 * from onTaskSwitchToForeground, which sets hasSwitchToForeground; onTaskSwitchToBackground clears
 * it.
 */
package com.solvadex.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.solvadex.R;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.Android8OrientationUtils;
import com.solvadex.utils.StatusBarUtil;
import com.solvadex.utils.ViewUtil;
import com.rennoria.sdk.agent.engine.external.ActivityInfo;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 应用的基类 activity
 */
public abstract class GSBaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreate, so it is null before then; it is built on the thread running onCreate,
     * the UI thread, and posts run there.
     */
    public Handler mHandler;

    // 应用的上下文
    protected GSBaseActivity mContext;

    // TAG
    protected String TAG = getClass().getSimpleName();

    protected View mContentView;
    /**
     * Starts false and is changed only by the two task-switch methods below.
     */
    protected boolean hasSwitchToForeground = false; //应用是否已切换到前台

    /**
     * Android 8.0 上半透明页面先修正方向，再创建页面并加入 Activity 栈
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is opened before the orientation check so the measured span covers the fix,
        // super.onCreate and registration, and it is closed at the end of the method.
        ActivityInfo.startTraceActivity(getClass().getName());
        // Exact equality, so only API 26 takes this path; API 27 and later skip it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (Android8OrientationUtils.Companion.isTranslucentOrFloating(this)) {
                // The result is only logged; creation goes on whether the fix worked or not.
                boolean result = Android8OrientationUtils.Companion.fixOrientation(this);
                if (result) {
                    Log.i(TAG, "Android8.0fixOrientation成功,防止闪退");
                } else {
                    Log.e(TAG,"Android8.0fixOrientation失败");
                }
            } else {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回false->onCreate()");
            }
        }
        super.onCreate(savedInstanceState);

        mContext = this;
        mHandler = new Handler();
        // Registration comes after super.onCreate and is paired with finishActivity in onDestroy;
        // GSBaseApplication.getCurrentActivity reads from this same collector.
        ActivityCollector.getInstance().addActivity(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 a translucent or floating page silently ignores the request; it is not stored
        // or applied later.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (Android8OrientationUtils.Companion.isTranslucentOrFloating(this)) {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回true,直接return,防止闪退");
                return;
            }else {
                Log.i(TAG, "Android8.0的isTranslucentOrFloating返回false,即将执行super.setRequestedOrientation()");
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    public abstract void kickOut(String message);

    /**
     * 变更状态栏颜色
     */
    protected void setStatusBar() {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
    }

    /**
     * 变更状态栏颜色
     * @param color - top status bar color.
     */
    protected void setStatusBar(int color) {
        //设置状态栏颜色
        StatusBarUtil.setColor(this, color);
    }

    /**
     * 变更 SwipeBack状态栏颜色
     * @param color     - top status bar color.
     * @param alphaLimit - status bar alpha limit.
     */
    protected void setStatusBar(int color, int alphaLimit) {
        // alphaLimit is passed through unchanged to StatusBarUtil.
        StatusBarUtil.setColorForSwipeBack(this, color, alphaLimit);
    }

    /**
     * 调整view的状态条高度
     * @param view - view.
     */
    protected void adjustStatusBarMargin(View view) {

        // Runs only on API 19 and above; on older versions the view is left unchanged. It replaces
        // the view's height with the status bar height, and the view must already have layout
        // params or the assignment below throws.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewUtil.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 页面的名称
     * @return 页面名称
     */
    public String getPageName() {
        // TAG is the runtime subclass's simple name, so a subclass named MainActivity reports
        // "MainActivity".
        return TAG;
    }

    @Override
    protected void onResume() {
        // Brackets super.onResume so ActivityInfo can measure the time spent inside it.
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 获取当前 handler 对象
     * @return mHandler 实例
     */
    public Handler getHandler() {
        return mHandler;
    }

    public String getPageId() {
        return "";
    }

    public void gotoBi() {

    }

    /**
     * 应用切换到前台
     */
    public void onTaskSwitchToForeground() {
        LogUtil.i("task 应用从后台切换到前台");
        hasSwitchToForeground = true;
        // checkUpdate runs on every switch to the foreground, after the flag is already true.
        checkUpdate();
    }

    protected abstract void checkUpdate();

    /**
     * 应用切换到后台
     */
    public void onTaskSwitchToBackground() {

        LogUtil.i("task + 应用从前台切换到后台");
        hasSwitchToForeground = false;
    }

    /**
     * 判断权限集合
     * @return
     */
    protected boolean hasPermissions(String... permissions) {
        // 判断是否配置了权限
        if (permissions == null || permissions.length <= 0) {
            // A null or empty list counts as granted, since there is nothing to check.
            return true;
        }

        // 判断 SDK 版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so there is no runtime check.
            return true;
        }

        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * 请求权限集合
     * @param rationale
     * @param requestCode
     * @param permissions
     */
    protected void requestPermissions(String rationale, int requestCode, String... permissions) {
        // Nothing is requested for an empty list, so no callback follows either.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the receiver, so EasyPermissions calls back into
        // onPermissionsGranted or onPermissionsDenied below with the same requestCode.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * No-op by default; subclasses override it to act on the result.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        // Hands this activity to ActivityCollector before the framework teardown, balancing
        // addActivity in onCreate.
        ActivityCollector.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace is recorded only after super.finish has returned.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other callbacks, only one call is made here, after super.onStop.
        ActivityInfo.stopActivity();
    }
}
