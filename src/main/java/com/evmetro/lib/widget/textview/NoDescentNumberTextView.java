/*
 * Draws one line of text with its own Paint and sizes the view so that its height covers only the
 * font ascent, putting the baseline on the bottom edge of the content area. onMeasure derives the
 * wrap size from the text width and ascent, and caches the font metrics that onDraw uses to place
 * the baseline. Colour, size, style and initial text come from XML attributes. setText requests
 * layout and a redraw only when the text changes.
 */
package com.evmetro.lib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.R;

/**
 * 自定义数字TextView
 */
public class NoDescentNumberTextView extends View {

    private final Paint mPaint;
    private String mText;
    private Paint.FontMetrics fontMetrics;

    public NoDescentNumberTextView(Context context) {
        this(context, null);
    }

    public NoDescentNumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDescentNumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoDescentNumberTextView);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(typedArray.getColor(R.styleable.NoDescentNumberTextView_descent_text_color, Color.BLACK));
        // The fallback 12 is taken as raw pixels, not scaled units.
        mPaint.setTextSize(typedArray.getDimensionPixelSize(R.styleable.NoDescentNumberTextView_descent_text_size, 12));

        // -1 means no style attribute, so the default typeface stays. Any other value is passed to
        // Typeface.create as a style constant (0 normal, 1 bold, 2 italic, 3 bold italic).
        int style = typedArray.getInt(R.styleable.NoDescentNumberTextView_descent_text_style, -1);
        if (style != -1) {
            mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, style));
        }

        mText = typedArray.getString(R.styleable.NoDescentNumberTextView_descent_text);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY uses the given size. AT_MOST and UNSPECIFIED both take the text's own size,
        // without clamping to the AT_MOST bound.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (mText == null) {
                width = 0;
            } else {
                // Example: text measuring 30.6 px with 4 px padding on each side gives 38.6, which
                // truncates to 38.
                width = (int) (getPaddingLeft() + getPaddingRight() + mPaint.measureText(mText, 0, mText.length()));
            }
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (mText == null) {
                height = 0;
            } else {
                fontMetrics = mPaint.getFontMetrics();
                // ascent is negative, so its negation is the height above the baseline. Example:
                // an ascent of -11.14 with 2 px top and bottom padding gives 11 + 4 = 15. The
                // descent is left out, so anything below the baseline falls into the bottom
                // padding or past the edge.
                height = (int) -fontMetrics.ascent + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setText(String txt) {
        // Null becomes "". Empty text still reserves the ascent height in onMeasure, while the
        // never-set null text measures 0 × 0. onDraw draws nothing in either case.
        if (txt == null) {
            txt = "";
        }

        // Relayout and redraw are requested only when the text actually changes.
        if (!txt.equals(mText)) {
            mText = txt;
            requestLayout();
            invalidate();
        }
    }

    public final void setText(@StringRes int resId) {
        // toString drops any styling carried by the resource text.
        setText(getContext().getResources().getText(resId).toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!TextUtils.isEmpty(mText)) {
            // with an exact height onMeasure never fetches the metrics
            if (fontMetrics == null) {
                fontMetrics = mPaint.getFontMetrics();
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            // The baseline sits at -ascent below the padded top, so the top of the ascent meets
            // the top padding edge.
            canvas.drawText(mText, 0, -fontMetrics.ascent, mPaint);
            canvas.restore();
        }
    }

}
