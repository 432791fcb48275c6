/*
 * Serializable make-up lesson state: a Has flag and two int codes, Status and Type, stored as
 * given with no range checks.
 */
package com.soldador.study.entity;

import java.io.Serializable;

public class TaskReplenishEntity implements Serializable{

    /**
     * Has, Status and Type default to false and 0. Because 0 is already a listed Status value, an
     * unset Status reads the same as that state.
     */
    private boolean Has;
    private int Status;//补课音频状态，-1 未回复 0 待补课，1已补课
    private int Type;//视频类型;1 直播; 2 录播;直播

    public boolean isHas() {
        return Has;
    }

    public void setHas(boolean Has) {
        this.Has = Has;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    @Override
    public String toString() {
        return "TaskReplenishEntity{" +
                "Has=" + Has +
                ", Status=" + Status +
                ", Type=" + Type +
                '}';
    }
}
