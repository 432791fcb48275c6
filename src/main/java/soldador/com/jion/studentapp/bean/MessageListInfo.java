/*
 * Holds one page of GSMessage items together with its paging numbers: current page, start and end
 * record, page size, and the item and page totals.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class MessageListInfo implements Serializable {
    /**
     * The int fields default to 0 and are stored as given; the class neither computes any of them
     * from the others nor checks that they agree with the size of Items, so a PageSize of 0 is
     * accepted.
     */
    private int CurrentPageIndex;
    private int EndRecordIndex;
    private int PageSize;
    private int StartRecordIndex;
    private int TotalItemCount;
    private int TotalPageCount;
    /**
     * Items stays null until set, and getItems returns the stored list itself.
     */
    private List<GSMessage> Items;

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

    public List<GSMessage> getItems() {
        return Items;
    }

    public void setItems(List<GSMessage> Items) {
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




}
