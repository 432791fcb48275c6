package com.solvadex.base.event;

/** An EventBus message: what names the event, arg1/arg2/obj carry its data. */
public class EventBean {
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;

    public EventBean(int what) {
        this.what = what;
    }
}
