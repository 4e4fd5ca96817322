/*
 * Runs the balance recharge screen: it shows the user's name, avatar and balance, and lets the
 * user pick a preset amount or type one, choose a payment method and submit. The amount picker and
 * the edit text keep each other in step, and both write the chosen amount into mRechargeAmount,
 * which is the value submit sends. Submit clicks pass through a one-second throttle and verifyData
 * before the presenter places the order. The presenter then calls one of two submitOrderSuccess
 * overloads, which start the payment SDK or bank page matching the payment id. A successful
 * payment ends the screen with RESULT_OK.
 */
package com.evmetro.znj.mine.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.pay.PayFactory;
import com.evmetro.lib.pay.SimplePayCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.recharge.pay.PayParamItem;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BalanceRechargeActivity extends OrangeEPayActivity<BalanceRechargeContract.Presenter>
        implements BalanceRechargeContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.recharge_nickname)
    TextView mNickName;
    @BindView(R.id.recharge_balance_amount)
    MoneyTextView mBalanceAmount;
    @BindView(R.id.recharge_head_img)
    SimpleDraweeView mAvatar;
    @BindView(R.id.recharge_amount_option_layout)
    AmountOptionLayout mAmountOptionsLayout;
    @BindView(R.id.recharge_payments_layout)
    PayCategoryLayout mPaymentsLayout;
    @BindView(R.id.recharge_total_amount)
    MoneyTextView mRechargeAmount;
    @BindView(R.id.recharge_confirm_pay)
    Button mSubmitButton;
    @BindView(R.id.recharge_money_edit_text)
    MoneyEditText mMoneyEditText;
    private PublishProcessor<View> publishProcessor;
    private Disposable mDisposable;
    /**
     * Balance handed in by the caller; parserIntent sets it to -1 when the extra is missing.
     */
    private double totalAmount;
    private BalanceRechargePresenter mPresenter;
    /**
     * Shared by every SDK payment in submitOrderSuccess. Only success is handled, and it closes
     * the screen with a result.
     */
    private SimplePayCallback payCallback = new SimplePayCallback() {
        @Override
        public void onSuccess() {
            setResultOk();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar();
        bindListener();
        // Clamps the -1 placeholder to 0 so the balance reads 0 until a fetched value arrives.
        mBalanceAmount.setAmount(Math.max(totalAmount, 0));
        // Created after bindListener, which works because the throttled consumer reads mPresenter
        // only when a submit click comes through.
        mPresenter = new BalanceRechargePresenter(this);
        mPresenter.getData();
        // No balance passed in the intent, so fetch it
        if (totalAmount < 0) {
            mPresenter.getAccountBalance();
        }
    }

    private void setUpToolbar() {
        mToolbar.setTitle(R.string.recharge);
        mToolbar.setAdViewVisible(true);
        mToolbar.sendAdRequest(AdEnum.CHONGZHI_INDEX.getModule(), AdEnum.CHONGZHI_INDEX.getCode(), null);
        mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInputFromWindow(BalanceRechargeActivity.this);
                DialogUtil.showRechargeTipsDialog(BalanceRechargeActivity.this);
            }
        });
    }

    private void bindListener() {
        // onSubmit pushes into this processor, so it must exist before the first click;
        // bindListener runs from onCreate.
        publishProcessor = PublishProcessor.create();
        // Ignore repeated submit clicks within one second
        mDisposable = publishProcessor
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(@NonNull View view) throws Exception {
                        // The amount and payment id are read here, when a click passes the
                        // throttle, not when they were chosen.
                        if (verifyData()) {
                            mPresenter.sendRechargeRequest(mRechargeAmount.getAmount(), mPaymentsLayout.getPaymentId());
                        }
                    }
                });
        mAmountOptionsLayout.setOnAmountChangeListener(new AmountOptionLayout.OnAmountChangeListener() {
            @Override
            public void setAmount(double amount) {
                // Hides the keyboard, shows the picked amount as the total and mirrors it into the
                // edit text. A 0 from an unchecked option clears the text instead of showing 0.
                Util.hideSoftInputFromWindow(BalanceRechargeActivity.this);
                mRechargeAmount.setAmount(amount);
                mMoneyEditText.setText(amount <= 0 ? null : Tool.getString(amount));
            }
        });

        mMoneyEditText.setInputAmountChangeListener(new MoneyEditText.InputAmountChangeListener() {
            @Override
            public void onChangeInputAmount(double amount) {
                // A typed amount sets the total, and a preset is highlighted only when the typed
                // value equals it exactly.
                mRechargeAmount.setAmount(amount);
                mAmountOptionsLayout.setCheckedMoneyTextView(amount);
            }
        });
    }

    @Override
    protected void parserIntent() {
        // -1 marks a balance that was not passed, and onCreate uses it to decide whether to fetch
        // the balance.
        totalAmount = getIntent().getDoubleExtra("intent_key_balance_amount", -1d);
    }

    @Override
    public void showContent(RechargeItem rechargeItem) {
        UserInfo userInfo = rechargeItem.getUserInfo();
        if (userInfo != null) {
            mNickName.setText(userInfo.getNickName());
            mAvatar.setImageURI(userInfo.getHeadImg());
        }
        List<PaymentInfo> infoList = rechargeItem.getList();
        if (!ListUtils.isEmpty(infoList)) {
            mPaymentsLayout.setData(rechargeItem.getList());
        }
    }

    @Override
    public void submitOrderSuccess(PayParamItem payParamItem, int paymentId) {
        // SDK payments: 8 goes to PayFactory.alipay with the sign, 3 to unionPay with the tn, 11
        // to wxpay with the app id and the whole item, and 13 to chengEPay. Any other id does
        // nothing.
        switch (paymentId) {
            case 8:
                PayFactory.alipay(this, payParamItem.getSign(), payCallback);
                break;
            case 3:
                PayFactory.unionPay(this, payParamItem.getTn(), payCallback);
                break;
            case 11:
                PayFactory.wxpay(this, payParamItem.getAppid(), payParamItem, payCallback);
                break;
            case 13:
                chengEPay(payParamItem);
                break;
        }
    }

    @Override
    public void submitOrderSuccess(RechargeInfo rechargeInfo, int paymentId) {
        // Bank payments: 7 and 9 open the order's bank URL through NavigationUtil. Any other id
        // does nothing.
        switch (paymentId) {
            case 7:
                NavigationUtil.toCCBPay(this, rechargeInfo.getBankUrl());
                break;
            case 9:
                NavigationUtil.toPingAnPay(this, rechargeInfo.getBankUrl());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 closes the screen with RESULT_OK; every other
        // result is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    setResultOk();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccountBalance(BalanceInfo balanceInfo) {
        if (balanceInfo != null) {
            mBalanceAmount.setAmount(balanceInfo.getTotalAmount());
        }
    }


    @OnClick(R.id.recharge_confirm_pay)
    public void onSubmit() {
        // Only feeds the throttle. Validation and the request happen in the subscriber set up in
        // bindListener.
        publishProcessor.onNext(mSubmitButton);
    }

    /**
     * Checks in order and shows a toast for the first failure. An amount of 0 or less means none
     * was chosen, 0.5 passes that check but fails the minimum of 1, and a payment id of 0 or less
     * means no method was chosen. Returns true only when all three checks pass.
     */
    private boolean verifyData() {
        if (mRechargeAmount.getAmount() <= 0) {
            ToastUtil.showShortToast(R.string.recharge_no_selected_amount_option);
        } else if (mRechargeAmount.getAmount() < 1) {
            ToastUtil.showShortToast(R.string.recharge_min_amount);
        } else if (mPaymentsLayout.getPaymentId() <= 0) {
            ToastUtil.showShortToast(R.string.recharge_no_selected_payment);
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void setResultOk() {
        // Reports success to the caller with a true boolean extra and closes the screen. It is
        // reached from payCallback and from onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("intent_key_boolean", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.recharge_container)
    public void onClickRootPanel() {
        // Tapping the background hides the soft keyboard.
        Util.hideSoftInputFromWindow(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_userbalance_recharge);
    }

    @Override
    protected void onDestroy() {
        // Disposes the throttle subscription and tells the presenter to unsubscribe before the
        // activity is torn down.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
