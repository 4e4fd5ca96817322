/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.exo.IjkExoMediaPlayer (its ExoPlayer-based player),
 * written from the app's callers (AudioPlayService, which also reads getBufferedPercentage). It
 * decodes and renders nothing but runs the state rules and listener order of AbstractMediaPlayer.
 */
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class IjkExoMediaPlayer extends AbstractMediaPlayer {

    public IjkExoMediaPlayer(Context context) {
        super("IjkExoMediaPlayer");
    }

    /** How much of the source is loaded: all of it once prepared (nothing is streamed), else 0. */
    public int getBufferedPercentage() {
        return isPrepared() ? 100 : 0;
    }
}
