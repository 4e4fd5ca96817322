/*
 * Quick-raise bar for a rising auction: six buttons each add a fixed multiple (1, 2, 3, 5, 10 or
 * 20) of the bid step to the user's current price and write the result into an outside price
 * field. onFinishInflate collects the buttons and builds the normal and selected styles. initData
 * then stores the step, the base price and the target EditText, and labels each button. Clicks go
 * through onClick to setBtnView, which highlights one button at a time and tracks it in lastType.
 * initData must follow inflation because it reads views.
 */
package com.evmetro.znj.auction.riseauction;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

import java.math.BigDecimal;

public class AuctionRiseOrderItem extends LinearLayout implements View.OnClickListener {

    /**
     * Button order matches multiples index for index; setBtnView and onClick rely on that pairing.
     */
    private TextView[] views;
    private int[] multiples = new int[]{1, 2, 3, 5, 10, 20};
    private int corner;
    private Drawable normalBg, selectedBg;
    private int normalColor, selectedColor;
    private double addPrice;
    private String myPrice;
    /**
     * Index of the button whose price was last written; -10 means none, so any requested type
     * differs from it and forces a redraw.
     */
    private int lastType = -10;
    private EditText et_user_price;
    /**
     * Bid step as a BigDecimal, set by initData and multiplied by the chosen multiple when a price
     * is written.
     */
    private BigDecimal multipNum = null;

    public AuctionRiseOrderItem(Context context) {
        super(context);
    }

    public AuctionRiseOrderItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AuctionRiseOrderItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initData(double add_price, String my_price, EditText total_et) {
        addPrice = add_price;
        myPrice = my_price;
        et_user_price = total_et;
        multipNum = new BigDecimal(addPrice);
        int length = views.length;
        for (int i = 0; i < length; i++) {
            TextView v = views[i];
            SpannableString ss;
            // The label uses only the integer part of addPrice's decimal string: 5.0 becomes
            // "5.0", splitting at the dot gives "5", so button 3 (multiple 5) reads ¥25.
            ss = new SpannableString("¥" + Integer.parseInt(String.valueOf(addPrice).split("\\.")[0]) * multiples[i]);
            // Shrinks just the leading ¥ sign to 60% of the text size.
            ss.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            v.setText(TextUtils.concat(" 加 ", ss));
        }
        // Highlights the first button without touching the price field and without setting
        // lastType, so a later tap on that same button still writes a price.
        setBtnView(0, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        TextView tv_fast_one = (TextView) findViewById(R.id.tv_fast_one_multiple);
        TextView tv_fast_two = (TextView) findViewById(R.id.tv_fast_two_multiple);
        TextView tv_fast_three = (TextView) findViewById(R.id.tv_fast_three_multiple);
        TextView tv_fast_five = (TextView) findViewById(R.id.tv_fast_five_multiple);
        TextView tv_fast_ten = (TextView) findViewById(R.id.tv_fast_ten_multiple);
        TextView tv_fast_twenty = (TextView) findViewById(R.id.tv_fast_twenty_multiple);
        views = new TextView[]{tv_fast_one, tv_fast_two, tv_fast_three, tv_fast_five, tv_fast_ten, tv_fast_twenty};

        corner = Util.getDimensionPixelSize(R.dimen.dp_2);
        normalBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.transparent),
                Util.resolveColor(R.color.color_cccccc_white),
                1, 0, corner, AwesomeTextView.ViewGroupPosition.LEFT);
        selectedBg = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_e52f17_red), corner);
        normalColor = Util.resolveColor(R.color.font_color_333333_gray);
        selectedColor = Util.resolveColor(R.color.white);
        for (TextView v : views) {
            v.setOnClickListener(this);
        }
    }

    public void setBtnView(int type, boolean clickListener) {
        // Requesting the same type again does nothing; the selected button is also made
        // unclickable, so repeated taps on it have no effect.
        if (lastType != type) {
            for (TextView tv : views) {
                ViewUtils.setBackgroundDrawable(tv, normalBg);
                tv.setTextColor(normalColor);
                tv.setClickable(true);
            }
            if (type > -1) {
                // myPrice must be a plain decimal string, or the BigDecimal constructor throws.
                BigDecimal currentBd = new BigDecimal(myPrice);
                ViewUtils.setBackgroundDrawable(views[type], selectedBg);
                views[type].setClickable(false);
                views[type].setTextColor(selectedColor);
                int multiple = multiples[type];
                BigDecimal oneBd = new BigDecimal(multiple);
                if (clickListener) {
                    lastType = type;
                    // New price = myPrice + multiple × step. For example, myPrice "100", step 5
                    // and type 3 (multiple 5) give 100 + 25 = 125, which is passed through
                    // StringUtils.keepTwo before display.
                    et_user_price.setText(StringUtils.keepTwo(Double.parseDouble(currentBd.add(oneBd.multiply(multipNum)).toString())));
                    // Moves the cursor after the new text so further typing appends to it.
                    et_user_price.setSelection(et_user_price.getText().toString().trim().length());
                }
            } else {
                // Any negative type clears every highlight and resets lastType, so the next
                // non-negative type is never skipped.
                lastType = -10;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Falls back to index 0 if no button id matches the clicked view.
        int type = 0;
        for (int i = 0; i < views.length; i++) {

            TextView tv = views[i];
            if (tv.getId() == v.getId()) {
                type = i;
                break;
            }
        }
        setBtnView(type, true);
        // getContext() must be an Activity here, or the cast throws.
        Util.hideSoftInputFromWindow((Activity) getContext());
    }
}
