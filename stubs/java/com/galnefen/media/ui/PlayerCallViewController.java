/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.ui.PlayerCallViewController, written from
 * the app's callers (VDetailFragment and PlayVideoActivity lay it out as live_detail_player_controller;
 * VDtailPresenter and PlayVideoActivity drive it). Part of the plain galnefen stand-in: its player
 * has no native decoder and no live service, so a stream ends in the error layout and a call-in
 * fails (see com.galnefen.media.IPlayer).
 */
package com.galnefen.media.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnefen.media.IPlayer;
import com.galnefen.media.PlayerReflection;

/**
 * The whole player: video, control bar (PlayerCtrBar), a title bar with back and share, an error
 * layout with retry, and the mobile-data prompt. Its buttons report to the app's
 * OnPlayerCallViewControllerListener with the codes listed there.
 */
public class PlayerCallViewController extends FrameLayout {

    private static final int BAR_BACKGROUND = 0x99000000;

    /** The share button of the title bar (PlayVideoActivity hides it). */
    public View mActionbarShare;

    private final PlayerCallView video;
    private final BaseCtrBar ctrBar;
    private final LinearLayout titleBar;
    private final TextView errorView;
    private final LinearLayout mobileTips;
    private OnPlayerCallViewControllerListener listener;
    /** A call-in is being placed; back and share wait until it ends. */
    private boolean calling;

    public PlayerCallViewController(Context context) {
        this(context, null);
    }

    public PlayerCallViewController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCallViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        video = new PlayerCallView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ctrBar = new PlayerCtrBar(context);
        video.setControlBar(ctrBar);
        video.setController(this);
        addView(ctrBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(BAR_BACKGROUND);
        TextView back = barButton(context, "返回");
        back.setOnClickListener(v -> dispatch(20001));
        View spacer = new View(context);
        TextView share = barButton(context, "分享");
        share.setOnClickListener(v -> dispatch(20002));
        mActionbarShare = share;
        titleBar.addView(back);
        titleBar.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(share);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);
        errorView.setGravity(Gravity.CENTER);
        errorView.setOnClickListener(v -> dispatch(40001));
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mobileTips = new LinearLayout(context);
        mobileTips.setOrientation(LinearLayout.VERTICAL);
        mobileTips.setGravity(Gravity.CENTER);
        TextView tips = new TextView(context);
        tips.setTextColor(Color.WHITE);
        tips.setText("当前为移动网络，继续播放将消耗流量");
        Button goOn = new Button(context);
        goOn.setText("继续播放");
        goOn.setOnClickListener(v -> dispatch(40005));
        mobileTips.addView(tips);
        mobileTips.addView(goOn);
        mobileTips.setVisibility(GONE);
        addView(mobileTips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ctrBar.setVideo(video);
    }

    public void setOnPlayerCallViewControllerListener(OnPlayerCallViewControllerListener listener) {
        this.listener = listener;
        ctrBar.setPlayerCallViewControllerListener(listener);
    }

    /** Whether back and share may be used: not while a call-in is being placed. */
    public boolean isEnableFunction() {
        return !calling;
    }

    /** Back to the plain player: error and mobile-data layouts hidden, the bar showing the player. */
    public void init() {
        errorView.setVisibility(GONE);
        mobileTips.setVisibility(GONE);
        video.setVisibility(VISIBLE);
        ctrBar.setVisibility(VISIBLE);
        ctrBar.setVideo(video);
    }

    /** Whether the bar offers the call-in button on live programmes. */
    public void setEnableCall(boolean enable) {
        ctrBar.setEnableCall(enable);
    }

    /** Shows the error layout; a tap on it asks the app to retry (40001). */
    public void showNetworkError() {
        showError("网络连接失败，点击重试");
    }

    /** Shows the mobile-data prompt; its button asks the app to play anyway (40005). */
    public void show3gTipsLayout() {
        errorView.setVisibility(GONE);
        ctrBar.setVisibility(GONE);
        mobileTips.setVisibility(VISIBLE);
    }

    public void setDataSource(String url) {
        errorView.setVisibility(GONE);
        mobileTips.setVisibility(GONE);
        ctrBar.setVisibility(VISIBLE);
        video.setDataSource(url);
    }

    public void stop() {
        video.stop();
    }

    public void release() {
        video.release();
    }

    /** The activity came back: the bar shows the player's current state again. */
    public void onActivityResume() {
        ctrBar.updateButtonView();
    }

    /** The title bar shows in portrait only. */
    public void showOrHideTitleView(boolean show) {
        titleBar.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isFullScreen() {
        return video.isFullScreen();
    }

    public void setFullScreen(boolean fullScreen) {
        video.setFullScreen(fullScreen);
    }

    /** A playback error: the app may handle it, else the error layout shows. */
    boolean onPlayerError(int what, int extra) {
        boolean handled = listener != null && listener.onX1Error(video, what, extra);
        if (!handled) {
            showError("视频无法播放，点击重试");
        }
        return true;
    }

    void onCallStarted() {
        calling = true;
    }

    void onCallState(int state) {
        if (state == IPlayer.CALL_FAILED) {
            calling = false;
            Toast.makeText(getContext(), "呼叫失败：未连接直播服务", Toast.LENGTH_SHORT).show();
        }
    }

    private void showError(String text) {
        mobileTips.setVisibility(GONE);
        ctrBar.setVisibility(GONE);
        errorView.setText(text);
        errorView.setVisibility(VISIBLE);
    }

    private void dispatch(int type) {
        if (listener != null) {
            listener.onClick(video, type);
        } else {
            PlayerReflection.invokeAction(type);
        }
    }

    private static TextView barButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
