/*
 * Shows a loading overlay over a web view by swapping the view, at the same index in its parent,
 * for a new FrameLayout that holds the web view with the inflated loading layout stacked above it.
 * hidePageLoading reverses the swap. Both methods share loadingView and mLottieView. The layout is
 * inflated once and reused, and its animation is played on show and paused on hide.
 */
package com.soldador.axxolcomm.web.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

class WebLoadingView {
    private var loadingView: View? = null
    private var mLottieView: LottieAnimationView? = null

    /**
     * URLs containing "blank" or "empty" anywhere in them, checked as substrings, get no overlay.
     */
    @SuppressLint("InflateParams")
    fun showPageLoading(olWebView: OLWebView) {
        // 忽略掉about:blank
        if (!olWebView.url().isNullOrEmpty()) {
            if (olWebView.url()!!.contains("blank")) return
        }
        // 忽略掉空页面
        if (!olWebView.url().isNullOrEmpty()) {
            if (olWebView.url()!!.contains("empty")) return
        }
        if (olWebView !is View) return
        // A shared parent means both views already sit in a wrapper from an earlier show, so that
        // wrapper is removed first to avoid nesting a second one.
        if (loadingView?.parent != null && loadingView?.parent == olWebView.parent) hidePageLoading(olWebView)
        val parent = olWebView.parent
        (parent as? ViewGroup)?.let {
            val index = it.indexOfChild(olWebView)
            if (index != -1 && index <= it.childCount - 1) {
                // Inflation uses a null root, hence the lint suppression, and runs only on the
                // first show.
                if (loadingView == null) {
                    loadingView = XMLParseInstrumentation.inflate(
                        LayoutInflater.from(Utils.getApp()),
                        R.layout.axxtolbase_web_loading,
                        null
                    )
                    mLottieView = loadingView?.findViewById(R.id.lottie_net_loading)
                }

                if (loadingView?.parent != null) {
                    (loadingView?.parent as? ViewGroup)?.removeView(loadingView)
                }
                mLottieView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.playAnimation()
                }
                // The wrapper takes over the web view's layout params so it fills the same slot.
                // Inside it, both children fill the frame, and the loading view is added last so
                // it draws on top.
                val frameLayout = FrameLayout(olWebView.context).apply {
                    layoutParams = olWebView.layoutParams
                }
                it.removeView(olWebView)
                frameLayout.addView(
                    olWebView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                frameLayout.addView(
                    loadingView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // Inserting at the saved index keeps the order of the parent's other children.
                it.addView(frameLayout, index)
            }
        }
    }

    /**
     * The animation is paused even when no wrapper is found. The method returns early if the
     * loading view is not in a wrapper or the wrapper has no parent.
     */
    fun hidePageLoading(olWebView: OLWebView?) {
        mLottieView?.let { view ->
            view.pauseAnimation()
            view.visibility = View.GONE
        }
        val webView = olWebView as? View ?: return
        val frameLayout = loadingView?.parent as? ViewGroup ?: return
        val parent = frameLayout.parent as? ViewGroup ?: return
        val index = parent.indexOfChild(frameLayout)
        if (-1 != index && index < parent.childCount) {
            frameLayout.removeView(webView)
            frameLayout.removeView(loadingView)
            // These are the web view's original params, which were copied onto the wrapper in
            // showPageLoading.
            webView.layoutParams = frameLayout.layoutParams
            parent.removeView(frameLayout)
            parent.addView(webView, index)
        }
    }
}
