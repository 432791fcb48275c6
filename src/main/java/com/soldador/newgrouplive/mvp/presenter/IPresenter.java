package com.soldador.newgrouplive.mvp.presenter;

/** A live screen's presenter. */
public interface IPresenter {
}
