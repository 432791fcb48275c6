/*
 * WebViewClient for the X5 web view. At construction it indexes the files found in the given cache
 * directories into a map keyed by file name, and each entry holds the path, name and length. Both
 * request interception overloads return the parent's result, so this class does not read the map
 * itself; it is protected so subclasses can. Each error and page-finished callback calls super
 * first and then passes the same arguments to X5WebViewInstrumentation. An OkHttpClient is fetched
 * lazily from OkGo for callers such as the preload helpers.
 */
package com.soldador.newgrouplive.ui.interaction.x5webclient;

import com.lzy.okgo.OkGo;
import com.rennoria.sdk.agent.engine.external.X5WebViewInstrumentation;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;

import okhttp3.OkHttpClient;

public class NewDefaultPreloadWebClient extends WebViewClient {
    /**
     * This is the array passed to the constructor, which getCachePath returns unchanged.
     */
    String[] cachePaths;
    protected HashMap<String, NewCacheWrapper> hashMap = new HashMap<>();

    public NewDefaultPreloadWebClient(String... cachePath) {
        this.cachePaths = cachePath;
        // Only the top level of each directory is listed, without recursion. When two directories
        // hold the same file name, the later path wins; for example, with "a.js" in both paths,
        // the entry points at the second one.
        for (int i = 0; i < cachePath.length; i++) {
            File path = new File(cachePath[i]);
            if (path.exists()) {
                File[] files = path.listFiles();
                // listFiles() is null when the path is not a directory or cannot be read
                if (files == null) {
                    continue;
                }
                for (int j = 0; j < files.length; j++) {
                    // listFiles also returns subdirectories, so they are indexed too.
                    hashMap.put(files[j].getName(), new NewCacheWrapper(files[j].getAbsolutePath(), files[j].getName(), files[j].length()));
                }
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    public String[] getCachePath() {
        return cachePaths;
    }


    private OkHttpClient okClient;

    public OkHttpClient okClient() {
        // The client is fetched on the first call and reused after that.
        if (okClient == null) {
            okClient = OkGo.getInstance().getOkHttpClient();
        }
        return okClient;
    }

    /**
     * Once cleared, the map stays empty, because indexing only happens in the constructor.
     */
    public void clear() {
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        X5WebViewInstrumentation.webViewPageFinished(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        X5WebViewInstrumentation.onReceivedError(webView, errorCode, description, failingUrl);

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        X5WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);

    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        X5WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        X5WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);

    }
}
