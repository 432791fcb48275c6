/*
 * Represents one hybrid page instance. The constructor takes a fresh id from GSModuleManager and
 * registers itself in that manager's instance map. Module calls and every activity lifecycle
 * callback are then forwarded to GSModuleManager, tagged with that id. Separately, it keeps its
 * own table of event listeners keyed by event id, and fireGlobalEventCallback walks that table to
 * hand a params string to each matching callback. onActivityDestroy also drops all listeners.
 */
package com.soldador.base.hybrid.base;

import android.content.Intent;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class HybridInstance {
    //这里保存instanceId，每个实例和一个instanceId对应，GSModuleManager根据这个instanceId保存对应实例
    private final String mInstanceId;

    //创建实例时生成instanceId，并注册到GSModuleManager
    public HybridInstance() {
        mInstanceId = GSModuleManager.INSTANCE.generateInstanceId();
        // Registration happens inside the constructor, so the instance is reachable through the
        // map before any subclass constructor body has run.
        GSModuleManager.INSTANCE.getSInstanceMap().put(mInstanceId, this);
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    //调用模块方法
    public void callMethod(String moduleName,String methodName,String args, CallBackFunction callBackFunction) {
        GSModuleManager.INSTANCE.callModuleMethod(mInstanceId,moduleName,methodName,args, callBackFunction);
    }

    /**
     * Maps an event id to its listeners in the order they were added; adding the same callback
     * twice makes it fire twice.
     */
    private final ConcurrentHashMap<String, List<CallBackFunction>> mGlobalEvents = new ConcurrentHashMap<>();

    //添加事件监听
    public void addEventListener(String eventId,CallBackFunction callback) {
        // Null or empty ids are ignored, so such a listener is never stored.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        List<CallBackFunction> callBacks = mGlobalEvents.get(eventId);
        if (callBacks == null) {
            callBacks = new ArrayList<>();
            mGlobalEvents.put(eventId,callBacks);
        }
        callBacks.add(callback);
    }

    //移除该事件的所有监听
    public void removeEventListener(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // Drops every listener for the id at once; no method removes a single callback.
        mGlobalEvents.remove(eventId);
    }

    //触发全局事件回调
    public void fireGlobalEventCallback(String eventId,String params) {
        // An unknown id does nothing; params is passed unchanged to each callback in registration
        // order.
        List<CallBackFunction> callBacks = mGlobalEvents.get(eventId);
        if (callBacks != null) {
            for (CallBackFunction call : callBacks) {
                call.onCallBack(params);
            }
        }
    }


    public void onActivityCreate() {
        GSModuleManager.INSTANCE.onActivityCreate(mInstanceId);
    }

    public void onActivityStart() {
        GSModuleManager.INSTANCE.onActivityStart(mInstanceId);
    }

    public void onActivityPause() {
        GSModuleManager.INSTANCE.onActivityPause(mInstanceId);
    }

    public void onActivityResume() {
        GSModuleManager.INSTANCE.onActivityResume(mInstanceId);
    }

    public void onActivityStop() {
        GSModuleManager.INSTANCE.onActivityStop(mInstanceId);
    }

    public void onActivityDestroy() {
        GSModuleManager.INSTANCE.onActivityDestroy(mInstanceId);
        // Listeners are cleared only after the manager is notified, so an event fired while the
        // manager handles destroy still reaches them.
        mGlobalEvents.clear();
    }

    public boolean onActivityBack() {
        // Always returns false after notifying the manager, whatever the modules did.
        GSModuleManager.INSTANCE.onActivityBack(mInstanceId);
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GSModuleManager.INSTANCE.onActivityResult(mInstanceId,requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GSModuleManager.INSTANCE.onRequestPermissionsResult(mInstanceId,requestCode, permissions, grantResults);
    }

}
