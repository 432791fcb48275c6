/*
 * Embeds a jsbridge WebView that routes page calls to native code and reports page events to an
 * optional container. Construction configures the settings, registers the "callObjC" handler, and
 * exposes a small object to page script as "axxBridge". The "callObjC" handler passes its JSON
 * calls to the HybridInstance given through setInstance. The inner clients forward page start,
 * finish, requests, progress, titles and fullscreen events to the container's interceptor when one
 * is set, and otherwise use default behavior. Fullscreen video sits in a black holder on the
 * activity's decor view, and destroy detaches the view and drops its references.
 */
package com.soldador.base.hybrid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.renvitix.axxkibana.init.ReportLog;
import com.soldador.base.hybrid.base.HybridContainerCollector;
import com.soldador.base.hybrid.base.HybridInstance;
import com.soldador.base.hybrid.base.IBaseHybridContainer;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.solvadex.base.GSBaseActivity;
import com.renvitix.axxkibana.log.LogUtil;
import com.solvadex.utils.FileUtil;
import com.rennoria.sdk.agent.engine.external.WebViewInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 内嵌WebView
 */
@SuppressLint("SetJavaScriptEnabled,SetJavaScriptEnabled")
public class HybridWebView extends BridgeWebView {
    private final static FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * These fullscreen video fields are set together in showCustomView and cleared together in
     * hideCustomView.
     */
    private FullscreenHolder holder;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Holds the context passed to the constructor, not the wrapped one given to the superclass;
     * the fullscreen and video paths cast it to Activity.
     */
    private Context context;
    private HybridInstance instance;
    private IBaseHybridContainer baseHybridContainer;
    /**
     * Prefix that getFiles strips from file paths; setBaseHybridContainer sets it from the H5
     * resource directory and the container's package tag.
     */
    private String H5_Root_Path = "";
    private List<String> cache_info = new ArrayList<>();

    private String TAG = getClass().getSimpleName();

