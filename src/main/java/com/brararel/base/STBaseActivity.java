package com.brararel.base;

import com.brararel.util.LoadingDialog;
import com.solvadex.net.callback.GSHttpResponse;
import com.solvadex.utils.ToastUtil;
import com.solvadex.base.GSBaseActivity;

/**
 * The module SDKs' activity base over GSBaseActivity: no update check or kick-out of its own
 * (the app's pages do those), and the shared loading dialog.
 */
public abstract class STBaseActivity extends GSBaseActivity {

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
