package com.callerex.gaosil.recordplayer.view;

/** Told each play state of the record player's view (its STATE_ values). */
public interface OnHybridPlayStateChangeListener {
    void onPlayStateChanged(int playState);
}
