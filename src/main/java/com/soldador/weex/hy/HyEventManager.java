package com.soldador.weex.hy;

import com.soldador.weex.component.BaseJavaScriptModule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The hybrid modules of one GSWebView, by name; a later module of the same name replaces the
 * earlier one.
 */
public class HyEventManager {
    private final Map<String, BaseJavaScriptModule> mModules = new LinkedHashMap<>();

    public HyEventManager() {
    }

    public void registerJavaScriptModule(BaseJavaScriptModule module) {
        if (module != null) {
            mModules.put(module.getModuleName(), module);
        }
    }

    public void removeJavaScriptModule() {
        mModules.clear();
    }

    /**
     * Hands a page event to the module of that name; false when there is none.
     */
    public boolean dispatcherHyEvent(String moduleName, String param, GSHybridCallback callback) {
        BaseJavaScriptModule module = mModules.get(moduleName);
        if (module == null) {
            return false;
        }
        module.dealWithHyEvent(param, callback);
        return true;
    }
}
