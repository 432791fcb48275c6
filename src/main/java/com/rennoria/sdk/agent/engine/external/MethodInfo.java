/*
 * Times click and item-click handlers. Each Enter call builds a label from the owner's class name
 * and the view's resource entry name (or its simple class name), keeps it in a static field and
 * opens a TraceRecorder span. The matching End call closes that span and clears the field. Only
 * one click label and one item-click label are held at a time, so Enter and End calls must pair up
 * in order.
 */
package com.rennoria.sdk.agent.engine.external;

import android.view.View;

/** Click handlers: which view was clicked, in which class, and how long the handler ran. */
public final class MethodInfo {

    /**
     * Label of the open click span. It is null when no span is open, and then onClickEventEnd does
     * nothing.
     */
    private static String sClick;
    private static String sItemClick;

    private MethodInfo() {
    }

    public static void onClickEventEnter(View view, Object owner) {
        // Example: an owner of class a.Home and a view whose entry name is submit give
        // "a.Home/submit".
        sClick = ownerName(owner) + '/' + viewName(view);
        TraceRecorder.begin("click", sClick);
    }

    public static void onClickEventEnd() {
        if (sClick != null) {
            TraceRecorder.end("click", sClick);
            sClick = null;
        }
    }

    public static void onItemClickEnter(View parent, int position, Object owner) {
        // The position goes in brackets. For example, a parent named items at position 3 ends the
        // label with "/items[3]".
        sItemClick = ownerName(owner) + '/' + viewName(parent) + '[' + position + ']';
        TraceRecorder.begin("itemClick", sItemClick);
    }

    public static void onItemClickEnd() {
        if (sItemClick != null) {
            TraceRecorder.end("itemClick", sItemClick);
            sItemClick = null;
        }
    }

    private static String ownerName(Object owner) {
        if (owner == null) {
            return "null";
        }
        // A Class owner, as passed for a static handler, is named directly; any other object is
        // named by its runtime class.
        return owner instanceof Class ? ((Class<?>) owner).getName() : owner.getClass().getName();
    }

    private static String viewName(View view) {
        if (view == null) {
            return "null";
        }
        // Views with NO_ID skip the resource lookup and fall back to the simple class name.
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        return view.getClass().getSimpleName();
    }
}
