/*
 * Contract for a control view's visibility and its loading indicator.
 */
package com.renvitix.alivideo.ext;

public interface AxxControlViewAction {

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void showLoading();

    void hideLoading();
}
