/*
 * Shows the preset recharge amounts from the recharge_amount_option array as a grid of tappable
 * money views, and at most one of them is checked at a time. The constructor inflates one child
 * per amount. onFinishInflate gives each child its amount, its normal look and a click handler. A
 * click updates checkedMap, restyles every child through setCheckedMoneyTextView and reports the
 * new amount to the registered OnAmountChangeListener. setCheckedMoneyTextView is also public, so
 * a caller can highlight whichever option equals an amount typed elsewhere.
 */
package com.evmetro.znj.mine.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AmountOptionLayout extends BoxGridLayout {
    private Drawable normalGrayBg;
    private Drawable checkedRegBg;
    private int checkedFontColor;
    private int normalFontColor;
    /**
     * Filled by the field initializer, which runs before the constructor body, so addChildView and
     * onFinishInflate both see the full array; child i always shows options[i].
     */
    private int[] options = Util.getIntArray(R.array.recharge_amount_option);
    /**
     * Keys are the checked amounts. The click handler keeps at most one entry, and the String
     * value is never read.
     */
    Map<Integer, String> checkedMap = new HashMap<>();

    /**
     * Runs in the constructor before any child exists, because onFinishInflate and
     * setCheckedMoneyTextView read these drawables and colors.
     */
    private void init() {
        normalGrayBg = makeRoundBg(R.color.bg_transparent, R.color.bg_color_cccccc_white);
        checkedRegBg = makeRoundBg(R.color.bg_color_e52f17_red, R.color.bg_color_e52f17_red);
        normalFontColor = Util.resolveColor(R.color.font_color_333333_gray);
        checkedFontColor = Util.resolveColor(R.color.font_color_white);
    }

    public AmountOptionLayout(Context context) {
        this(context, null);
    }

    public AmountOptionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountOptionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        addChildView(context);
    }

    private void addChildView(Context context) {
        // Children are appended in array order, so child index i matches options[i] as long as
        // these are the first children of the layout.
        for (int i = 0; i < options.length; i++) {
            inflate(context, R.layout.layout_money_view, this);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < options.length; i++) {
            MoneyTextView moneyTextView = (MoneyTextView) getChildAt(i);
            ViewUtils.setBackgroundDrawable(moneyTextView, normalGrayBg);
            moneyTextView.setAmount(options[i]);
            // Copied into a final local so the anonymous listener keeps this child's index rather
            // than the loop variable.
            final int finalPosition = i;
            moneyTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer key = options[finalPosition];
                    // Clicking the checked option unchecks it; otherwise it becomes the only checked one
                    if (checkedMap.containsKey(key)) {
                        checkedMap.remove(key);
                    } else {
                        checkedMap.clear();
                        checkedMap.put(key, "");
                    }
                    // After the map change this is 0 when the click unchecked the option, so every
                    // child returns to the normal look and the listener receives 0.
                    int amount = getCheckedAmount();
                    setCheckedMoneyTextView(amount);
                    if (listener != null) {
                        listener.setAmount(amount);
                    }
                }
            });
        }
    }

    /**
     * Returns the single checked amount, or 0 when nothing is checked. For example, after a click
     * on an option worth 50 the map holds only 50 and this returns 50.
     */
    public int getCheckedAmount() {
        Iterator<Map.Entry<Integer, String>> iterator = checkedMap.entrySet().iterator();
        int amount = 0;
        if (iterator.hasNext()) {
            amount = iterator.next().getKey();
        }
        return amount;
    }

    /**
     * Restyles all option children by value, without reading or changing checkedMap. A child gets
     * the checked look only when its amount equals the argument exactly, so 0 or a typed 50.5
     * leaves every child in the normal look.
     */
    public void setCheckedMoneyTextView(double amount) {
        for (int i = 0; i < options.length; i++) {
            MoneyTextView moneyTextView = (MoneyTextView) getChildAt(i);
            if (amount == options[i]) {
                setMonyTextView(moneyTextView, checkedFontColor, checkedRegBg);
            } else {
                setMonyTextView(moneyTextView, normalFontColor, normalGrayBg);
            }
        }
    }

    /**
     * Background, base color and symbol color are set together so a child never mixes the checked
     * and normal looks.
     */
    private void setMonyTextView(MoneyTextView moneyTextView, int fontColor, Drawable background) {
        ViewUtils.setBackgroundDrawable(moneyTextView, background);
        moneyTextView.setBaseColor(fontColor);
        moneyTextView.setSymbolColor(fontColor);
    }

    /**
     * Resolves both color resources to ints and passes them, together with 1 and the dp_2
     * dimension in pixels, to DrawableUtils as a SOLO rounded shape. init builds one normal and
     * one checked instance, and every child shares them.
     */
    public Drawable makeRoundBg(@ColorRes int defaultColor, @ColorRes int strokeColor) {
        int bgColor = Util.resolveColor(defaultColor);
        int borderColor = Util.resolveColor(strokeColor);
        return DrawableUtils.makeRoundDrawable(bgColor, borderColor, 1, Util.getDimensionPixelSize(R.dimen.dp_2),
                AwesomeTextView.ViewGroupPosition.SOLO);
    }

    private OnAmountChangeListener listener;

    /**
     * Receives the amount after each option click, or 0 when the click left nothing checked.
     */
    public interface OnAmountChangeListener {
        void setAmount(double amount);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }
}
