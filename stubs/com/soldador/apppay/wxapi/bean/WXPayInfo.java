// Stand-in for the app-pay module's WeChat Pay order (not served here): only the members this project calls.
package com.soldador.apppay.wxapi.bean;

public class WXPayInfo {
    private String appId, partnerId, prepayId, nonceStr, timestamp, packageValue, sign;

    public String getPrepayId() {
        return prepayId;
    }

    public static class Builder {
        private final WXPayInfo info = new WXPayInfo();

        public Builder wechatAppID(String v) { info.appId = v; return this; }

        public Builder partnerid(String v) { info.partnerId = v; return this; }

        public Builder prepayId(String v) { info.prepayId = v; return this; }

        public Builder nonceStr(String v) { info.nonceStr = v; return this; }

        public Builder timestamp(String v) { info.timestamp = v; return this; }

        public Builder packageValue(String v) { info.packageValue = v; return this; }

        public Builder sign(String v) { info.sign = v; return this; }

        public WXPayInfo build() { return info; }
    }
}
