/*
 * Keeps an amount field in a fixed shape while typing: onTextChaged rewrites the text, then
 * afterTextChanged parses it with getAmount and passes the number to the listener. Each setText in
 * onTextChaged fires the watcher again, so the rewrite repeats until the text starts with the rmb
 * prefix and has at most two decimals.
 */
package com.evmetro.znj.mine.refund;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
* 1.限制金额必须是double类型
* 2.自动填充 ￥ 前缀
* */
@SuppressLint("AppCompatCustomView")
public class AmountEditText extends EditText {
    private String rmb;
    private OnAmountChangeListener listener;

    public AmountEditText(Context context) {
        this(context, null);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        rmb = Util.getString(R.string.rmb);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChaged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                double amount = getAmount();
                if (listener != null){
                    listener.setAmount(amount);
                }
            }
        });
    }

    /**
     * Example with prefix ￥: typing ".5" becomes "￥0.5", and "￥12.345" is cut, not rounded, to
     * "￥12.34". A lone "." is only caught before the prefix is added, which is why getAmount must
     * also accept "￥.".
     */
    private void onTextChaged(CharSequence s) {
        if (!StringUtils.isEmpty(s)) {
            String str = s.toString().trim();
            if (str.startsWith(".")) {
                str = "0".concat(str);
                setInputText(str);
            }

            if (str.contains(".") && str.length() - 1 - str.indexOf(".") > 2) {
                str = str.subSequence(0, str.indexOf(".") + 3).toString();
                setInputText(str);
            }

            if (!str.startsWith(rmb)) {
                str = rmb.concat(str);
                setInputText(str);
            }

            // Deleting back to just the prefix clears the field, so an empty field stays empty
            // instead of showing a bare prefix.
            if (str.equals(rmb)) {
                setText(null);
            }
        }
    }

    /**
     * setText moves the cursor away from the end, so it is put back at the end to let typing
     * continue after the rewritten text.
     */
    private void setInputText(String str) {
                setText(str);
        String text = getText().toString().trim();
        if (!StringUtils.isEmpty(text)) {
            setSelection(text.length());
        }
    }

    public double getAmount() {
        String text = getText().toString().trim();
        // Drops the first character and parses the rest; empty text or a bare "." after the prefix
        // gives 0, e.g. "￥12.34" gives 12.34.
        return StringUtils.isEmpty(text) || text.substring(1).equals(".") ? 0 : Double.valueOf(text.substring(1));
    }

    public String getString() {
        return getText().toString().trim();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener){
        this.listener = listener;
    }

    public interface OnAmountChangeListener{
        void setAmount(double amount);
    }
}
