package com.soldador.weex.component;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.soldador.weex.util.GSModuleManager;

/**
 * The web view of the legacy "weex" pages: the page calls the registered JS modules through the
 * bridge handler "callObjC" with {moduleName, methodName, params}; each view is one module instance.
 */
public class WXGSWeb extends BridgeWebView {
    private final String mInstanceId;
    private String mParam;

    public WXGSWeb(Context context) {
        super(context);
        mInstanceId = GSModuleManager.INSTANCE.generateInstanceId();
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        registerHandler("callObjC", (data, function) -> {
            JSONObject call = JSONObject.parseObject(data);
            if (call == null) {
                return;
            }
            GSModuleManager.INSTANCE.callModuleMethod(mInstanceId, call.getString("moduleName"),
                    call.getString("methodName"), call.getString("params"), function);
        });
        registerHandler("getParam", (data, function) -> function.onCallBack(mParam));
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void setParam(String param) {
        mParam = param;
    }

    public String getParam() {
        return mParam;
    }

    /**
     * http(s) and file urls load as they are; a bare path is a local file.
     */
    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url.contains("://") || url.startsWith("javascript:") ? url : "file://" + url);
    }
}
