// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members this project calls.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
