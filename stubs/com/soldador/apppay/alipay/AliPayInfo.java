// Stand-in for the app-pay module's Alipay order (not served here): only the members this project calls.
package com.soldador.apppay.alipay;

public class AliPayInfo {
    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
