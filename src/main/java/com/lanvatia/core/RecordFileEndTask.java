package com.lanvatia.core;

import com.lanvatia.cube.util.logger.LogPrinter;

/**
 * Runs when the recorder has written its file. What the native core does then is not in this
 * source; here it is logged.
 */
class RecordFileEndTask implements Runnable {
    final EngineRecordListener recordListener;

    RecordFileEndTask(EngineRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public void run() {
        LogPrinter.info(null, recordListener.className + "." + recordListener.methodName + " record file end, engine " + recordListener.engine.getPointer());
    }
}
