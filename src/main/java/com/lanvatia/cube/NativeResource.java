package com.lanvatia.cube;

import com.lanvatia.core.CoreType;

/**
 * A native (offline) scoring resource and the core type it scores.
 */
public class NativeResource {
    private final CoreType coreType;
    private final String path;

    public NativeResource(CoreType coreType, String path) {
        this.coreType = coreType;
        this.path = path;
    }

    public CoreType getCoreType() {
        return coreType;
    }

    public String getPath() {
        return path;
    }
}
