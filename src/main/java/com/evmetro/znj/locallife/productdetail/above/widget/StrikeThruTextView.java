/*
 * A TextView that draws its text struck through; here it shows an original price after a currency
 * string. The strike_thru attribute, which defaults to true, decides this at construction, and
 * setStrikeThru changes it later.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

@SuppressLint("AppCompatCustomView")
public class StrikeThruTextView extends TextView {

    private boolean isStrikeThru;

    public StrikeThruTextView(Context context) {
        super(context);
        // When built from code with no attributes, the view is always struck through.
        initPaint();
    }

    public StrikeThruTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public StrikeThruTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrikeThruTextView, defStyleAttr, 0);

        try {
            // If no strike_thru attribute is given, the text is struck through.
            isStrikeThru = a.getBoolean(R.styleable.StrikeThruTextView_strike_thru, true);
        } finally {
            a.recycle();
        }

        if (isStrikeThru) {
            initPaint();
        }
    }

    private void initPaint() {
        TextPaint paint = getPaint();
        // setFlags replaces the whole flag set instead of adding to it.
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    public void setDefaultSymbolTexet(double insert) {
        StringBuilder sbStr = new StringBuilder();
        String rmb = Util.getString(R.string.rmb);
        // Tool.getString formats the amount, which is placed after the currency string.
        sbStr.append(rmb).append(Tool.getString(insert));
        setText(sbStr.toString());
    }

    public void setStrikeThru(boolean strikeThru) {
        isStrikeThru = strikeThru;
        if (isStrikeThru) {
            initPaint();
        } else {
            // Clearing all the flags also removes the anti-aliasing that initPaint set.
            getPaint().setFlags(0);
        }
        // postInvalidate asks for a redraw and can be called from a thread other than the UI
        // thread.
        postInvalidate();
    }
}
