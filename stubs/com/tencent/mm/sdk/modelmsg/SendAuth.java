// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members this project calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    /** The answer to a sign-in request: code is set only when the user agreed (errCode ERR_OK). */
    public static class Resp extends BaseResp {
        public String code;
    }
}
