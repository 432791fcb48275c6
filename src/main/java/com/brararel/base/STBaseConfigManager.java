package com.brararel.base;

import com.solvadex.base.GSBaseConfigManager;

/**
 * The module SDKs' business configuration: whether homework opens as the online H5 page.
 */
public abstract class STBaseConfigManager extends GSBaseConfigManager {

    private boolean useOnlineHomework = false;

    public boolean getUseOnlineHomework() {
        return useOnlineHomework;
    }

    public void setUseOnlineHomework(boolean useOnlineHomework) {
        this.useOnlineHomework = useOnlineHomework;
    }
}
