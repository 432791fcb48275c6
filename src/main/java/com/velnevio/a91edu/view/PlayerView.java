/*
 * Callbacks from the room's IM connection to the room page: the connection result, chat and custom
 * messages, history, moderation and status changes, users arriving and leaving, and kick-out.
 */
package com.velnevio.a91edu.view;

import com.velnevio.im.mqtt.entities.Message;
import com.velnevio.im.mqtt.entities.User;

import java.util.List;

/** What the room's IM connection (PlayerPresenter) tells the room page. */
public interface PlayerView {
    void onConnected(int code);

    void onCustomMessage(Message msg);

    void onTextMessage(Message msg);

    void onWithdrewText(String id);

    void onGetHistory(List<Message> messages);

    void onForbidden(boolean isForbidden);

    void onLiveStatus(String status);

    void onBarrageStatus(String status);

    void onUserLogin(User user);

    void onUserLogout(User user);

    void onChangeUserProp(int gold, int progress);

    void onKickOut();
}
