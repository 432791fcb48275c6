/*
 * Carries one page of course types: the record range, page index and size, total item and page
 * counts, and the Items list of GSCourseType.
 */
package com.soldador.study.entity;

import java.io.Serializable;
import java.util.List;

public class GSCourseTypeListPar implements Serializable {

    /**
     * Every paging number is stored exactly as set and defaults to 0; none is derived from
     * another, so TotalPageCount changes only through its own setter.
     */
    private int StartRecordIndex;
    private int EndRecordIndex;
    private int CurrentPageIndex;
    private int PageSize;
    private int TotalItemCount;
    private int TotalPageCount;
    /**
     * Null until set; getItems returns this list itself, not a copy.
     */
    private List<GSCourseType> Items;

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setCurrentPageIndex(int value) {
        this.CurrentPageIndex = value;
    }

    public int getEndRecordIndex() {
        return EndRecordIndex;
    }

    public void setEndRecordIndex(int value) {
        this.EndRecordIndex = value;
    }

    public List<GSCourseType> getItems() {
        return Items;
    }

    public void setItems(List<GSCourseType> value) {
        this.Items = value;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int value) {
        this.PageSize = value;
    }

    public int getStartRecordIndex() {
        return StartRecordIndex;
    }

    public void setStartRecordIndex(int value) {
        this.StartRecordIndex = value;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int value) {
        this.TotalItemCount = value;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setTotalPageCount(int value) {
        this.TotalPageCount = value;
    }
}
