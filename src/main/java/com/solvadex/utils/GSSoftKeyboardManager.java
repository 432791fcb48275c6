/*
 * Holds only the listener interface; the private constructor stops any instance being made.
 */
package com.solvadex.utils;

/** The soft keyboard's show/hide notifications. */
public final class GSSoftKeyboardManager {
    private GSSoftKeyboardManager() {
    }

    public interface OnSoftKeyboardShowOrHideListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }
}
