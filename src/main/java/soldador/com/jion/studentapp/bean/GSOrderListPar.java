/*
 * Holds one page of order results: the page index, record range, page size, totals and the
 * GSOrderList items. Each value is stored as given; none is computed.
 */
package soldador.com.jion.studentapp.bean;

import java.util.ArrayList;

/**
 * 我的订单 接口 参数
 */

public class GSOrderListPar {
    /**
     * TotalPageCount is not derived from TotalItemCount and PageSize here. For example, 45 items
     * at size 20 should give 3 pages, but only if the value set says so.
     */
    private  int CurrentPageIndex;
    private int EndRecordIndex;
    /**
     * Uses the concrete ArrayList type, so a setter caller must pass an ArrayList, not any List.
     */
    private ArrayList<GSOrderList> Items;
    private int PageSize;
    private int StartRecordIndex;
    private int TotalItemCount;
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

    public ArrayList<GSOrderList> getItems() {
        return Items;
    }

    public void setItems(ArrayList<GSOrderList> items) {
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
}
