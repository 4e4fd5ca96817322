/*
 * Stand-in for ijkplayer's tv.danmaku.ijk.media.player.AbstractMediaPlayer, the base of the
 * stand-in IjkMediaPlayer and IjkExoMediaPlayer (used by AudioPlayService). ijkplayer decodes in
 * native code, which can't load on this JVM; this player decodes and renders nothing, but keeps the
 * states and listener order of a real one, with its callbacks posted on the main Looper:
 * setDataSource, prepareAsync, then onPrepared (or onError for a source that can't be opened, and
 * onCompletion after it unless onError handled it); start, then onCompletion. No media is read, so
 * the duration is 0 and playback ends as soon as it starts, except for a live stream (an .m3u8
 * playlist, rtmp, rtsp, rtp, udp or mms), which has no end and plays until paused or stopped.
 */
package tv.danmaku.ijk.media.player;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractMediaPlayer implements IMediaPlayer {

    private static final List<String> STREAM_SCHEMES = Arrays.asList("http", "https", "rtmp", "rtsp", "rtp", "udp", "mms");

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final String tag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = State.IDLE;
    private Context context;
    private Uri source;
    private boolean startWhenPrepared;
    private long position;
    private final long duration = 0;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;

    private final Runnable prepareTask = this::finishPreparing;
    private final Runnable completionTask = this::complete;

    protected AbstractMediaPlayer(String tag) {
        this.tag = tag;
    }

    /** Only in the idle state (new or after reset). */
    @Override
    public void setDataSource(Context context, Uri uri) {
        if (state != State.IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (uri == null) {
            throw new IllegalArgumentException("uri is null");
        }
        this.context = context;
        this.source = uri;
        state = State.INITIALIZED;
    }

    /** After setDataSource or stop; onPrepared or onError follows on the main Looper. */
    @Override
    public void prepareAsync() {
        if (state != State.INITIALIZED && state != State.STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        state = State.PREPARING;
        mainHandler.post(prepareTask);
    }

    /**
     * Plays from the current position (from 0 after completion); onCompletion follows. Asked
     * while preparing, it starts once prepared.
     */
    @Override
    public void start() {
        switch (state) {
            case PREPARING:
                startWhenPrepared = true;
                break;
            case COMPLETED:
                position = 0;
                play();
                break;
            case PREPARED:
            case PAUSED:
                play();
                break;
            case STARTED:
                break;
            default:
                Log.w(tag, "start ignored in state " + state);
                break;
        }
    }

    @Override
    public void pause() {
        if (state == State.STARTED) {
            mainHandler.removeCallbacks(completionTask);
            state = State.PAUSED;
        } else if (state == State.PREPARING) {
            startWhenPrepared = false;
        }
    }

    @Override
    public void stop() {
        if (state == State.PREPARING || state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.COMPLETED) {
            mainHandler.removeCallbacks(prepareTask);
            mainHandler.removeCallbacks(completionTask);
            startWhenPrepared = false;
            position = 0;
            state = State.STOPPED;
        }
    }

    /** Back to idle: the source is forgotten and pending callbacks are dropped. */
    @Override
    public void reset() {
        if (state == State.END) {
            return;
        }
        mainHandler.removeCallbacks(prepareTask);
        mainHandler.removeCallbacks(completionTask);
        source = null;
        context = null;
        startWhenPrepared = false;
        position = 0;
        state = State.IDLE;
    }

    /** Frees the player; it answers nothing afterwards. */
    @Override
    public void release() {
        reset();
        state = State.END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
    }

    /** Moves within 0..duration when prepared; onSeekComplete follows. */
    @Override
    public void seekTo(long msec) {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            position = Math.max(0, Math.min(msec, duration));
            mainHandler.post(() -> {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(this);
                }
            });
        } else {
            Log.w(tag, "seekTo ignored in state " + state);
        }
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED;
    }

    @Override
    public long getCurrentPosition() {
        return position;
    }

    /** 0: no media is decoded, so no length is known. */
    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    protected boolean isPrepared() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED;
    }

    private void play() {
        state = State.STARTED;
        mainHandler.removeCallbacks(completionTask);
        if (!isLiveStream()) {
            mainHandler.post(completionTask);
        }
    }

    /** A live stream: an HLS playlist or a streaming protocol without a file length. */
    private boolean isLiveStream() {
        String scheme = source == null || source.getScheme() == null ? "" : source.getScheme().toLowerCase();
        String path = source == null || source.getPath() == null ? "" : source.getPath().toLowerCase();
        return path.endsWith(".m3u8") || Arrays.asList("rtmp", "rtsp", "rtp", "udp", "mms").contains(scheme);
    }

    private void finishPreparing() {
        if (state != State.PREPARING) {
            return;
        }
        int extra = checkSource();
        if (extra != 0) {
            state = State.ERROR;
            Log.w(tag, "can't open " + source + " (" + extra + ")");
            boolean handled = onErrorListener != null && onErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra);
            if (!handled && onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
            return;
        }
        state = State.PREPARED;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
        // Nothing is streamed: the whole source counts as loaded.
        if (onBufferingUpdateListener != null && isPrepared()) {
            onBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
        if (startWhenPrepared && state == State.PREPARED) {
            startWhenPrepared = false;
            play();
        }
    }

    private void complete() {
        if (state != State.STARTED) {
            return;
        }
        position = duration;
        state = State.COMPLETED;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    /**
     * 0 when the source can be opened: a network stream (not fetched), an existing file, or a
     * content or resource URI the resolver opens. Otherwise the onError extra.
     */
    private int checkSource() {
        String scheme = source.getScheme() == null ? "file" : source.getScheme().toLowerCase();
        if (STREAM_SCHEMES.contains(scheme)) {
            return source.getHost() == null || source.getHost().isEmpty() ? MEDIA_ERROR_IO : 0;
        }
        if (scheme.equals("file")) {
            String path = source.getPath();
            return path != null && new File(path).isFile() ? 0 : MEDIA_ERROR_IO;
        }
        if (scheme.equals(ContentResolver.SCHEME_CONTENT) || scheme.equals(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                return in != null ? 0 : MEDIA_ERROR_IO;
            } catch (Exception e) {
                return MEDIA_ERROR_IO;
            }
        }
        return MEDIA_ERROR_UNSUPPORTED;
    }
}
