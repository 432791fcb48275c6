/*
 * A click listener that passes a click to onNoDoubleClick only when more than the minimum delay
 * has passed since the last accepted click; rejected clicks do not restart the delay.
 */
package com.solvadex.utils.customevent;

import android.view.View;

import com.rennoria.sdk.agent.engine.external.MethodInfo;

import java.util.Calendar;

public abstract class OnNoDoubleClickListener implements View.OnClickListener{

    //毫秒, 最小多少毫秒内允许点击, 默认0.5秒内不允许
    private int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public OnNoDoubleClickListener() {
    }

    /**
     *
     * @param mClickDelayTime 毫秒, 最小多少毫秒内允许点击
     */
    public OnNoDoubleClickListener(int mClickDelayTime) {
        MIN_CLICK_DELAY_TIME = mClickDelayTime;
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, OnNoDoubleClickListener.class);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // With 500 ms and an accepted click at 1000, a click at 1400 is dropped and one at 1501
        // passes.
        if (currentTime - MIN_CLICK_DELAY_TIME > lastClickTime) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
        MethodInfo.onClickEventEnd();
    }

    protected abstract void onNoDoubleClick(View v);
}
