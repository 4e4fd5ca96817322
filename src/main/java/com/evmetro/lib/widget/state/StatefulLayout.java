/*
 * Wraps one content view and overlays state views on it: a shared container that shows loading,
 * empty or offline states with an optional retry button, plus a separate offline banner.
 * onFinishInflate must run before any show method, because it captures the first child as the
 * content and inflates and finds the state views. The show methods then swap visibility between
 * the content and the container. With animation enabled, each swap plays the out animation and
 * applies the change in its end callback. animCounter makes only the most recent request's
 * callback act.
 */
package com.evmetro.lib.widget.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;

public class StatefulLayout extends FrameLayout {

    private static final int DEFAULT_IN_ANIM = android.R.anim.fade_in;
    private static final int DEFAULT_OUT_ANIM = android.R.anim.fade_out;
    private static final boolean DEFAULT_ANIM_ENABLED = false;

    private View content;
    /**
     * Incremented by every animated show call. Each end listener keeps the value it saw and acts
     * only if no newer call has run since, so rapid calls cannot apply stale states.
     */
    private int animCounter;

    private LinearLayout stContainer;
    private ProgressBar stProgress;
    private TextImageView stTextImageView;
    private AwesomeTextView stRetryButton;
    private TextImageView mNoNetwork;
    private Animation outAnimation;
    private Animation inAnimation;
    private boolean animationEnabled;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context,
                          AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.stfStatefulLayout, 0, 0);

        // Animation is off unless the XML enables it. The in and out animations default to the
        // platform fade in and fade out.
        animationEnabled = a.getBoolean(R.styleable.stfStatefulLayout_stfAnimationEnabled, DEFAULT_ANIM_ENABLED);
        inAnimation = anim(a.getResourceId(R.styleable.stfStatefulLayout_stfInAnimation, DEFAULT_IN_ANIM));
        outAnimation = anim(a.getResourceId(R.styleable.stfStatefulLayout_stfOutAnimation, DEFAULT_OUT_ANIM));

        a.recycle();
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public Animation getInAnimation() {
        return inAnimation;
    }

    public void setInAnimation(Animation inAnimation) {
        this.inAnimation = inAnimation;
    }

    public void setInAnimation(@AnimRes int animationResId) {
        this.inAnimation = anim(animationResId);
    }

    public Animation getOutAnimation() {
        return outAnimation;
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }

    public void setOutAnimation(@AnimRes int animationResId) {
        this.outAnimation = anim(animationResId);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor nothing is inflated or captured, so all view fields stay null
        // there.
        if (!isInEditMode()) {
            // Content
            content = getChildAt(0);

            // State views
            LayoutInflater.from(getContext()).inflate(R.layout.stf_template, this, true);
            // The content is taken as child 0 before any inflation, so it must be the first child
            // declared in XML. The banner is inflated after the template, so the FrameLayout draws
            // it above both the content and the state container.
            LayoutInflater.from(getContext()).inflate(R.layout.layout_network_error, this, true);
            mNoNetwork = (TextImageView) findViewById(R.id.status_network_error_layout);
            stContainer = (LinearLayout) findViewById(R.id.status_container);
            stProgress = (ProgressBar) findViewById(R.id.status_progress);
            stTextImageView = (TextImageView) findViewById(R.id.status_image_text);
            stRetryButton = (AwesomeTextView) findViewById(R.id.status_retry_button);
        }
    }

    public void showContent() {
        // The offline banner is hidden at once, with or without animation. The other show methods
        // leave it as it is.
        mNoNetwork.setVisibility(View.GONE);
        if (isAnimationEnabled()) {
            stContainer.clearAnimation();
            content.clearAnimation();

            final int animCounterCopy = ++animCounter;

            // In animated mode the swap runs only when the container is showing. If it is already
            // hidden, the call only hides the banner and advances the counter.
            if (stContainer.getVisibility() == View.VISIBLE) {
                // outAnimation is one shared object, so setting a listener replaces any listener
                // set by an earlier call.
                outAnimation.setAnimationListener(new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Example: showCustom takes counter 1, and then showContent takes 2 before
                        // the first fade ends. The first listener sees 2 ≠ 1 and does nothing, so
                        // only the content reveal takes effect.
                        if (animCounter == animCounterCopy) {
                            stContainer.setVisibility(View.GONE);

                            content.setVisibility(View.VISIBLE);
                            content.startAnimation(inAnimation);
                        }
                    }
                });
                stContainer.startAnimation(outAnimation);
            }
        } else {
            stContainer.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        showCustom(new CustomStateOptions().loading());
    }

    public void showEmpty() {
        showEmpty(R.string.state_no_data);
    }

    public void showEmpty(@StringRes int messageResId) {
        showEmpty(str(messageResId));
    }

    public void showEmpty(String message) {
        showCustom(new CustomStateOptions()
                .message(message)
                .image(R.drawable.ic_no_data));
    }


    /**
     * Changes only the content's visibility and leaves the state container and the banner
     * untouched.
     */
    public void showOrHideContent(boolean show) {
        content.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * The margin is in pixels. The cast holds because the banner was inflated into this
     * FrameLayout. The banner overlays whatever else is showing.
     */
    public void showOfflineForTop(int topMargin, View.OnClickListener listener) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNoNetwork.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mNoNetwork.setLayoutParams(layoutParams);
        mNoNetwork.setOnClickListener(listener);
        mNoNetwork.setVisibility(View.VISIBLE);
    }


    public void showOfflineForTop(View.OnClickListener listener) {
        showOfflineForTop(0, listener);
    }

    public void showOffline(View.OnClickListener clickListener) {
        showOffline(R.string.state_network_error, clickListener);
    }

    public void showOffline(@StringRes int messageResId, View.OnClickListener clickListener) {
        showOffline(str(messageResId), clickListener);
    }

    /**
     * Passing a listener is what makes state() show the retry button. A null listener shows the
     * message and image with no button.
     */
    public void showOffline(String message, View.OnClickListener clickListener) {
        showCustom(new CustomStateOptions()
                .message(message)
                .image(R.drawable.ic_net_error)
                .buttonText(str(R.string.state_retry_loading))
                .buttonClickListener(clickListener));
    }

    /**
     * The container is always brought to the front with the given options, either directly or
     * through the animations.
     */
    public void showCustom(final CustomStateOptions options) {
        if (isAnimationEnabled()) {
            stContainer.clearAnimation();
            content.clearAnimation();

            final int animCounterCopy = ++animCounter;

            // When the content is on screen, the content fades out and the container fades in.
            // When the container is already showing, it fades out, takes the new options while
            // hidden, and fades back in.
            if (stContainer.getVisibility() == View.GONE) {
                outAnimation.setAnimationListener(new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animCounterCopy == animCounter) {
                            content.setVisibility(View.GONE);
                            stContainer.setVisibility(View.VISIBLE);
                            stContainer.startAnimation(inAnimation);
                        }
                    }
                });
                content.startAnimation(outAnimation);
                // The options are applied at once because the container is still GONE, so the
                // change is not visible before the fade-in.
                state(options);
            } else {
                outAnimation.setAnimationListener(new CustomAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animCounterCopy == animCounter) {
                            state(options);
                            stContainer.startAnimation(inAnimation);
                        }
                    }
                });

                stContainer.startAnimation(outAnimation);
            }
        } else {
            content.setVisibility(View.GONE);
            stContainer.setVisibility(View.VISIBLE);
            state(options);
        }
    }

    /**
     * A loading state shows only the progress bar. Otherwise an empty message leaves the previous
     * text in place. An image id of 0 hides the whole TextImageView, and its message with it. The
     * button appears only when a click listener is given, and an empty button text keeps its
     * earlier label.
     */
    private void state(CustomStateOptions state) {
        if (state.isLoading()) {
            stProgress.setVisibility(View.VISIBLE);

            stTextImageView.setVisibility(View.GONE);
            stRetryButton.setVisibility(View.GONE);
        } else {
            stProgress.setVisibility(View.GONE);

            if (!StringUtils.isEmpty(state.getMessage())) {
                stTextImageView.setText(state.getMessage());
            }

            // The message lives in stTextImageView, so options with a message but image 0 show no
            // message at all.
            if (state.getImageRes() != 0) {
                stTextImageView.setVisibility(View.VISIBLE);
                stTextImageView.setTopDrawable(DrawableUtils.getDrawable(getContext(), state.getImageRes()));
            } else {
                stTextImageView.setVisibility(View.GONE);
            }

            if (state.getClickListener() != null) {
                stRetryButton.setVisibility(View.VISIBLE);
                stRetryButton.setOnClickListener(state.getClickListener());

                if (!TextUtils.isEmpty(state.getButtonText()))
                    stRetryButton.setText(state.getButtonText());
            } else {
                stRetryButton.setVisibility(View.GONE);
            }
        }
    }

    private String str(@StringRes int stringResId) {
        return getContext().getString(stringResId);
    }

    /**
     * An unknown id makes AnimationUtils throw Resources.NotFoundException, including when it is
     * read from XML in the constructor.
     */
    private Animation anim(@AnimRes int res) {
        return AnimationUtils.loadAnimation(getContext(), res);
    }
}
