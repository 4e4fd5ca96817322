package com.evmetro.lib.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.lib.R;

/**
 * A TextView with an image beside its text (a compound drawable), which can be swapped on one
 * side without touching the others. Like {@link PlaceHolderTextView} it can hold a format string
 * (attribute {@code placeholderTxt}) that {@link #setTxt(Object...)} fills in.
 */
@SuppressLint("AppCompatCustomView")
public class TextImageView extends TextView {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;

    private String formatStr;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readFormat(context, attrs, 0);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readFormat(context, attrs, defStyleAttr);
    }

    private void readFormat(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolderTextView, defStyleAttr, 0);
        try {
            formatStr = typedArray.getString(R.styleable.PlaceHolderTextView_placeholderTxt);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Shows the format string filled with args; for example "x%d" with 3 gives "x3". Without a
     * format string the args are shown separated by spaces.
     */
    public void setTxt(Object... args) {
        if (formatStr != null) {
            setText(String.format(formatStr, args));
            return;
        }
        StringBuilder txt = new StringBuilder();
        for (Object arg : args) {
            if (txt.length() > 0) {
                txt.append(' ');
            }
            txt.append(arg);
        }
        setText(txt);
    }

    /**
     * Shows the drawable left of the text at its own size; null removes it.
     */
    public void setLeftDrawable(Drawable drawable) {
        setDrawable(LEFT, drawable);
    }

    /**
     * Shows the drawable above the text at its own size; null removes it.
     */
    public void setTopDrawable(Drawable drawable) {
        setDrawable(TOP, drawable);
    }

    /**
     * Shows the drawable right of the text at its own size; null removes it.
     */
    public void setRightDrawable(Drawable drawable) {
        setDrawable(RIGHT, drawable);
    }

    private void setDrawable(int side, Drawable drawable) {
        Drawable[] drawables = getCompoundDrawables();
        drawables[side] = drawable;
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
