/*
 * A list-shaped response built on ResultData<List<T>> that keeps its own ResultType, Message,
 * AppendData and listData fields, plus a schoolList map of string pairs. Its STATUS_NORMAL "0" and
 * STATUS_ERROR "1" match the codes in GSResultData.
 */
package com.soldador.base.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GSResultDataList<T> extends ResultData<List<T>> {
    private static final long serialVersionUID = 1L;

    public static final String STATUS_NORMAL = "0";
    public static final String STATUS_ERROR = "1";

    private String ResultType;
    private String Message;
    private String AppendData;
    /**
     * Field initializers run after the super constructor, so even the three-argument constructor
     * leaves listData and schoolList as fresh empty collections; its data argument is passed only
     * to ResultData.
     */
    private List<T> listData = new ArrayList<T>();
    private HashMap<String, String> schoolList = new HashMap<String, String>();

    public GSResultDataList() {
    }

    public GSResultDataList(Integer status, String message, List<T> data) {
        super(status, message, data);
    }

    public String getResultType() {
        return ResultType;
    }

    public void setResultType(String resultType) {
        ResultType = resultType;
    }

    /**
     * Returns this class's own Message field, which setMessage below writes.
     */
    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    public String getAppendData() {
        return AppendData;
    }

    public void setAppendData(String appendData) {
        AppendData = appendData;
    }

    public List<T> getListData() {
        return listData;
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
    }

    public HashMap<String, String> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(HashMap<String, String> schoolList) {
        this.schoolList = schoolList;
    }
}
