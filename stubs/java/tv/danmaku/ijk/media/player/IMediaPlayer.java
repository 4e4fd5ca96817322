/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer, written from the app's callers
 * (com.evmetro.znj.radio.hear.service.AudioPlayService). Part of the plain ijkplayer stand-in (see
 * AbstractMediaPlayer): ijkplayer's native decoder can't load on this JVM.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;

/** A media player with the state rules of android.media.MediaPlayer. */
public interface IMediaPlayer {

    int MEDIA_ERROR_UNKNOWN = 1;
    /** extra of onError: the source could not be read. */
    int MEDIA_ERROR_IO = -1004;
    /** extra of onError: the source is of a kind the player does not open. */
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    void setDataSource(Context context, Uri uri);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long msec);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    /** True when the error was handled; false lets the player go on to onCompletion. */
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
