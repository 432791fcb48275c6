// Stand-in for BaseRecyclerViewAdapterHelper 2.x (that API is not served here): only the members this project calls.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

/** Maps an item to a view type (getItemType) and a view type to a layout (registerItemType). */
public abstract class MultiTypeDelegate<T> {
    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
