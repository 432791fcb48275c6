/*
 * Serializable page of WalletInfo entries plus six integer counters named for paging. Each field
 * has a plain getter and setter, and nothing is computed or validated. The counter layout matches
 * Result, but this class holds WalletInfo and, unlike Result, implements Serializable.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 钱包
 */
public class WalletItemInfo implements Serializable{

    private int CurrentPageIndex;
    private int EndRecordIndex;
    /**
     * Declared as ArrayList, and WalletInfo is Serializable, so a fully populated page can be
     * serialized whole.
     */
    private ArrayList<WalletInfo> Items;
    private int PageSize;
    private int StartRecordIndex;
    /**
     * This count is stored as given and is not checked against Items.size(), so it may describe
     * more entries than the current page holds.
     */
    private int TotalItemCount;
    private int TotalPageCount;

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

    /**
     * Returns the live list, so adding or removing entries through it changes this page's
     * contents.
     */
    public ArrayList<WalletInfo> getItems() {
        return Items;
    }

    public void setItems(ArrayList<WalletInfo> Items) {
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
