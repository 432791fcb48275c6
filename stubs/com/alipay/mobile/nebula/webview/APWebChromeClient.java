// Stand-in for the mPaaS Nebula H5 container (vendor repository only): only the types and members this project uses.
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;

public interface APWebChromeClient {
    interface CustomViewCallback {
    }

    void onCloseWindow(APWebView view);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onCreateWindow(APWebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    View getVideoLoadingProgressView();

    void getVisitedHistory(ValueCallback<String[]> callback);

    void onGeolocationPermissionsHidePrompt();

    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    void onHideCustomView();

    boolean onJsAlert(APWebView view, String url, String message, APJsResult result);

    boolean onJsBeforeUnload(APWebView view, String url, String message, APJsResult result);

    boolean onJsConfirm(APWebView view, String url, String message, APJsResult result);

    boolean onJsPrompt(APWebView view, String url, String message, String defaultValue, APJsPromptResult result);

    void onProgressChanged(APWebView view, int newProgress);

    void onReceivedIcon(APWebView view, Bitmap icon);

    void onReceivedTitle(APWebView view, String title);

    void onReceivedTouchIconUrl(APWebView view, String url, boolean precomposed);

    void onRequestFocus(APWebView view);

    void onShowCustomView(View view, CustomViewCallback callback);

    void openFileChooser(ValueCallback uploadFile, boolean isCapture);

    Bitmap getDefaultVideoPoster();
}
