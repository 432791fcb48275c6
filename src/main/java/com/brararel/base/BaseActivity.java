package com.brararel.base;

import android.content.res.Configuration;
import android.view.View;

import com.dalnora.log.GSLogUtil;
import com.rennoria.sdk.agent.engine.external.MethodInfo;

import java.util.Map;

/**
 * The pages' base of the module SDKs: once the content view is set it sets the status bar and
 * calls initView(); clicks, page and performance logs go out under the page's id.
 */
public abstract class BaseActivity extends STBaseActivity implements View.OnClickListener {

    /** The page's content view (the root of the layout it set). */
    protected View mRootView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mRootView = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        mRootView = view;
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        setStatusBar();
        initView();
    }

    /**
     * Finds the page's views; runs right after setContentView.
     */
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        // Subclasses call super so the click is traced.
        MethodInfo.onClickEventEnter(v, this);
        MethodInfo.onClickEventEnd();
    }

    /**
     * Whether the screen is a tablet's (large or bigger).
     */
    protected boolean isPad() {
        int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * A click on this page, logged as action eventId of the page's id.
     */
    public void collectClickEvent(String eventId) {
        GSLogUtil.collectClickLog(getPageId(), eventId, "");
    }

    public void collectPageLog(String pad, String rpad) {
        GSLogUtil.collectPageLog(pad, rpad);
    }

    public void collectPerformanceLog(String type, Map<String, String> params) {
        GSLogUtil.collectPerformanceLog(type, getPageId(), params);
    }

    /** Called when the device is shaken on this page; nothing by default, pages that react to a shake override it. */
    public void onShake() {
    }

    /** Whether the page logs its view each time it comes to the front (a page turns it off until its data has loaded). */
    protected boolean isCollectPageLog = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isCollectPageLog) collectPageLog();
    }

    /** Logs a view of this page under its id. */
    public void collectPageLog() {
        collectPageLog(getPageId(), "");
    }

    /** A click on this page with its parameter (pp1), logged as action eventId of the page's id. */
    public void collectClickEvent(String eventId, String param) {
        GSLogUtil.collectClickLog(getPageId(), eventId, param);
    }
}
