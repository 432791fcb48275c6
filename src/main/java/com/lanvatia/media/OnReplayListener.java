package com.lanvatia.media;

import com.lanvatia.cube.util.constant.ErrorCode;

/**
 * Events of playing a recording back (CoreService.replayStart): its length before it plays, the
 * end, or the failure.
 */
public interface OnReplayListener {
    void onError(int errorId, ErrorCode.ErrorMsg errorMsg);

    void onBeforeReplay(long max);

    void onAfterReplay(int errorId);
}
