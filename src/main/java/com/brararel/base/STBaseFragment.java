package com.brararel.base;

import com.solvadex.base.GSBaseFragment;

/**
 * The module SDKs' fragment base over GSBaseFragment; the app's pages do the kick-out.
 */
public abstract class STBaseFragment extends GSBaseFragment {

    @Override
    public void kickOut() {
    }
}
