/*
 * A list-shaped ResultData whose getData never returns null.
 */
package com.soldador.base.entity;

import java.util.ArrayList;
import java.util.List;

public class ResultDataList<T> extends ResultData<List<T>> {

    private static final long serialVersionUID = 1L;

    public ResultDataList() {
    }

    public ResultDataList(Integer status, String message, List<T> data) {
        super(status, message, data);
    }

    @Override
    public List<T> getData() {
        List<T> list = super.getData();
        // On null data it returns a new empty ArrayList without storing it, so items added to that
        // list are lost.
        if (list == null) {
            return new ArrayList<T>();
        } else {
            return list;
        }
    }
}
