package com.callerex.gaosil.listener;

import com.callerex.gaosil.model.ProgressInfo;

/** What a player controller reports to its page: the seek bar let go, and each progress tick. */
public class ControllEventListener {

    public void onSeekStop() {
    }

    public void onProgressChange(ProgressInfo progressInfo) {
    }
}
