package com.soldador.weex.component;

/**
 * The module pages extend with their own events (module name "extend").
 */
public class ExtendJavaScriptModule extends BaseJavaScriptModule {
    public ExtendJavaScriptModule() {
    }

    @Override
    public String getModuleName() {
        return "extend";
    }
}
