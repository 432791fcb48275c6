// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    liuChang(1);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
