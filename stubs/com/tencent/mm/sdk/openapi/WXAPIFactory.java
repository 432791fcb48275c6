// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served here): only the members this project calls.
// Nothing reaches WeChat: a sign-in request (SendAuth.Req) is answered, as WeChat does, by starting the
// app's wxapi.WXEntryActivity with the response: "cancelled" unless a test set one with setPendingResponse().
// Other requests answer false (not sent).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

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
                if (!(req instanceof SendAuth.Req)) return false;
                if (pendingResponse == null) {
                    SendAuth.Resp cancelled = new SendAuth.Resp();
                    cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                    pendingResponse = cancelled;
                }
                Intent callback = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                callback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callback);
                return true;
            }
        };
    }
}
