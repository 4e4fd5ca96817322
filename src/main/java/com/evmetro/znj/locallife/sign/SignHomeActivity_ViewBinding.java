/*
 * Connects a SignHomeActivity's layout to its view fields and sends taps on four views to the
 * activity's handler methods. unbind later undoes all of it. The constructor looks up each
 * required view by id in the source tree and casts it to the field's declared type. The four click
 * targets are also kept in this object's own fields so that unbind can detach their listeners.
 * Each binding can be unbound only once, because unbind clears target before it does anything
 * else.
 */
package com.evmetro.znj.locallife.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.viewgroup.StickScrollView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.CommonAdView;

public class SignHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind detects a second
     * call.
     */
    private SignHomeActivity target;

    /**
     * These four fields hold the click-target views only so that unbind can remove their listeners
     * afterwards.
     */
    private View view2131690185;
    private View view2131690183;
    private View view2131690182;
    private View view2131690177;

    @UiThread
    public SignHomeActivity_ViewBinding(SignHomeActivity target) {
        // Searches the window's decor view, so every lookup covers the whole content tree; the
        // layout must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignHomeActivity_ViewBinding(final SignHomeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is absent or the view has another type; the quoted
        // text names the field in that error.
        target.signChart = Utils.findRequiredViewAsType(source, R.id.chartview, "field 'signChart'", ChartView.class);
        target.signhomeScrollview = Utils.findRequiredViewAsType(source, R.id.sign_home_scrollview, "field 'signhomeScrollview'", StickScrollView.class);
        target.signTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_sign_title_layout, "field 'signTitleLayout'", SignTitleLayout.class);
        target.weatherDes = Utils.findRequiredViewAsType(source, R.id.sign_weather_des_tv, "field 'weatherDes'", TextView.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'userImg'", SimpleDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name_img, "field 'userName'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.sign_weather_ic, "field 'weatherIcon'", SimpleDraweeView.class);
        target.weatherTemp = Utils.findRequiredViewAsType(source, R.id.sign_weather_temp_tv, "field 'weatherTemp'", TextView.class);
        // The sign button is both a field and a click target, so it is found once as a plain View,
        // cast to Button for the field, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.sign_reward_sign_button, "field 'signButton' and method 'toSignAdActivity'");
        target.signButton = Utils.castView(view, R.id.sign_reward_sign_button, "field 'signButton'", Button.class);
        view2131690185 = view;
        // The debouncing listener drops a repeat tap that arrives while an earlier one is still
        // being debounced, so a double tap opens the ad screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSignAdActivity();
            }
        });

        target.userBalance = Utils.findRequiredViewAsType(source, R.id.user_balance_tv, "field 'userBalance'", TextView.class);
        target.yesterdayRewardRate = Utils.findRequiredViewAsType(source, R.id.sign_yesterday_reward, "field 'yesterdayRewardRate'", TextView.class);
        target.yesterdayRewardBalance = Utils.findRequiredViewAsType(source, R.id.sign_yesterday_reward_balance, "field 'yesterdayRewardBalance'", TextView.class);
        target.totalReward = Utils.findRequiredViewAsType(source, R.id.sign_total_reward, "field 'totalReward'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.common_ad_view_layout, "field 'adView'", CommonAdView.class);
        // The history, balance and reward views have no field on the activity; they are looked up
        // only to attach click handlers.
        view = Utils.findRequiredView(source, R.id.sign_history_btn, "method 'signHistoryClick'");
        view2131690183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signHistoryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_tobalance_tv, "method 'toBalance'");
        view2131690182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_reward_ll, "method 'toSignReward'");
        view2131690177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSignReward();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for clearing its fields after this.target is
        // nulled.
        SignHomeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before anything else is what makes a repeated unbind throw instead of
        // clearing the fields twice.
        this.target = null;

        target.signChart = null;
        target.signhomeScrollview = null;
        target.signTitleLayout = null;
        target.weatherDes = null;
        target.userImg = null;
        target.userName = null;
        target.weatherIcon = null;
        target.weatherTemp = null;
        target.signButton = null;
        target.userBalance = null;
        target.yesterdayRewardRate = null;
        target.yesterdayRewardBalance = null;
        target.totalReward = null;
        target.adView = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity, before
        // the stored view references are cleared.
        view2131690185.setOnClickListener(null);
        view2131690185 = null;
        view2131690183.setOnClickListener(null);
        view2131690183 = null;
        view2131690182.setOnClickListener(null);
        view2131690182 = null;
        view2131690177.setOnClickListener(null);
        view2131690177 = null;
    }
}
