/*
 * Shows the stored phone number beside a verification code input and a button that requests a
 * code, then locks that button for a 60 second countdown. The child views are bound in
 * onFinishInflate, so changeUI, the getters and the countdown methods only work after inflation. A
 * click on the button starts the countdown and then forwards the click to the listener given
 * through setOnClickListener. The countdown ends on its own after 60 seconds or early through
 * cancelCountDown, and both paths restore the button.
 */
package com.evmetro.znj.mine.scancode.pay.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class ScanPhoneVCodeLayout extends LinearLayout {
    @BindView(R.id.input_phone_number)
    TextView mPhone;
    @BindView(R.id.input_phone_verification_code)
    EditText mVerifyCode;
    @BindView(R.id.get_verification_code)
    AwesomeTextView mObtainVerifyCode;
    @BindView(R.id.sacn_pay_mobile_layout)
    LinearLayout payMobileLayout;
    private View.OnClickListener listener;
    /**
     * Length of the countdown in seconds; it is both the number of ticks taken and the first
     * number shown on the button.
     */
    private final int MINUTE = 60;
    /**
     * Keeps the running countdown so cancelCountDown can dispose it; each new countdown replaces
     * the previous reference.
     */
    private SimpleDisposableObserver<Long> mCountDownObserver;

    public ScanPhoneVCodeLayout(Context context) {
        super(context);
    }

    public ScanPhoneVCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanPhoneVCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must happen here, after the children exist; before this point every bound field
        // is null.
        ButterKnife.bind(this);
        mPhone.setText(SharedPreferenceManager.instance().getPhone());
    }

    /**
     * Switches between an active look, where the code input is enabled and the button is red and
     * clickable, and a greyed-out look where both are locked.
     */
    public void changeUI(boolean isNeedVcode){
        if (isNeedVcode){
            payMobileLayout.setBackgroundColor(Util.resolveColor(R.color.white));
            mPhone.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            mVerifyCode.setTextColor(Util.resolveColor(R.color.color_333333_gray));
            mObtainVerifyCode.setDefaultFillColor(R.color.color_e52f17_red);
            mObtainVerifyCode.setClickable(true);
            mVerifyCode.setEnabled(true);
        }else {
            payMobileLayout.setBackgroundColor(Util.resolveColor(R.color.divide_eeeeee));
            mPhone.setTextColor(Util.resolveColor(R.color.color_cccccc_white));
            mVerifyCode.setTextColor(Util.resolveColor(R.color.color_cccccc_white));
            mObtainVerifyCode.setDefaultFillColor(R.color.color_dddddd_gray);
            mObtainVerifyCode.setClickable(false);
            mVerifyCode.setEnabled(false);
        }
    }

    @OnClick(R.id.get_verification_code)
    public void onClickObtainVCode() {
        // The countdown starts before the listener runs, so the button is already disabled while
        // the listener sends the code request.
        execCountDown();
        if (listener != null) {
            listener.onClick(mObtainVerifyCode);
        }
    }

    private void execCountDown() {
        // Disabling the button stops further clicks until the countdown resets it.
        mObtainVerifyCode.setEnabled(false);
        mObtainVerifyCode.setDefaultFillColor(R.color.color_dddddd_gray);
        mObtainVerifyCode.setText(getSecondStr(MINUTE));
        // interval emits 0, 1, 2, ... once per second and take(MINUTE) stops after 60 ticks. The
        // filter maps each tick to the seconds left: tick 0 gives 59, tick 58 gives 1, both shown
        // on the button, and tick 59 gives 0, the only value that passes, so onNext runs once, 60
        // seconds after the click.
        mCountDownObserver = Observable.interval(1, TimeUnit.SECONDS)
                .take(MINUTE)
                .compose(RxUtil.applySchedulers())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        int second = (int) (MINUTE - aLong - 1);
                        // Zero is not shown as text because that tick resets the button instead.
                        if (second > 0) {
                            String text = getSecondStr(second);
                            mObtainVerifyCode.setText(text);
                        }
                        return second == 0;
                    }
                })
                .subscribeWith(new SimpleDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        resetObtaionVCode();
                    }
                });
    }

    @NonNull
    private String getSecondStr(int second) {
        return Util.getString(R.string.register_reobtain_verification_code, second);
    }

    private void resetObtaionVCode() {
        mObtainVerifyCode.setText(R.string.register_obtain_verification_code);
        mObtainVerifyCode.setDefaultFillColor(R.color.color_e52f17_red);
        mObtainVerifyCode.setEnabled(true);
    }

    /**
     * Restores the button right away even when no countdown has run; the null check covers a
     * layout whose button was never pressed.
     */
    public void cancelCountDown() {
        resetObtaionVCode();
        if (mCountDownObserver != null) {
            mCountDownObserver.dispose();
        }
    }

    public String getPhone() {
        return mPhone.getText().toString().trim();
    }

    public String getVerifyCode() {
        return mVerifyCode.getText().toString().trim();
    }

    /**
     * Keeps the listener instead of handing it to the base view, so touches on the layout itself
     * do nothing and the listener fires only from the verification code button, with that button
     * as its argument.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }
}
