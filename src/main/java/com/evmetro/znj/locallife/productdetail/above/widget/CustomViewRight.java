package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The right pane of {@link SlidingLayout}: the "keep sliding to see the details" footer. It waits
 * just beyond the right edge and is pulled in by {@link CustomViewLeft} as the user drags past the
 * last image. Its height follows its width through the aspect ratio.
 */
public class CustomViewRight extends FrameLayout {

    private float aspectRatio = 1f;

    public CustomViewRight(Context context) {
        this(context, null);
    }

    public CustomViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    /**
     * Replaces the footer; it sits at the pane's left edge, which is what slides into view.
     */
    public void setContent(View child) {
        removeAllViews();
        addView(child, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    /**
     * Places the pane so that {@code distance} pixels of it show at the right edge.
     */
    void showDistance(float distance) {
        setTranslationX(getWidth() - distance);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        showDistance(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = (int) (width / aspectRatio);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
