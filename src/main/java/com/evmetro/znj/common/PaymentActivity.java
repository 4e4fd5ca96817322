/*
 * Shows a payment password dialog with the amount taken from the intent and a custom keyboard that
 * feeds the password view. When the password is complete, it is returned under "intent_key_string"
 * with RESULT_OK and the activity finishes. The close button finishes without setting a result, so
 * the caller receives Android's default cancelled result. initView reads price and isRefund, so it
 * depends on parserIntent having run during super.onCreate.
 */
package com.evmetro.znj.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.settings.widget.PasswordView;
import com.evmetro.znj.util.KeyboardHelper;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class PaymentActivity extends BaseActivity {

    @BindView(R.id.payment_password) PasswordView mPasswordView;
    @BindView(R.id.payment_dialog_box) FrameLayout mDialogBox;
    @BindView(R.id.payment_price) TextView mPrice;
    @BindView(R.id.custom_keyboard) KeyboardView mKeyboardView;
    @BindView(R.id.payment_label) TextView mPayLabel;
    /**
     * Amount to display; 0 when the intent has no "intent_key_balance_amount" extra.
     */
    private double price;
    /**
     * Read from "intent_key_boolean" and false by default; when true, the pay label is hidden.
     */
    private boolean isRefund;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mPrice.setText(Tool.getString(price));
        // White dialog background with corners rounded by 5dp.
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white),
                DensityUtils.dpToPixel(this, 5), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(mDialogBox, drawable);

        mPasswordView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override public void passwordComplete(String str) {
                Intent data = new Intent();
                data.putExtra("intent_key_string", str);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

            // Intermediate edits are ignored; only completion produces a result.
            @Override public void passwordChange(String deleted, boolean isChangeLess) {
            }
        });
        KeyboardHelper helper = new KeyboardHelper(this, mPasswordView, mKeyboardView);
        helper.attach();
        // INVISIBLE rather than GONE keeps the label's space, so the dialog layout does not shift
        // for refunds.
        mPayLabel.setVisibility(isRefund ? View.INVISIBLE : View.VISIBLE);
    }

    @OnClick(R.id.close) void close() {
        finish();
    }

    @Override protected void parserIntent() {
        super.parserIntent();
        price = getIntent().getDoubleExtra("intent_key_balance_amount", 0);
        isRefund = getIntent().getBooleanExtra("intent_key_boolean", false);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_payment);
    }

    @Override public void setPresenter(Object o) {

    }
}
