/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.ui.PlayerCallView, written from the app's
 * callers (PlayerCtrBar reads it, VDtailPresenter and PlayVideoActivity receive it in their
 * listeners). Part of the plain galnefen stand-in: it shows a black surface, and the shared IPlayer,
 * which has no native player, reports every stream as unplayable.
 */
package com.galnefen.media.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.galnefen.media.IPlayer;

/** The video surface of a live programme or a video, with its control bar and controller. */
public class PlayerCallView extends FrameLayout {

    private final IPlayer player;
    private final SurfaceView surface;
    private BaseCtrBar ctrBar;
    private PlayerCallViewController controller;
    private String dataSource;
    private boolean fullScreen;

    public PlayerCallView(Context context) {
        this(context, null);
    }

    public PlayerCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        player = IPlayer.getInstance(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void setControlBar(BaseCtrBar ctrBar) {
        this.ctrBar = ctrBar;
    }

    void setController(PlayerCallViewController controller) {
        this.controller = controller;
    }

    /** Opens a stream on the shared player; the bar and controller hear how it goes. */
    public void setDataSource(String url) {
        dataSource = url;
        attachToPlayer();
        if (ctrBar != null) {
            ctrBar.setDataSource(url);
            ctrBar.onReset(this, url, null);
        }
        player.setDataSource(url);
    }

    public boolean isLive() {
        return player.isLive();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (ctrBar != null) {
            ctrBar.updateButtonView();
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    /** Plays the opened stream: opening it again, since nothing could be prepared before. */
    public void start() {
        if (dataSource != null) {
            player.setDataSource(dataSource);
        }
        if (ctrBar != null) {
            ctrBar.onStart(this);
        }
    }

    public void pause() {
        if (ctrBar != null) {
            ctrBar.onPaused(this);
        }
    }

    public void stop() {
        player.stop();
    }

    /** Closes the stream and leaves the shared player. */
    public void release() {
        player.release();
        player.SetVideoSurface(null, null);
        dataSource = null;
        if (ctrBar != null) {
            ctrBar.onReleased(this);
        }
    }

    /** What the player itself does for a control (see OnPlayerCallViewControllerListener's codes). */
    void onControlAction(int type) {
        switch (type) {
            case 10002:
                if (controller != null) {
                    controller.onCallStarted();
                }
                player.call();
                break;
            case 10003:
                setFullScreen(true);
                break;
            case 10004:
                setFullScreen(false);
                break;
            case 10011:
                pause();
                break;
            case 10012:
                start();
                break;
            default:
                break;
        }
    }

    /** The shared player reports to the view that opened a stream last. */
    private void attachToPlayer() {
        player.SetVideoSurface(surface, surface.getHolder());
        player.setOnLoadListener((p, total, isLive) -> {
            if (ctrBar != null) {
                ctrBar.onLoading(this, total, isLive);
            }
        });
        player.setOnPreparedListener(p -> {
            if (ctrBar != null) {
                ctrBar.updateViewByPlayer();
            }
        });
        player.setOnPlayingUpdateListener((p, position) -> {
            if (ctrBar != null) {
                ctrBar.onUpdateProgress(this, position);
            }
        });
        player.setOnSeekCompleteListener(p -> {
            if (ctrBar != null) {
                ctrBar.onUpdateProgress(this, p.getCurrentPosition());
            }
        });
        player.setOnCompletionListener(p -> {
            if (ctrBar != null) {
                ctrBar.onCompletion(this);
            }
        });
        player.setOnStopCompleteListener(p -> {
            if (ctrBar != null) {
                ctrBar.updateButtonView();
            }
        });
        player.setOnErrorListener((p, what, extra) -> controller != null && controller.onPlayerError(what, extra));
        player.setOnCallListener((p, state) -> {
            if (controller != null) {
                controller.onCallState(state);
            }
        });
    }
}
