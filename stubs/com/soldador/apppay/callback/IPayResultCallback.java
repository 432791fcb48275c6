// Stand-in for the app-pay module (not served here): only the members this project calls.
package com.soldador.apppay.callback;

public interface IPayResultCallback {
    void onPaySuccess();

    void onPayFailed(int code, String message);

    void onPayCancel();
}
