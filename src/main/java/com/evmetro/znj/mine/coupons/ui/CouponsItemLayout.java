/*
 * Draws one coupon card: amount, threshold, category tag, name, validity and an optional obtain
 * button. The setData overloads decide two things: whether the card uses its type colours or all
 * grey, and whether the obtain button shows and in which state. All of them end in setUpCoupons.
 * Views are bound in onFinishInflate, so setData needs an inflated instance. Taps on the obtain
 * button go to the listener set with setClickListener.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.coupons.SerrationView;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

/**
 * 优惠券子项
 *
 */

public class CouponsItemLayout extends RelativeLayout {

    @BindView(R.id.item_coupons_container) RelativeLayout mConatiner;
    @BindView(R.id.item_coupons_denomination) MoneyTextView mDenomination;
    @BindView(R.id.item_coupons_use_condition) PlaceHolderTextView mUseCondition;
    @BindView(R.id.item_coupons_category) AwesomeTextView mCouponsCategory;
    @BindView(R.id.item_coupons_desc) TextView mCouponsDesc;
    @BindView(R.id.item_coupons_expiry_date) TextImageView mExpiryDate;
    @BindView(R.id.item_coupons_checkbox) ImageView mCheckBox;
    @BindView(R.id.item_coupons_serration) SerrationView mSerrationView;
    @BindView(R.id.item_coupons_obtain) AwesomeTextView mObtainCouponsButton;
    /**
     * Gets obtain-button taps with the button as argument; while null, taps are ignored.
     */
    private View.OnClickListener listener;

    /**
     * Category labels indexed by coupon type, loaded once in init.
     */
    private String[] couponsCategoryArray;
    /**
     * Tag colour per coupon type, indexed by CouponsInfo.getType(), so a type must be 0–4.
     */
    private final int[] COUPONS_COLORS;
    /**
     * Two-colour pair per coupon type, handed to SerrationView.setBackground; it uses the same 0–4
     * index as COUPONS_COLORS.
     */
    private final int[][] COLORS;

    {
        // The instance initializer runs before any constructor body, so both final arrays are set
        // before init or setData can run.
        COUPONS_COLORS = new int[] { R.color.bg_color_e52f17_red,
                R.color.color_ff9900_yellow,
                R.color.color_319cff_blue,
                R.color.color_ff9900_yellow,
                R.color.color_9966ff_purple};

        COLORS = new int[][] { {R.color.color_ff8019_yellow,R.color.color_ff4128_red}, {R.color.color_ffcc00_yellow,
                R.color.color_ff9900_yellow}, {R.color.color_23beff_blue,
                R.color.color_319cff_blue}, {R.color.color_cccccc_white,
                R.color.color_cccccc_white}, {R.color.color_9966ff_purple,
                R.color.color_903df7_purple}};
    }

    public CouponsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CouponsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CouponsItemLayout(Context context) {
        // Passing null attrs to the two-argument constructor means init still runs exactly once.
        this(context, null);
    }

    private void init() {
        ViewUtils.setBackgroundDrawable(this, makeBgDrawable());
        couponsCategoryArray = Util.getStringArray(R.array.coupons_category);
    }

    public void setData(CouponsInfo couponsInfo) {
        // Always shows the button and active colours, and passes a white colour for the serration
        // circle; the button's received state is left as it was.
        mObtainCouponsButton.setVisibility(VISIBLE);
        setUpCoupons(couponsInfo, R.color.bg_white, true);
    }

    public void setData(CouponsInfo couponsInfo, boolean isEnableForCoupons) {
        // This form hides the obtain button.
        setData(couponsInfo, isEnableForCoupons, false);
    }

