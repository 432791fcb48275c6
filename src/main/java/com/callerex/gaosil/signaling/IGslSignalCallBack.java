package com.callerex.gaosil.signaling;

import com.callerex.gaosil.signaling.entity.Signal;

/** What the signal page tells the room: connected or not, errors, users coming and going, the room's signals. */
public interface IGslSignalCallBack {
    void onSignalConnected(boolean isSuccess);

    void onSignalError(int code, String message);

    void onSignalReceived(Signal signal);

    void onSignalUserJoin(String userFlag, String groupFlag, String role, String message);

    void onSignalUserLeave(String userFlag, String groupFlag, String role, String message);
}
