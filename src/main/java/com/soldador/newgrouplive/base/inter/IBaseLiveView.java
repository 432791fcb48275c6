package com.soldador.newgrouplive.base.inter;

import android.app.Activity;

/** A live screen as its presenter sees it. */
public interface IBaseLiveView {
    Activity getActivityContext();

    void destroyActivity();
}
