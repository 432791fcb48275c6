/*
 * Asks the core to load resources: offline creation parameters supply their native resource list,
 * while online parameters pass null to loadResources.
 */
package com.lanvatia.core;

import com.lanvatia.cube.param.CoreCreateParam;

import java.util.List;

class NativeResourceLoader implements Runnable {
    final CoreHost core;
    final CoreCreateParam createParam;

    NativeResourceLoader(CoreHost core, CoreCreateParam createParam) {
        this.core = core;
        this.createParam = createParam;
    }

    @Override
    public void run() {
        List nativeResources = null;
        if (!this.createParam.isOnline()) {
            nativeResources = this.createParam.getNativeResources();
        }
        this.core.loadResources(nativeResources);
    }
}
