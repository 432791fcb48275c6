/*
 * Holds one page of GSZhenduan records together with the paging numbers that came with it. Each
 * int is stored as given and starts at 0. Nothing computes TotalPageCount from TotalItemCount and
 * PageSize, or checks that Items matches the record range. For example, setting TotalItemCount to
 * 25 with PageSize 10 leaves TotalPageCount at 0 until it is set as well.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GSZhenduanPra implements Serializable {
    private int CurrentPageIndex;
    private int TotalPageCount;
    private int TotalItemCount;
    private int StartRecordIndex;
    private int EndRecordIndex;
    private int PageSize;
    private ArrayList<GSZhenduan> Items;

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

    /**
     * Returns the stored list itself, not a copy. It is null until setItems is called.
     */
    public ArrayList<GSZhenduan> getItems() {
        return Items;
    }

    public void setItems(ArrayList<GSZhenduan> items) {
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
