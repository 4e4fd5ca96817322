/*
 * Shows the reward dialog: a headline, the voucher amount, a fixed expiry label and the formatted
 * end date, with one button. Animations are loaded and the outgoing set's end listener is attached
 * in the constructor, and views are found in onCreate. onStart plays the incoming set when
 * animation is enabled, and dismiss starts the outgoing set, whose end posts a call to Dialog's
 * own dismiss. The button dismisses and then runs the registered OnDismissCallBack.
 */
package com.evmetro.znj.locallife.shake;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;

public class ShakeSuccessDialog extends Dialog {
    private View mDialogView;
    private AnimationSet mAnimIn;
    private AnimationSet mAnimOut;
    private TextView shakeTip;
    private MoneyTextView voucherPrice;
    private TextView useLimit;
    private TextView useDate;
    private boolean mIsShowAnim;
    /**
     * Set through setDismissCallBack; the button click skips it while it is null.
     */
    OnDismissCallBack dismissCallBack;

    public ShakeSuccessDialog(@NonNull Context context) {
        this(context, 0);
    }

    public void setDismissCallBack(OnDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public ShakeSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        // Applies the shake_dialog style whatever themeResId is passed, so both public
        // constructors produce the same theme.
        super(context, R.style.shake_dialog);
        init();
    }


    /**
     * Unlike the other two constructors, this one does not call init, so both animation fields
     * stay null.
     */
    protected ShakeSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        mAnimIn = AnimationLoader.getInAnimation(getContext());
        mAnimOut = AnimationLoader.getInAnimation(getContext());
        initAnimListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = View.inflate(getContext(), R.layout.layout_shake_success, null);
        setContentView(dialogView);
        // Animations target the framework content container, so the whole dialog body moves as
        // one.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        shakeTip = (TextView) dialogView.findViewById(R.id.tv_shake_win);
        voucherPrice = (MoneyTextView) dialogView.findViewById(R.id.tv_voucher_price);
        useLimit = (TextView) dialogView.findViewById(R.id.tv_use_limit);
        useDate = (TextView) dialogView.findViewById(R.id.tv_end_time);
        dialogView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, which the activity uses to return to idle and
                // restart listening.
                dismiss();
                if (dismissCallBack != null) {
                    dismissCallBack.dismissCall();
                }
            }
        });
    }

    /**
     * A null bean is ignored and the previous contents stay. The views are assigned in onCreate,
     * so this works only after the first show.
     */
    public void setData(ShakeRewardBean shakeRewardBean) {
        if (shakeRewardBean != null) {
            shakeTip.setText(shakeRewardBean.getMsg());
            // Shows money; archiveMoney and the other fields are not displayed.
            voucherPrice.setAmount(shakeRewardBean.getMoney());
            useLimit.setText("有效期至");
            // endTime is passed as its decimal string, for example 1500000000 becomes
            // "1500000000", together with a year-month-day pattern.
            useDate.setText(TimeUtils.formatTime(String.valueOf(shakeRewardBean.getEndTime()), "yyyy年MM月dd日"));
        }
    }

    private void startWithAnimation(boolean animation) {
        if (animation) {
            mDialogView.startAnimation(mAnimIn);
        }
    }

    private void dismissWithAnimation(boolean animation) {
        if (animation) {
            mDialogView.startAnimation(mAnimOut);
        } else {
            super.dismiss();
        }
    }

    /**
     * Goes straight to Dialog's dismiss, bypassing the override so the outgoing animation does not
     * restart.
     */
    private void callDismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startWithAnimation(mIsShowAnim);
    }


    public ShakeSuccessDialog setAnimationEnable(boolean enable) {
        mIsShowAnim = enable;
        return this;
    }

    @Override
    public void dismiss() {
        // With animation off, dismissWithAnimation calls super.dismiss again, and Dialog ignores
        // that call once the window is already dismissed.
        super.dismiss();
        dismissWithAnimation(mIsShowAnim);
    }

    private void initAnimListener() {
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs callDismiss on a later pass of the view's queue instead of inside
                // the animation callback.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        callDismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
