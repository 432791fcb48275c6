// Stand-in for the app-pay module's WeChat Pay way (the WeChat SDK is not served here): answers as AxxPay says.
package com.soldador.apppay.wxapi;

import android.app.Activity;

import com.soldador.apppay.AxxPay;
import com.soldador.apppay.callback.IPayResultCallback;
import com.soldador.apppay.wxapi.bean.WXPayInfo;

public class WXPayStrategy implements AxxPay.PayStrategy<WXPayInfo> {
    private static final WXPayStrategy INSTANCE = new WXPayStrategy();

    public static WXPayStrategy getInstance() {
        return INSTANCE;
    }

    @Override
    public void pay(Activity activity, WXPayInfo payInfo, IPayResultCallback callback) {
        if (payInfo == null || payInfo.getPrepayId() == null || payInfo.getPrepayId().isEmpty()) {
            if (callback != null) callback.onPayFailed(-1, "预支付单号为空");
            return;
        }
        AxxPay.answerFor(callback);
    }
}
