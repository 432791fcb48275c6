// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members this project calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /** A sign-in request: the permission asked for and a value WeChat hands back unchanged. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** The answer to a sign-in request: code is set only when the user agreed (errCode ERR_OK). */
    public static class Resp extends BaseResp {
        public String code;
    }
}
