package com.solvadex.utils.update.bean;

/**
 * Posted on EventBus when a resource update step ends: 1 RN unpacked, 2 H5 unpacked, and the
 * other steps of the update check (3, 4, 5) as UpdateResUtil posts them.
 */
public class UpdateEventBean {
    public int type;

    public UpdateEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
