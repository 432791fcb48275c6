/*
 * Holds one page of GSClassItems together with six integer counters named for paging, with a
 * getter and a setter for each field. Nothing in the class computes one counter from another or
 * checks that they agree. For example, TotalPageCount is not derived from TotalItemCount and
 * PageSize, so whoever fills the object must set each value. Items stays null until setItems is
 * called.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class Result {

    /**
     * Each int defaults to 0 until its setter runs, so an unset counter cannot be told apart from
     * a real zero.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
    private List<GSClassItems> Items;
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

    /**
     * Returns the stored list reference itself, so changes made through it show up in this object.
     */
    public List<GSClassItems> getItems() {
        return Items;
    }

    public void setItems(List<GSClassItems> items) {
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
