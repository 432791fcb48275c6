package com.callerex.feibo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

/**
 * Takes the student into the teacher-online (TalkCloud) classroom: the room page
 * com.velnevio.a91edu.ui.liveroom.TkActivity, titled with the room's name and given the room's params. While that page
 * is not in the build, nothing opens and the attempt is logged.
 */
public class VCHelper {

    private static final String TAG = "VCHelper";
    private static final String ROOM_PAGE = "com.velnevio.a91edu.ui.liveroom.TkActivity";

    private final Activity activity;

    public VCHelper(Activity activity) {
        this.activity = activity;
    }

    /** Enters the room the params name (serial, nickname, clientType … as the RN page sends them). */
    public void enterRoom(Map<String, Object> params) {
        Object title = params == null ? null : params.get("roomName");
        open(activity, title == null ? "" : String.valueOf(title), params);
    }

    /** Joins the classroom from the given page, with no room named. */
    public void joinRoom(Activity from) {
        open(from != null ? from : activity, "", null);
    }

    private static void open(Activity from, String title, Map<String, Object> params) {
        if (from == null) return;
        try {
            Intent intent = new Intent(from, Class.forName(ROOM_PAGE));
            intent.putExtra("title", title);
            // the room to enter, for the room page
            if (params != null) intent.putExtra("params", com.alibaba.fastjson.JSON.toJSONString(params));
            from.startActivity(intent);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "the classroom page is not in this build");
        }
    }
}
