/*
 * Cycles through AdInfo notices supplied by a FlipperAdapter, advancing every 3000 ms. Each change
 * is a 300 ms vertical slide: the new notice rises from 33dp below, and the old one leaves by
 * moving 33dp up. setData stops flipping, hands the list to the adapter and restarts flipping only
 * when there are at least two notices.
 */
package com.evmetro.znj.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.main.adapter.FlipperAdapter;

import java.util.List;

/*****************************************************************
 * 公告
 ******************************************************************/
public class NoticeView extends AdapterViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int DEFAULT_ANIM_DURATION = 300;

    private FlipperAdapter mAdapter;

    public NoticeView(Context context) {
        super(context);
        initView();
    }

    /**
     * setData depends on the adapter that initView creates, and both constructors call
     * initView.
     */
    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFlipInterval(FLIP_INTERVAL);
        //动画
        int height = DensityUtils.dpToPixel(getContext(), 33);
        // The animator target is left null because the flipper sets each child view as the target
        // when it animates that child.
        ObjectAnimator inAnim = ObjectAnimator.ofFloat(null, "translationY", new float[]{height, 0});
        inAnim.setDuration(DEFAULT_ANIM_DURATION);
        setInAnimation(inAnim);  //入场动画
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(null, "translationY", new float[]{0, -height});
        outAnim.setDuration(DEFAULT_ANIM_DURATION);
        setOutAnimation(outAnim); //出场动画

        mAdapter = new FlipperAdapter();
        setAdapter(mAdapter);
    }

    public void setData(List<AdInfo> data) {
        // Stopping first means an empty list or a single notice leaves the view still.
        stopFlipping();
        mAdapter.setData(data);
        if (!ListUtils.isEmpty(data)) {
            // With one notice there is nothing to flip to, so the view stays stopped.
            if (data.size() == 1) {
                stopFlipping();
            } else {
                startFlipping();
            }
        }
    }
}
