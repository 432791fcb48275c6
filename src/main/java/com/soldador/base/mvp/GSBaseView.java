/*
 * Root view contract; GSBasePresenter keeps the interfaces that extend it when building its proxy.
 */
package com.soldador.base.mvp;

public interface GSBaseView {

    void showToast(String msg);
}
