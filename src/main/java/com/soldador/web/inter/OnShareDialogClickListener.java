/*
 * Callbacks from the share dialog, one per target platform button.
 */
package com.soldador.web.inter;

public interface OnShareDialogClickListener {
    void onShareWX();
    void onShareFr();
    void onShareQQ();
    void onShareQzone();
    void onShareSina();
}
