/*
 * Hosts a WXGSWeb page and forwards the activity's lifecycle to GSModuleManager under the web
 * view's instance id. A subclass sets mWebView and then calls getData with a container, which
 * attaches the view and loads the intent's url with its param. The resume, pause, result, back and
 * destroy callbacks reach the modules only while mWebView is set.
 */
package com.soldador.weex.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararel.base.BaseActivity;
import com.soldador.weex.component.WXGSWeb;
import com.soldador.weex.util.GSModuleManager;

/**
 * The base of the legacy web pages: the subclass sets mWebView, then getData(container) puts it in
 * the container and loads the intent's "url" with its "param"; the page's modules follow the
 * activity's life.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PARAM = "param";

    protected WXGSWeb mWebView;
    protected View mRootView;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating without a parent keeps a reference to the root view for subclasses.
        mRootView = LayoutInflater.from(this).inflate(layoutResID, null);
        super.setContentView(mRootView);
    }

    protected void getData(ViewGroup container) {
        // Nothing is attached or loaded unless the subclass has set mWebView first and passes a
        // real container.
        if (mWebView == null || container == null) {
            return;
        }
        Intent intent = getIntent();
        // The param is set before loadUrl, so it is already in place when the page asks for it.
        mWebView.setParam(intent.getStringExtra(EXTRA_PARAM));
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The module manager learns the instance id before the page starts loading.
        GSModuleManager.INSTANCE.onActivityCreate(mWebView.getInstanceId());
        mWebView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    public String getPageParam() {
        return mWebView == null ? null : mWebView.getParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) GSModuleManager.INSTANCE.onActivityResume(mWebView.getInstanceId());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) GSModuleManager.INSTANCE.onActivityPause(mWebView.getInstanceId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            GSModuleManager.INSTANCE.onActivityResult(mWebView.getInstanceId(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Modules get the first say on back, then the page's own history, and only then does the
        // activity handle it.
        if (mWebView != null && GSModuleManager.INSTANCE.onActivityBack(mWebView.getInstanceId())) {
            return;
        }
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The manager is told first, while the instance id can still be read, and the web view
            // is destroyed after it.
            GSModuleManager.INSTANCE.onActivityDestroy(mWebView.getInstanceId());
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
