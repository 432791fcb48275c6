/*
 * Contract for a host that can show and hide a progress dialog; WaitDialog.show(Context) calls it.
 */
package com.soldador.base.inter;

public interface DialogControl {
    void showProgressDialog();

    void dismissProgressDialog();
}
