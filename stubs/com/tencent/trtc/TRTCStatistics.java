// Stand-in for the TRTC/LiteAV SDK (native, not served here): only the members this project calls.
package com.tencent.trtc;

import java.util.ArrayList;

/** Network statistics of a room: packet loss in percent, round-trip time in ms, one entry per remote stream. */
public class TRTCStatistics {
    public int upLoss;
    public int downLoss;
    public int rtt;
    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCRemoteStatistics {
        public int frameRate;
    }
}
