/*
 * Shows text built from a format pattern. The pattern comes from the placeholderTxt XML attribute,
 * and setTxt passes the given arguments through String.format and sets the result as the text.
 */
package com.evmetro.lib.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.lib.R;

@SuppressLint("AppCompatCustomView")
public class PlaceHolderTextView extends TextView {
    private String formatStr;
    private final boolean DEBUG = false;

    public PlaceHolderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlaceHolderTextView, defStyleAttr, 0);

        try {
            // getString yields null when the attribute is absent, and setTxt then fails with a
            // NullPointerException from String.format.
            formatStr = typedArray.getString(R.styleable.PlaceHolderTextView_placeholderTxt);
        } finally {
            typedArray.recycle();
        }
    }

    public PlaceHolderTextView(Context context) {
        this(context, null);
    }

    public PlaceHolderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setTxt(Object... args) {
        // Uses the default locale. Example: the pattern "%d stops" with setTxt(3) shows "3 stops".
        // A missing argument throws MissingFormatArgumentException.
        setText(String.format(formatStr, args));
    }
}
