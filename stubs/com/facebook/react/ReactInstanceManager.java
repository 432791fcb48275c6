// Stand-in for React Native (native JS engine, not usable here): only the members this project calls. No JavaScript runs.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Hosts nothing: the context it "creates" runs no bundle, and back presses go to the default handler. */
public class ReactInstanceManager {
    private ReactContext currentReactContext;
    private boolean startedCreatingInitialContext;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler defaultBackButtonHandler;

    public boolean hasStartedCreatingInitialContext() {
        return startedCreatingInitialContext;
    }

    public void createReactContextInBackground() {
        startedCreatingInitialContext = true;
        if (currentActivity != null) currentReactContext = new ReactContext(currentActivity.getApplicationContext());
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

    public void onBackPressed() {
        if (defaultBackButtonHandler != null) defaultBackButtonHandler.invokeDefaultOnBackPressed();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
