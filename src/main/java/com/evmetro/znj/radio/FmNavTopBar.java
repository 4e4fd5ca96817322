/*
 * Builds a custom title bar for the live-radio screens: it inflates fm_navtop_layout, offers
 * setters for the title, background, icons and visibility, and keeps two animated play icons in
 * step with audio playback. Playback state arrives two ways: from GetIsPlayingEvent posts on the
 * RxBus, and from reading AudioPlayService.mMediaPlayer directly. Both paths end in
 * startAndStopOpern, which starts or stops the frame animations. The bus subscription is taken in
 * the constructor, disposed on detach or in onDestoryRxBus, and taken again on re-attach; back
 * clicks go to the registered NavOnClickListener, and play-icon clicks open the current live post.
 */
package com.evmetro.znj.radio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.event.GetIsPlayingEvent;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Description: 电台直播顶部360d定制控件
 */
public class FmNavTopBar extends RelativeLayout implements View.OnClickListener {

    private ImageView imageLeft;
    private ImageView imageRightShar;
    private ImageView imageRight;
    private ImageView imageRightW;
    private TextView textView;
    private RelativeLayout topBg;
    private View mLineBottom;
    /**
     * Holds the resolved color value from the nav_top_bar attribute, which is applied with
     * setBackgroundColor; it is not a resource id.
     */
    private int bcgroundResId;
    private Drawable leftImgId;
    private Drawable rightImgId;
    private Context context;
    private NavOnClickListener navOnClickListener;
    /**
     * The live bus subscription; onAttachedToWindow checks it to avoid subscribing twice.
     */
    private Disposable mDisposable;

    public FmNavTopBar(Context context) {
        this(context, null);
    }

