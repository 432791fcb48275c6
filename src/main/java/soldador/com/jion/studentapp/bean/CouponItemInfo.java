/*
 * Carries one page of coupon results: the GSCoupon list plus the paging numbers that place that
 * page within the full result. The class is Serializable, but Items holds GSCoupon objects, so
 * serializing an instance only succeeds if GSCoupon is serializable too.
 */
package soldador.com.jion.studentapp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CouponItemInfo implements Serializable {
	private int CurrentPageIndex;
	private int EndRecordIndex;
	/**
	 * Items is stored and returned by reference, not copied, so a change made through getItems is
	 * seen by every holder of this object.
	 */
	private ArrayList<GSCoupon> Items;
	private int PageSize;
	private int StartRecordIndex;
	private int TotalItemCount;
	/**
	 * Every paging int defaults to 0 and is stored as given. Nothing here checks that the start
	 * and end indexes, the page totals and the size of Items agree with each other.
	 */
	private int TotalPageCount;

	public int getCurrentPageIndex() {
		return this.CurrentPageIndex;
	}

	public void setCurrentPageIndex(int currentPageIndex) {
		this.CurrentPageIndex = currentPageIndex;
	}

	public int getEndRecordIndex() {
		return this.EndRecordIndex;
	}

	public void setEndRecordIndex(int endRecordIndex) {
		this.EndRecordIndex = endRecordIndex;
	}

	public ArrayList<GSCoupon> getItems() {
		return this.Items;
	}

	public void setItems(ArrayList<GSCoupon> items) {
		this.Items = items;
	}

	public int getPageSize() {
		return this.PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public int getStartRecordIndex() {
		return this.StartRecordIndex;
	}

	public void setStartRecordIndex(int startRecordIndex) {
		this.StartRecordIndex = startRecordIndex;
	}

	public int getTotalItemCount() {
		return this.TotalItemCount;
	}

	public void setTotalItemCount(int totalItemCount) {
		this.TotalItemCount = totalItemCount;
	}

	public int getTotalPageCount() {
		return this.TotalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.TotalPageCount = totalPageCount;
	}

}
