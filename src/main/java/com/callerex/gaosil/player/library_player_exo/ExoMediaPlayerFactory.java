package com.callerex.gaosil.player.library_player_exo;

/** Chooses ExoPlayer as the media player of GslPlayerManager (the player SDK's factory). */
public class ExoMediaPlayerFactory {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
