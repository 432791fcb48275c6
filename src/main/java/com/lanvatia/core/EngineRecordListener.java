/*
 * Receives recorder events for one engine and passes them on. Each audio buffer is fed to the
 * native engine through AIEngine.aiengine_feed. Volume readings and errors go to the optional
 * launch listener, and the end of a recorded file starts a RecordFileEndTask on a new thread.
 * Errors are logged with a class, method, file and line position, and two specific codes set the
 * core's recorderFailed flag.
 */
package com.lanvatia.core;

import android.util.Log;

import com.lanvatia.AIEngine;
import com.lanvatia.cube.util.constant.ErrorCode;
import com.lanvatia.cube.util.logger.LogPrinter;
import com.lanvatia.media.OnRecordListener;
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation;

class EngineRecordListener implements OnRecordListener {
    final CoreHost core;
    final String className;
    final String methodName;
    final String fileName;
    final OnLaunchProcessListener listener;
    final Engine engine;

    EngineRecordListener(CoreHost core, String className, String methodName, String fileName, OnLaunchProcessListener listener, Engine engine) {
        this.core = core;
        this.className = className;
        this.methodName = methodName;
        this.fileName = fileName;
        this.listener = listener;
        this.engine = engine;
    }

    @Override
    public void onError(int errCode, ErrorCode.ErrorMsg errorMsg) {
        // The line number comes from the stack frame at the core's medStackIndex, so that index
        // must stay within the current thread's stack depth.
        int line = Thread.currentThread().getStackTrace()[this.core.medStackIndex].getLineNumber();
        String tag = this.className + "." + this.methodName;
        String position = "(" + this.fileName + ":" + line + ")";
        String msg = " record assignment recorder error, " + errorMsg.getDescription();
        LogPrinter.error(null, tag + position + msg);
        // these recorder error codes mark the recorder as failed
        switch (errCode) {
            case 923010:
            case 923011:
                this.core.recorderFailed = true;
                break;
        }
        if (this.listener != null) {
            this.listener.onError(errCode, errorMsg);
        }
    }

    @Override
    public void onRealTimeVolume(double rms) {
        if (this.listener != null) {
            this.listener.onRealTimeVolume(rms);
        }
    }

    @Override
    public void callback(byte[] buf, int errCode, int sz) {
        // Only sz bytes of buf are fed. The recorder's errCode is not checked, and the feed result
        // is only logged.
        int result = AIEngine.aiengine_feed(this.engine.getPointer(), buf, sz);
        Log.d("sdk2_record", "recorder callback, engine feed " + result);
    }

    @Override
    public void onRecordFileEnd() {
        Thread thread = new Thread(new RecordFileEndTask(this));
        // threads are started through the RennoRia instrumentation
        if (!(thread instanceof Thread)) {
            thread.start();
        } else {
            AsynchronousInstrumentation.threadStart(thread);
        }
    }
}
