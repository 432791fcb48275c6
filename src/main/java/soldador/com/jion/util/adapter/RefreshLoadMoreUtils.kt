/*
 * Applies one page of a paged request to a list, its MultiTypeAdapter and a SmartRefreshLayout.
 * The shorter overloads supply a null HolderView or build an INoMoreData from a page-size check,
 * and then call the full updateData. The layout's state picks the path: a refresh replaces the
 * list contents and resets the no-more-data flag, while a load more appends and notifies only the
 * inserted range. The HolderView, if given, is switched only on refreshes.
 */
package soldador.com.jion.util.adapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import me.drakeet.multitype.MultiTypeAdapter

class RefreshLoadMoreUtils {
    companion object {
        interface INoMoreData {
            fun isNoMoreData(): Boolean
        }

        /**
         * Same as the pageSize overload, but without a HolderView, so no empty, failure or content
         * view is switched.
         */
        fun <Data> updateData(smartRefreshLayout: SmartRefreshLayout, multiTypeAdapter: MultiTypeAdapter, allData: MutableList<Data>?, newData: List<Data>?, pageSize: Int, isSuccess: Boolean, isNotifyPenult: Boolean = false) {
            updateData(null, smartRefreshLayout, multiTypeAdapter, allData, newData, pageSize, isSuccess, isNotifyPenult)
        }

        fun <Data> updateData(smartRefreshLayout: SmartRefreshLayout, multiTypeAdapter: MultiTypeAdapter, allData: MutableList<Data>?, newData: List<Data>?, iNoMoreData: INoMoreData, isSuccess: Boolean, isNotifyPenult: Boolean = false) {
            updateData(null, smartRefreshLayout, multiTypeAdapter, allData, newData, iNoMoreData, isSuccess, isNotifyPenult = isNotifyPenult)
        }

        fun <Data> updateData(holderView: HolderView?, smartRefreshLayout: SmartRefreshLayout, multiTypeAdapter: MultiTypeAdapter, allData: MutableList<Data>?, newData: List<Data>?, pageSize: Int, isSuccess: Boolean, isNotifyPenult: Boolean = false) {
            // 当 newData 的个数小于请求 pageSize 时，即表示没有更多数据
            updateData(holderView, smartRefreshLayout, multiTypeAdapter, allData, newData, object : INoMoreData {
                override fun isNoMoreData(): Boolean {
                    return isNoMoreData(newData, pageSize)
                }
            }, isSuccess, isNotifyPenult = isNotifyPenult)
        }

        /**
         * allData is changed in place and the adapter is only notified, so the adapter must show
         * that same list for the notifications to match. isNoShowRealContentView keeps the current
         * state view after a non-empty refresh.
         */
        fun <Data> updateData(holderView: HolderView?, smartRefreshLayout: SmartRefreshLayout, multiTypeAdapter: MultiTypeAdapter, allData: MutableList<Data>?, newData: List<Data>?, iNoMoreData: INoMoreData, isSuccess: Boolean, isNoShowRealContentView: Boolean = false, isNotifyPenult: Boolean = false) {
            // None covers a first load started without the pull gesture; any other state is
            // treated as load more.
            if (smartRefreshLayout.state == RefreshState.Refreshing || smartRefreshLayout.state == RefreshState.None) {
                // 是刷新
                if (isSuccess) {
                    // 请求成功
                    if (newData != null && newData.isNotEmpty()) {
                        var list: MutableList<Data>? = allData
                        if (list == null) {
                            list = ArrayList()
                        } else {
                            if (list.isNotEmpty()) {
                                list.clear()
                            }
                        }
                        list.addAll(newData)
                        multiTypeAdapter.notifyDataSetChanged()
                        // A full page keeps load more enabled, while a short page ends both
                        // refresh and load more.
                        if (iNoMoreData.isNoMoreData()) {
                            smartRefreshLayout.finishRefresh()
                            smartRefreshLayout.setNoMoreData(true)
                            smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            smartRefreshLayout.finishRefresh()
                            smartRefreshLayout.setNoMoreData(false)
                        }
                        if (!isNoShowRealContentView) {
                            holderView?.showRealContentView()
                        }
                    } else {
                        // A successful but empty or null page leaves allData and the no-more-data
                        // flag unchanged.
                        smartRefreshLayout.finishRefresh()
                        holderView?.showEmptyView()
                    }
                } else {
                    // 请求失败
                    smartRefreshLayout.finishRefresh(false)
                    // If items are already shown, they stay; the fail view only replaces an empty
                    // list.
                    if (allData.isNullOrEmpty()) {
                        holderView?.showFailView()
                    }
                }
            } else {
                // 是加载更多
                if (isSuccess) {
                    // 请求成功
                    val addedData = newData.orEmpty()
                    // Load more requires a non-null allData. A null newData appends nothing and
                    // inserts an empty range.
                    allData!!.addAll(addedData)
                    // For example, 10 items plus 10 new gives 20, so the inserted range starts at
                    // 10, and with isNotifyPenult the former last item 9 is rebound too.
                    val startPosition = allData.size - addedData.size
                    // A startPosition of 0 means nothing was shown before, so there is no former
                    // last item to rebind.
                    if (isNotifyPenult && startPosition > 0 && addedData.isNotEmpty()) {
                        multiTypeAdapter.notifyItemChanged(startPosition - 1)
                    }
                    multiTypeAdapter.notifyItemRangeInserted(startPosition, addedData.size)
                    if (iNoMoreData.isNoMoreData()) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        smartRefreshLayout.finishLoadMore()
                    }
                } else {
                    // 请求失败
                    smartRefreshLayout.finishLoadMore(false)
                }
            }
        }

        /**
         * With pageSize 20, a page of 15 gives true and a page of 20 gives false, so a full final
         * page needs one more, empty load before loading stops.
         */
        fun <Date> isNoMoreData(newData: List<Date>?, pageSize: Int): Boolean {
            return newData == null || newData.size < pageSize
        }
    }
}
