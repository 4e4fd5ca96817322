/*
 * Shows the refund summary taken from the host RefundActivity and drives the steps to submit it.
 * Next checks for a pay password, then, when refund plus fee reaches 1000, asks the presenter to
 * verify the SMS code, whose success callback showCheckVCodeSuccess opens PaymentActivity; smaller
 * totals open it directly. The password returned under request code 4 goes with the phone, card
 * id, amount and refund way to submitRefundRequest, and showRufundSuccess closes the activity. The
 * presenter arrives through setPresenter and must be set before any click reaches it.
 */
package com.evmetro.znj.mine.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseWithDialogFragment;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class ConfirmRefundFragment extends BaseWithDialogFragment<RefundContract.Presenter> implements RefundContract.ConfirmRefundView {
    @BindView(R.id.confirm_refund_bank_card_layout)
    BankCardLayout mBankLayout;
    @BindView(R.id.confirm_refund_amount)
    MoneyTextView mRefundAmount;
    @BindView(R.id.confirm_refund_poundage)
    MoneyTextView mRefundPoundage;
    @BindView(R.id.confirm_order_arrive_time)
    TextView mArriveTime;
    @BindView(R.id.phone_vcode_container)
    PhoneVCodeLayout mPhoneVCodeLayout;

    RefundContract.Presenter mPresenter;
    private RefundActivity activity;
    /**
     * Total of refund and fee at or above which the SMS code block is shown and required.
     */
    private final double ONE_THOUSAND = 1000;

    public static ConfirmRefundFragment newInstance() {
        return new ConfirmRefundFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // PhoneVCodeLayout stores this listener and calls it only when its obtain-code button is
        // tapped, so a tap requests a code for the shown phone number.
        mPhoneVCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.obtainVerifyCode(mPhoneVCodeLayout.getPhone());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
    }

    private void showContent(){
        // The host must be a RefundActivity or the cast fails; it is the single source of amount,
        // fee, card and refund way.
        activity = (RefundActivity)getContext();
        BankInfo bankInfo = activity.getBankInfo();
        mBankLayout.setConfirmRefundData(bankInfo);
        // E.g. 990 + 10 reaches 1000 and shows the code block, while 989.99 + 10 hides it.
        boolean isShow = Tool.add(activity.getRefundAmount(), activity.getPoundageFee(), 2) >= ONE_THOUSAND;
        mPhoneVCodeLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mRefundAmount.setAmount(activity.getRefundAmount());
        mRefundPoundage.setAmount(activity.getPoundageFee());
        // Only the lowest bit of the refund way matters: odd ways such as 3 show
        // refund_amount_way_6, even ones refund_amount_way_5.
        mArriveTime.setText(((activity.getRefundWay() & 1) == 1) ? R.string.refund_amount_way_6 : R.string.refund_amount_way_5);
    }

    @Override
    public void setPresenter(RefundContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the code countdown and resets its button; showing again reloads everything,
        // since the activity's values may have changed meanwhile.
        if (hidden){
            mPhoneVCodeLayout.cancelCountDown();
        }else {
            showContent();
        }
    }

    @Override
    public void showCheckVCodeSuccess() {
        inputPayPassword();
    }

    private void showSetPayPasswordDialog() {
        String msg = Util.getString(R.string.set_pay_pwd_tips);
        String okTv = Util.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(getContext(), msg, okTv, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.setPaymentPassword(getContext());
            }
        });
    }

    @OnClick(R.id.confirm_refund_next)
    public void onNextClick(){
        if (!SharedPreferenceManager.instance().getHasPayPassword()){
            showSetPayPasswordDialog();
        }else{
            // Same threshold as showContent but read from the displayed amounts, so the rule
            // matches what the user sees.
            boolean isShow = Tool.add(mRefundAmount.getAmount(), mRefundPoundage.getAmount(), 2) >= ONE_THOUSAND;
            if (isShow) {
                if (StringUtils.isEmpty(mPhoneVCodeLayout.getVerifyCode())) {
                    ToastUtil.showShortToast(R.string.toast_input_verification_code);
                }else {
                    mPresenter.checkVerifyCode(mPhoneVCodeLayout.getPhone(), mPhoneVCodeLayout.getVerifyCode());
                }
            }else {
                inputPayPassword();
            }
        }
    }

    private void inputPayPassword() {
        Intent intent = new Intent(activity, PaymentActivity.class);
        Bundle args = new Bundle();
        args.putDouble("intent_key_balance_amount", Tool.add(mRefundAmount.getAmount(), mRefundPoundage.getAmount(), 2));
        args.putBoolean("intent_key_boolean", true);
        intent.putExtras(args);
        // Request code 4 here must match the check in onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is submitted. The amount sent excludes the fee, while the
        // payment screen was given the sum.
        if(data != null && requestCode == 4) {
            BankInfo bankInfo = activity.getBankInfo();
            // A missing card is sent as id 0.
            int bankAccountId = bankInfo == null ? 0 : bankInfo.getId();
            String payPassword = data.getStringExtra("intent_key_string");
            mPresenter.submitRefundRequest(mPhoneVCodeLayout.getPhone(),
                    bankAccountId,
                    activity.getRefundAmount(),
                    payPassword,
                    activity.getRefundWay());
        }
    }

    @Override
    public void showRufundSuccess() {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_submit_success));
        activity.finish();
    }

    @Override
    protected void onRetryInputPayPwd() {
        inputPayPassword();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confirm_refund;
    }
}
