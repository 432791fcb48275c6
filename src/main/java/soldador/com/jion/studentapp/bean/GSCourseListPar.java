/*
 * Describes one page of GSCourse results: the page's items plus indexes, page size and totals, all
 * as ints. Every value is stored exactly as given.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

/**
 * Nothing here derives one paging value from another. For example, TotalPageCount is not computed
 * from TotalItemCount and PageSize, so callers that need them to agree must set each one.
 */
public class GSCourseListPar {
    private List<GSCourse>Items;
    /**
     * The int fields start at 0 until set, so an unfilled page reports zero for every count and
     * index.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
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
     * Returns the stored list of courses, which is null when setItems was never called.
     */
    public List<GSCourse> getItems() {
        return Items;
    }

    public void setItems(List<GSCourse> items) {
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
