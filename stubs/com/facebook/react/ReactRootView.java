// Stand-in for React Native (native JS engine, not usable here): only the members this project calls. No JavaScript runs.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The view a React app would be mounted in; it stays empty. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        reactInstanceManager = manager;
        this.moduleName = moduleName;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
    }
}
