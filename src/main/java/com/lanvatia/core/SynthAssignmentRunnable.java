/*
 * Wraps one synthesis assignment for the service's queue. run starts synthesis through the
 * service's synthesizer with the context, engine, launch parameters, listener and extension
 * captured at construction. poll logs the service's current head assignment and then calls
 * pollAssignment. Both methods log a class, method, file and line position taken from the stack
 * frame at the service's medStackIndex.
 */
package com.lanvatia.core;

import android.content.Context;
import android.util.Log;

import com.lanvatia.cube.Assignment;
import com.lanvatia.cube.AssignmentRunnable;
import com.lanvatia.cube.param.CoreLaunchParam;
import com.lanvatia.cube.param.LaunchExtension;
import com.lanvatia.cube.util.logger.LogPrinter;

class SynthAssignmentRunnable extends AssignmentRunnable {
    final Context context;
    final Engine engine;
    final CoreLaunchParam launchParam;
    final OnSyntheProcessListener synthListener;
    final LaunchExtension extension;
    final CoreService service;
    final String className;
    final String methodName;
    final String fileName;

    SynthAssignmentRunnable(CoreService service, Assignment assignment, String className, String methodName, String fileName, Context context, Engine engine, CoreLaunchParam launchParam, OnSyntheProcessListener synthListener, LaunchExtension extension) {
        super(assignment);
        this.service = service;
        this.className = className;
        this.methodName = methodName;
        this.fileName = fileName;
        this.context = context;
        this.engine = engine;
        this.launchParam = launchParam;
        this.synthListener = synthListener;
        this.extension = extension;
    }

    @Override
    public void poll() {
        // The head is peeked and logged before pollAssignment runs, so the log shows the queue as
        // it stood before this poll.
        Log.i("CoreService", "synth assignment runnable poll " + this.service.peekAssignment());
        int line = Thread.currentThread().getStackTrace()[this.service.medStackIndex].getLineNumber();
        String tag = this.className + "." + this.methodName;
        String position = "(" + this.fileName + ":" + line + ")";
        String msg = "  syn assignment polled, assignment is " + this.getAssignment();
        LogPrinter.info(null, tag + position + msg);
        this.service.pollAssignment();
    }

    @Override
    public void run() {
        Log.i("CoreService", "synth assignment runnable run");
        int line = Thread.currentThread().getStackTrace()[this.service.medStackIndex].getLineNumber();
        String tag = this.className + "." + this.methodName;
        String position = "(" + this.fileName + ":" + line + ")";
        String msg = "  syn assignment runnable running, assignment is " + this.getAssignment();
        LogPrinter.debug(null, tag + position + msg);
        // Nothing in run touches the queue; the service's pollAssignment is reached only through
        // poll.
        this.service.synthesizer.startSynthesis(this.context, this.engine, this.launchParam, this.synthListener, this.extension);
    }
}
