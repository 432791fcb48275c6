/*
 * Contract for a log sink: write one message to a named file, and upload.
 */
package com.renvitix.axxkibana.logging;

public interface ISave {

    void writeLog(String msg, String logFileName);

    void upload();
}
