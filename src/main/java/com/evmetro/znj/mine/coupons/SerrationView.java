/*
 * Paints a left-to-right gradient background and draws COUNT half-circles down the left edge in
 * bgColor, giving that edge a notched look. The constructor reads start_color and end_color, both
 * white by default, and serration_view_bg_color, which defaults to the bg_color_f5f5f5_white
 * resource. setBackground replaces the gradient from color resources, and setBgCircleColor
 * recolors the circles and redraws. onDraw sizes the circles from the view height so that all of
 * them fit between the 2dp top and bottom paddings.
 */
package com.evmetro.znj.mine.coupons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class SerrationView extends View{

    /**
     * Number of half-circles, and also the count inside onDraw's size formula.
     */
    public static final int COUNT = 9;
    private final int BORDER = 2;
    private int bgColor;
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SerrationView(Context context) {
        this(context,null);
    }

    public SerrationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerrationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resource default, replaced below when the attribute is set.
        bgColor = Util.resolveColor(R.color.bg_color_f5f5f5_white);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SerrationView, defStyleAttr, 0);
        try {
            int defValue = Color.WHITE;
            // The gradient's start and end default to white.
            int start = ta.getColor(R.styleable.SerrationView_start_color, defValue);
            bgColor = ta.getColor(R.styleable.SerrationView_serration_view_bg_color, bgColor);
            int end = ta.getColor(R.styleable.SerrationView_end_color, defValue);
            mPaint.setColor(bgColor);
            Drawable drawable = DrawableUtils.makeGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start,end});
            ViewUtils.setBackgroundDrawable(this, drawable);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Takes color resource ids, not color ints, and resolves each one before building the
     * gradient. An empty array returns early and leaves the current background unchanged.
     */
    public void setBackground(@ColorRes int[] colors) {
        if (colors.length == 0) {
            return;
        }
        int[] intColors = new int[colors.length];
        for (int i=0;i<intColors.length;i++){
            intColors[i] = Util.resolveColor(colors[i]);
        }
        Drawable drawable = DrawableUtils.makeGradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intColors);
        ViewUtils.setBackgroundDrawable(this, drawable);
    }

    public void setBgCircleColor(@ColorInt int color) {
        bgColor = color;
        mPaint.setColor(bgColor);
        invalidate();
    }

    /**
     * One rectangle reused by every onDraw call rather than allocated on each draw.
     */
    RectF rectF = new RectF();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = DensityUtils.dpToPixel(getContext(), 2);
        int paddingBottom = DensityUtils.dpToPixel(getContext(), 2);
        float height = getHeight();
        // The available height is split into COUNT*4+7 units, which is 43 for nine circles: each
        // circle takes 3 units and each of the 8 gaps takes 2, and 27 + 16 = 43. For example, 86
        // px after padding gives 2 px per unit, a radius of 3 px, and a step of 10 px to the next
        // circle.
        float circleHeight = (height - paddingTop - paddingBottom) /(COUNT *4+7);
        float radius =  3 * circleHeight / 2;
        float margin = 2*circleHeight;
        // half circles along the left edge
        canvas.save();
        // Shifting left by radius puts each circle's center at x = 0. The arc starting at -90 and
        // sweeping 180 degrees is the right half, so only half-circles show inside the view.
        canvas.translate(- radius,0);
        float top = paddingTop;
        for (int i=0;i< COUNT;i++){
            rectF.set(0,top, 2 * radius, 2 * radius + top);
            canvas.drawArc(rectF, -90, 180, true, mPaint);
            top += 2 * radius + margin;
        }
        canvas.restore();
    }

}
