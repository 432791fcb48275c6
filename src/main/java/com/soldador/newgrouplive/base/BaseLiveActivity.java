package com.soldador.newgrouplive.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.brararel.util.LoadingDialog;
import com.dalnora.builder.GSConstants;
import com.dalnora.builder.LogParams;
import com.dalnora.log.GSLogUtil;
import com.soldador.newgrouplive.base.inter.IBaseLiveView;
import com.soldador.newgrouplive.mvp.presenter.BasePresenter;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the live screens: makes the presenter and attaches itself as its view, shows the layout,
 * then preLoadDate, initView and initData; detaches the presenter when destroyed.
 */
public abstract class BaseLiveActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseLiveView, View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    protected final String TAG = getClass().getSimpleName();
    /** The main-thread handler the screen posts its delayed work on. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** The status-bar spacer a screen may hide (none is drawn above the content here). */
    protected View vStatusBar;
    /** The root view of the screen's layout. */
    protected View mRootView;
    /** The presenter (the screen may clear it once destroyed). */
    protected P basePresenter;
    /** This screen as a context, until the screen clears it. */
    protected Context mContext;
    /** The loading dialog, made on first show. */
    protected LoadingDialog mLoadingDialog;

    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        basePresenter = createPresenter();
        if (basePresenter != null) basePresenter.attachView(this);
        preLoadDate();
        // A page with no layout (0: the 1x1 live-entry page) shows an empty window.
        if (getLayoutResId() != 0) setContentView(getLayoutResId());
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        vStatusBar = new View(this);
        initView(savedInstanceState);
        initData();
    }

    public P getPresenter() {
        return basePresenter;
    }

    public Context getContext() {
        return mContext;
    }

    /** Clicks of the views a screen gives itself as listener. */
    @Override
    public void onClick(View v) {
    }

    /** Whether all these permissions are granted. */
    public boolean hasPermissions(String... permissions) {
        for (String p : permissions) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for these permissions, with the rationale shown first when the user refused them before. */
    public void requestPermissions(String rationale, int requestCode, String... permissions) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, permissions);
    }

    /** Shows the loading dialog; nothing once the screen is finishing or destroyed. */
    public void showLoadingProgressDialog() {
        if (isFinishing() || isDestroyed()) return;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
    }

    public void dismissLoadingProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    protected void preLoadDate() {
    }

    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void destroyActivity() {
        finish();
    }

    private static String refer() {
        LogParams params = GSConstants.Companion.getP();
        return params == null ? null : params.getCurrRefer();
    }

    /** A click log of this screen (event key and its parameters as JSON text), from the page it was opened on. */
    public void collectClickEvent(String key, String params) {
        GSLogUtil.collectClickLog(refer(), key, params);
    }

    /** A page log of this screen under the given key, from the page it was opened on. */
    public void collectPageLog(String key) {
        GSLogUtil.collectPageLog(key, refer());
    }

    /** A page log of this screen under the given key with its parameters (JSON text). */
    public void collectPageLog(String key, String params) {
        GSLogUtil.collectPageLog(key, refer(), params);
    }

    /** The app came back to the foreground while this screen was open. */
    public void onTaskSwitchToForeground() {
    }

    /** The app went to the background while this screen was open. */
    public void onTaskSwitchToBackground() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (basePresenter != null) basePresenter.detachView();
    }
}
