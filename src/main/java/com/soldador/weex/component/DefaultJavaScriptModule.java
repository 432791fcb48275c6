package com.soldador.weex.component;

/**
 * The module every GSWebView has; it handles nothing itself.
 */
public class DefaultJavaScriptModule extends BaseJavaScriptModule {
    @Override
    public String getModuleName() {
        return "default";
    }
}
