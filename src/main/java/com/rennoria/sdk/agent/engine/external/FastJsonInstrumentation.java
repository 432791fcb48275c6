/*
 * Pass-through wrappers for fastjson parseObject and toJSONString. Each call is bracketed by
 * TraceRecorder begin and end, labelled json.parse or json.write and named by the target or source
 * class. The end runs in finally, so a throwing call still closes its span.
 */
package com.rennoria.sdk.agent.engine.external;

import com.alibaba.fastjson.JSON;

/** fastjson calls, done as they are and timed. */
public final class FastJsonInstrumentation {

    private FastJsonInstrumentation() {
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        String name = clazz.getName();
        TraceRecorder.begin("json.parse", name);
        try {
            return JSON.parseObject(text, clazz);
        } finally {
            TraceRecorder.end("json.parse", name);
        }
    }

    public static String toJSONString(Object object) {
        // A null object is named "null" instead of calling getClass, so only fastjson decides what
        // null serializes to.
        String name = object == null ? "null" : object.getClass().getName();
        TraceRecorder.begin("json.write", name);
        try {
            return JSON.toJSONString(object);
        } finally {
            TraceRecorder.end("json.write", name);
        }
    }
}
