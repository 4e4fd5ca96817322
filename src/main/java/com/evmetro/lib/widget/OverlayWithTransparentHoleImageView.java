/*
 * Fills the screen with a dark translucent overlay and cuts a rounded transparent hole for each
 * RoundRect passed to setHoles. makeRectCenterWith builds a rectangle of a given size centred on
 * another, ready for RoundRect.setRect.
 */
package com.evmetro.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;

import java.util.List;

/**
 * 自定义蒙层，外面蒙层灰色，中间留出透明区域
 */
public class OverlayWithTransparentHoleImageView extends ImageView {

    private Paint mPaint;
    private List<RoundRect> mHoles;

    public OverlayWithTransparentHoleImageView(Context context) {
        this(context, null);
    }

    public OverlayWithTransparentHoleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayWithTransparentHoleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer lets the CLEAR mode erase overlay pixels to transparent.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized to the full screen in pixels whatever the measure specs ask.
        int w = DensityUtils.getScreenWidthPixel(getContext());
        int h = DensityUtils.getScreenHeightPixel(getContext());
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a null or empty list only the image is drawn, with no overlay.
        if (!ListUtils.isEmpty(mHoles)) {
            mPaint.setColor(0xCC000000); // 半透明遮罩层
            mPaint.setStyle(Paint.Style.FILL);
            // The shared paint still has CLEAR from the previous draw; without this reset
            // drawPaint would erase the whole layer.
            mPaint.setXfermode(null);
            canvas.drawPaint(mPaint);

            for (int i = 0; i < mHoles.size(); i++) {
                RoundRect hole = mHoles.get(i);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRoundRect(hole.getRect(), hole.getRadius(), hole.getRadius(), mPaint); // 透明
            }
        }
    }

    public void setHoles(List<RoundRect> holes) {
        // The list is kept as passed, so later changes to it show only after the next redraw.
        this.mHoles = holes;
        invalidate();
    }

    public static Rect makeRectCenterWith(@NonNull Context context, @NonNull Rect rect, int width, int height) {
        Rect dest = new Rect();
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        // Below KitKat the centre moves up by the status bar height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            centerY -= BarUtils.getStatusBarHeight(context);
        }
        // Half-sizes use integer division: a centre of (300, 500) with size 100×60 gives (250,
        // 470, 350, 530), and an odd width of 101 yields 100.
        dest.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        return dest;
    }

    public static class RoundRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
        private float radius;

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public RectF getRect() {
            return new RectF(left, top, right, bottom);
        }

        public void setRect(@NonNull Rect rect) {
            left = rect.left;
            top = rect.top;
            right = rect.right;
            bottom = rect.bottom;
        }
    }
}
