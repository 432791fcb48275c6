/*
 * Debounces clicks across every view registered through addOnClickListener, each mapped to an
 * action name. onClick passes the view and its name to the abstract onClick(view, name) only when
 * at least the interval has passed since the last accepted click. A click inside the interval goes
 * to onForceClick instead, which does nothing unless a subclass overrides it. One last-click time
 * is shared by all registered views, so a fast tap on a second view is also rejected.
 */
package com.soldador.newgrouplive.utils;

import android.util.Log;
import android.view.View;

import com.rennoria.sdk.agent.engine.external.MethodInfo;

import java.util.HashMap;

public abstract class BaseOnClickListener implements View.OnClickListener {
    /**
     * Interval in milliseconds, 150 by default; the int constructor replaces it.
     */
    private int CLICK_INTERVAL_TIME = 150;
    private long lastClickTime = 0L;
    private HashMap<View, String> mClickActionMap = new HashMap();

    public  BaseOnClickListener(){
    }

    public  BaseOnClickListener(int time){
        CLICK_INTERVAL_TIME = time;
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, BaseOnClickListener.class);
        long currentTimeMillis = System.currentTimeMillis();
        Log.d("OnClickListener", "当前时间:" + currentTimeMillis + ";上次时间:" + this.lastClickTime + ";间隔时间:" + this.CLICK_INTERVAL_TIME + ";实际间隔:" + Math.abs(currentTimeMillis - this.lastClickTime) + this);
        // Rejected clicks leave lastClickTime unchanged, so a burst does not extend the window;
        // e.g. last 1000, now 1100, interval 150 gives 100 < 150 and the click is dropped.
        if (Math.abs(currentTimeMillis - this.lastClickTime) < ((long) this.CLICK_INTERVAL_TIME)) {
            Log.d("OnClickListener", "点击过快");
            if (this.mClickActionMap.containsKey(view)) {
                onForceClick(view, this.mClickActionMap.get(view));
            }
            MethodInfo.onClickEventEnd();
            return;
        }
        this.lastClickTime = currentTimeMillis;
        // A view not in the map still updates lastClickTime but triggers no callback.
        if (this.mClickActionMap.containsKey(view)) {
            onClick(view, this.mClickActionMap.get(view));
        }
        MethodInfo.onClickEventEnd();
    }

    public void addOnClickListener(View view, String actionName) {
        this.mClickActionMap.put(view, actionName);
        view.setOnClickListener(this);
    }

    protected abstract void onClick(View view, String str);

    protected void onForceClick(View view, String actionName) {
    }
}
