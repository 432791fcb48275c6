package com.soldador.newgrouplive.base.presenter;

import com.soldador.newgrouplive.mvp.presenter.BasePresenter;

/** Presenter of a live screen that needs no model of its own unless it makes one. */
public abstract class BaseLivePresenter<V, M> extends BasePresenter<V, M> {
    @Override
    public M initModel() {
        return null;
    }
}
