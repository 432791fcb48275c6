/*
 * Times layout inflation and SharedPreferences loading in TraceRecorder spans. Inflate spans are
 * named by the layout's resource entry name, and preference spans by the file name. Each result or
 * exception passes back unchanged.
 */
package com.rennoria.sdk.agent.engine.external;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Layout inflation and SharedPreferences loading (both parse XML), done as they are and timed. */
public final class XMLParseInstrumentation {

    private XMLParseInstrumentation() {
    }

    public static View inflate(LayoutInflater inflater, int resource, ViewGroup root) {
        // Follows LayoutInflater's three-argument form: the view is attached only when a root is
        // given.
        return inflate(inflater, resource, root, root != null);
    }

    public static View inflate(LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot) {
        // The name is resolved before begin, so begin and end use the same key.
        String name = layoutName(inflater.getContext(), resource);
        TraceRecorder.begin("inflate", name);
        try {
            return inflater.inflate(resource, root, attachToRoot);
        } finally {
            TraceRecorder.end("inflate", name);
        }
    }

    public static View inflate(Context context, int resource, ViewGroup root) {
        String name = layoutName(context, resource);
        TraceRecorder.begin("inflate", name);
        try {
            // Timed under the same inflate phase as the LayoutInflater overloads.
            return View.inflate(context, resource, root);
        } finally {
            TraceRecorder.end("inflate", name);
        }
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        // The file name keys the span, so each preferences file is timed separately.
        TraceRecorder.begin("sharedPreferences", name);
        try {
            return context.getSharedPreferences(name, mode);
        } finally {
            TraceRecorder.end("sharedPreferences", name);
        }
    }

    private static String layoutName(Context context, int resource) {
        try {
            return context.getResources().getResourceEntryName(resource);
        } catch (RuntimeException e) {
            // An id the resources don't know is named by its hex value; for example, 0x1234 gives
            // "0x1234".
            return "0x" + Integer.toHexString(resource);
        }
    }
}
