package com.lanvatia.core;

import com.lanvatia.cube.NativeResource;

import java.util.ArrayList;
import java.util.List;

/**
 * A speech core's host: whether its recorder failed, the native resources it has loaded, and the
 * stack frame its log lines take their line number from.
 */
class CoreHost {
    /** Index, in Thread.getStackTrace(), of the method that asked for the trace. */
    final int medStackIndex = CoreService.callerStackIndex();
    boolean recorderFailed;
    final List<NativeResource> resources = new ArrayList<>();

    /** Keeps the native resources to load; null (an online core) loads none. */
    void loadResources(List<NativeResource> nativeResources) {
        resources.clear();
        if (nativeResources != null) {
            resources.addAll(nativeResources);
        }
    }
}