    public HybridWebView(Context context) {
        super(getFixedContext(context));
        initView(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        initView(context);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        initView(context);
    }

    /**
     * On API 18 and above, returns a context created with an empty Configuration, which the
     * superclass constructor receives; older versions get the argument back unchanged.
     */
    public static Context getFixedContext(Context appContext) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return appContext.createConfigurationContext(new Configuration());
        }
        return appContext;
    }

    private void initView(Context context) {
        this.context = context;
        // Consumes every long click, so the WebView's own long-press handling never starts.
        setOnLongClickListener(view -> true);
        try {
            // This reads the default agent, because initWebSetting replaces it only afterwards; a
            // failure here is reported and setup continues.
            String ua =getSettings().getUserAgentString();
            LogUtil.d("HybridWebView_ua:"+ua);
            ReportLog.INSTANCE.method("HybridWebView", "initView", ua);
        }catch (Exception e) {
            ReportLog.INSTANCE.exception("HybridWebView", Log.getStackTraceString(e));
        }
        initWebSetting();
        this.requestDisallowInterceptTouchEvent(true);
        // Page calls arrive as JSON such as {"moduleName":"m","methodName":"f","params":"..."};
        // params is read back as a string, and function is passed on so the instance can reply.
        registerHandler("callObjC", (data, function) -> {
            LogUtil.i("handlercallObjC = submitFromWeb, data from web = " + data);
            JSONObject jsonObject = JSONObject.parseObject(data);
            String moduleName = jsonObject.getString("moduleName");
            String methodName = jsonObject.getString("methodName");
            String params = jsonObject.getString("params");
            // Without an instance the call is dropped and the page's callback never gets a reply.
            if(instance != null) instance.callMethod(moduleName, methodName, params, function);
        });
    }

    /**
     * 设置缓存模式
     * @param mode            LOAD_DEFAULT 默认模式WebView 会在 Cache 中 cache miss 或者 cache expired 的情况下才从网络重新获取资源
     *                        LOAD_CACHE_ONLY 只从 Cache 中加载
     *                        LOAD_CACHE_ELSE_NETWORK 只从 Cache 中加载，Cache miss（如文件不存在）才从网络加载
     *                        LOAD_NO_CACHE 加载最新的资源，不使用Cache
     */
    public void setCacheMode(int mode){
        // Replaces the LOAD_NO_CACHE mode that initWebSetting sets during construction.
        getSettings().setCacheMode(mode);
    }
    /**
     * 关闭webview硬件加速 使用5.0+的webview
     */
    public void closeHardwareDecoder(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            /**
             * LAYER_TYPE_NONE: Indicates that the view does not have a layer.
             * LAYER_TYPE_SOFTWARE: Indicates that the view has a software layer.
             * A software layer is backed by a bitmap and causes the view to be rendered using Android's software rendering pipeline, even if hardware acceleration is enabled.
             * LAYER_TYPE_HARDWARE: Indicates that the view has a hardware layer.
             * A hardware layer is backed by a hardware specific texture (generally Frame Buffer Objects or FBO on OpenGL hardware) and causes the view to be rendered using Android's hardware rendering pipeline, but only if hardware acceleration is turned on for the view hierarchy.
             * When hardware acceleration is turned off, hardware layers behave exactly as software layers.
             */
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebSetting() {
        // Removes these interface names from the page; the view's own object is added under a
        // different name at the end.
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
         WebSettings mWebSettings = getSettings();
         //在ua后追加hybrid标识
        String userAgent = System.getProperty("http.agent");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hybrid","hybrid/1.0 Android");
        mWebSettings.setUserAgentString(userAgent + jsonObject.toString());
        //禁用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        //不保存密码
         mWebSettings.setSavePassword(false);
        //启用或禁用应用缓存 开启缓存默认值是false
         mWebSettings.setAppCacheEnabled(true);
        //调整到适合webView大小
         mWebSettings.setUseWideViewPort(true);
        //启用 DOM Storage API，网页才能进行本地数据存储操作
         mWebSettings.setDomStorageEnabled(true);
        //设置支持缩放
         mWebSettings.setSupportZoom(false);
        //设置显示工具栏被控制
         mWebSettings.setBuiltInZoomControls(false);
        //设置文本默认大小
         mWebSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            //禁止file协议页面中的js跨域访问
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);//webview允许第三方cookie
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //允许主动播放
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        //启用或禁用 WebView 中 Database storage API 的运行, 通常配合setDomStorageEnabled 一起使用
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setAppCachePath(this.getContext().getApplicationContext().getCacheDir()
                .getAbsolutePath());
        //开启本地file 访问
        mWebSettings.setAllowFileAccess(true);
         // Both clients read baseHybridContainer when each event fires, so a container set after
         // construction still receives events.
         setWebViewClient(new AXXBridgeWebViewClient(this));
         setWebChromeClient(new AXXWebChromeClient());
        //设置监听器对象
         addJavascriptInterface(jsObject, "axxBridge");
    }

    /**
     * Page start and finish call the jsbridge superclass before notifying the container's
     * interceptor. Request and URL handling fall back to the superclass when they are not handled
     * here.
     */
    private class AXXBridgeWebViewClient extends BridgeWebViewClient {

        public AXXBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (baseHybridContainer != null) {
                if (baseHybridContainer.getWebViewIntercepter() != null)
                    baseHybridContainer.getWebViewIntercepter().onPageStarted(view, url);
                // Loading is shown on every page start, even without an interceptor, and the
                // chrome client hides it once progress reaches 100.
                baseHybridContainer.showLoading();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (baseHybridContainer != null) {
                if (baseHybridContainer.getWebViewIntercepter() != null)
                    baseHybridContainer.getWebViewIntercepter().onPageFinished(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (baseHybridContainer != null && baseHybridContainer.getWebViewIntercepter() != null) {
                // An interceptor response wins, and null lets the superclass decide. The WebView
                // calls this off the UI thread, so interceptors must not touch views here.
                WebResourceResponse resourceResponse = baseHybridContainer.getWebViewIntercepter().shouldInterceptRequest(view, request);
                if (resourceResponse == null) resourceResponse = super.shouldInterceptRequest(view, request);
                return resourceResponse;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with this scheme go to whichever app handles ACTION_VIEW and are never loaded
            // in the page. True is returned even when no activity is found.
            if (url.startsWith("weixin://")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ReportLog.INSTANCE.exception("HybridWebView", Log.getStackTraceString(e));
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    private class AXXWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            WebViewInstrumentation.setProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
            if (baseHybridContainer != null && baseHybridContainer.getWebViewIntercepter() != null)
                baseHybridContainer.getWebViewIntercepter().onProgressChanged(view, newProgress);
            // At 100 the container hides its loading view and loadUrlFinish runs; this happens for
            // every load that reaches 100.
            if (newProgress >= 100 && baseHybridContainer != null) {
                baseHybridContainer.hideLoading();
                baseHybridContainer.loadUrlFinish();
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // While the activity is alive, an empty full-size FrameLayout serves as the video
            // loading view; otherwise the default applies.
            if (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The interceptor's boolean gates the default: true shows the holder and false skips
            // it. Without an interceptor the default always runs.
            if (baseHybridContainer != null && baseHybridContainer.getWebViewIntercepter() != null) {
                if (baseHybridContainer.getWebViewIntercepter().onShowCustomView(view, callback))
                    showCustomView(view, callback);
            } else {
                showCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            if (baseHybridContainer != null && baseHybridContainer.getWebViewIntercepter() != null) {
                if (baseHybridContainer.getWebViewIntercepter().onHideCustomView())
                    hideCustomView();
            } else {
                hideCustomView();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (baseHybridContainer != null && baseHybridContainer.getWebViewIntercepter() != null)
                baseHybridContainer.getWebViewIntercepter().onReceivedTitle(view, title);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one fullscreen view is shown at a time. A second request is dismissed at once
        // through its own callback, and the first view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing())
            return;

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        holder = new FullscreenHolder(context);
        holder.addView(view, COVER_SCREEN_PARAMS);
        // The holder is added to the decor view before its layout params are read, since addView
        // assigns them.
        decor.addView(holder, COVER_SCREEN_PARAMS);

        ViewGroup.LayoutParams layoutParams = holder.getLayoutParams();
        Rect rect = new Rect();

        holder.getWindowVisibleDisplayFrame(rect);
        // Height becomes the visible frame's bottom, so a 1900 px visible bottom on a 2000 px
        // screen gives a 1900 px holder.
        layoutParams.height = rect.bottom;
        customView = view;
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isDestroyed() || activity.isFinishing())
            return;

        // This cast needs the context to be a GSBaseActivity, which is narrower than the Activity
        // check above.
        FrameLayout decor = (FrameLayout) ((GSBaseActivity) context).getWindow().getDecorView();
        decor.removeView(holder);
        holder = null;
        customView = null;
        // The page is told the view was hidden only after the holder is removed and the state
        // cleared, so a new show request is not rejected.
        customViewCallback.onCustomViewHidden();
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Black backdrop for fullscreen content that consumes every touch reaching it, so those
     * touches do not fall through to views beneath it in the decor view.
     */
    private class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private AndroidBug5497Workaround androidBug5497Workaround;

    private final Object jsObject = new Object() {
        @JavascriptInterface
        public boolean isApp() {
            LogUtil.i("HybridWebView ->isApp");
            return true;
        }

        @JavascriptInterface
        public String getAppId(){
            return "27";
        }

        @JavascriptInterface
        public void setAdjustResize(boolean isAdjustResize){
            // With no workaround attached, the page's flag is ignored.
            if (androidBug5497Workaround == null) return;
            androidBug5497Workaround.isAdjustResize = isAdjustResize;
        }

        @JavascriptInterface
        public void setKeyDownMode(String params){
            LogUtil.i("HybridWebView ->setKeyDownMode: "+params);
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                // Expects JSON such as {"mode":1}, and getIntValue yields 0 when mode is absent.
                // Parse or lookup failures are reported and are not passed back to the page.
                int keyDownMode = jsonObject.getIntValue("mode");
                HybridContainerCollector.Companion.getInstance().getCurrentContainer().setKeyDownMode(keyDownMode);
            }catch (Exception e){
                ReportLog.INSTANCE.exception("HybridWebView", Log.getStackTraceString(e));
            }
        }
    };

    public void setInstance(HybridInstance instance) {
        this.instance = instance;
    }

    public void setBaseHybridContainer(IBaseHybridContainer baseHybridContainer) {
        this.baseHybridContainer = baseHybridContainer;
        // The argument must be non-null, because getPackageTag is called on it right away.
        H5_Root_Path = FileUtil.getH5ResourceDir() + File.separator + this.baseHybridContainer.getPackageTag();
    }

    @Override
    public void destroy() {
        // The view leaves its parent first and the superclass destroy runs last. Afterwards
        // context is null, so the custom view and video paths must not run again.
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null)
            viewGroup.removeView(this);
        removeAllViews();
        setCollector(null);
        baseHybridContainer = null;
        context = null;
        holder = null;
        androidBug5497Workaround = null;
        customView = null;
        super.destroy();
    }

    /**
     * 忽略设置滚动模式时抛出的异常
     * @param overScrollMode
     */
    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any exception from the superclass is swallowed, and the mode is left unchanged in that
        // case.
        try {
            super.setOverScrollMode(overScrollMode);
        }catch (Exception e){}
    }

    /**
     * Walks rootPath depth first and adds each regular file's path, with H5_Root_Path removed, to
     * cache_info; a path that is not a directory is added itself. With root /r/pkg, /r/pkg/js/a.js
     * becomes /js/a.js.
     */
    private void getFiles(String rootPath) {
        File file = new File(rootPath);
        if(file.isDirectory()) {
            File[] files = file.listFiles();
            for(int i = 0; i < files.length; i ++) {
                if(files[i].isDirectory()) {
                    getFiles(files[i].getPath());
                } else {
                    // replaceAll treats H5_Root_Path as a regular expression and removes every
                    // match, not only the leading prefix.
                    String path = files[i].getPath().replaceAll(H5_Root_Path, "");
                    cache_info.add(path);
                }
            }
        }
        else {
            String path = file.getPath().replaceAll(H5_Root_Path, "");
            cache_info.add(path);
        }
    }
}
