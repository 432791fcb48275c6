// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.nativeclass;

/** Player settings; the stand-in keeps them but plays nothing they would tune. */
public class PlayerConfig {
    public int mPositionTimerIntervalMs;
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
}
