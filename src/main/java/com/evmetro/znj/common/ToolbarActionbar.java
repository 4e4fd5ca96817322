/*
 * Wraps an inflated toolbar layout: onFinishInflate finds the back button, title, right-hand text
 * and image buttons, ad view, badges and divider by id and caches them, and every setter afterward
 * works on those cached views. The right side is shared: icon setters hide the text view and
 * several text setters hide the first icon, so the last call decides which one shows. Back clicks
 * go first to an optional OnBackListener and otherwise finish the hosting BaseActivity. Setters
 * must run only after inflation finishes, since until then the cached view fields are null.
 */
package com.evmetro.znj.common;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.BadgeViewUtil;
import com.evmetro.znj.util.Util;

/**
 * Toolbar
 */
public class ToolbarActionbar extends LinearLayout {

    private ImageView mBack;
    private ImageView mRightButton;
    private ImageView mRightButton2;
    private TextView mTitle;
    private AwesomeTextView rightTv;

    /**
     * Optional back interceptor; while it is null, a back click goes straight to finishing the
     * host activity.
     */
    private OnBackListener mBackListener;
    private View mActionBar;
    private View mDivider;
    CommonAdView adView;
    /**
     * Cart count badge driven by setCartNum; the two badges below are the unread dot and unread
     * count passed together to BadgeViewUtil.
     */
    BadgeView badgeView;
    BadgeView mesageBadgeView;
    BadgeView msgNumBadgeView;

    /**
     * Delegates with no attributes; no child lookup happens in any constructor, only later in
     * onFinishInflate.
     */
    public ToolbarActionbar(Context context) {
        this(context, null);
    }

