/*
 * Password entry panel for purchases. After inflation it gives the input and the panel rounded
 * backgrounds. While text is entered it strips special characters. On confirm it checks the
 * trimmed input against a stored value through Tool.md5. setBuyPassword must run first to store
 * that value and clear the field. A successful check hides the keyboard, clears the field and
 * passes the view from setClickView to the listener from setClickListener.
 */
package com.evmetro.znj.locallife.productdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ZNJEditTextListener;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class BuyPasswordLayout extends LinearLayout {

    @BindView(R.id.buy_password_edittext)
    EditText mInputPwdEditText;
    @BindView(R.id.btn_confirm)
    Button mConfirmButton;
    /**
     * Holds the value that Tool.md5 of the trimmed input must equal. It is not plain text to be
     * compared directly.
     */
    private String password;
    private View.OnClickListener listener;
    private View mView;

    public BuyPasswordLayout(Context context) {
        super(context);
    }

    public BuyPasswordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BuyPasswordLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Both backgrounds share the dp_4 corner radius, so the field and the panel match.
        int corner = Util.getDimensionPixelSize(R.dimen.dp_4);
        // 编辑框背景
        Drawable drawable = DrawableUtils.makeRoundDrawable(
                Util.resolveColor(R.color.bg_color_cccccc_white), corner);
        ViewUtils.setBackgroundDrawable(mInputPwdEditText, drawable);

        // 整体背景
        Drawable bgDrawable = DrawableUtils.makeRoundDrawable(
                Util.resolveColor(R.color.white), corner);
        ViewUtils.setBackgroundDrawable(this, bgDrawable);

        // Watches the single input field. When it holds text, any characters that
        // Tool.replaceSpecialChar removes are dropped, a toast is shown and the cursor moves to
        // the end of the cleaned text.
        new ZNJEditTextListener(new ZNJEditTextListener.ZNJWatcher() {
            @Override
            public void onTextChanged(List<EditText> editTexts, boolean isAllInput) {
                if (isAllInput) {
                    String password = mInputPwdEditText.getText().toString().trim();
                    String cleanedPassword = Tool.replaceSpecialChar(password);
                    // The text is rewritten only when cleaning changed it. Unchanged input is left
                    // as typed, so the cursor is not moved.
                    if (!password.equals(cleanedPassword)) {
                        ToastUtil.showShortToast(R.string.product_detail_shopping_pwd_illegal);
                        mInputPwdEditText.setText(cleanedPassword);
                        mInputPwdEditText.setSelection(cleanedPassword.length());
                    }
                }
            }

            @Override
            public void onEditTextInput(List<EditText> editTexts) {
            }
        }, mInputPwdEditText);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        String password = mInputPwdEditText.getText().toString().trim();
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showShortToast(R.string.product_detail_shopping_pwd_isempty);
        } else if (!valifyBuyPassword()) {
            mInputPwdEditText.setText(null);
            ToastUtil.showShortToast(R.string.product_detail_shopping_pwd_error);
        } else {
            Util.hideSoftInputFromWindow((GoodsDetailActivity) getContext());
            mInputPwdEditText.setText(null);
            if (listener != null) {
                // mView may be null if setClickView was never called, and the listener receives it
                // as is.
                listener.onClick(mView);
            }
        }
    }

    /**
     * If no value is stored, this always returns false, so every confirm fails until
     * setBuyPassword supplies a non-empty value.
     */
    public boolean valifyBuyPassword() {
        return StringUtils.isEmpty(password) ? false : password.equals(
                Tool.md5(mInputPwdEditText.getText().toString().trim()));
    }

    public void setBuyPassword(String password) {
        this.password = password;
        mInputPwdEditText.setText(null);
        // Focus is requested 200 ms later rather than immediately, after the field has been
        // cleared.
        mInputPwdEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputPwdEditText.requestFocus();
            }
        }, 200);
    }

    public void setClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * This view is the argument passed to the listener on a successful confirm.
     */
    public void setClickView(View view) {
        this.mView = view;
    }
}
