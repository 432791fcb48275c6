// Stand-in for the app-pay module's Alipay way (the Alipay SDK is not served here): answers as AxxPay says.
package com.soldador.apppay.alipay;

import android.app.Activity;

import com.soldador.apppay.AxxPay;
import com.soldador.apppay.callback.IPayResultCallback;

public class AliPayStrategy implements AxxPay.PayStrategy<AliPayInfo> {
    @Override
    public void pay(Activity activity, AliPayInfo payInfo, IPayResultCallback callback) {
        if (payInfo == null || payInfo.getOrderInfo() == null || payInfo.getOrderInfo().isEmpty()) {
            if (callback != null) callback.onPayFailed(-1, "订单信息为空");
            return;
        }
        AxxPay.answerFor(callback);
    }
}