    public ToolbarActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs once the XML children are attached, so findViewById can resolve them; each cast assumes
     * the layout puts that exact view type under that id.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        mActionBar = findViewById(R.id.actionbar_container);
        mBack = (ImageView) findViewById(R.id.toolbar_left);
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        rightTv = (AwesomeTextView) findViewById(R.id.toolbar_right_tv);
        adView = (CommonAdView) findViewById(R.id.common_ad_view_layout);
        mRightButton = (ImageView) findViewById(R.id.toolbar_right);
        mRightButton2 = (ImageView) findViewById(R.id.toolbar_right2);
        mesageBadgeView = (BadgeView) findViewById(R.id.toolbar_settings_point_iv);
        msgNumBadgeView = (BadgeView) findViewById(R.id.toolbar_settings_num_iv);
        badgeView = (BadgeView) findViewById(R.id.toolbar_cart_badge_view);
        mDivider = findViewById(R.id.toolbar_divider);
        mBack.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // A listener returning true consumes the click and nothing else happens; no
                // listener, or one returning false, falls through to finishing the activity.
                if (mBackListener == null || !mBackListener.onBackPressed(v)) {
                    // Only a BaseActivity context is finished; in any other context an unconsumed
                    // back click does nothing.
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) getContext();
                        activity.finish();
                    }
                }
            }
        });
    }

    public void setBackVisibility(boolean isVisibe) {
        mBack.setVisibility(isVisibe ? VISIBLE : GONE);
    }

    public void setAdViewVisible(boolean isVisibe) {
        adView.setVisibility(isVisibe ? VISIBLE : GONE);
    }

    /**
     * Passes the three strings straight to the ad view; showing or hiding it is a separate call to
     * setAdViewVisible.
     */
    public void sendAdRequest(String module, String code, String position) {
        adView.sendAdRequest(module, code, position);
    }

    /**
     * Both color arguments are resource ids resolved through Util.resolveColor, not packed color
     * values.
     */
    public void setUpTitleBar(@DrawableRes int backResId, @StringRes int titleId, @ColorRes int bgColor, @ColorRes int titleColor) {
        mBack.setImageResource(backResId);
        mTitle.setText(titleId);
        mTitle.setTextColor(Util.resolveColor(titleColor));
        setBackgroundColor(Util.resolveColor(bgColor));
    }

    /**
     * Delegates with a null listener, which clears any click listener set earlier on that button.
     */
    public void setUpRigthIcon(@DrawableRes int drawableId) {
        setUpRigthIcon(drawableId, null);
    }

    public void setUpRightIcon2(@DrawableRes int drawableId){
        setUpRightIcon2(drawableId, null);
    }

    /**
     * Showing the icon hides the right text view; a later text setter that goes through the
     * private helper hides this icon again.
     */
    public void setUpRigthIcon(@DrawableRes int drawableId, View.OnClickListener listener) {
        mRightButton.setImageResource(drawableId);
        mRightButton.setVisibility(VISIBLE);
        rightTv.setVisibility(GONE);
        mRightButton.setOnClickListener(listener);
    }

    public void setUpRightIcon2(@DrawableRes int drawableId, View.OnClickListener listener){
        mRightButton2.setImageResource(drawableId);
        mRightButton2.setVisibility(VISIBLE);
        rightTv.setVisibility(GONE);
        mRightButton2.setOnClickListener(listener);
    }

    /**
     * Counts of zero or below hide the badge instead of showing a number: 3 shows the badge with
     * 3, 0 hides it.
     */
    public void setCartNum(int cartNum){
        if(cartNum>0){
            badgeView.setVisibility(VISIBLE);
            badgeView.setNumber(cartNum);
        }else {
            badgeView.setVisibility(GONE);
        }
    }

    /**
     * Both badge views and both values go to BadgeViewUtil, which decides how the dot and the
     * number appear.
     */
    public void showMessagePoint(int hasNotRead,int notReadMsgNum){
        BadgeViewUtil.setBadgeNumber(mesageBadgeView,msgNumBadgeView,hasNotRead,notReadMsgNum);
    }

    /**
     * Unlike the other text overloads, this one leaves the first icon visible and keeps the
     * existing click listener.
     */
    public void setRightText(@StringRes int textId, @ColorRes int colorId) {
        rightTv.setText(textId);
        rightTv.setTextColor(Util.resolveColor(colorId));
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * Sets the text, then uses the shared helper for color, hiding the first icon and the
     * listener.
     */
    public void setRigthText(@StringRes int textId, @ColorRes int colorId, View.OnClickListener clickListener) {
        rightTv.setText(textId);
        setRightText(colorId,clickListener);
    }

    /**
     * textSize is taken in raw pixels (COMPLEX_UNIT_PX), so callers pass an already converted
     * pixel size, not a dp number.
     */
    public void setRightText(@StringRes int textId, @ColorRes int colorId, int textSize, View.OnClickListener clickListener) {
        rightTv.setText(textId);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        setRightText(colorId,clickListener);
    }

    public void setRightText(String textStr, @ColorRes int colorId, View.OnClickListener clickListener) {
        rightTv.setText(textStr);
        setRightText(colorId,clickListener);
    }

    /**
     * Shared tail of three overloads: resolves the color via getResources().getColor, hides the
     * first icon, shows the text, and replaces the click listener only when one is given, so null
     * keeps the previous listener.
     */
    private void setRightText(@ColorRes int colorId,View.OnClickListener clickListener){
        rightTv.setTextColor(getResources().getColor(colorId));
        mRightButton.setVisibility(GONE);
        rightTv.setVisibility(VISIBLE);
        if (clickListener != null) {
            rightTv.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds a bordered button look: txtColor and edgeColor go to the builder as given, corner is
     * a dimension resource converted to pixels, stroke is passed unchanged.
     */
    public void setRightText(String txt, @ColorRes int txtColor, @ColorRes int edgeColor, int stroke, @DimenRes int corner,
                             boolean rounded, View.OnClickListener listener) {
        AwesomeTextView.Builder builder = new AwesomeTextView.Builder()
                .roundedCorners(rounded)
                .cornerRadius(Util.getDimensionPixelSize(corner))
                .defaultEdgeColor(edgeColor)
                .defaultTextColor(txtColor)
                .strokeWidth(stroke);
        rightTv.setText(txt);
        rightTv.setVisibility(VISIBLE);
        rightTv.setOnClickListener(listener);
        // The cast requires the text view's parent to be a RelativeLayout; the fixed width, height
        // and right margin come from dimension resources and overwrite the layout's own values.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightTv.getLayoutParams();
        lp.width = Util.getDimensionPixelSize(R.dimen.dp_70);
        lp.height = Util.getDimensionPixelSize(R.dimen.dp_25);
        lp.setMargins(0, 0, Util.getDimensionPixelSize(R.dimen.dp_10),0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Padding is cleared and the text centered so the label sits in the middle of the fixed
        // box; build applies the builder styling last.
        rightTv.setPadding(0, 0, 0, 0);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.build(builder);
    }

    /**
     * Shows the text view if hidden and sets the text, leaving the icon, color and listener as
     * they were.
     */
    public void setRightText(String txt){
        if(rightTv.getVisibility()!=VISIBLE){
            rightTv.setVisibility(VISIBLE);
        }
        rightTv.setText(txt);
    }

    /**
     * Only toggles the right text view's visibility; the icons are untouched.
     */
    public void setRightText(boolean isVisible) {
        rightTv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setRightImgVisibility(boolean isVisible){
        mRightButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * The null guard covers calls made before onFinishInflate has cached the view.
     */
    public void setRightTextEnabled(boolean enabled) {
        if (rightTv != null) rightTv.setEnabled(enabled);
    }

    /**
     * color is a packed color value used directly, unlike the resource-id setters above.
     */
    public void setRightTextColor(int color) {
        if (rightTv != null) rightTv.setTextColor(color);
    }

    public void setLefDrawable(@DrawableRes int resId) {
        mBack.setImageResource(resId);
    }

    public void setTitle(@StringRes int titleId) {
        mTitle.setText(titleId);
    }

    public void setTitle(@NonNull String title) {
        mTitle.setText(title);
    }

    public void setTitle(@StringRes int titleId, @ColorRes int color) {
        mTitle.setText(titleId);
        mTitle.setTextColor(Util.resolveColor(color));
    }

    /**
     * Takes a color resource id, resolves it and sets a solid background on the whole toolbar.
     */
    public void setBackground(@ColorRes int colorResId) {
        setBackgroundColor(Util.resolveColor(colorResId));
    }

    public void hideDivider() {
        mDivider.setVisibility(GONE);
    }

    public TextView getRightText() {
        return rightTv;
    }

    public void setOnBackListener(OnBackListener listener) {
        mBackListener = listener;
    }

    /**
     * Colors only the inner actionbar container, not the outer toolbar that setBackground colors.
     */
    public void setActionBarBg(@ColorRes int colorResId) {
        mActionBar.setBackgroundColor(Util.resolveColor(colorResId));
    }

    /**
     * 当Back被点击时,返回true代表拦截了back, 不触发activity的finish
     */
    public interface OnBackListener {
        boolean onBackPressed(View v);
    }
}