    public FmNavTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FmNavTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // init must run before subscribing because the bus handler touches imageRight and
        // imageRightW, which init looks up.
        init(attrs);
        subscribePlayingState();
    }

    private void subscribePlayingState() {
        // The subscription is made on construction and made again when a detached view is
        // re-attached.
        mDisposable = RxBus.getInstance().subscribeOnMainThread(GetIsPlayingEvent.class, new Consumer<GetIsPlayingEvent>() {
            @Override
            public void accept(@NonNull GetIsPlayingEvent getIsPlayingEvent) throws Exception {
                if (getIsPlayingEvent != null) {
                    // The event's flag is applied first, then initStartAndStopOpern re-reads the
                    // media player, so the player's own state decides what is finally shown.
                    FmNavTopBar.this.startAndStopOpern(getIsPlayingEvent.isPlaying());
                    FmNavTopBar.this.initStartAndStopOpern();
                }
            }
        });
    }

    private void init(AttributeSet attrs) {
        // Inflated with attachToRoot true, so contentView is this view and the lookups below
        // search its new children.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fm_navtop_layout, this, true);
        this.imageLeft = (ImageView) contentView.findViewById(R.id.iv_back);
        this.imageRight = (ImageView) contentView.findViewById(R.id.iv_opern);//炫动
        this.imageRightW = (ImageView) contentView.findViewById(R.id.iv_opern_w);//炫动
        this.topBg = (RelativeLayout) contentView.findViewById(R.id.rl_top_bg);
        this.textView = (TextView) contentView.findViewById(R.id.id_mid_nav);
        this.imageRightShar = (ImageView) contentView.findViewById(R.id.iv_shar);
        this.mLineBottom = contentView.findViewById(R.id.line_bottorm);

        initAttr(attrs);

        // This color holds until setNavBackground replaces it with a drawable resource.
        topBg.setBackgroundColor(bcgroundResId);
        this.imageLeft.setOnClickListener(this);
        // The listener is set only on these two views here; the iv_opern_w check in onClick takes
        // effect if a caller registers this view on imageRightW through getImageRightW.
        this.imageRight.setOnClickListener(this);
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.nav_top_bar);
        try {
            // Index 0 is the first attribute of the nav_top_bar styleable, and the f9f9f9 color
            // resource is used when it is unset; the finally block recycles the TypedArray even if
            // the lookup throws.
            this.bcgroundResId = types.getColor(0, getResources().getColor(R.color.color_f9f9f9));
        } finally {
            types.recycle();
        }
    }

    public ImageView getImageRight() {
        return imageRight;
    }

    public ImageView getImageRightW() {
        return imageRightW;
    }

    public ImageView getImageRightShar() {
        return imageRightShar;
    }

    public void setImageRightShar(ImageView imageRightShar) {
        this.imageRightShar = imageRightShar;
    }

    public void setImageRightSharBg(int resId) {
        this.imageRightShar.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {
        // The back action needs a listener, but the play icon goes to playClick whether or not one
        // is set.
        if (navOnClickListener != null) {
            switch (v.getId()) {
                case R.id.iv_back:
                    navOnClickListener.leftOnClickListener();
                    break;

            }
        }
        if (v.getId() == R.id.iv_opern || v.getId() == R.id.iv_opern_w) {
            playClick();
        }
    }

    public void initStartAndStopOpern(){
        if (AudioPlayService.mMediaPlayer != null && AudioPlayService.mMediaPlayer.isPlaying()) {
            startAndStopOpern(true);
        } else {
            startAndStopOpern(false);
        }
    }

    public void playClick(){
        // The live page opens only while audio plays and the application's current post id is not
        // -1; playing with no post does nothing, and not playing shows a toast.
        if (AudioPlayService.mMediaPlayer != null && AudioPlayService.mMediaPlayer.isPlaying()) {
            int postId = ZNJApplication.getInstance().getCurrentPostId();
            if (postId != -1){

                BroadCastLiveActivity.actionStart(context, postId, -1);
            }
        } else {
            ToastUtil.showShortToast(R.string.toast_fm_play_no_data);
        }
    }

    /**
     * 设置标题栏背景
     *
     * @param resId
     */
    public void setNavBackground(int resId) {
        topBg.setBackgroundResource(resId);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        textView.setText(title);
    }

    /**
     * 设置文字颜色
     *
     * @param colors
     */
    public void setTitleColor(int colors) {
        // Takes a color resource id and resolves it, unlike the XML attribute, which supplies a
        // color value.
        textView.setTextColor(context.getResources().getColor(colors));
    }

    public void setNavOnClickListener(NavOnClickListener onClickListener) {
        this.navOnClickListener = onClickListener;
    }

    /**
     * 设置左边图片图片
     *
     * @param resouseId
     */
    public void setLeftImage(int resouseId) {
        imageLeft.setImageResource(resouseId);
    }

    public void setRightImage(int resouseId) {
        imageRight.setImageResource(resouseId);
    }

    /**
     * 设置左侧和右侧图片显示与隐藏
     *
     * @param isDisplayLeft
     * @param isDisplayRight
     */
    public void setBarImageDisplay(boolean isDisplayLeft, boolean isDisplayRight) {
        if (isDisplayLeft) {
            imageLeft.setVisibility(VISIBLE);
        } else {
            imageLeft.setVisibility(GONE);
        }
        if (isDisplayRight) {
            imageRight.setVisibility(VISIBLE);
        } else {
            imageRight.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏右侧图片显示与隐藏
     *
     * @param isSharedDisplay
     */
    public void setBarSharedDisplay(boolean isSharedDisplay) {
        if (isSharedDisplay) {
            imageRightShar.setVisibility(VISIBLE);
        } else {
            imageRightShar.setVisibility(GONE);
        }
    }

    public void stopOpernBg() {
        imageRight.setImageResource(R.drawable.gb_play_animation);
        imageRightW.setImageResource(R.drawable.gb_play_w_animation);
        //这里不要写成DrawableCompat.getDrawable(this.getActivity(), R.drawable.animation)
        AnimationDrawable animation = (AnimationDrawable) imageRight.getDrawable();
        animation.stop();
        AnimationDrawable animation2 = (AnimationDrawable) imageRightW.getDrawable();
        animation2.stop();

        // After stopping, both icons show their static first frame.
        imageRight.setImageResource(R.drawable.gb_play_01);
        imageRightW.setImageResource(R.drawable.gb_play_w_01);


    }

    /**
     * 设置底部线条是否显示
     */
    public void setBottomLineVisiable(int visiable) {
        // Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        mLineBottom.setVisibility(visiable);

    }

    public void showOpernBg() {


        // Setting the animation resources again gives the icons AnimationDrawables to start, even
        // after stopOpernBg has left static frames.
        imageRight.setImageResource(R.drawable.gb_play_animation);
        imageRightW.setImageResource(R.drawable.gb_play_w_animation);
        //这里不要写成DrawableCompat.getDrawable(this.getActivity(), R.drawable.animation)
        AnimationDrawable animation = (AnimationDrawable) imageRight.getDrawable();
        animation.start();
        AnimationDrawable animation2 = (AnimationDrawable) imageRightW.getDrawable();
        animation2.start();

    }

    public void startAndStopOpern(boolean isPlaying){
        if (isPlaying) {
            this.showOpernBg();
        } else {
            this.stopOpernBg();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already subscribed, so the first attach keeps that subscription; a
        // new one is made only after a detach has disposed it.
        if (mDisposable == null || mDisposable.isDisposed()) {
            subscribePlayingState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing mDisposable ends this bar's playing-state updates; they resume on the next
        // attach.
        RxBus.getInstance().unSubscribe();
        mDisposable.dispose();
    }

    /**
     * Performs the same teardown as a detach, for callers that end the bar without detaching it;
     * re-attaching later subscribes again.
     */
    public void onDestoryRxBus(){
        RxBus.getInstance().unSubscribe();
        mDisposable.dispose();
    }

    public interface NavOnClickListener {
        void leftOnClickListener();


    }
}
