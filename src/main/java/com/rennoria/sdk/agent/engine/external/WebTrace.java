/*
 * Keys each web view by its class name and identity hash, such as "android.webkit.WebView@1a2b3c".
 * This gives one page span per view instance, which pairs loadStarted with pageFinished through
 * TraceRecorder. Progress and errors are only logged.
 */
package com.rennoria.sdk.agent.engine.external;

/** The page-load record shared by the WebView, X5 and UC hooks; a web view is any object here. */
final class WebTrace {

    private WebTrace() {
    }

    private static String key(Object view) {
        // A null view maps to the single key "null", so all null views share one span.
        return view == null ? "null" : view.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(view));
    }

    static void loadStarted(Object view, String url) {
        TraceRecorder.begin("page", key(view));
        TraceRecorder.event("load " + url + " in " + key(view));
    }

    static void progress(Object view, int progress) {
        // Only progress of 100 or more is logged; lower values are dropped.
        if (progress >= 100) {
            TraceRecorder.event("progress 100 in " + key(view));
        }
    }

    static void pageFinished(Object view, String url) {
        TraceRecorder.end("page", key(view));
        TraceRecorder.event("finished " + url);
    }

    static void error(Object view, String url, String what) {
        TraceRecorder.event("web error " + what + " at " + url + " in " + key(view));
    }
}
