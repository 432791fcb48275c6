/*
 * Wraps one page of course results: the paging counters plus the CourseEntity items on that page.
 * Each value is stored and returned exactly as set; nothing here derives one counter from another
 * or checks that Items holds PageSize entries.
 */
package com.soldador.study.entity;

import java.util.List;

/**
 * 课程列表实体
 */

public class CourseListEntity {

    /**
     CurrentPageIndex	            //当前页索引
     EndRecordIndex		        //终止记录索引
     Items				        //返回的当前页实体集合
     PageSize		        //每页大小
     StartRecordIndex		    //记录起始索引
     TotalItemCount		//总记录数目
     TotalPageCount		//总页数
     */

    private int CurrentPageIndex;
    private int EndRecordIndex;
    /**
     * setItems keeps the caller's list rather than a copy, and the field is null until it is set.
     */
    private List<CourseEntity> Items;
    private int PageSize;
    private int StartRecordIndex;
    private int TotalItemCount;
    /**
     * Stored, not computed: with TotalItemCount 45 and PageSize 20, a consistent response has 3
     * pages, but this field holds whatever it was given.
     */
    private int TotalPageCount;


    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        CurrentPageIndex = currentPageIndex;
    }

    public int getEndRecordIndex() {
        return EndRecordIndex;
    }

    public void setEndRecordIndex(int endRecordIndex) {
        EndRecordIndex = endRecordIndex;
    }

    public List<CourseEntity> getItems() {
        return Items;
    }

    public void setItems(List<CourseEntity> items) {
        Items = items;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getStartRecordIndex() {
        return StartRecordIndex;
    }

    public void setStartRecordIndex(int startRecordIndex) {
        StartRecordIndex = startRecordIndex;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        TotalItemCount = totalItemCount;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        TotalPageCount = totalPageCount;
    }

    @Override
    public String toString() {
        // Expands Items through each CourseEntity.toString, so the text grows with the number of
        // items on the page.
        return "CourseListEntity{" +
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
