package com.rennoria.sdk.method;

/** A recorded view method (a click): the view's int id, id name and class name, and its text and title. */
public class MethodData {
    private int viewId;
    private String viewIdName;
    private String viewName;
    private String text;
    private String title;

    public int getViewId() {
        return viewId;
    }

    public String getViewIdName() {
        return viewIdName;
    }

    public String getViewName() {
        return viewName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
