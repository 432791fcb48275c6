/*
 * Registers four JS modules by name with GSModuleManager, once per process.
 */
package com.soldador.weex;

import android.app.Application;

import com.soldador.base.hybrid.base.AXXJSModule;
import com.soldador.weex.module.AXXAudioModule;
import com.soldador.weex.module.AXXDownloadModule;
import com.soldador.weex.module.AXXNavigationModule;
import com.soldador.weex.module.AXXPictureModule;
import com.soldador.weex.util.GSModuleManager;

/**
 * Registers the JS modules the legacy web pages call (by module name, see each module).
 */
public class WeexUtil {
    private static boolean sInit;

    public static void init(Application application) {
        // A flag makes repeated init calls do nothing, so the modules are not registered a second
        // time.
        if (sInit) {
            return;
        }
        sInit = true;
        registerModule("gsnavigator", AXXNavigationModule.class);
        registerModule("gspicture", AXXPictureModule.class);
        registerModule("axxdownload", AXXDownloadModule.class);
        registerModule("audio", AXXAudioModule.class);
    }

    /**
     * Every module passes through here with the same fixed third argument, false.
     */
    public static void registerModule(String moduleName, Class<? extends AXXJSModule> moduleClass) {
        GSModuleManager.INSTANCE.registerModule(moduleName, moduleClass, false);
    }
}
