package com.soldador.weex.base;

import com.brararel.base.BaseActivity;
import com.soldador.weex.hy.GSWebView;

/**
 * The base of the study-centre web pages: the subclass binds mWebView and gives the page's
 * parameter.
 */
public abstract class BaseWebActivity extends BaseActivity {
    protected GSWebView mWebView;
    /** The page's log tag (the subclass names it). */
    protected String TAG = getClass().getSimpleName();
    /** The address the page opens (from its intent). */
    protected String mUrl;

    public String getPageParam() {
        return mWebView == null ? null : mWebView.getParam();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
