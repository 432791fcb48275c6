// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.room;

import com.talkcloud.room.entity.RoomUser;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import java.util.HashMap;
import java.util.Map;

/** The local side of a room: no media is sent or received; calls answer 0 (ok). */
public class TKRoomManager {
    private static final TKRoomManager INSTANCE = new TKRoomManager();

    private final RoomUser mySelf = new RoomUser("", 2);
    private final Map<String, Object> myProperties = new HashMap<>();
    private boolean sharingMedia;

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    public int changeUserProperty(String peerId, String tellWhom, String key, Object value) {
        if (mySelf.getPeerId().equals(peerId)) myProperties.put(key, value);
        return 0;
    }

    public int leaveRoom() {
        sharingMedia = false;
        return 0;
    }

    public int playVideo(String peerId, SurfaceViewRenderer renderer, RendererCommon.ScalingType scalingType) {
        return 0;
    }

    public int startShareMedia(String url, boolean isVideo, String toWhom, HashMap<String, Object> attributes) {
        sharingMedia = true;
        return 0;
    }

    public int stopShareMedia() {
        sharingMedia = false;
        return 0;
    }
}
