/*
 * A WebView client that shows a centred Lottie loading animation over the current activity's
 * window while a page loads, and records whether a load error happened. onPageStarted clears the
 * error flag and adds the animation, and onPageFinished removes it. The three error callbacks set
 * the flag and log the code, description and URL through setReceivedError. isReceivedError reports
 * the flag for the load since the last page start.
 */
package com.soldador.studycenter.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.soldador.axxolcomm.utils.NGLog;
import com.soldador.studycenter.R;
import com.soldador.weex.hy.GSWebViewClient;
import com.solvadex.utils.ActivityCollector;
import com.solvadex.utils.TypeValue;
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation;

import java.lang.ref.WeakReference;

public class GsWebClientLoading extends GSWebViewClient {
    private static final String TAG = "GsWebClientLoading";
    /**
     * This holds whichever activity ActivityCollector reports as current when the client is built.
     * The weak reference does not keep that activity from being garbage collected, and once it is
     * collected the loading view is neither added nor removed.
     */
    WeakReference<Activity> currentActivity = new WeakReference<>(ActivityCollector.getInstance().getCurrentActivity());
    /**
     * Only setDefaultReceivedError resets this to false, so one error from any callback stays set
     * until the next onPageStarted.
     */
    private boolean isReceivedError = false;
    private static final int RECEIVED_ERROR_CODE = -100;//自己定义的默认错误码
    private static final int RECEIVED_HTTP_ERROR_CODE = -200;//自己定义的ReceivedHttpError错误码
    private static final int RECEIVED_SSL_ERROR_CODE = -201;//自己定义的SslError错误码

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        //开始加载的时候需要把错误状态设置为默认的，然后再从各个方法里面去判断不同的错误，去修改错误code
        setDefaultReceivedError();
        // A page start adds a 50dp Lottie view, centred over the whole window, unless one is already shown.
        if (currentActivity != null && currentActivity.get() != null) {
            Activity activity = currentActivity.get();
            FrameLayout rootFrameLayout = (FrameLayout) activity.getWindow().getDecorView();
            // This check and the later removal both find the animation by R.id.loadingView, so
            // they only pair up if the inflated layout's root carries that id.
            if (rootFrameLayout.findViewById(R.id.loadingView) != null) {
                return;
            }
            LottieAnimationView lottie = (LottieAnimationView) XMLParseInstrumentation.inflate(LayoutInflater.from(activity), R.layout.studycenter_animatiion_app, null);
            // Both sides go through TypeValue.dp2px, so the 50dp square scales with screen
            // density.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(TypeValue.dp2px(50), TypeValue.dp2px(50));
            lp.gravity = Gravity.CENTER;
            rootFrameLayout.addView(lottie, lp);
            lottie.playAnimation();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (currentActivity != null && currentActivity.get() != null) {
            FrameLayout rootFrameLayout = (FrameLayout) currentActivity.get().getWindow().getDecorView();
            View loadingView = rootFrameLayout.findViewById(R.id.loadingView);
            // The animation is paused before it is removed. A view with that id that is not a
            // LottieAnimationView is left in place.
            if (loadingView != null && loadingView instanceof LottieAnimationView) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) loadingView;
                lottieAnimationView.pauseAnimation();
                rootFrameLayout.removeView(lottieAnimationView);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        setReceivedError(true, errorCode, description, failingUrl);
    }

    /**
     * 加载开始，默认认为后面不会发生错误，也就是认为默认正常的
     */
    private void setDefaultReceivedError() {
        setReceivedError(false, RECEIVED_ERROR_CODE, "", "");
    }

    /**
     * #WebViewClient 此方法是拦截所有WebResouce,包含JS CSS以及HTML
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (errorResponse != null) {
            // Above LOLLIPOP the server's real status and reason are logged, for example 404 with
            // its phrase. Otherwise the fixed RECEIVED_HTTP_ERROR_CODE of -200 is used.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                setReceivedError(true, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), view.getUrl());
            } else {
                setReceivedError(true, RECEIVED_HTTP_ERROR_CODE, "default onReceivedHttpError Exception", view.getUrl());
            }
        } else {
            setReceivedError(true, RECEIVED_HTTP_ERROR_CODE, "errorResponse == null onReceivedHttpError Exception", view.getUrl());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        // SSL failures always log -201. The description is the SslError's own string, and the URL
        // comes from the error when there is one, else from the WebView.
        if (error != null) {
            setReceivedError(true, RECEIVED_SSL_ERROR_CODE, error.toString(), error.getUrl());
        } else {
            setReceivedError(true, RECEIVED_SSL_ERROR_CODE, "onReceivedSslError()", view.getUrl());
        }
    }

    private void setReceivedError(boolean isReceivedError, int errorCode, String description, String failingUrl) {
        // Only errors are logged. On the reset path the code and strings are ignored and just the
        // flag changes.
        if (isReceivedError) {
            NGLog.e(TAG, "#setReceivedError() errorCode: " + errorCode + ",description: " + description + ",failingUrl: " + failingUrl);
        }
        this.isReceivedError = isReceivedError;
    }

    /**
     * 是否接收到加载错误
     */
    public boolean isReceivedError() {
        return isReceivedError;
    }
}
