package com.velnevio.room.interfaces;

/**
 * What the live rooms entered through LiveManager report back to the app: warnings, a kick-out
 * (result 1 = the account signed in elsewhere), entering, class begin and dismissal, errors.
 */
public interface RoomListener {

    void onWarning(int code);

    void onKickOut(int res);

    void onEnterRoom();

    void onClassDismiss();

    void onClassBegin();

    void onError(int code, String errMsg);
}
