/*
 * Generic, serializable page of results: Items holds one page of elements of type T, and six int
 * fields describe where that page sits among all items and pages. Nothing here derives one field
 * from another, so callers or a mapper must fill them consistently.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Description : 分页的一般Bean类
 */
public class ResponseMorePageEntity<T> implements Serializable{

    /**
     * All six paging numbers default to 0 and are never checked against each other or against the
     * size of Items.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
    private int PageSize;
    private int StartRecordIndex;
    private int TotalItemCount;
    private int TotalPageCount;
    /**
     * Because T is erased at runtime, code that fills this from JSON has to pass the element type
     * separately. Items is stored and returned as the same list reference.
     */
    private List<T> Items;

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setCurrentPageIndex(int CurrentPageIndex) {
        this.CurrentPageIndex = CurrentPageIndex;
    }

    public int getEndRecordIndex() {
        return EndRecordIndex;
    }

    public void setEndRecordIndex(int EndRecordIndex) {
        this.EndRecordIndex = EndRecordIndex;
    }

    public List<T> getItems() {
        return Items;
    }

    public void setItems(List<T> Items) {
        this.Items = Items;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getStartRecordIndex() {
        return StartRecordIndex;
    }

    public void setStartRecordIndex(int StartRecordIndex) {
        this.StartRecordIndex = StartRecordIndex;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int TotalItemCount) {
        this.TotalItemCount = TotalItemCount;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setTotalPageCount(int TotalPageCount) {
        this.TotalPageCount = TotalPageCount;
    }

    @Override
    public String toString() {
        return "ResponseMorePageEntity{" +
                "CurrentPageIndex=" + CurrentPageIndex +
                ", EndRecordIndex=" + EndRecordIndex +
                ", Items=" + Items +
                ", PageSize=" + PageSize +
                ", StartRecordIndex=" + StartRecordIndex +
                ", TotalItemCount=" + TotalItemCount +
                ", TotalPageCount=" + TotalPageCount +
                '}';
    }
}
