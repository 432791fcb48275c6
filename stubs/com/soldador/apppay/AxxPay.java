// Stand-in for the app-pay module (WeChat Pay / Alipay, not served here): only the members this project calls.
package com.soldador.apppay;

import android.app.Activity;

import com.soldador.apppay.callback.IPayResultCallback;

/**
 * Hands a payment to its strategy. No payment service runs here: a payment is cancelled unless a
 * test's own call to {@link #setNextResult} says otherwise (0 = paid, any other code = failed with it).
 */
public final class AxxPay {

    /** How a payment way pays: the stand-ins answer with the result a test set, else cancelled. */
    public interface PayStrategy<T> {
        void pay(Activity activity, T payInfo, IPayResultCallback callback);
    }

    private static Integer nextResult = null;

    private AxxPay() {
    }

    /** A test's own call: the next payment's result (null = cancelled). */
    public static void setNextResult(Integer code) {
        nextResult = code;
    }

    public static <T> void pay(PayStrategy<T> strategy, Activity activity, T payInfo, IPayResultCallback callback) {
        strategy.pay(activity, payInfo, callback);
    }

    private static void answer(IPayResultCallback callback) {
        Integer code = nextResult;
        nextResult = null;
        if (callback == null) return;
        if (code == null) {
            callback.onPayCancel();
        } else if (code == 0) {
            callback.onPaySuccess();
        } else {
            callback.onPayFailed(code, "支付失败");
        }
    }

    /** For the strategies in the sub-packages. */
    public static void answerFor(IPayResultCallback callback) {
        answer(callback);
    }
}
