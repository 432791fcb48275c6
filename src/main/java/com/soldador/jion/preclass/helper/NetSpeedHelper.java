/*
 * Measures download speed for one uid by sampling its received-byte counter and dividing the
 * change since the previous sample by the elapsed time. Samples are kept in one lazily created
 * shared instance, so calls from anywhere share the same baseline.
 */
package com.soldador.jion.preclass.helper;

import android.net.TrafficStats;

public class NetSpeedHelper {
    private static final String TAG = NetSpeedHelper.class.getSimpleName();
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    private static NetSpeedHelper netSpeed;

    private NetSpeedHelper() {

    }

    public static NetSpeedHelper getInstance() {
        if (netSpeed == null) {
            synchronized (com.soldador.jion.preclass.helper.NetSpeedHelper.class) {
                if (netSpeed == null) {
                    netSpeed = new com.soldador.jion.preclass.helper.NetSpeedHelper();
                }
            }
        }

        return netSpeed;
    }

    public String getNetSpeed(int uid) {
        long nowTotalRxBytes = this.getTotalRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // KiB gained times 1000 over elapsed milliseconds: 512 KiB more after 2000 ms gives 256.
        // The first call measures against a zero baseline and zero timestamp, so it divides by the
        // time since the epoch and yields nearly 0.
        long speed = nowTotalRxBytes > 0L && nowTimeStamp - this.lastTimeStamp > 0L ? (nowTotalRxBytes - this.lastTotalRxBytes) * 1000L / (nowTimeStamp - this.lastTimeStamp) : 0L;
        this.lastTimeStamp = nowTimeStamp;
        this.lastTotalRxBytes = nowTotalRxBytes;
        return speed > 0L ? String.valueOf(speed) + " kb/s" : " 0 kb/s";
    }

    public long getTotalRxBytes(int uid) {
        // Converts the uid's received bytes to KiB, or returns 0 when TrafficStats answers -1 for
        // an unsupported counter.
        return TrafficStats.getUidRxBytes(uid) == -1L ? 0L : TrafficStats.getUidRxBytes(uid) / 1024L;
    }
}
