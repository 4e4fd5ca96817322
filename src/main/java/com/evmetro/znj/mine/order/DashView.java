/*
 * Frame layout that draws a light grey dashed horizontal line across its vertical centre, inset 26
 * pixels from each side, beneath its children.
 */
package com.evmetro.znj.mine.order;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DashView extends FrameLayout {
    private Paint mPaint;
    private static final int DASH_PADDING = 26;

    public DashView(Context context) {
        super(context);
        init();
    }

    public DashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(0xFFE1E1E1);
        // Dashes of 10 pixels separated by gaps of 5 pixels.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{10, 5}, 0);
        mPaint.setPathEffect(dashPathEffect);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        System.out.println("w: " + getMeasuredWidth() + " h: " + getMeasuredHeight());
        canvas.save();
        // Moves the origin to half the height so the line can be drawn at y = 0; save and restore
        // keep this shift out of the children's drawing.
        canvas.translate(0, getMeasuredHeight() / 2);
        canvas.drawLine(DASH_PADDING, 0, getMeasuredWidth() - DASH_PADDING, 0, mPaint);
        canvas.restore();
    }
}
