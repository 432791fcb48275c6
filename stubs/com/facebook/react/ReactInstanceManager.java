// Stand-in for React Native (native JS engine, not usable here): only the members this project calls. No JavaScript runs.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Hosts nothing: the context it "creates" runs no bundle, and back presses go to the default handler. */
public class ReactInstanceManager {
    private final Application application;
    private final String jsBundleFile;
    private ReactContext currentReactContext;
    private boolean startedCreatingInitialContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    private ReactInstanceManager(Application application, String jsBundleFile) {
        this.application = application;
        this.jsBundleFile = jsBundleFile;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects what the manager is built from. */
    public static class Builder {
        private Application application;
        private String jsBundleFile;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setJSBundleFile(String jsBundleFile) {
            this.jsBundleFile = jsBundleFile;
            return this;
        }

        public ReactInstanceManager build() {
            if (application == null) throw new IllegalStateException("Application property has not been set with this builder");
            return new ReactInstanceManager(application, jsBundleFile);
        }
    }

    public boolean hasStartedCreatingInitialContext() {
        return startedCreatingInitialContext;
    }

    /**
     * The context exists as soon as this returns, whereas React Native builds it on a background
     * thread, so there getCurrentReactContext can still be null just after the call.
     */
    public void createReactContextInBackground() {
        startedCreatingInitialContext = true;
        currentReactContext = new ReactContext(application);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        currentActivity = activity;
        defaultBackButtonHandler = backHandler;
        if (startedCreatingInitialContext && currentReactContext == null) {
            currentReactContext = new ReactContext(activity.getApplicationContext());
        }
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            defaultBackButtonHandler = null;
        }
    }

    public void destroy() {
        currentReactContext = null;
        startedCreatingInitialContext = false;
        currentActivity = null;
        defaultBackButtonHandler = null;
    }

    public void onBackPressed() {
        if (defaultBackButtonHandler != null) defaultBackButtonHandler.invokeDefaultOnBackPressed();
    }

    /**
     * Ignored here; React Native hands the result on to the activity event listeners of the
     * current context.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
