package com.evmetro.znj.mine.recharge;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An input for an amount of money: digits and one point, at most two decimals (a leading point
 * becomes "0."). Each change reports the amount, 0 for an empty field.
 */
public class MoneyEditText extends AppCompatEditText {
    private InputAmountChangeListener mListener;

    public MoneyEditText(Context context) {
        super(context);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String normalized = normalize(text);
                if (!normalized.equals(text)) {
                    // Fires this watcher again with the normalized text, which then reports.
                    s.replace(0, s.length(), normalized);
                    return;
                }
                if (mListener != null) {
                    mListener.onChangeInputAmount(getAmount());
                }
            }
        });
    }

    /**
     * The text with a leading point completed to "0." and the decimals cut to two.
     */
    static String normalize(String text) {
        String result = text.trim();
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        int point = result.indexOf('.');
        if (point >= 0 && result.length() - point - 1 > 2) {
            result = result.substring(0, point + 3);
        }
        return result;
    }

    /**
     * The amount typed, or 0 when the field is empty or not a number.
     */
    public double getAmount() {
        String text = getText() == null ? "" : getText().toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setInputAmountChangeListener(InputAmountChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Told the amount after each change of the text.
     */
    public interface InputAmountChangeListener {
        void onChangeInputAmount(double amount);
    }
}
