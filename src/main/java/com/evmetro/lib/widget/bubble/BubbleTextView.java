/*
 * Reads the bubble attributes once, pads the arrow side, and hands the values to a fresh
 * BubbleDrawable each time the view's size changes. The padding is computed from the padding
 * already present, so it adds to whatever the layout declared.
 */
package com.evmetro.lib.widget.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.evmetro.lib.R;
import com.evmetro.lib.widget.textview.BabushkaText;

/**
 * Styled text inside a speech bubble. The bubble is the view's background and follows its size;
 * the arrow side gets extra padding so the text stays inside the body.
 */
public class BubbleTextView extends BabushkaText {

    private final float mArrowWidth;
    private final float mAngle;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final int mBubbleColor;
    private final boolean mArrowCenter;
    private final BubbleDrawable.ArrowLocation mArrowLocation;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are in dp scaled by density: at density 2 the arrow is 24px wide and 12px high
        // and starts 30px along its side, and the corners have a 6px radius.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleTextView, defStyleAttr, 0);
        try {
            mArrowWidth = a.getDimension(R.styleable.BubbleTextView_bubble_arrowWidth, 12 * density);
            mArrowHeight = a.getDimension(R.styleable.BubbleTextView_bubble_arrowHeight, 6 * density);
            mArrowPosition = a.getDimension(R.styleable.BubbleTextView_bubble_arrowPosition, 15 * density);
            mAngle = a.getDimension(R.styleable.BubbleTextView_bubble_angle, 3 * density);
            mBubbleColor = a.getColor(R.styleable.BubbleTextView_bubble_bubbleColor, 0xFFF5F5F5);
            mArrowCenter = a.getBoolean(R.styleable.BubbleTextView_bubble_arrowCenter, false);
            // The location attribute is an int; mapIntToValue turns it into the enum and falls
            // back to TOP for unknown values.
            mArrowLocation = BubbleDrawable.ArrowLocation.mapIntToValue(
                    a.getInt(R.styleable.BubbleTextView_bubble_arrowLocation,
                            BubbleDrawable.ArrowLocation.TOP.ordinal()));
        } finally {
            a.recycle();
        }
        addArrowPadding();
    }

    private void addArrowPadding() {
        // The arrow height is truncated to whole pixels: 4.5px of arrow adds 4px of padding.
        int arrow = (int) mArrowHeight;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        switch (mArrowLocation) {
            case LEFT:
                left += arrow;
                break;
            case RIGHT:
                right += arrow;
                break;
            case TOP:
                top += arrow;
                break;
            case BOTTOM:
                bottom += arrow;
                break;
        }
        // Only the arrow side grows; a later setPadding call replaces this extra space.
        setPadding(left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height keeps the previous background, since there is nothing to draw
        // into.
        if (w > 0 && h > 0) {
            BubbleDrawable bubble = new BubbleDrawable.Builder()
                    .rect(new RectF(0, 0, w, h))
                    .arrowWidth(mArrowWidth)
                    .arrowHeight(mArrowHeight)
                    .arrowPosition(mArrowPosition)
                    .arrowCenter(mArrowCenter)
                    .angle(mAngle)
                    .bubbleColor(mBubbleColor)
                    .arrowLocation(mArrowLocation)
                    .bubbleType(BubbleDrawable.BubbleType.COLOR)
                    .build();
            // The background is replaced on every size change because a BubbleDrawable's path is
            // fixed when it is built.
            setBackground(bubble);
        }
    }
}
