/*
 * Static hooks that bracket activity and fragment life-cycle methods with TraceRecorder.begin and
 * end, keyed by a phase label plus a name. Each end hook passes the same label and name as its
 * begin counterpart. Activity hooks take the name as given, while most fragment hooks build it
 * from the owning activity's and fragment's class names. Stop and finish are recorded as single
 * events, not spans. Two unsynchronized static strings remember the last resumed and last paused
 * activity.
 */
package com.rennoria.sdk.agent.engine.external;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Activity and fragment life-cycle traces: each begin/end pair around a life-cycle method
 * becomes one timed span, named by the class.
 */
public final class ActivityInfo {

    /**
     * Written by resumeActivity with the last resumed name; empty until the first resume.
     */
    private static String sCurrent = "";

    /**
     * Written by pauseActivity; stopActivity reads it because its own hook gets no name. Until the
     * first pause, a stop is recorded as "onStop ".
     */
    private static String sPaused = "";

    private ActivityInfo() {
    }

    /**
     * The begin and end of a pair differ only in the TraceRecorder call; the label and the
     * caller's name must match.
     */
    public static void startTraceActivity(String name) {
        TraceRecorder.begin("onCreate", name);
    }

    public static void endTraceActivity(String name) {
        TraceRecorder.end("onCreate", name);
    }

    public static void onStartTrace(String name) {
        TraceRecorder.begin("onStart", name);
    }

    public static void endStartTrace(String name) {
        TraceRecorder.end("onStart", name);
    }

    public static void onReStartTrace(String name) {
        TraceRecorder.begin("onRestart", name);
    }

    public static void endReStartTrace(String name) {
        TraceRecorder.end("onRestart", name);
    }

    /**
     * The name is stored before the span begins, so sCurrent is updated even for a resume whose
     * end never comes.
     */
    public static void resumeActivity(String name) {
        sCurrent = name;
        TraceRecorder.begin("onResume", name);
    }

    public static void endResumeTrace(String name) {
        TraceRecorder.end("onResume", name);
    }

    public static void pauseActivity(String name) {
        sPaused = name;
        TraceRecorder.begin("onPause", name);
    }

    public static void endPauseActivity(String name) {
        TraceRecorder.end("onPause", name);
    }

    /**
     * Reports the activity from the latest pauseActivity: pausing "MainActivity" and then stopping
     * records "onStop MainActivity". If another pause came in between, it names that one instead.
     */
    public static void stopActivity() {
        TraceRecorder.event("onStop " + sPaused);
    }

    public static void finishActivity(String name) {
        TraceRecorder.event("finish " + name);
    }

    /**
     * Unlike the other fragment hooks, view creation takes a ready-made name instead of building
     * one with fragmentName.
     */
    public static void startTraceFragment(String name) {
        TraceRecorder.begin("fragment.onCreateView", name);
    }

    public static void endTraceFragment(String name) {
        TraceRecorder.end("fragment.onCreateView", name);
    }

    /**
     * Begin and end compute the name the same way, so a pair matches as long as both get the same
     * activity and fragment classes.
     */
    public static void startCreateFragment(Activity activity, Fragment fragment) {
        TraceRecorder.begin("fragment.onCreate", fragmentName(activity, fragment));
    }

    public static void endCreateFragment(Activity activity, Fragment fragment) {
        TraceRecorder.end("fragment.onCreate", fragmentName(activity, fragment));
    }

    public static void startOnStartFragment(Activity activity, Fragment fragment) {
        TraceRecorder.begin("fragment.onStart", fragmentName(activity, fragment));
    }

    public static void endOnStartFragment(Activity activity, Fragment fragment) {
        TraceRecorder.end("fragment.onStart", fragmentName(activity, fragment));
    }

    public static void startOnResumeFragment(Activity activity, Fragment fragment) {
        TraceRecorder.begin("fragment.onResume", fragmentName(activity, fragment));
    }

    public static void endOnResumeFragment(Activity activity, Fragment fragment) {
        TraceRecorder.end("fragment.onResume", fragmentName(activity, fragment));
    }

    public static void startOnPauseFragment(Activity activity, Fragment fragment) {
        TraceRecorder.begin("fragment.onPause", fragmentName(activity, fragment));
    }

    public static void endOnPauseFragment(Activity activity, Fragment fragment) {
        TraceRecorder.end("fragment.onPause", fragmentName(activity, fragment));
    }

    /**
     * The flag is part of the label, so "fragment.hidden=true" and "fragment.hidden=false" are
     * different pairs; the end hook must get the same flag as its begin.
     */
    public static void startOnHiddenChanged(Activity activity, Fragment fragment, boolean hidden) {
        TraceRecorder.begin("fragment.hidden=" + hidden, fragmentName(activity, fragment));
    }

    public static void endOnHiddenChanged(Activity activity, Fragment fragment, boolean hidden) {
        TraceRecorder.end("fragment.hidden=" + hidden, fragmentName(activity, fragment));
    }

    /**
     * Same scheme as the hidden hooks: the visibility flag goes into the label and must match
     * between begin and end.
     */
    public static void startUserVisibleHint(Activity activity, Fragment fragment, boolean isVisibleToUser) {
        TraceRecorder.begin("fragment.visible=" + isVisibleToUser, fragmentName(activity, fragment));
    }

    public static void endUserVisibleHint(Activity activity, Fragment fragment, boolean isVisibleToUser) {
        TraceRecorder.end("fragment.visible=" + isVisibleToUser, fragmentName(activity, fragment));
    }

    /**
     * An activity com.x.Main with fragment com.x.Home gives "com.x.Main/com.x.Home". A null
     * activity drops both the prefix and the slash, a null fragment becomes "null", and both null
     * give "null".
     */
    private static String fragmentName(Activity activity, Fragment fragment) {
        String owner = activity == null ? "" : activity.getClass().getName() + '/';
        return owner + (fragment == null ? "null" : fragment.getClass().getName());
    }
}
