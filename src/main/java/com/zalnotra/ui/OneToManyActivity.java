package com.zalnotra.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.ui.holder.TKBaseRootHolder;
import com.zalnotra.ui.holder.TKLiveBarHolder;
import com.zalnotra.ui.holder.TKPlaybackBarHolder;

/**
 * The TalkCloud one-to-many room page: enters the room its intent names ("params": serial, userid, nickname as the
 * entering page sends them) and passes the room's events to the page (joined, put out, left).
 */
public class OneToManyActivity extends Activity {

    /** What the page is told when the room is left: -1. */
    public interface LiveCallback {
        void call(int code);
    }

    /** The gift picture shown over the room; this page keeps none. */
    public static class SendGiftPopUtils {
        public void deleteImage() {
        }
    }

    protected Activity mActivity;
    protected View mContentView;
    protected View view;
    protected TKLiveBarHolder mLiveBarHolder;
    protected TKPlaybackBarHolder mPlaybackBarHolder;
    protected TKBaseRootHolder mRootHolder;
    protected boolean isPlayBack;
    protected SendGiftPopUtils sendGiftPopUtils = new SendGiftPopUtils();
    private LiveCallback liveCallback;

    private final TKRoomManagerObserver observer = new TKRoomManagerObserver() {
        @Override
        public void onRoomJoined() {
            onRoomJoin();
        }

        @Override
        public void onRoomLeaved() {
            if (liveCallback != null) liveCallback.call(-1);
        }

        @Override
        public void onKickedout(int reason) {
            onKickOut(reason);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    public void setLiveCallback(LiveCallback callback) {
        liveCallback = callback;
    }

    /** Enters the room once the page's views are set. */
    protected void createTalk() {
        mRootHolder = new TKBaseRootHolder(mContentView);
        String sent = getIntent().getStringExtra("params");
        JSONObject params = sent == null ? new JSONObject() : JSON.parseObject(sent);
        RoomInfo.getInstance().setRoom(params.getString("serial"), params.getString("roomName"));
        String peerId = params.getString("userid") != null ? params.getString("userid") : params.getString("nickname");
        TKRoomManager.getInstance().joinRoom(params.getString("serial"), peerId, params.getString("nickname"), observer);
    }

    protected void onRoomJoin() {
    }

    protected void onKickOut(int res) {
    }

    /** Whether the room's sound plays on this page. */
    protected boolean onEnablePlayAudio() {
        return false;
    }

    /** A tap on the bottom bar's "input_txt" or "input_face". */
    protected void onToolbarClick(String which) {
    }

    @Override
    public void onBackPressed() {
        TKRoomManager.getInstance().leaveRoom();
        super.onBackPressed();
    }
}
