/*
 * Fixes the order of a page's setup in onCreate: the status bar hook, the presenter, the layout
 * id, the content view and mRootView, the parameterless initView, EventBus registration, and last
 * initData, so initData can rely on the views and the presenter. Loading dialogs go through the
 * shared DialogUtil instance. Permission results are forwarded to EasyPermissions, which calls
 * back onPermissionsGranted or onPermissionsDenied here. onDestroy drops pending handler work and
 * the EventBus registration, and subclasses override the empty hooks they need.
 */
package com.soldador.largeclasshomework.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.soldador.largeclasshomework.util.report.ReportUtil;
import com.soldador.largeclasshomework.view.OnlineLcTitleBar;
import com.solvadex.utils.dialog.AbsAdapter;
import com.solvadex.utils.dialog.DialogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base page of the large-class homework pages: the layout from initView(Bundle), then initView(),
 * then initData(Bundle); the presenter from providePresenter(); EventBus when useEventBus();
 * permissions through EasyPermissions; page and click logs through ReportUtil.
 */
public abstract class LcBaseActivity<P> extends AppCompatActivity
        implements View.OnClickListener, EasyPermissions.PermissionCallbacks, OnlineLcTitleBar.OnTitleClickListener {

    /**
     * TAG is the runtime subclass's simple name, so log lines name the concrete page.
     */
    protected String TAG = getClass().getSimpleName();
    protected P mPresenter;
    protected Context mContext;
    /** The root of the page's layout. */
    protected ViewGroup mRootView;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setStatusBar();
        // The presenter is made before the layout, so view setup can already use it; it is null
        // unless providePresenter is overridden.
        mPresenter = providePresenter();
        int layoutId = initView(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
            // mRootView is the first child of the content frame when that child is a ViewGroup,
            // else the content frame itself; with a layout id of 0 it stays null.
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            mRootView = root instanceof ViewGroup ? (ViewGroup) root : findViewById(android.R.id.content);
        }
        initView();
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception. Registering before initData lets events posted during setup reach the page.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    public P providePresenter() {
        return null;
    }

    /** The page's layout id (0: none). */
    public abstract int initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    /** Runs after the layout is set, before initData. */
    public void initView() {
    }

    public boolean useEventBus() {
        return false;
    }

    public void setStatusBar() {
    }

    /** The status bar in the colour given (alpha 0: opaque). */
    public void setStatusBar(int color, int alpha) {
        getWindow().setStatusBarColor(color);
    }

    public void showLoading() {
        showLoadingProgressDialog();
    }

    public void hideLoading() {
        hideLoadingProgressDialog();
    }

    public void showLoadingProgressDialog() {
        // The dialog is created through the shared DialogUtil instance, and
        // hideLoadingProgressDialog dismisses through that same instance.
        DialogUtil.getInstance().create(this, com.brararel.R.layout.ui_process_bar).show(new AbsAdapter() {
        });
    }

    public void hideLoadingProgressDialog() {
        DialogUtil.getInstance().dismiss();
    }

    public boolean hasPermissions(String... perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    public void requestPermissions(String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions turn the result into onPermissionsGranted or
        // onPermissionsDenied on this page.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onClick(View v) {
    }

    /** The title bar's back closes the page. */
    @Override
    public void onLeftClicked(View v) {
        finish();
    }

    @Override
    public void onRightClicked(View v) {
    }

    public void collectPageLog(String key, String value) {
        ReportUtil.log2(TAG, "page " + key + " " + value);
    }

    public void collectClickEvent(String key, String value) {
        ReportUtil.log2(TAG, "click " + key + " " + value);
    }

    @Override
    protected void onDestroy() {
        // Pending posts on the main handler are removed before teardown, so delayed work can't run
        // against a destroyed page.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
