// Stand-in for the TalkCloud classroom SDK (native, not served here): only the members this project calls.
package com.talkcloud.room;

/** What the room tells the page that entered it. */
public interface TKRoomManagerObserver {
    void onRoomJoined();

    void onRoomLeaved();

    void onKickedout(int reason);
}
