/*
 * A TextView for an auction countdown that paints AuctionTimerBg behind its text. setType picks
 * the color scheme. Each onDraw builds a new background sized to the current width and height and
 * installs it, so a type takes effect on the next draw.
 */
package com.evmetro.znj.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.lib.utils.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class AuctionTimerTextView extends TextView {

    private int type;

    public AuctionTimerTextView(Context context) {
        super(context);
    }

    public AuctionTimerTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle starts at 0,0, which AuctionTimerBg's slant calculation relies on.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        AuctionTimerBg ownDrawable = new AuctionTimerBg(rectF,type);
        ViewUtils.setBackgroundDrawable(this,ownDrawable);
    }
}
