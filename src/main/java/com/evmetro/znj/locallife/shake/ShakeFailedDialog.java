/*
 * Shows a dialog with one text tip and one button, used by the shake screen when a shake brings no
 * reward. The constructor loads two animation sets and attaches an end listener to the outgoing
 * one. onCreate inflates the layout and wires the button, so views exist only after the first
 * show. With animation enabled, onStart plays the incoming set on the window's content view, and
 * dismiss starts the outgoing set, whose end posts a call to Dialog's own dismiss. The button
 * dismisses and then runs the registered OnDismissCallBack, if one is set.
 */
package com.evmetro.znj.locallife.shake;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.evmetro.znj.R;

public class ShakeFailedDialog extends Dialog {
    private View mDialogView;
    private AnimationSet mAnimIn;
    private AnimationSet mAnimOut;
    private boolean mIsShowAnim;
    private TextView shakeTip;
    /**
     * Set through setDismissCallBack and null until then; the button click skips the call when it
     * is null.
     */
    OnDismissCallBack dismissCallBack;

    public ShakeFailedDialog(@NonNull Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public void setDismissCallBack(OnDismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public ShakeFailedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        mAnimIn = AnimationLoader.getInAnimation(getContext());
        mAnimOut = AnimationLoader.getInAnimation(getContext());
        // Must follow the assignments above, because the listener is attached to mAnimOut.
        initAnimListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogView = View.inflate(getContext(), R.layout.layout_shake_fail, null);
        setContentView(dialogView);
        // Animations run on the framework content container rather than the inflated layout, so
        // the whole dialog body moves as one.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        shakeTip = (TextView) dialogView.findViewById(R.id.tv_shake_tip);
        dialogView.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback runs; the activity's callback then returns the
                // screen to idle and restarts shake listening.
                dismiss();
                if (dismissCallBack!=null){
                    dismissCallBack.dismissCall();
                }
            }
        });
    }

    /**
     * shakeTip is assigned in onCreate, so this works only after the dialog has been created; the
     * activity calls it right after show().
     */
    public void setData(String tip) {
        shakeTip.setText(tip);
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
     * Reaches Dialog's own dismiss and bypasses the override below, so the outgoing animation is
     * not started a second time.
     */
    private void callDismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog becomes visible, so the incoming animation replays on every
        // show.
        startWithAnimation(mIsShowAnim);
    }


    public ShakeFailedDialog setAnimationEnable(boolean enable) {
        mIsShowAnim = enable;
        return this;
    }

    @Override
    public void dismiss() {
        // With animation off, dismissWithAnimation also calls super.dismiss, and Dialog ignores
        // that second call once the window is no longer showing.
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
                // Posting runs callDismiss on a later pass of the view's message queue instead of
                // inside the animation callback.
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
