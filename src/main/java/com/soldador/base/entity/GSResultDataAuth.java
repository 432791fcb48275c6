package com.soldador.base.entity;

import java.io.Serializable;

/**
 * The auth service's answer envelope; ResultType is "200" on success.
 */
public class GSResultDataAuth<T> implements Serializable {
    public static final String STATUS_NORMAL = "200";

    private String ResultType;
    private String Message;
    private String AppendData;
    private T GSData;

    public String getResultType() {
        return ResultType;
    }

    public void setResultType(String resultType) {
        ResultType = resultType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAppendData() {
        return AppendData;
    }

    public void setAppendData(String appendData) {
        AppendData = appendData;
    }

    public T getGSData() {
        return GSData;
    }

    public void setGSData(T GSData) {
        this.GSData = GSData;
    }
}
