// Stand-in for the Aliyun player SDK (native, not served here): only the members this project calls.
package com.aliyun.player;

/** Process-wide network and cache switches; the stand-in downloads and caches nothing. */
public class AliPlayerGlobalSettings {
    public static void setUseHttp2(boolean use) {
    }

    public static void enableEnhancedHttpDns(boolean enable) {
    }

    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
    }

    public static void setCacheFileClearConfig(long expireMin, long maxCapacityMB, long freeStorageMB) {
    }

    public static void clearCaches() {
    }
}
