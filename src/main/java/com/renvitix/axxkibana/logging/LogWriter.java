/*
 * Routes messages to one ISave set by init. The saver is held in a static field, so init on the
 * singleton changes it for all callers, and writeLog drops messages while no saver is set.
 */
package com.renvitix.axxkibana.logging;

public class LogWriter {

    private static LogWriter mLogWriter;
    private static ISave mSave;

    public static LogWriter getInstance() {
        if (mLogWriter == null) {
            synchronized (LogWriter.class) {
                if (mLogWriter == null) {
                    mLogWriter = new LogWriter();
                }
            }
        }

        return mLogWriter;
    }

    private LogWriter() {

    }

    public LogWriter init(ISave save) {
        mSave = save;
        return this;
    }

    public static void writeLog(String msg, String logFileName) {
        // Reading the field into a local once means the null check and the call use the same saver
        // even if init swaps it meanwhile.
        ISave save = mSave;
        if (save != null) {
            save.writeLog(msg, logFileName);
        }
    }
}
