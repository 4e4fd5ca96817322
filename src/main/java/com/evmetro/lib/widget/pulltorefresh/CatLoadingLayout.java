/*
 * Shows a pull-to-refresh header as a cat whose picture follows the header's state: a static first
 * frame at rest, one frame animation in the release-to-refresh state, and another while
 * refreshing. Both animations are loaded once in the constructor and reused on every pull. Pull
 * progress, the pull-to-refresh state and loading-drawable changes are left as no-ops, so the
 * image changes only on release, on refresh and on reset.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DrawableUtils;

public class CatLoadingLayout extends LoadingLayout {


    private final AnimationDrawable animPrev;
    private final AnimationDrawable animRefresh;


    public CatLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // Both casts require the referenced drawables to be frame animations; any other drawable
        // type throws ClassCastException while the header is being built.
        animPrev = (AnimationDrawable) DrawableUtils.getDrawable(context, R.drawable.cat_prev);
        animRefresh = (AnimationDrawable) DrawableUtils.getDrawable(context, R.drawable.cat_refresh);
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
    }


    @Override
    protected void pullToRefreshImpl() {
    }

    @Override
    protected void refreshingImpl() {
        mHeaderImage.setImageDrawable(animRefresh);
        animRefresh.start();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.cat_1;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void releaseToRefreshImpl() {
        mHeaderImage.setImageDrawable(animPrev);
        animPrev.start();
    }

    @Override
    protected void resetImpl() {
        // Restores the same frame that getDefaultDrawableResId returns, replacing whichever
        // animation was on the header image.
        mHeaderImage.setImageResource(R.drawable.cat_1);
    }

}
