// Stand-in for BaseRecyclerViewAdapterHelper 2.x (that API is not served here): only the members this project calls.
package com.chad.library.adapter.base.entity;

/** An item that says which of BaseMultiItemQuickAdapter's layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
