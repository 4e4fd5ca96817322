/*
 * Binds SnapUpLayout's annotated fields with ButterKnife. The constructor finds each required view
 * by id in source, casts it to the field's type and stores it on the target, and it wires the
 * reminder button's clicks to onClickSettingRemind. unbind reverses this by clearing every field
 * and the button's listener, and it may be called only once.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;

public class SnapUpLayout_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private SnapUpLayout target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View settingButtonView;

    @UiThread
    public SnapUpLayout_ViewBinding(SnapUpLayout target) {
        // Uses the layout itself as the view tree to search, as when it is inflated from XML.
        this(target, target);
    }

    @UiThread
    public SnapUpLayout_ViewBinding(final SnapUpLayout target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type.
        target.mMarketTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_amount, "field 'mMarketTextView'", MoneyTextView.class);
        target.mOriginalPrice = Utils.findRequiredViewAsType(source, R.id.snap_up_original_price, "field 'mOriginalPrice'", StrikeThruTextView.class);
        target.mDayTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_day, "field 'mDayTextView'", AwesomeTextView.class);
        target.mHourTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_hour, "field 'mHourTextView'", AwesomeTextView.class);
        target.mMinuteTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_minute, "field 'mMinuteTextView'", AwesomeTextView.class);
        target.mSecondTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_second, "field 'mSecondTextView'", AwesomeTextView.class);
        target.mRushPurchaseLabel = Utils.findRequiredViewAsType(source, R.id.snap_up_start_label, "field 'mRushPurchaseLabel'", TextView.class);
        target.mEndTextView = Utils.findRequiredViewAsType(source, R.id.snap_up_end, "field 'mEndTextView'", TextView.class);
        target.mCountDownContainer = Utils.findRequiredViewAsType(source, R.id.snap_up_count_down_container, "field 'mCountDownContainer'", LinearLayout.class);
        // The button is found and cast in two steps because the same view serves both the field
        // and the click listener, and the description names both.
        View view = Utils.findRequiredView(source, R.id.snap_up_setting, "field 'mSettingButton' and method 'onClickSettingRemind'");
        target.mSettingButton = Utils.castView(view, R.id.snap_up_setting, "field 'mSettingButton'", AwesomeTextView.class);
        settingButtonView = view;
        // The debouncing listener ignores clicks that arrive in quick succession after the first,
        // so a fast double tap calls onClickSettingRemind once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSettingRemind();
            }
        });
        target.mStock = Utils.findRequiredViewAsType(source, R.id.snap_up_stock, "field 'mStock'", PlaceHolderTextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.snap_up_progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mRatioLabel = Utils.findRequiredViewAsType(source, R.id.snap_up_ratio, "field 'mRatioLabel'", PlaceHolderTextView.class);
        target.mStockRatioContainer = Utils.findRequiredViewAsType(source, R.id.snap_up_stock_ratio, "field 'mStockRatioContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SnapUpLayout target = this.target;
        // A second unbind fails here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMarketTextView = null;
        target.mOriginalPrice = null;
        target.mDayTextView = null;
        target.mHourTextView = null;
        target.mMinuteTextView = null;
        target.mSecondTextView = null;
        target.mRushPurchaseLabel = null;
        target.mEndTextView = null;
        target.mCountDownContainer = null;
        target.mSettingButton = null;
        target.mStock = null;
        target.mProgressbar = null;
        target.mRatioLabel = null;
        target.mStockRatioContainer = null;

        // Detaching the listener stops the button from calling into a layout whose fields are now
        // null.
        settingButtonView.setOnClickListener(null);
        settingButtonView = null;
    }
}
