/*
 * Process-wide registry of open BaseActivity instances, reached through the lazily created
 * singleton getAppManager. activityStack keeps activities in the order they were added, and its
 * last element counts as the current one. A second stack caps the course-detail screens at three
 * by finishing the oldest when another arrives. The remaining helpers finish one activity, all of
 * them or all but some, look up an activity by class, and hold an app status and a main-exists
 * flag. Callers register and finish activities through these methods.
 */
package com.soldador.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.soldador.base.BaseActivity;

import java.util.Stack;

public class ActivityCollector {

    /**
     * Public, and created on the first addActivity; it stays null until then, which the null
     * checks below account for.
     */
    public static Stack<BaseActivity> activityStack;

    private static Stack<BaseActivity> informationActivity;

    private static ActivityCollector instance;

    /**
     * Stays -1 until setAppStatus is called; callers decide what other values mean.
     */
    public int appStatus = -1;

    boolean mainExist = false;


    private ActivityCollector() {
    }

    public static ActivityCollector getAppManager() {
        if (instance == null)
            instance = new ActivityCollector();
        return instance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void addActivity(BaseActivity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void addCourseDetail(BaseActivity activity) {
        if (informationActivity == null) {
            informationActivity = new Stack<>();
        }
        // Example: with A, B and C tracked, adding D finishes A, removes it from both stacks and
        // leaves B, C and D. This relies on addActivity having already created activityStack.
        if (informationActivity.size() >= 3) {
            Activity oldest = informationActivity.firstElement();
            Activity oldestActivity = oldest;
            if (oldest != null && oldestActivity != null) {
                informationActivity.remove(oldest);
                activityStack.remove(oldestActivity);
                oldest.finish();
            }
        }
        informationActivity.add(activity);
    }

    /*
     * 获取顶部的activity
     * */
    public BaseActivity lastActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.lastElement();
        }
        return null;
    }

    public void finishCourseDetail() {
        if (informationActivity != null && informationActivity.size() != 0 && activityStack != null && activityStack.size() != 0) {
            // Finishes only the most recently added course-detail activity and drops it from both
            // stacks; nothing happens if either stack is empty.
            Activity coursedetailActivity = informationActivity.lastElement();
            Activity oldestActivity = coursedetailActivity;
            if (coursedetailActivity != null && oldestActivity != null) {
                informationActivity.remove(coursedetailActivity);
                activityStack.remove(oldestActivity);
                coursedetailActivity.finish();
            }
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public BaseActivity currentActivity() {
        if (activityStack != null && activityStack.size() != 0) {
            return activityStack.lastElement();
        }
        return null;
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        if (activityStack != null && activityStack.size() != 0) {
            // Delegates to finishActivity(BaseActivity), which removes the top entry and then
            // finishes it.
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(BaseActivity activity) {
        if (activity != null && activityStack != null) {
            // Stack.remove drops only the first matching entry.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 判断是否存在该activity
     */
    public boolean isActivityExist(Class<?> clazz) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                // Uses an exact class match, so an instance of a subclass of clazz does not count.
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isMainExist() {
        return mainExist;
    }

    public void setMainExist() {
        mainExist = true;
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> clazz) {
        // Finishes only the first activity of that class, oldest first; breaking right after the
        // removal avoids going on iterating a list that has just changed. This needs activityStack
        // to exist.
        for (BaseActivity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {

        if (activityStack != null) {
            // Finishes activities in insertion order, oldest first, then empties the stack in one
            // step instead of removing entries inside the loop.
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 结束所有Activity 除了传入activity
     */
    public void finishAllExc(Stack<BaseActivity> exceptList) {
        if (activityStack != null) {
            // temp is a working copy: finished entries are removed from it, and the stack is
            // rebuilt from it afterwards, so the stack is never changed mid-loop. Matching uses
            // equals, so exceptList must hold the same activity objects. Example: stack A, B, C
            // with exceptList [B] finishes A and C and leaves only B.
            Stack<BaseActivity> temp = new Stack<>();
            temp.addAll(activityStack);
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null == activityStack.get(i)) {
                    continue;
                }
                boolean equal = false;
                for (int j = 0; j < exceptList.size(); j++) {
                    if (activityStack.get(i).equals(exceptList.get(j))) {
                        equal = true;
                    }
                }
                if (!equal) {
                    activityStack.get(i).finish();
                    temp.remove(activityStack.get(i));
                }
            }
            activityStack.clear();
            activityStack.addAll(temp);
        }
    }

    /**
     * 退出应用程序
     */
    public void AppExit(Context context) {
        try {
            // Finishes every tracked activity, calls restartPackage and then ends the process with
            // System.exit(0). Any exception is only printed, so if one occurs before exit the
            // process keeps running.
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
