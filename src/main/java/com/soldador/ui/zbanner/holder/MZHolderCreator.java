package com.soldador.ui.zbanner.holder;

/**
 * Makes a new view holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
