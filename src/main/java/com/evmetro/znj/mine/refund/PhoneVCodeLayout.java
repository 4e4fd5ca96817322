/*
 * Shows the phone number saved in preferences, an SMS code input and an obtain-code button that
 * counts down 60 seconds after each tap. A tap starts the countdown, then calls the listener given
 * to setOnClickListener, which is kept here rather than passed to the View. cancelCountDown stops
 * the timer and restores the button.
 */
package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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

public class PhoneVCodeLayout extends LinearLayout {
    /**
     * Countdown length in seconds and the number of ticks taken.
     */
    private final int MINUTE = 60;
    @BindView(R.id.confirm_refund_sms_verify_code)
    EditText mVerifyCode;

    @BindView(R.id.confirm_refund_binded_phone)
    TextView mPhone;
    @BindView(R.id.confirm_refund_reobtain)
    AwesomeTextView mObtainVerifyCode;

    /**
     * Current countdown subscription, kept so cancelCountDown can dispose it.
     */
    private SimpleDisposableObserver<Long> mCountDownObserver;
    private OnClickListener listener;

    public PhoneVCodeLayout(Context context) {
        super(context);
    }

    public PhoneVCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneVCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Read once when inflated; later changes to the saved phone are not shown.
        mPhone.setText(SharedPreferenceManager.instance().getPhone());
    }

    @OnClick(R.id.confirm_refund_reobtain)
    public void onClickObtainVCode() {
        execCountDown();
        if (listener != null){
            listener.onClick(mObtainVerifyCode);
        }
    }

    private void execCountDown() {
        // Disabling the button prevents a second countdown from starting while one runs.
        mObtainVerifyCode.setEnabled(false);
        mObtainVerifyCode.setText(getSecondStr(MINUTE));
        mCountDownObserver = Observable.interval(1, TimeUnit.SECONDS)
                .take(MINUTE)
                .compose(RxUtil.applySchedulers())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(@NonNull Long aLong) throws Exception {
                        // Ticks n = 0..59 give 59 down to 0: the label reads 60 at once, then 59
                        // to 1, and only the last tick, second 0, passes the filter to reset the
                        // button.
                        int second = (int) (MINUTE - aLong - 1);
                        if(second > 0){
                            String text = getSecondStr(second);
                            mObtainVerifyCode.setText(text);
                        }
                        return second == 0;
                    }
                }).subscribeWith(new SimpleDisposableObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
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
        mObtainVerifyCode.setEnabled(true);
    }

    /**
     * Resets the button even when no countdown exists; disposing one that already finished has no
     * effect.
     */
    public void cancelCountDown(){
        resetObtaionVCode();
        if (mCountDownObserver != null){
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
     * Overrides View.setOnClickListener without calling super, so taps on the layout itself do not
     * reach this listener; only the obtain-code button triggers it.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

}
