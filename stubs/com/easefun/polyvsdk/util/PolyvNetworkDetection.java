// Stand-in for the Polyv VOD SDK (not served here): only the members this project calls.
package com.easefun.polyvsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Reads the connection type from ConnectivityManager and reports changes of it. */
public class PolyvNetworkDetection {
    public interface IOnNetworkChangedListener {
        void onChanged(int networkType);
    }

    private static final int TYPE_NONE = -1;

    private final Context context;
    private final BroadcastReceiver receiver;
    private IOnNetworkChangedListener listener;
    private boolean allowMobile;
    private int networkType;

    public PolyvNetworkDetection(Context context) {
        this.context = context.getApplicationContext();
        networkType = currentType();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int type = currentType();
                if (type == networkType) return;
                networkType = type;
                if (listener != null) listener.onChanged(type);
            }
        };
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? TYPE_NONE : info.getType();
    }

    public void setOnNetworkChangedListener(IOnNetworkChangedListener listener) {
        this.listener = listener;
    }

    public boolean isMobileType() {
        return networkType == ConnectivityManager.TYPE_MOBILE;
    }

    public boolean isWifiType() {
        return networkType == ConnectivityManager.TYPE_WIFI;
    }

    public void allowMobile() {
        allowMobile = true;
    }

    public boolean isAllowMobile() {
        return allowMobile;
    }

    public void destroy() {
        listener = null;
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }
}
