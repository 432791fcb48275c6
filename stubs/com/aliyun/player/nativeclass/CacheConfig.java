// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player.nativeclass;

/** Cache settings; the stand-in caches nothing. */
public class CacheConfig {
}
