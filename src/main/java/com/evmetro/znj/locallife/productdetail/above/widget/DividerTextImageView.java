/*
 * A TextImageView that can draw thin grey horizontal dividers along its top and/or bottom edge.
 * The divider_mode attribute is read as bit flags, and padding_left moves where the lines start,
 * leaving the right end at the full width.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class DividerTextImageView extends TextImageView {
    /**
     * the position of divider to show;
     */
    private int dividerModeHorizontal;
    /**
     * the padding that is applied to the divider.
     */
    private int paddingLeft;
    private Paint mPaint;

    public DividerTextImageView(Context context) {
        this(context, null);
    }

    public DividerTextImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerTextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DividerTextImageView, defStyleAttr, 0);
        try {
            // Both attributes default to 0, which means no divider and a divider that starts at
            // the left edge.
            dividerModeHorizontal = typedArray.getInt(R.styleable.DividerTextImageView_divider_mode, 0);
            paddingLeft = typedArray.getDimensionPixelSize(R.styleable.DividerTextImageView_padding_left,0);
        } finally {
            typedArray.recycle();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Util.resolveColor(R.color.divide_eeeeee));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are drawn after the superclass, so they sit on top of the content; a mode of 5
        // sets both flags and draws both lines.
        super.onDraw(canvas);
        // bit 1: divider at the top, bit 4: divider at the bottom
        if ((dividerModeHorizontal & 1) != 0) {
            canvas.drawLine(paddingLeft, 0, getWidth(), 0, mPaint);
        }
        if ((dividerModeHorizontal & 4) != 0) {
            canvas.drawLine(paddingLeft, getHeight(), getWidth(), getHeight(), mPaint);
        }
    }
}
