/*
 * Supplies a ListView as the refreshable child of PullToRefreshBase and tells the base class
 * whether the list sits at its top or bottom edge, so a pull may start there. The list gets a
 * fixed header row when it is created, which makes ListView wrap any adapter it is given;
 * getAdapter undoes that wrapping for callers.
 */
package com.soldador.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Pull-to-refresh around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // the pull-down loading view is the list's header row, so the adapter's rows start at position 1
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }

    /**
     * Ready when the list has no adapter or no laid-out rows, or when position 0 is visible and
     * its top edge has not moved above the top padding.
     */
    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getChildCount() == 0) {
            return true;
        }
        View first = lv.getChildAt(0);
        return lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getListPaddingTop();
    }

    /**
     * getCount includes the header row, so with 10 adapter rows lastIndex is 10; the last child's
     * bottom must also sit within the bottom padding.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        if (lv.getAdapter() == null || lv.getChildCount() == 0) {
            return true;
        }
        int lastIndex = lv.getCount() - 1;
        View last = lv.getChildAt(lv.getChildCount() - 1);
        return lv.getLastVisiblePosition() >= lastIndex
                && last.getBottom() <= lv.getHeight() - lv.getListPaddingBottom();
    }

    /**
     * Adding a header makes ListView wrap the adapter passed to setAdapter, so the inner one is
     * returned to give callers back their own adapter.
     */
    public ListAdapter getAdapter() {
        ListAdapter adapter = getRefreshableView().getAdapter();
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
