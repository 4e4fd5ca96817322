package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DrawableUtils;

/**
 * Header or footer of a {@link PullToRefreshBase}: an image and a label. The label follows the
 * pull state; subclasses animate the image in the *Impl hooks.
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView mHeaderImage;
    private final TextView mHeaderText;

    private final CharSequence mPullLabel;
    private final CharSequence mRefreshingLabel;
    private final CharSequence mReleaseLabel;

    /**
     * @param mode PULL_FROM_START for a header, PULL_FROM_END for a footer
     * @param attrs the styled attributes of the owning PullToRefreshBase
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode,
                         PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.lib_ptr_header, this, true);
        mHeaderImage = (ImageView) findViewById(R.id.lib_ptr_header_image);
        mHeaderText = (TextView) findViewById(R.id.lib_ptr_header_text);

        if (mode == PullToRefreshBase.Mode.PULL_FROM_END) {
            mPullLabel = context.getString(R.string.lib_ptr_from_end_pull_label);
            mReleaseLabel = context.getString(R.string.lib_ptr_from_end_release_label);
        } else {
            mPullLabel = context.getString(R.string.lib_ptr_pull_label);
            mReleaseLabel = context.getString(R.string.lib_ptr_release_label);
        }
        mRefreshingLabel = context.getString(R.string.lib_ptr_refreshing_label);

        setLoadingDrawable(DrawableUtils.getDrawable(context, getDefaultDrawableResId()));
        reset();
    }

    private void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    /**
     * @param scaleOfLayout pulled distance divided by this layout's size (1 = fully shown)
     */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        mHeaderText.setText(mPullLabel);
        resetImpl();
    }

    /**
     * @return the image shown before any pull
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
