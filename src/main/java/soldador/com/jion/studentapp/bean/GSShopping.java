/*
 * Holds one page of GSShoppingListItem entries together with paging numbers: current page, page
 * size, first and last record index, total items and total pages, plus a Count kept as text.
 * Nothing here computes these numbers or checks them against each other or against the size of
 * Items.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSShopping {
    /**
     * Count is a String while the other counters are int, so it needs parsing before any numeric
     * use.
     */
    private String Count;
    /**
     * Every int counter reads 0 until set, which cannot be told apart from a real zero.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
    private List<GSShoppingListItem> Items;
    private int PageSize;
    private int StartRecordIndex;
    private int TotalItemCount;
    private int TotalPageCount;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.CurrentPageIndex = currentPageIndex;
    }

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setEndRecordIndex(int EndRecordIndex) {
        this.EndRecordIndex = EndRecordIndex;
    }

    public int getEndRecordIndex() {
        return EndRecordIndex;
    }

    public void setItems(List<GSShoppingListItem> Items) {
        this.Items = Items;
    }

    public List<GSShoppingListItem> getItems() {
        return Items;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setStartRecordIndex(int StartRecordIndex) {
        this.StartRecordIndex = StartRecordIndex;
    }

    public int getStartRecordIndex() {
        return StartRecordIndex;
    }

    public void setTotalItemCount(int TotalItemCount) {
        this.TotalItemCount = TotalItemCount;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalPageCount(int TotalPageCount) {
        this.TotalPageCount = TotalPageCount;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

}
