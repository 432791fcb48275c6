/*
 * Both setters return a GSSmartRefreshLayout, which lets an implementer chain the refresh and
 * load-more listener calls.
 */
package soldador.com.jion.util.adapter;

/**
 * RefreshLayout 引用者可实现此接口，简化设置 OnRefreshListener、OnLoadMoreListener的方法
 */
public interface IGSSmartRefreshLayout {
    GSSmartRefreshLayout setOnGSRefreshListener(GSSmartRefreshLayout.OnGSRefreshListener onRefreshListener);
    GSSmartRefreshLayout setOnGSLoadMoreListener(GSSmartRefreshLayout.OnWyLoadMoreListener onLoadMoreListener);
}
