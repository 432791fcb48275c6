/*
 * Holds one page of GSAdvice entries with the paging numbers of the full result. It has the same
 * paging fields as the coupon and class-change page holders, but no Count.
 */
package soldador.com.jion.studentapp.bean;

import java.util.List;

public class GSAdviceDetailPar {
	private int CurrentPageIndex;
	private int EndRecordIndex;
	/**
	 * Items is held by reference and stays null until setItems is called.
	 */
	private List<GSAdvice> Items;
	private int PageSize;
	private int StartRecordIndex;
	private int TotalItemCount;
	/**
	 * Each paging int defaults to 0 and is stored as given. Nothing checks, for example, that 25
	 * items at a PageSize of 10 give a TotalPageCount of 3.
	 */
	private int TotalPageCount;

	public int getCurrentPageIndex() {
	return this.CurrentPageIndex;
}

	public void setCurrentPageIndex(int CurrentPageIndex) {
	this.CurrentPageIndex = CurrentPageIndex;
}

	public int getEndRecordIndex() {
	return this.EndRecordIndex;
}

	public void setEndRecordIndex(int EndRecordIndex) {
	this.EndRecordIndex = EndRecordIndex;
}

	public List<GSAdvice> getItems() {
	return this.Items;
}

	public void setItems(List<GSAdvice> Items) {
	this.Items = Items;
}

	public int getPageSize() {
	return this.PageSize;
}

	public void setPageSize(int PageSize) {
	this.PageSize = PageSize;
}

	public int getStartRecordIndex() {
	return this.StartRecordIndex;
}

	public void setStartRecordIndex(int StartRecordIndex) {
	this.StartRecordIndex = StartRecordIndex;
}

	public int getTotalItemCount() {
	return this.TotalItemCount;
}

	public void setTotalItemCount(int TotalItemCount) {
	this.TotalItemCount = TotalItemCount;
}

	public int getTotalPageCount() {
	return this.TotalPageCount;
}

	public void setTotalPageCount(int TotalPageCount) {
	this.TotalPageCount = TotalPageCount;
}
}
