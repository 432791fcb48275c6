/*
 * Holds a lazily built singleton and a static ISave set by init, and forwards each static writeLog
 * call to it.
 */
package com.renvitix.axxkibana.logging;

public class PerformanceWriter {
    private static PerformanceWriter mLogWriter;
    private static ISave mSave;

    private PerformanceWriter() {
    }

    public static PerformanceWriter getInstance() {
        if (mLogWriter == null) {
            synchronized (PerformanceWriter.class) {
                if (mLogWriter == null) {
                    mLogWriter = new PerformanceWriter();
                }
            }
        }
        return mLogWriter;
    }

    public PerformanceWriter init(ISave save) {
        mSave = save;
        return this;
    }

    /**
     * Until init has been called, mSave is null and this call throws NullPointerException.
     */
    public static void writeLog(String tag, String msg) {
        mSave.writeLog(tag, msg);
    }
}
