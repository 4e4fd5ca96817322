/*
 * Draws a translucent countdown background whose bottom-right corner is cut on a slant. The
 * constructor picks red at alpha 70 for type 1 and black at alpha 30 for types 2 and 3; any other
 * type keeps red at 70. draw then fills a four-point path inside the given rectangle.
 */
package com.evmetro.znj.auction;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * 倒计时背景：右下角斜切的半透明色块
 */

public class AuctionTimerBg extends Drawable {
    private RectF rectF;
    private Paint paint;

    public AuctionTimerBg(RectF rectF,int type) {
        this.rectF = rectF;
        int colorId = R.color.color_e52f17_red;
        int alpha = 70;
        switch (type){

            case 1:
                colorId = R.color.color_e52f17_red;
                alpha = 70;
                break;
            case 2:
            case 3:
                colorId = R.color.black;
                alpha = 30;
                break;
        }

        paint = new Paint();
        paint.setColor(Util.resolveColor(colorId));
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Path path = new Path();
        path.moveTo(rectF.left, rectF.top);
        path.lineTo(rectF.right, rectF.top);
        // Example: for a rectangle of 0,0,200,50 the bottom edge ends at x = 200 − 50 + 30 = 180,
        // so the slant runs from (200,0) to (180,50). Bottom serves as the height here because the
        // caller passes top 0.
        path.lineTo(rectF.right - rectF.bottom + 30, rectF.bottom);
        path.lineTo(rectF.left, rectF.bottom);
        path.lineTo(rectF.left, rectF.top);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Replaces the alpha chosen from the type.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }


    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
