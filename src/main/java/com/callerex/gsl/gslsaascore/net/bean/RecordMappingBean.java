package com.callerex.gsl.gslsaascore.net.bean;

/** One recording: its end time and file path (empty while it is still being generated). */
public class RecordMappingBean {
    private long endTime;
    private String filePath;

    public long getEndTime() { return endTime; }
    public String getFilePath() { return filePath; }

    @Override
    public String toString() {
        return "RecordMappingBean{endTime=" + endTime + ", filePath=" + filePath + "}";
    }
}
