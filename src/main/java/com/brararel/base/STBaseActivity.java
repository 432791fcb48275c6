package com.brararel.base;

import android.view.View;
import android.view.ViewGroup;

import com.brararel.util.LoadingDialog;
import com.solvadex.net.callback.GSHttpResponse;
import com.solvadex.utils.ToastUtil;
import com.solvadex.base.GSBaseActivity;

/**
 * The module SDKs' activity base over GSBaseActivity: no update check or kick-out of its own
 * (the app's pages do those), and the shared loading dialog.
 */
public abstract class STBaseActivity extends GSBaseActivity implements View.OnClickListener {

    /** The status-bar spacer a page may hide (none is drawn above the content here). */
    protected View vStatusBar;
    /** The root view of the page's layout. */
    protected View mRootView;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (vStatusBar == null) vStatusBar = new View(this);
    }

    /** Clicks of the views a page gives itself as listener. */
    @Override
    public void onClick(View v) {
    }

    private LoadingDialog mLoadingDialog;

    @Override
    public void kickOut(String message) {
    }

    @Override
    protected void checkUpdate() {
    }

    /**
     * Shows the loading dialog; does nothing once the page is finishing or destroyed.
     */
    public void showLoadingProgressDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Reads a module server's answer: 1 when its status is 1 (done), 0 when the server refused it
     * (its message is shown), -1 when there is no answer at all.
     */
    public int showResponseErrorMessage(GSHttpResponse<?> result) {
        if (result == null) {
            return -1;
        }
        if (result.getStatus() == 1) {
            return 1;
        }
        if (result.getMessage() != null && !result.getMessage().isEmpty()) {
            ToastUtil.showToast(result.getMessage());
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgressDialog();
        mLoadingDialog = null;
        super.onDestroy();
    }
}
