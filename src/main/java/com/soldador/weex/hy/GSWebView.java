/*
 * Sets up a WebView with JavaScript, storage, cache and zoom settings, installs GSWebViewClient
 * and GSWebChromeClient, and owns the HyEventManager that prompt-based bridge calls are dispatched
 * to. loadUrl records the address it loads, and isLoadedOrigin compares a calling page against it,
 * so the bridge answers only pages whose scheme and authority match what the app loaded. Added
 * GSJSInterface objects are tracked in a list, so each is registered once and can later be removed
 * by its name. destroy releases the modules and any WebClientWithCache before the platform destroy
 * runs.
 */
package com.soldador.weex.hy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldador.weex.component.BaseJavaScriptModule;
import com.soldador.weex.component.DefaultJavaScriptModule;
import com.soldador.weex.component.GSJSInterface;
import com.soldador.weex.hy.preload.WebClientWithCache;
import com.brararel.base.STBaseConstants;
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class GSWebView extends WebView {
    /**
     * Created on the first add and null until then, which removeJavascriptInterface checks for.
     */
    private List<GSJSInterface> mGSJSInterface;
    /**
     * Set to null by destroy, so getHyManager returns null afterwards.
     */
    private HyEventManager mHyManager;
    /**
     * Kept so destroy can clear it when it is a WebClientWithCache; replaced on every call to
     * webViewClient(...).
     */
    private WebViewClient webViewClient;
    private String mParam;
    /** The last page the app loaded here (loadUrl), as loaded. */
    private String mLoadedUrl;
    public GSWebView(Context context) {
        super(context);
        initWebView();
    }

    public GSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        //webview 可以与js交互
        initWebSettings();
        //js交互回调
        initHyManager();
        setScrollContainer(false);
        //隐藏垂直、水平滚动条
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Going through webViewClient(...) also stores the client in the field that destroy reads.
        webViewClient = new GSWebViewClient();
        webViewClient(webViewClient);
        webChromeClient(new GSWebChromeClient());
    }

    /**
     * 添加js方法
     *
     * @param inter 实现JavascriptInterface
     */
    public void addJavascriptInterface(GSJSInterface inter) {
        // A null interface is ignored, and one already in the list (by equals) is not registered
        // again.
        if (inter != null) {
            if (mGSJSInterface == null) {
                mGSJSInterface = new ArrayList<>();
            }

            if (!mGSJSInterface.contains(inter)) {
                mGSJSInterface.add(inter);
                // An interface that provides no object is still added to the list, so a later
                // removal also calls the platform removal for its name.
                if (inter.provideJavascriptInterface() != null) {
                    super.addJavascriptInterface(inter.provideJavascriptInterface(), inter.getInterfaceName());
                }
            }
        }
    }

    public void removeJavascriptInterface(GSJSInterface inter) {
        if (inter != null && mGSJSInterface != null) {
            if (mGSJSInterface.contains(inter)) {
                super.removeJavascriptInterface(inter.getInterfaceName());
                mGSJSInterface.remove(inter);
            }
        }
    }

    /**
     * Initialize web setting
     */
    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        // Drops these object names from the page's JavaScript namespace before any page is loaded.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");

        //支持javaScript中的window.open()出新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //支持访问文件
        webSettings.setAllowFileAccess(true);

        String userAgent = WebSettings.getDefaultUserAgent(this.getContext());
        // Pages see the default agent string with "#isAndroid" appended.
        webSettings.setUserAgentString(userAgent + "#isAndroid");
        //禁用缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        //适应分辨率
        webSettings.setUseWideViewPort(true);
        //加载显示整个页面
        webSettings.setLoadWithOverviewMode(true);
        //启动或禁用WebView中JavaScript打开windows的支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // 1024*1024*8 is 8388608 bytes, that is 8 MB.
        webSettings.setAppCacheMaxSize(1024*1024*8);//缓存大小
        webSettings.setAppCacheEnabled(true);//开启H5(APPCache)缓存功能
        webSettings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);//打开数据库存储api权限
        // 混合内容及渲染层设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, mixed content runs in compatibility mode with a hardware layer;
            // API 19 and 20 get only the hardware layer, and older versions a software layer.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }
        //开启调式,支持谷歌调试工具
        if (STBaseConstants.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is turned on only for debug builds on API 19 and up.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * Set WebViewClient
     *
     * @param webViewClient WebViewClient
     */
    public void webViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        // The field is updated first so destroy sees the newest client.
        setWebViewClient(null);
        setWebViewClient(webViewClient);
    }

    /**
     * Set WebChromeClient
     *
     * @param webChromeClient WebChromeClient
     */
    public void webChromeClient(WebChromeClient webChromeClient) {
        setWebChromeClient(null);
        setWebChromeClient(webChromeClient);
    }


    /**
     * JS交互
     */
    private void initHyManager() {
        // Every view starts with DefaultJavaScriptModule registered; registerJavaScriptModule adds
        // more.
        mHyManager = new HyEventManager();
        mHyManager.registerJavaScriptModule(new DefaultJavaScriptModule());
    }

    @Override
    public void loadUrl(String url) {
        // Instrumentation is called even for an empty url, before the early return.
        WebViewInstrumentation.loadUrlInOverride(this,url);
        if (TextUtils.isEmpty(url))
            return;
        mLoadedUrl = url.startsWith("http") ? url : "file://" + url;
        if (url.startsWith("http")) {
            super.loadUrl(url);
        } else {
            super.loadUrl("file://" + url);
        }
    }

    public void loadJS(String url){
        if (TextUtils.isEmpty(url))
            return;
        super.loadUrl(url);
    }

    public void registerJavaScriptModule(BaseJavaScriptModule javaScriptModule) {
        if (javaScriptModule != null) {
            mHyManager.registerJavaScriptModule(javaScriptModule);
        }
    }

    public HyEventManager getHyManager() {
        return mHyManager;
    }

    /**
     * Whether a page's address has the scheme and host of the page the app last loaded here.
     */
    public boolean isLoadedOrigin(String pageUrl) {
        // Before any loadUrl, or for a null page url, every bridge call is refused.
        if (mLoadedUrl == null || pageUrl == null) {
            return false;
        }
        Uri loaded = Uri.parse(mLoadedUrl);
        Uri page = Uri.parse(pageUrl);
        return String.valueOf(loaded.getScheme()).equalsIgnoreCase(String.valueOf(page.getScheme()))
                && String.valueOf(loaded.getAuthority()).equalsIgnoreCase(String.valueOf(page.getAuthority()));
    }

    public void setParam(String param) {
        this.mParam = param;
    }

    public String getParam() {
        return mParam;
    }

    /**
     * 刷新页面内容
     *
     * @param json 传给页面 refreshUI 的参数
     */
    public void refreshUI(String json) {
        // The script is run on the view's thread through post. The json text goes in as written,
        // so {"a":1} gives javascript:refreshUI({"a":1}).
        post(() -> {
            try {
                String url = "javascript:refreshUI(" + json + ")";
                loadJS(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void destroy() {
        // Modules are removed first, then any cache client is cleared, and the platform destroy
        // comes last.
        if (mHyManager != null) {
            mHyManager.removeJavaScriptModule();
            mHyManager = null;
        }
        if(webViewClient!=null && (webViewClient instanceof WebClientWithCache)){
            ((WebClientWithCache)webViewClient).clear();
        }
        super.destroy();
    }

}
