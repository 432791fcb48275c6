/*
 * Base activity for MVP screens. In onCreate it gets the presenter from setPresenter and attaches
 * itself to it, then sets the layout, status bar and views, but only when getLayoutId is non-zero.
 * onResume reports to MobclickAgent and calls loadData. Pause and stop hide the progress dialog,
 * and onDestroy detaches the presenter.
 */
package com.soldador.base.mvp;

import android.os.Bundle;

import com.soldador.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class GSBaseActivity<P extends GSBasePresenter> extends BaseActivity implements GSBaseView {

    protected String TAG = this.getClass().getSimpleName();
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = getLayoutId();
        // The presenter is attached before setContentView and initView, so initView can already
        // use it; a zero layout id skips all view setup.
        initPresenter();
        if (layoutResID != 0) {
            setContentView(layoutResID);
            setStatusBarColor();
            initView();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // loadData runs on every resume, not only the first, so data reloads each time the screen
        // returns to the foreground.
        loadData();
    }

    private void initPresenter() {
        presenter = setPresenter();
        if (presenter!=null)
            presenter.attachView(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        dismissProgressDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd(TAG);
        dismissProgressDialog();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after super.onDestroy; a null result from setPresenter is
        // tolerated here and in initPresenter.
        if (presenter!=null)
            presenter.detachView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void loadData() {
    }

    public void setStatusBarColor() {
    }

    public abstract P setPresenter();

    public GSBaseActivity getActivity() {
        return this;
    }
}
