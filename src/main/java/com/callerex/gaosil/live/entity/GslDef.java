package com.callerex.gaosil.live.entity;

/** The RTC figures the legacy live engine reports: a user's network quality and voice volume. */
public class GslDef {
    public static class TRTCQuality {
        public String userId;
        public int quality;
    }

    public static class TRTCVolumeInfo {
        public String userId;
        public int volume;
    }
}
