/*
 * A verify-code panel: a tip line built around the phone number from shared preferences, a button
 * that requests a code and starts a 60-second countdown, and a confirm button that turns on once
 * enough characters are typed. onFinishInflate must bind the views first, because setPhone and the
 * watchers read the bound fields. Callers plug in the request and confirm actions through the two
 * setters. cancelCountDown stops the timer and restores the request button.
 */
package com.evmetro.znj.locallife.pay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VerifyCodeLayout extends LinearLayout {
    @BindView(R.id.dialog_close_imageview) ImageView mCloseButton;
    @BindView(R.id.dialog_tips) BabushkaText mTips;
    @BindView(R.id.dialog_input_verify_code) EditText mInputVCodeEditText;
    @BindView(R.id.dialog_reobtain_verify_code) AwesomeTextView mObtainVerifyCode;
    @BindView(R.id.dialog_confirm_button) AwesomeTextView mConfirmButton;
    /**
     * Serves both as the starting seconds shown and as the number of timer ticks taken.
     */
    private final int MINUTE = 60;
    private View.OnClickListener obtainVCodeListener;
    private View.OnClickListener onConfirmListener;
    private SimpleDisposableObserver<Long> mCountDownObserver;

    public VerifyCodeLayout(Context context) {
        super(context);
    }

    public VerifyCodeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPhone(String phone){
        // Clearing the old pieces first lets setPhone run again without adding to the previous
        // text.
        mTips.reset();
        BabushkaText.Piece piece1 = Util.createPiece(Util.getString(R.string.confirm_order_input_vcode_tips), R.color.font_color_999999_gray, R.dimen.sp_13);
        mTips.addPiece(piece1);

        // The number, formatted by Tool.getPhone, appears only when it has exactly 11 characters;
        // otherwise only the two fixed tip texts are shown.
        if(!StringUtils.isEmpty(phone) && phone.length() == 11) {
            BabushkaText.Piece piece2 = Util.createPiece(Tool.getPhone(phone), R.color.font_color_333333_gray, R.dimen.sp_13);
            mTips.addPiece(piece2);
        }
        BabushkaText.Piece piece3 = Util.createPiece(Util.getString(R.string.confirm_order_input_vcode_tips_1), R.color.font_color_999999_gray, R.dimen.sp_13);
        mTips.addPiece(piece3);

        mTips.display();
    }

    @OnClick(R.id.dialog_reobtain_verify_code)
    public void onClickObtainVCode(){
        // The countdown starts before the outside action runs, so the button is already disabled
        // while the request is made.
        execCountDown();
        if(obtainVCodeListener != null){
            obtainVCodeListener.onClick(mObtainVerifyCode);
        }
    }

    @OnClick(R.id.dialog_confirm_button)
    public void onConfirmClick(){
        // A blank code (after trimming) or a missing listener makes the click do nothing.
        if(!StringUtils.isEmpty(mInputVCodeEditText.getText().toString().trim())
                && onConfirmListener != null){
            onConfirmListener.onClick(mConfirmButton);
        }
    }

    private void execCountDown() {
        mObtainVerifyCode.setEnabled(false);
        // Shows the full 60 at once, because interval emits its first tick only after one second.
        mObtainVerifyCode.setText(getSecondStr(MINUTE));

        mCountDownObserver = Observable.interval(1, TimeUnit.SECONDS)
            .take(MINUTE)
            .compose(RxUtil.applySchedulers())
            .filter(new Predicate<Long>() {
                @Override
                public boolean test(@NonNull Long aLong) throws Exception {
                    // Ticks run from 0 to 59: tick 0 shows 59, tick 58 shows 1, and tick 59 gives
                    // 0. Only that last tick passes the filter, so the text is updated as a side
                    // effect and onNext fires just once.
                    int second = (int) (MINUTE - aLong - 1);
                    if (second > 0) {
                        String text = getSecondStr(second);
                        mObtainVerifyCode.setText(text);
                    }
                    return second == 0;
                }
            })
            .subscribeWith(new SimpleDisposableObserver<Long>() {
                @Override
                public void onNext(@NonNull Long aLong) {
                    // Reached only on the final tick, 60 seconds after the click.
                    resetObtaionVCode();
                }
            });

    }

    @NonNull
    private String getSecondStr(int second) {
        // The format string gets the remaining seconds as its argument.
        return Util.getString(R.string.register_reobtain_verification_code, second);
    }

    private void resetObtaionVCode() {
        mObtainVerifyCode.setText(R.string.register_obtain_verification_code);
        mObtainVerifyCode.setEnabled(true);
    }

    public void cancelCountDown(){
        // The button is reset first, so it is restored even if no countdown was ever started and
        // the observer is still null.
        resetObtaionVCode();
        if(mCountDownObserver != null){
            mCountDownObserver.dispose();
        }
    }

    public String getVerifyCode(){
        return mInputVCodeEditText.getText().toString().trim();
    }

    public void setObtainVCodeListener(View.OnClickListener listener) {
        this.obtainVCodeListener = listener;
    }

    /**
     * OnClickListener here is the View.OnClickListener that this view subclass inherits.
     */
    public void setOnConfirmListener(OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before setPhone and the setup below, since the annotated fields stay null
        // until bound.
        ButterKnife.bind(this);
        String phone = SharedPreferenceManager.instance().getPhone();
        setPhone(phone);
        ViewUtils.setBackgroundDrawable(mInputVCodeEditText, makeInputEditTextBg());
        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onEditTextInput(List<EditText> notEmptyEdits) {

            }

            @Override
            public void onTextChanged(List<EditText> notEmptyEdits, boolean isInputAll) {
                // Confirm is enabled only when the watcher reports every input filled and the
                // trimmed code has at least 4 characters. For example, "123" leaves the button
                // gray and disabled, while "1234" turns it red and enables it.
                boolean isEnable = false;
                if (isInputAll) {
                    String vCode = mInputVCodeEditText.getText().toString().trim();
                    isEnable = vCode.length() >= 4;
                }
                int colorId = isEnable ? R.color.bg_color_e52f17_red : R.color.bg_color_dddddd_gray;
                mConfirmButton.setDefaultFillColor(colorId);
                mConfirmButton.setEnabled(isEnable);
            }
        }, mInputVCodeEditText);

        // A tap anywhere on the root container hides the soft keyboard.
        findViewById(R.id.dialog_root_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInputWindow(getContext());
            }
        });
    }

    public EditText getInputEditText() {
        return mInputVCodeEditText;
    }

    public Drawable makeInputEditTextBg() {
        // Builds a transparent background with a gray outline and 2dp rounded corners for the code
        // input.
        int radius = Util.getDimensionPixelSize(R.dimen.dp_2);
        int strokeColor = Util.resolveColor(R.color.color_999999_gray);
        return DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.transparent), strokeColor, 1, 0, radius);
    }
}
