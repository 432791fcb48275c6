/*
 * Carries one page of course types together with the paging counters that came with it. Each
 * counter is an independent int with a plain accessor, and the list of GSCourseType is held by
 * reference.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.List;

public class GSCourseTypeListPar implements Serializable {

    /**
     * The counters are stored as given. Nothing here keeps StartRecordIndex no greater than
     * EndRecordIndex, recomputes TotalPageCount from TotalItemCount and PageSize, or checks that
     * Items matches the page span.
     */
    private int CurrentPageIndex;// 当前页号
    private int EndRecordIndex;// 本页最后项下标
    /**
     * Null until setItems runs, so callers should check it before iterating.
     */
    private List<GSCourseType> Items;// 信息列表
    private int PageSize;// 页大小
    private int StartRecordIndex;// 本页起始项下标
    private int TotalItemCount;// 总记录数
    private int TotalPageCount;// 总页数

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

    public List<GSCourseType> getItems() {
        return Items;
    }

    public void setItems(List<GSCourseType> items) {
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
