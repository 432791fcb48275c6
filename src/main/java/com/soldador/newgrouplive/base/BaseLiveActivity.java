package com.soldador.newgrouplive.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnora.builder.GSConstants;
import com.dalnora.builder.LogParams;
import com.dalnora.log.GSLogUtil;
import com.soldador.newgrouplive.base.inter.IBaseLiveView;
import com.soldador.newgrouplive.mvp.presenter.BasePresenter;

/**
 * Base of the live screens: makes the presenter and attaches itself as its view, shows the layout,
 * then preLoadDate, initView and initData; detaches the presenter when destroyed.
 */
public abstract class BaseLiveActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseLiveView {
    protected final String TAG = getClass().getSimpleName();
    /** The status-bar spacer a screen may hide (none is drawn above the content here). */
    protected View vStatusBar;
    /** The root view of the screen's layout. */
    protected View mRootView;
    private P mPresenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutResId();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.attachView(this);
        preLoadDate();
        setContentView(getLayoutResId());
        mRootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        vStatusBar = new View(this);
        initView(savedInstanceState);
        initData();
    }

    public P getPresenter() {
        return mPresenter;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.detachView();
    }
}
