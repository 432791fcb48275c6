/*
 * Keeps one process-wide list of MediaPlayer instances. Players are added and removed as they open
 * and close, and release resets each player still listed.
 */
package com.callerex.gaosil.recordplayer.player.nativeplayer;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The device media players the record player has open, released together. */
public class NativePlayerManager {
    private static final NativePlayerManager INSTANCE = new NativePlayerManager();
    private final List<MediaPlayer> players = new ArrayList<>();

    public static NativePlayerManager getInstance() {
        return INSTANCE;
    }

    public void add(MediaPlayer player) {
        players.add(player);
    }

    public void remove(MediaPlayer player) {
        players.remove(player);
    }

    public void release() {
        // Iterates over a copy, so an add or remove during the loop does not disturb it.
        for (MediaPlayer p : new ArrayList<>(players)) p.reset();
    }
}
