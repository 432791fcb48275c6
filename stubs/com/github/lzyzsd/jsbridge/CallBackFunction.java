// Stand-in for the customised lzyzsd JsBridge fork (not served here): only the members this project calls.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
