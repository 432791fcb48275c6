/*
 * A generic serializable response envelope. ResultType holds a status code as a string, Message
 * and AppendData carry text, and GSData carries a payload of type T. Callers compare ResultType
 * against STATUS_NORMAL or STATUS_ERROR, and because these are strings the comparison must use
 * equals.
 */
package com.soldador.base.entity;

import java.io.Serializable;

public class GSResultData<T> implements Serializable{
    public static final String STATUS_NORMAL = "0";
    public static final String STATUS_ERROR  = "1";

    private String ResultType; //0.成功 1 失败
    private String Message;    //返回反馈
    private String AppendData; //附加数据
    /**
     * Serializing the envelope only succeeds if the runtime GSData object is itself serializable.
     */
    private T      GSData;     //返回泛型格式

    public String getResultType() {
        return  ResultType;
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

    @Override
    public String toString() {
        return "GSResultData{" +
                "ResultType='" + ResultType + '\'' +
                ", Message='" + Message + '\'' +
                ", AppendData='" + AppendData + '\'' +
                ", GSData=" + GSData +
                '}';
    }
}
