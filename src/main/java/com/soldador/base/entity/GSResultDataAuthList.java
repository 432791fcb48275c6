/*
 * A list-shaped response built on ResultData<List<T>> that also keeps its own ResultType, Message,
 * AppendData and listData fields. Its STATUS_NORMAL is "200", not the "0" used by GSResultData.
 */
package com.soldador.base.entity;

import java.util.ArrayList;
import java.util.List;

public class GSResultDataAuthList<T> extends ResultData<List<T>> {
    private static final long serialVersionUID = 1L;

    public static final String STATUS_NORMAL = "200";

    private String           ResultType; //0.成功 1 失败
    private String           Message;    //返回反馈
    private String           AppendData; //附加数据
    /**
     * Starts as an empty ArrayList, so getListData returns non-null unless setListData passes
     * null. The three-argument constructor hands its data to ResultData and leaves this list
     * empty.
     */
    private List<T>          listData = new ArrayList<T>();

    public GSResultDataAuthList() {
    }

    public GSResultDataAuthList(Integer status, String message, List<T> data) {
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
}
