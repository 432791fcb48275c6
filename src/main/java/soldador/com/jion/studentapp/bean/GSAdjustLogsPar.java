/*
 * Holds one page of class-change log entries as a GSAdjustLogsItems list, together with the paging
 * numbers of the whole result and a Count text.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSAdjustLogsPar {
	/**
	 * Count is text and separate from TotalItemCount, and the two are not kept in step here.
	 */
	private String Count;
	private int CurrentPageIndex;
	private int EndRecordIndex;
	/**
	 * Items is held by reference and stays null until setItems runs, so an unset page differs from
	 * an empty one.
	 */
	private List<GSAdjustLogsItems> Items;
	private int PageSize;
	private int StartRecordIndex;
	private int TotalItemCount;
	/**
	 * Every paging int defaults to 0, so a page that was never filled reports zero pages and zero
	 * items.
	 */
	private int TotalPageCount;

	public void setCount(String Count) {
	this.Count = Count;
}

	public String getCount() {
	return this.Count;
}

	public void setCurrentPageIndex(int CurrentPageIndex) {
	this.CurrentPageIndex = CurrentPageIndex;
}

	public int getCurrentPageIndex() {
	return this.CurrentPageIndex;
}

	public void setEndRecordIndex(int EndRecordIndex) {
	this.EndRecordIndex = EndRecordIndex;
}

	public int getEndRecordIndex() {
	return this.EndRecordIndex;
}

	public List<GSAdjustLogsItems> getItems() {
	return this.Items;
}

	public void setItems(List<GSAdjustLogsItems> Items) {
	this.Items = Items;
}

	public void setPageSize(int PageSize) {
	this.PageSize = PageSize;
}

	public int getPageSize() {
	return this.PageSize;
}

	public void setStartRecordIndex(int StartRecordIndex) {
	this.StartRecordIndex = StartRecordIndex;
}

	public int getStartRecordIndex() {
	return this.StartRecordIndex;
}

	public void setTotalItemCount(int TotalItemCount) {
	this.TotalItemCount = TotalItemCount;
}

	public int getTotalItemCount() {
	return this.TotalItemCount;
}

	public void setTotalPageCount(int TotalPageCount) {
	this.TotalPageCount = TotalPageCount;
}

	public int getTotalPageCount() {
	return this.TotalPageCount;
}
}
