/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.ui.BaseCtrBar, written from its subclass in
 * the tree (PlayerCtrBar) and the stand-in PlayerCallView. Part of the plain galnefen stand-in.
 */
package com.galnefen.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galnefen.media.PlayerReflection;

/**
 * The control bar of a PlayerCallView. The subclass builds its views in createView (called from
 * the constructor) and follows the player through the on* callbacks; its buttons report through
 * doClick.
 */
public abstract class BaseCtrBar extends FrameLayout {

    /** The bar's inflated content. */
    protected View controllerView;
    /** The player this bar controls; null until setVideo. */
    protected PlayerCallView mVideo;
    /** The app's listener, asked about every action (see OnPlayerCallViewControllerListener). */
    protected OnPlayerCallViewControllerListener mPlayerCallViewControllerListener;

    public BaseCtrBar(Context context) {
        super(context);
        createView(context);
    }

    public BaseCtrBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public BaseCtrBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createView(context);
    }

    /** Builds the bar's views; runs inside the constructor, before the subclass's field initializers. */
    protected abstract void createView(Context context);

    /** Shows the state of mVideo (or the empty state without one). */
    protected abstract void updateViewByPlayer();

    public abstract void updateButtonView();

    public abstract void setEnableCall(boolean enable);

    public abstract void setDataSource(String dataSourceUrl);

    public abstract void onReset(PlayerCallView video, String mediasource, String title);

    public abstract void onLoading(PlayerCallView video, int total, boolean islive);

    public abstract void onCompletion(PlayerCallView video);

    public abstract void onStart(PlayerCallView video);

    public abstract void onPaused(PlayerCallView video);

    public abstract void onReleased(PlayerCallView video);

    public abstract void onUpdateProgress(PlayerCallView video, int time);

    /** Attaches the bar to the player it controls and shows that player's state. */
    public void setVideo(PlayerCallView video) {
        mVideo = video;
        updateViewByPlayer();
    }

    public void setPlayerCallViewControllerListener(OnPlayerCallViewControllerListener listener) {
        mPlayerCallViewControllerListener = listener;
    }

    /**
     * A control was used: the player acts on it (play, pause, full screen, call), then the app's
     * listener hears of it, or PlayerReflection's when no listener is set.
     */
    protected void doClick(int type) {
        if (mVideo != null) {
            mVideo.onControlAction(type);
        }
        if (mPlayerCallViewControllerListener != null) {
            mPlayerCallViewControllerListener.onClick(mVideo, type);
        } else {
            PlayerReflection.invokeAction(type);
        }
    }

    /** Changes a child's visibility; a null view is skipped. */
    protected void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
