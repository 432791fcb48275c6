package com.callerex.gsl.gslsaascore.net.bean;

import java.util.List;

/** Answer of the record-file list: the recordings of a finished live. */
public class RecordFileBean {
    private List<RecordMappingBean> recordMappings;

    public List<RecordMappingBean> getRecordMappings() { return recordMappings; }

    @Override
    public String toString() {
        return "RecordFileBean{recordMappings=" + recordMappings + "}";
    }
}
