/*
 * Pass-through wrappers for Gson parse and write calls, using the same json.parse and json.write
 * labels as the fastjson wrappers. Each span is named by the target class or type, or by the
 * source object's class. The end runs in finally, so a throwing call still closes its span.
 */
package com.rennoria.sdk.agent.engine.external;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/** Gson calls, done as they are and timed. */
public final class GsonInstrumentation {

    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        String name = classOfT.getName();
        TraceRecorder.begin("json.parse", name);
        try {
            return gson.fromJson(json, classOfT);
        } finally {
            TraceRecorder.end("json.parse", name);
        }
    }

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        // String.valueOf uses the Type's own toString, so a parameterized type prints with its
        // type arguments, and a null type gives "null" without throwing here.
        String name = String.valueOf(typeOfT);
        TraceRecorder.begin("json.parse", name);
        try {
            return gson.fromJson(json, typeOfT);
        } finally {
            TraceRecorder.end("json.parse", name);
        }
    }

    /**
     * Parsing from a tree uses the same class-name naming as the string overload, so both give
     * identical span names for one target class.
     */
    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) {
        String name = classOfT.getName();
        TraceRecorder.begin("json.parse", name);
        try {
            return gson.fromJson(json, classOfT);
        } finally {
            TraceRecorder.end("json.parse", name);
        }
    }

    public static String toJson(Gson gson, Object src) {
        // A null source is named "null" instead of calling getClass; Gson itself then handles the
        // null.
        String name = src == null ? "null" : src.getClass().getName();
        TraceRecorder.begin("json.write", name);
        try {
            return gson.toJson(src);
        } finally {
            TraceRecorder.end("json.write", name);
        }
    }
}
