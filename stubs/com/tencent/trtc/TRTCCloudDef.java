// Stand-in for the TRTC/LiteAV SDK (native, not served here): only the members this project calls.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
}
