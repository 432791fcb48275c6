// Stand-in for ijkplayer (native, not served here): only the members this project calls.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Nothing is played, so there is nothing to make louder or quieter. */
    public void setVolume(float leftVolume, float rightVolume) {
    }
}
