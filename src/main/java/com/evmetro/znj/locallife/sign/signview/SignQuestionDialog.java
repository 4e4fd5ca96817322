/*
 * Shows a two-choice question dialog built on the payment-password-error layout, reusing its retry
 * and forget buttons as the two answers. The base dialog calls initViews and then bindLinsenter to
 * look up the buttons and route their clicks here. setText fills the title and both options from
 * an AdInfo. onClick closes the dialog and then reports which option was chosen.
 */
package com.evmetro.znj.locallife.sign.signview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.dialog.BaseDialog;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;

public class SignQuestionDialog extends BaseDialog implements View.OnClickListener {
    private TextView mRetryText;
    private TextView mForgetText;
    /**
     * May be null; every callback first checks it, so a null listener just closes the dialog.
     */
    private OnViewClikListener onClickListener;

    public interface OnViewClikListener{
        void onRetry();
        void onForget();
    }

    public SignQuestionDialog(Context context, OnViewClikListener onClickListener) {
        super(context, R.layout.pay_password_error_dialog);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void initViews() {
        mRetryText = (TextView) findViewById(R.id.pay_pwd_error_dialog_retry);
        mForgetText = (TextView) findViewById(R.id.pay_pwd_error_dialog_forget);
    }

    @Override
    protected void bindLinsenter() {
        mRetryText.setOnClickListener(this);
        mForgetText.setOnClickListener(this);
    }

    /**
     * Uses mRetryText and mForgetText, so call it only after initViews has run. A null item leaves
     * the layout's own text unchanged.
     */
    public void setText(AdInfo item){
        if(item != null){
            ((TextView) findViewById(R.id.dialog_title)).setText(StringUtils.checkNull(item.getQuestions()));
            mRetryText.setText(StringUtils.checkNull(item.getOption1()));
            mForgetText.setText(StringUtils.checkNull(item.getOption2()));
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so a listener that opens another
        // dialog does not stack on this one. Clicks from any other view id only dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.pay_pwd_error_dialog_retry:
                if (onClickListener != null) {
                    onClickListener.onRetry();
                }
                break;
            case R.id.pay_pwd_error_dialog_forget:
                if (onClickListener != null) {
                    onClickListener.onForget();
                }
                break;
        }
    }
}
