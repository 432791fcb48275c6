/*
 * Wraps SmartRefreshLayout so that pull-to-refresh and load-more callbacks also receive a page
 * number and a page size. The layout keeps the current page in a field: refresh resets it to the
 * first page before calling back, and load-more increments it first. Callers then request that
 * page.
 */
package soldador.com.jion.util.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 带页码的刷新布局：下拉刷新从第一页开始，上拉加载取下一页，回调里给出页码与每页数量
 */
public class GSSmartRefreshLayout extends SmartRefreshLayout implements IGSSmartRefreshLayout {

    public interface OnGSRefreshListener {
        void onRefresh(RefreshLayout refreshLayout, int pageNumber, int pageSize);
    }

    public interface OnWyLoadMoreListener {
        void onLoadMore(RefreshLayout refreshLayout, int pageNumber, int pageSize);
    }

    /**
     * The page number last passed to a callback; only resetPageNum and the load-more handler
     * change it.
     */
    private int pageNum = PageConstant.DEFAULT_FIRST_PAGE_NUM;
    private int pageSize = PageConstant.DEFAULT_PAGE_SIZE;

    public GSSmartRefreshLayout(Context context) {
        super(context);
    }

    public GSSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 回到第一页
     */
    public void resetPageNum() {
        pageNum = PageConstant.DEFAULT_FIRST_PAGE_NUM;
    }

    /**
     * Takes effect on the next refresh or load-more, because both read the field at callback time.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public GSSmartRefreshLayout setOnGSRefreshListener(final OnGSRefreshListener onRefreshListener) {
        setOnRefreshListener(refreshLayout -> {
            // The page resets even when the callback is null.
            resetPageNum();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(refreshLayout, pageNum, pageSize);
            }
        });
        return this;
    }

    @Override
    public GSSmartRefreshLayout setOnGSLoadMoreListener(final OnWyLoadMoreListener onLoadMoreListener) {
        setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the callback, so from the first page one load-more asks for the
            // next. Nothing here lowers it again until a refresh.
            pageNum++;
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(refreshLayout, pageNum, pageSize);
            }
        });
        return this;
    }
}
