package com.soldador.weex.component;

import com.soldador.weex.hy.GSHybridCallback;

/**
 * A named handler of the page's hybrid events (GSWebView.registerJavaScriptModule).
 */
public abstract class BaseJavaScriptModule {
    public abstract String getModuleName();

    public void dealWithHyEvent(String param, GSHybridCallback callback) {
    }
}
