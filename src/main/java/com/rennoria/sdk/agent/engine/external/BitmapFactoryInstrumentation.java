/*
 * Drop-in replacements for BitmapFactory decode calls that pass their arguments straight through
 * and wrap each call in a TraceRecorder begin/end pair labelled "decode". The end runs in finally,
 * so a decode that throws still closes its span. The result, including null for input that cannot
 * be decoded, is returned unchanged.
 */
package com.rennoria.sdk.agent.engine.external;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/** BitmapFactory decoding, done as it is and timed. */
public final class BitmapFactoryInstrumentation {

    private BitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeStream(InputStream is) {
        // Both stream overloads use the same name "stream", so their spans cannot be told apart by
        // name.
        TraceRecorder.begin("decode", "stream");
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            TraceRecorder.end("decode", "stream");
        }
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        TraceRecorder.begin("decode", "stream");
        try {
            return BitmapFactory.decodeStream(is, outPadding, opts);
        } finally {
            TraceRecorder.end("decode", "stream");
        }
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
        // Delegates with null options, so this form is traced once under "bytes" by the
        // four-argument overload rather than twice.
        return decodeByteArray(data, offset, length, null);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, BitmapFactory.Options opts) {
        TraceRecorder.begin("decode", "bytes");
        try {
            return BitmapFactory.decodeByteArray(data, offset, length, opts);
        } finally {
            TraceRecorder.end("decode", "bytes");
        }
    }

    public static Bitmap decodeResource(Resources res, int id) {
        // The name uses the resource id in hex, e.g. id 255 gives "res 0xff"; begin and end reuse
        // the same string.
        String name = "res 0x" + Integer.toHexString(id);
        TraceRecorder.begin("decode", name);
        try {
            return BitmapFactory.decodeResource(res, id);
        } finally {
            TraceRecorder.end("decode", name);
        }
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        // The file path itself is the span name, so each distinct path gets its own name.
        TraceRecorder.begin("decode", pathName);
        try {
            return BitmapFactory.decodeFile(pathName, opts);
        } finally {
            TraceRecorder.end("decode", pathName);
        }
    }
}
