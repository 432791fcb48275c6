package com.solvadex.utils;

import com.solvadex.base.GSBaseActivity;

import java.util.Stack;

/**
 * The stack of open GSBaseActivity pages (the app's own BaseActivity pages are kept by
 * com.soldador.base.utils.ActivityCollector); the last element is the current page.
 */
public class ActivityCollector {

    public static Stack<GSBaseActivity> mActivityStack = new Stack<>();

    private static ActivityCollector instance;

    private ActivityCollector() {
    }

    public static synchronized ActivityCollector getInstance() {
        if (instance == null) {
            instance = new ActivityCollector();
        }
        return instance;
    }

    public void addActivity(GSBaseActivity activity) {
        mActivityStack.add(activity);
    }

    public GSBaseActivity getCurrentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * Finishes the current page.
     */
    public void finishActivity() {
        GSBaseActivity activity = getCurrentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * Removes the page from the stack and finishes it if it is still running.
     */
    public void finishActivity(GSBaseActivity activity) {
        if (activity == null) return;
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open page of the given class.
     */
    public void finishActivity(Class<?> clazz) {
        for (GSBaseActivity activity : new Stack<GSBaseActivity>() {{ addAll(mActivityStack); }}) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every page above the first one on the stack.
     */
    public void backToMainPage() {
        while (mActivityStack.size() > 1) {
            finishActivity(mActivityStack.lastElement());
        }
    }
}
