/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer, written from the app's
 * callers (AudioPlayService). ijkplayer's native decoder can't load on this JVM; this player decodes
 * and renders nothing but runs the state rules and listener order of AbstractMediaPlayer.
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer extends AbstractMediaPlayer {

    public IjkMediaPlayer() {
        super("IjkMediaPlayer");
    }
}
