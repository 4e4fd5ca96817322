/*
 * Shows a full-screen payment password dialog and hands the entered password to a callback. setMsg
 * may be called before the dialog is created, because it keeps its value and onCreate applies it
 * once findView has bound the views. findView wires the close icon, a rounded white background, a
 * password listener and a keyboard helper. When the password is complete, the callback fires at
 * most once per dialog object and the dialog then dismisses itself.
 */
package com.evmetro.znj.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PasswordView;

public class PayPwdCustomDialog extends Dialog implements View.OnClickListener {

    Context context;
    PayPasswordCallBack passwordCallBack;
    private FrameLayout payDialogLayout; //支付框body
    private ImageView paymentCloseIv; // 关闭图标
    private TextView paymentPrice; //支付框内的价格
    private TextView payDialogWay; // 支付方式文字
    private CharSequence msg;
    private TextView payTitleTv; // 支付说明文字
    /**
     * Stays true after the first completed password, so showing this same dialog again will not
     * call the callback a second time.
     */
    private boolean isPayed = false; //是否已经支付
    KeyboardView mKeyboardView;
    PasswordView mPasswordView;

    public PayPwdCustomDialog(Context context, PayPasswordCallBack passwordCallBack) {
        super(context, R.style.FullDialog);
        this.context = context;
        this.passwordCallBack = passwordCallBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_password_dialog);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        findView();
        // Applies a message set before creation, while paymentPrice was still null.
        setMsg(msg);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (payTitleTv != null) {
            payTitleTv.setText(title);
        }
    }

    public interface PayPasswordCallBack {
        void getPassword(String password);
    }

    public void setMsg(CharSequence msg) {
        if (paymentPrice != null) {
            paymentPrice.setText(msg);
        }
        this.msg = msg;
    }

    public void setTips(String tip) {
        // An empty or null tip leaves the view unchanged; once shown, the view is never hidden
        // here, and a tip set before onCreate is dropped.
        if (!TextUtils.isEmpty(tip)) {
            if (payDialogWay != null) {
                payDialogWay.setVisibility(View.VISIBLE);
                payDialogWay.setText(tip);
            }
        }
    }

    private void findView() {
        payDialogLayout = (FrameLayout) findViewById(R.id.payment_dialog_box);
        payTitleTv = (TextView) findViewById(R.id.pay_psd_dialog_title_tv);
        paymentCloseIv = (ImageView) findViewById(R.id.payment_close);
        paymentPrice = (TextView) findViewById(R.id.payment_price);
        payDialogWay = (TextView) findViewById(R.id.pay_psd_dialog_way);
        mPasswordView = (PasswordView) findViewById(R.id.payment_password);
        mKeyboardView = (KeyboardView) findViewById(R.id.custom_keyboard);


        paymentCloseIv.setOnClickListener(this);

        // White rounded background with a 5 dp corner radius, converted to pixels for this
        // context.
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(context, 5), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(payDialogLayout, drawable);

        mPasswordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password, boolean isPasswordComplete) {
            }

            @Override
            public void passwordComplete(String password) {
                // Keeps a second completed password from reaching the callback; the dialog
                // dismisses either way.
                if (!isPayed) {
                    passwordCallBack.getPassword(password);
                    isPayed = true;
                }
                dismiss();
            }
        });
        // Built from the password view and the keyboard view, and attached once each time onCreate
        // runs.
        KeyboardHelper helper = new KeyboardHelper(context, mPasswordView, mKeyboardView);
        helper.attach();
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so the switch handles just that
        // id.
        switch (v.getId()) {

            case R.id.payment_close:
                dismiss();
                break;
        }
    }
}