    public void setData(CouponsInfo couponsInfo, boolean isEnableForCoupons, boolean isVisibleForObtainButton) {
        // A null coupon leaves the card showing its previous data, which a recycled row may still
        // hold.
        if (couponsInfo != null) {
            mObtainCouponsButton.setVisibility(isVisibleForObtainButton? VISIBLE:GONE);
            if (isVisibleForObtainButton) {
                // Only the lowest bit counts: a value of 1 or 3 means received, and 0 or 2 means
                // not received. Both branches set clickability explicitly, so a recycled row never
                // keeps the previous coupon's button state.
                boolean hasReceive = (1 & couponsInfo.getHasReceive()) == 1;
                if (hasReceive) {
                    updateObtainButtonStatus();
                } else {
                    resetObtainButtonStatus();
                }
            }
            setUpCoupons(couponsInfo, 0, isEnableForCoupons);
        }
    }
    private void setUpCoupons(CouponsInfo couponsInfo, @ColorRes int colorResId, boolean isEnableForCompons) {
        // The type indexes COLORS, COUPONS_COLORS and couponsCategoryArray together. For example,
        // type 2 gives the blue pair, the blue tag and the third category label.
        int type = couponsInfo.getType();

        int[] colors;
        if(isEnableForCompons){
            colors = COLORS[type];
        }else{
            colors = new int[]{R.color.bg_color_cccccc_white, R.color.bg_color_cccccc_white };
        }
        mSerrationView.setBackground(colors);

        // The three-argument setData passes 0, which skips this call and leaves the circle colour
        // unchanged.
        if (colorResId > 0) {
            mSerrationView.setBgCircleColor(Util.resolveColor(colorResId));
        }

        mDenomination.setAmount(couponsInfo.getAmount());
        // The threshold is turned into text by Tool.getString before PlaceHolderTextView shows it.
        mUseCondition.setTxt(Tool.getString(couponsInfo.getThresholdAmount()));

        int categoryColor;
        if(isEnableForCompons){
            categoryColor = COUPONS_COLORS[type];
        }else{
            categoryColor = R.color.bg_color_cccccc_white;
        }
        mCouponsCategory.setText(couponsCategoryArray[type]);
        mCouponsCategory.setDefaultColor(categoryColor);
        mCouponsDesc.setText(couponsInfo.getName());

        int color;
        if(isEnableForCompons){
            color = R.color.font_color_666666_gray;
        }else{
            color = R.color.font_color_cccccc_white;
        }
        mCouponsDesc.setTextColor(Util.resolveColor(color));

        // The builder from getExpiredDate is turned into plain text here.
        mExpiryDate.setText(getExpiredDate(couponsInfo).toString());
        if(isEnableForCompons){
            color = R.color.font_color_999999_gray;
        }else{
            color = R.color.font_color_cccccc_white;
        }
        mExpiryDate.setTextColor(Util.resolveColor(color));

        int clockDrawableResId;
        if(isEnableForCompons){
            clockDrawableResId = R.drawable.ic_clock_press;
        }else{
            clockDrawableResId = R.drawable.ic_clock_normal;
        }

        // A disabled card gets the normal clock icon, an active one the pressed icon.
        mExpiryDate.setLeftDrawable(Util.getDrawable(clockDrawableResId));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.item_coupons_obtain)
    public void obtainCoupons() {
        if (listener != null) {
            listener.onClick(mObtainCouponsButton);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private Drawable makeBgDrawable() {
        return DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.bg_white),
                Util.resolveColor(R.color.divide_e1e1e1), 1, Util.getDimensionPixelSize(R.dimen.dp_1),
                AwesomeTextView.ViewGroupPosition.END);
    }

    @NonNull
    private StringBuilder getExpiredDate(CouponsInfo item) {
        StringBuilder sbStr = new StringBuilder();
        // pastMode 2 shows a validity counted in days from getReceiveValidDay. Any other mode
        // shows the begin and end times, each as yyyy.MM.dd, joined by a hyphen.
        if(item.getPastMode() == 2){
            sbStr.append(Util.getString(R.string.coupons_expired_day, item.getReceiveValidDay()));
        }else {
            String startTimeStr = TimeUtils.converToDateStr(item.getBeginTime(), "yyyy.MM.dd");
            String endTimeStr = TimeUtils.converToDateStr(item.getEndTime(), "yyyy.MM.dd");
            sbStr.append(startTimeStr).append("-").append(endTimeStr);
        }
        return sbStr;
    }

    public void updateObtainButtonStatus() {
        // Received state: the button is not clickable, with a grey edge and fill, white text and
        // the received label.
        mObtainCouponsButton.setClickable(false);
        updateObtainButtonStatus(R.color.color_e1e1e1_white, R.color.color_e1e1e1_white, R.color.white, R.string.mine_received_it);
    }

    public void resetObtainButtonStatus() {
        // Unreceived state: the button is clickable again, with a red edge, a transparent fill and
        // red text.
        mObtainCouponsButton.setClickable(true);
        updateObtainButtonStatus(R.color.bg_color_e52f17_red, R.color.bg_transparent, R.color.font_color_e52f17_red, R.string.coupons_click_obtain);
    }
    public void updateObtainButtonStatus(@ColorRes int edgeColor, @ColorRes int fillColor, @ColorRes int fontColor, @StringRes int txtId) {
        // Default and active colours are set to the same values, so pressing the button does not
        // change its look.
        mObtainCouponsButton.setDefaultEdgeColor(edgeColor);
        mObtainCouponsButton.setDefaultFillColor(fillColor);
        mObtainCouponsButton.setActiveFillColor(fillColor);
        mObtainCouponsButton.setActiveEdgeColor(edgeColor);
        mObtainCouponsButton.setTextColor(Util.resolveColor(fontColor));
        mObtainCouponsButton.setText(txtId);
    }
}
