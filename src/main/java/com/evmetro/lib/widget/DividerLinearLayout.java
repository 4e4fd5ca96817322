package com.evmetro.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evmetro.lib.R;

/**
 * A vertical LinearLayout that draws a thin line between its children (not above the first or
 * below the last), so rows added one by one form a divided list.
 *
 * <p>Attributes: {@code dividerLineColor} (default #EEEEEE), {@code dividerLineHeight} (default
 * 1px), {@code dividerLineInsetLeft} (blank space before the line, default 0).
 */
public class DividerLinearLayout extends LinearLayout {

    public DividerLinearLayout(Context context) {
        this(context, null);
    }

    public DividerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerLinearLayout, defStyleAttr, 0);
        int color = a.getColor(R.styleable.DividerLinearLayout_dividerLineColor, 0xFFEEEEEE);
        int height = a.getDimensionPixelSize(R.styleable.DividerLinearLayout_dividerLineHeight, 1);
        int insetLeft = a.getDimensionPixelSize(R.styleable.DividerLinearLayout_dividerLineInsetLeft, 0);
        a.recycle();

        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        line.setSize(1, Math.max(1, height));
        setDividerDrawable(insetLeft > 0 ? new InsetDrawable(line, insetLeft, 0, 0, 0) : line);
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }
}
