/*
 * Carries one page of GSLessonsRecordItem entries with the paging counters that came with it. It
 * has the same shape as the course-type page bean, but it types its list as ArrayList and does not
 * implement Serializable.
 */
package soldador.com.jion.studentapp.bean;

import java.util.ArrayList;

public class GSLessonsRecord {

    /**
     * Holds the current page number; all the int counters are 0 until set and are not checked
     * against each other.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
    /**
     * Typed as ArrayList, so setItems accepts only that class and not any List; null until set.
     */
    private ArrayList<GSLessonsRecordItem> Items;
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

    public ArrayList<GSLessonsRecordItem> getItems() {
        return Items;
    }

    public void setItems(ArrayList<GSLessonsRecordItem> items) {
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
