// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members this project calls.
// Nothing reaches WeChat: sendReq() answers false (not sent), and handleIntent() has no response to
// hand on unless a test set one with setPendingResponse().
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static BaseResp pendingResponse;

    /** Test hook: the response the next handleIntent() hands to its handler (used once). */
    public static void setPendingResponse(BaseResp resp) {
        pendingResponse = resp;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = pendingResponse;
                pendingResponse = null;
                if (resp == null || handler == null) return false;
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
