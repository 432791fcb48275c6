package com.soldador.newgrouplive.mvp.presenter;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.lang.ref.WeakReference;

/**
 * Base presenter: holds its view weakly while attached and the model it makes (initModel) on attach.
 * isViewDestroyed is true once the view is detached or gone.
 */
public abstract class BasePresenter<V, M> implements IPresenter {
    private WeakReference<V> viewRef;
    private M model;

    public abstract M initModel();

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        if (model == null) model = initModel();
    }

    /** Same as attachView (the name the room's screens and cards call). */
    public void onAttach(V view) {
        attachView(view);
    }

    /** Same as detachView. */
    public void onDetach() {
        detachView();
    }

    public void detachView() {
        if (viewRef != null) viewRef.clear();
        viewRef = null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public M getModel() {
        return model;
    }

    /** The application's context (for work that outlives the screen). */
    public Context getAppContext() {
        return Utils.getApp();
    }

    public boolean isViewDestroyed() {
        return getView() == null;
    }
}
