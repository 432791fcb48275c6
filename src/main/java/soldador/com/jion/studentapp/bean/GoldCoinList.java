/*
 * Holds one page of GoldCoinItem entries with the paging counts that came with them. All six ints
 * default to 0 and each is stored as given, with no check against the others or against the list
 * size.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GoldCoinList {

    private int CurrentPageIndex;
    private int TotalPageCount;
    private int TotalItemCount;
    private int StartRecordIndex;
    private int EndRecordIndex;
    private int PageSize;
    /**
     * The getter returns this list itself, and it is null until setItems is called, so a caller
     * iterating it must handle null. With StartRecordIndex 11 and EndRecordIndex 20, nothing here
     * confirms that Items holds ten entries.
     */
    private List<GoldCoinItem> Items;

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

    public List<GoldCoinItem> getItems() {
        return Items;
    }

    public void setItems(List<GoldCoinItem> items) {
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
