package com.evmetro.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.lib.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that shows an amount of money as symbol, integer part and two decimals, e.g.
 * {@code ¥12.50} for 12.5 (rounded half up; a negative amount gets its sign before the symbol:
 * {@code -¥3.00}). The symbol and the decimal part (with the point) are drawn smaller than the
 * integer part, and each of the three parts can have its own colour; a part without a colour of
 * its own uses the text colour.
 *
 * <p>Attributes: {@code moneyAmount}, {@code moneySymbol}, {@code moneyBaseColor},
 * {@code moneySymbolColor}, {@code moneyDecimalsColor}, {@code moneySymbolRelativeSize},
 * {@code moneyDecimalsRelativeSize}.
 */
public class MoneyTextView extends TextView {

    private static final String DEFAULT_SYMBOL = "\u00a5";
    private static final float DEFAULT_SYMBOL_RELATIVE_SIZE = 0.7f;
    private static final float DEFAULT_DECIMALS_RELATIVE_SIZE = 0.7f;
    private static final int NO_COLOR = 0;

    private double mAmount;
    private String mSymbol = DEFAULT_SYMBOL;
    private int mBaseColor = NO_COLOR;
    private int mSymbolColor = NO_COLOR;
    private int mDecimalsColor = NO_COLOR;
    private float mSymbolRelativeSize = DEFAULT_SYMBOL_RELATIVE_SIZE;
    private float mDecimalsRelativeSize = DEFAULT_DECIMALS_RELATIVE_SIZE;

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MoneyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyTextView, defStyleAttr, 0);
            mAmount = a.getFloat(R.styleable.MoneyTextView_moneyAmount, 0f);
            String symbol = a.getString(R.styleable.MoneyTextView_moneySymbol);
            if (symbol != null) {
                mSymbol = symbol;
            }
            mBaseColor = a.getColor(R.styleable.MoneyTextView_moneyBaseColor, NO_COLOR);
            mSymbolColor = a.getColor(R.styleable.MoneyTextView_moneySymbolColor, NO_COLOR);
            mDecimalsColor = a.getColor(R.styleable.MoneyTextView_moneyDecimalsColor, NO_COLOR);
            mSymbolRelativeSize = a.getFloat(R.styleable.MoneyTextView_moneySymbolRelativeSize,
                    DEFAULT_SYMBOL_RELATIVE_SIZE);
            mDecimalsRelativeSize = a.getFloat(R.styleable.MoneyTextView_moneyDecimalsRelativeSize,
                    DEFAULT_DECIMALS_RELATIVE_SIZE);
            a.recycle();
        }
        updateText();
    }

    public void setAmount(double amount) {
        mAmount = amount;
        updateText();
    }

    public double getAmount() {
        return mAmount;
    }

    /**
     * Colour of the sign and the integer part.
     */
    public void setBaseColor(@ColorInt int color) {
        mBaseColor = color;
        updateText();
    }

    public void setSymbolColor(@ColorInt int color) {
        mSymbolColor = color;
        updateText();
    }

    /**
     * Colour of the decimal point and the two decimals.
     */
    public void setDecimalsColor(@ColorInt int color) {
        mDecimalsColor = color;
        updateText();
    }

    /**
     * Sign ("" or "-"), integer digits and two decimal digits of the rounded amount.
     */
    private static String[] split(double amount) {
        BigDecimal rounded = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        String sign = rounded.signum() < 0 ? "-" : "";
        String plain = rounded.abs().toPlainString();
        int point = plain.indexOf('.');
        return new String[]{sign, plain.substring(0, point), plain.substring(point + 1)};
    }

    private void updateText() {
        String[] parts = split(mAmount);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        appendStyled(builder, parts[0], mBaseColor, 1f);
        if (!TextUtils.isEmpty(mSymbol)) {
            appendStyled(builder, mSymbol, mSymbolColor, mSymbolRelativeSize);
        }
        appendStyled(builder, parts[1], mBaseColor, 1f);
        appendStyled(builder, "." + parts[2], mDecimalsColor, mDecimalsRelativeSize);
        setText(builder);
    }

    private static void appendStyled(SpannableStringBuilder builder, String part, int color, float relativeSize) {
        if (part.isEmpty()) {
            return;
        }
        int start = builder.length();
        builder.append(part);
        int end = builder.length();
        if (color != NO_COLOR) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (relativeSize != 1f) {
            builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
