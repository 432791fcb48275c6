package com.callerex.gaosil.model.media_resource;

/**
 * A player SDK data source of recorded playbacks: playback playbackIds[i] of room roomIds[i],
 * asked for with the token (see GslVideoView.setPlaybackDataSource).
 */
public class PlaybackMediaResource {
    public String token;
    public String[] roomIds;
    public String[] playbackIds;
}
