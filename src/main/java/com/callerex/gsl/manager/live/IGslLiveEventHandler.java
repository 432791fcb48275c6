package com.callerex.gsl.manager.live;

import com.callerex.gsl.common.GslException;
import com.callerex.gsl.manager.live.entity.GslStreamState;
import com.callerex.gsl.manager.live.enums.GslStreamStateChangeReasonType;

/** Events of the live part of a room; each defaults to doing nothing. */
public interface IGslLiveEventHandler {

    /** The live resources are in and the engine can be made. */
    default void onInitialized() {
    }

    default void onError(GslException exception) {
    }

    default void onStreamStateChanged(GslStreamState streamState, GslStreamStateChangeReasonType reasonType) {
    }

    default void onLiveSubGroupResourceChanged() {
    }

    default void onLiveStartChangeLivePlatform() {
    }

    /** A platform switch begins (signal type 2030601). */
    default void onLiveStartChangeLivePlatformByYX() {
    }

    default void onLiveFinishChangeLivePlatform(int roomId, String userId) {
    }
}
