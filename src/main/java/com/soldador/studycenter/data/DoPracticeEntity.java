package com.soldador.studycenter.data;

/** What a lesson card or a push hands the class-practice route: completed / timed-out and the lesson ids. */
public class DoPracticeEntity {
    private boolean hasCompleted;
    private boolean timeOut;
    private DataParam paramEntity;

    public boolean getHasCompleted() { return hasCompleted; }
    /** The same flag, read as isHasCompleted. */
    public boolean isHasCompleted() { return hasCompleted; }
    public void setHasCompleted(boolean hasCompleted) { this.hasCompleted = hasCompleted; }
    public boolean isTimeOut() { return timeOut; }
    public void setTimeOut(boolean timeOut) { this.timeOut = timeOut; }
    public DataParam getParamEntity() { return paramEntity; }
    public void setParamEntity(DataParam paramEntity) { this.paramEntity = paramEntity; }

    public static class DataParam extends BaseParamEntity {
    }
}
