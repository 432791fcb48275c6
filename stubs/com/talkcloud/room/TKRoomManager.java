// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.room;

import com.talkcloud.room.entity.RoomUser;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local side of a room: no media is sent or received; calls answer 0 (ok). The room service is kept here:
 * who is in which room; the same user entering a room again puts the earlier entry out (reason 1, a repeat
 * login). Its answers come on the main thread, after the call.
 */
public class TKRoomManager {
    private static final TKRoomManager INSTANCE = new TKRoomManager();
    /** Why a user was put out of the room: by the teacher, or because the same user entered again. */
    public static final int KICKOUT_CHAIRMAN = 0, KICKOUT_REPEAT = 1;

    private final Map<String, Map<String, TKRoomManagerObserver>> rooms = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String serial;
    private TKRoomManagerObserver observer;
    private RoomUser mySelf = new RoomUser("", 2);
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

    /** Enters room serial as a student with this peer id; the observer hears of the entry, the leave and a kick-out. */
    public int joinRoom(String serial, String peerId, String nickname, TKRoomManagerObserver observer) {
        if (serial == null || serial.isEmpty()) return -1;
        Map<String, TKRoomManagerObserver> room = rooms.computeIfAbsent(serial, k -> new LinkedHashMap<>());
        TKRoomManagerObserver earlier = room.put(peerId, observer);
        this.serial = serial;
        this.observer = observer;
        mySelf = new RoomUser(peerId, 2);
        if (earlier != null && earlier != observer) main.post(() -> earlier.onKickedout(KICKOUT_REPEAT));
        main.post(observer::onRoomJoined);
        return 0;
    }

    public int leaveRoom() {
        sharingMedia = false;
        if (observer == null) return 0;
        TKRoomManagerObserver leaving = observer;
        rooms.get(serial).remove(mySelf.getPeerId(), leaving);
        observer = null;
        main.post(leaving::onRoomLeaved);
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
