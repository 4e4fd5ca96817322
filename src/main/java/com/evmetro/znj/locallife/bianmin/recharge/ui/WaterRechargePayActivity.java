/*
 * Shows the amount owed on one water, electricity or gas account and pays it from the user's
 * balance. The presenter's account query ends in showValueToPay, showWithoutAccount or
 * showOutOfServiceEtc, and each leaves exactly one of four panels visible. Paying passes through
 * an optional verification code (amounts at or above 5000.0), a goods check, a balance comparison
 * and a payment-password screen. That screen returns the password under request code 4, which
 * places the order. paySuccess then opens a result page and closes this screen.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateAndBalanceInfo;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateBean;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.locallife.pay.VerifyCodeLayout;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

public class WaterRechargePayActivity extends BaseWithDialogActivity<RechargeContract.Presenter>
        implements RechargeContract.PayView {

    /**
     * Account number from the intent with spaces trimmed; it is used in the query, the order and
     * the result page.
     */
    private String account;
    private String groupId;
    /**
     * -1 when the bundle lacks the key, but stays 0 when there is no bundle at all.
     */
    private int accountId;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.water_recharge_none_type_text)
    TextView mNoneTypeText;
    @BindView(R.id.water_recharge_no_to_pay)
    View mNoPay;
    @BindView(R.id.water_recharge_out_of_service)
    View mNoService;
    @BindView(R.id.water_recharge_no_account_box)
    View mNoAccount;
    @BindView(R.id.water_recharge_ready_to_pay_box)
    View mReadyToPay;
    @BindView(R.id.water_recharge_type_kind)
    TextView mTypeKind;
    @BindView(R.id.water_recharge_type_text)
    TextView mTypeText;
    @BindView(R.id.water_recharge_pay_num)
    TextView mPayNum;
    @BindView(R.id.water_recharge_account)
    TextView mAccount;
    @BindView(R.id.water_recharge_pay_balance)
    TextView mBalance;
    @BindView(R.id.water_recharge_none_type_kind)
    TextView mNoneTypeKind;
    @BindView(R.id.water_recharge_type_image)
    ImageView mTypeImage;
    @BindView(R.id.water_recharge_error_image)
    ImageView mErrorImage;
    @BindView(R.id.water_recharge_error_msg)
    TextView mErrorMsg;

    /**
     * Assigned only when the verification dialog is shown, and the confirm listener dismisses it.
     */
    private DialogPlus mDialogPlus;

    /**
     * Inflated once and reused each time the verification dialog opens.
     */
    private VerifyCodeLayout mVerifyCodeLayout;
    private RechargePresenter mPresenter;
    private int mType;
    /**
     * Set only when an amount is owed, and compared with moneyToPay in checkOrderSuccess.
     */
    private double mAvailableBalance = 0;
    //当前需要支付的金额，来自查询帐户欠费接口，生成订单时一并提交
    private Double moneyToPay = 0d;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge_pay);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Type 1 is the default both with and without a bundle, and any value below 1 closes
            // the screen.
            mType = bundle.getInt("key_recharge_type", 1);
            account = StringUtils.trimSpace(bundle.getString("key_recharge_account"));
            groupId = bundle.getString("key_recharge_group_id");
            accountId = bundle.getInt("key_account_id", -1);
            if (mType < 1) {
                finish();
            }
        } else {
            mType = 1;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // mType has to be parsed first because the presenter is built for that recharge type.
        mPresenter = new RechargePresenter(this, mType);
        mPresenter.queryAccountState(accountId, account, groupId);
    }

    private void initView() {
        setTitleAndTypeText();
        setupVerifyCodeLayout();
    }

    private void setupVerifyCodeLayout() {
        mVerifyCodeLayout = (VerifyCodeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_verify_code, null);
        mVerifyCodeLayout.setObtainVCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.obtainVerifyCode();
            }
        });
        mVerifyCodeLayout.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the presenter's success callback, checkVerifyCodeSuccess, continues to
                // payment. The countdown is stopped and the dialog closed here whatever the check
                // returns.
                mPresenter.checkVerifyCode(mVerifyCodeLayout.getVerifyCode());
                mVerifyCodeLayout.cancelCountDown();
                mDialogPlus.dismiss();
            }
        });
    }

    private void setTitleAndTypeText() {
        // Type 1, 2 or 3 picks the water, electric or gas strings and icons for both the payable
        // and the empty layouts; other values leave the layout's defaults.
        switch (mType) {
            case 1:
                mToolbar.setTitle(R.string.bianmin_water_recharge);
                mTypeImage.setImageResource(R.drawable.ic_shuifei_jiaona);
                mTypeText.setText(R.string.bianmin_owned_water);
                mTypeKind.setText(R.string.bianmin_water_recharge);
                DrawableUtils.setTextViewTopDrawable(mNoneTypeText, R.drawable.ic_shuifei_jiaona);
                mNoneTypeKind.setText(R.string.bianmin_water_recharge);
                break;
            case 2:
                mToolbar.setTitle(R.string.bianmin_electric_recharge);
                mTypeImage.setImageResource(R.drawable.ic_dianfei_jiaona);
                mTypeText.setText(R.string.bianmin_owned_electric);
                mTypeKind.setText(R.string.bianmin_electric_recharge);
                DrawableUtils.setTextViewTopDrawable(mNoneTypeText, R.drawable.ic_dianfei_jiaona);
                mNoneTypeKind.setText(R.string.bianmin_electric_recharge);
                break;
            case 3:
                mToolbar.setTitle(R.string.bianmin_gas_recharge);
                mTypeImage.setImageResource(R.drawable.ic_ranqi_jiaona);
                mTypeText.setText(R.string.bianmin_owned_gas);
                mTypeKind.setText(R.string.bianmin_gas_recharge);
                DrawableUtils.setTextViewTopDrawable(mNoneTypeText, R.drawable.ic_ranqi_jiaona);
                mNoneTypeKind.setText(R.string.bianmin_gas_recharge);
                break;
        }
    }

    @OnClick(R.id.water_recharge_pay_now)
    void waterRechargePayNow() {
        checkPriceAndSendVcodeBeforeOrder();
    }

    private void checkPriceAndSendVcodeBeforeOrder() {
        // A result of 0 or more from Util.compareTwoDoubleSign(moneyToPay, 5000.0) requires a
        // verification code first. Smaller amounts go straight to the goods check.
        if (Util.compareTwoDoubleSign(moneyToPay, 5000.0) >= 0) {
            mDialogPlus = DialogUtil.showInputVerifyCodeDialog(this, mVerifyCodeLayout);
        } else {
            checkGoodsAndPay();
        }
    }

    private void checkGoodsAndPay() {
        // Fixed arguments apart from mType; the presenter calls back checkOrderSuccess when the
        // check passes.
        mPresenter.checkGoodsBeforeOrderForWaterEtc(1, mType, "SHUIDIANMEI", 0, 0);
    }

    @Override
    public void checkOrderSuccess() {
        // Nothing further happens here unless checkHasSetPaymentPassword() passes. Then an amount
        // greater than the available balance offers a trip to balance recharge, and otherwise the
        // amount goes to the payment-password screen.
        if (checkHasSetPaymentPassword()) {
            if (Util.compareTwoDoubleSign(moneyToPay, mAvailableBalance) > 0) {
                DialogUtil.showConfirmDialog(this,
                        StringUtils.getString(this, R.string.bianmin_not_enough_balance),
                        StringUtils.getString(this, R.string.bianmin_go_to_charge), new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                NavigationUtil.toBalanceRecharge(WaterRechargePayActivity.this, null);
                            }
                        });
            } else {
                Bundle bundle = new Bundle();
                bundle.putDouble("intent_key_balance_amount", moneyToPay);
                NavigationUtil.toInputPaymentPassword(this, bundle);
            }
        }
    }

    @Override
    protected void onRetryInputPayPwd() {
        // A retry after a wrong password repeats the balance check and reopens the password screen
        // with the same amount.
        checkOrderSuccess();
    }

    @Override
    public void paySuccess(ResponseOrderInfo responseOrderInfo) {
        hideLoading();
        Bundle bundle = new Bundle();
        bundle.putInt("key_pay_type_native_int", mType);
        bundle.putString("intent_key_amount",
                Tool.getString(responseOrderInfo.getAmountAll()));
        // The two lists are read in parallel, so each of the four titles must stay at the same
        // index as its detail.
        ArrayList<String> payResultTitle = new ArrayList<>();
        ArrayList<String> payResultDetail = new ArrayList<>();

        payResultTitle.add("缴费项目");
        payResultTitle.add("户号");
        payResultTitle.add("支付时间");
        payResultTitle.add("订单号");

        payResultDetail.add(mTypeKind.getText().toString());
        payResultDetail.add(account);
        // Pay time and order number come from the first order in the list only. The pay time is
        // turned into a string and formatted as yyyy-MM-dd HH:mm.
        payResultDetail.add(TimeUtils.formatTime(String.valueOf(responseOrderInfo.getOrderInfoList().get(0).getPayTime()),
                "yyyy-MM-dd HH:mm"));
        payResultDetail.add(responseOrderInfo.getOrderInfoList().get(0).getOrderSn());

        bundle.putStringArrayList("key_pay_result_title", payResultTitle);
        bundle.putStringArrayList("key_pay_result_detail", payResultDetail);
        NavigationUtil.toRechargePayResult(this, bundle);
        // Closing here returns the user to the earlier screen from the result page, not to this
        // payment form.
        finish();
    }

    @Override
    public void showPayingIndicator() {
        if (mProgressUtil != null) {
            mProgressUtil.showProgress(this, false);
        }
    }

    @Override
    public void hidePayingIndicator() {
        if (mProgressUtil != null) {
            mProgressUtil.dismiss();
        }
    }

    @Override
    public void checkVerifyCodeSuccess() {
        checkGoodsAndPay();
    }

    public void showOutOfService() {
        // Does nothing unless all four panels are bound, so a late callback after views are gone
        // is ignored.
        if (mReadyToPay != null && mNoPay != null && mNoService != null && mNoAccount != null) {
            mReadyToPay.setVisibility(View.GONE);
            mNoPay.setVisibility(View.GONE);
            mNoService.setVisibility(View.VISIBLE);
            mNoAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOutOfServiceEtc(int code, String msg) {
        if (mErrorImage != null) {
            showOutOfService();
            // The default error image is set first, then swapped when the code is 13001; msg is
            // always shown.
            mErrorImage.setImageResource(R.drawable.ic_cat);
            if (code == 13001) {
                mErrorImage.setImageResource(R.drawable.ic_no_service);
            }
            mErrorMsg.setText(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 4 carries the entered payment password. The order is placed with
                // the amount from the last account query, not one re-read from the screen.
                case 4:
                    String pwd = data.getStringExtra("intent_key_string");
                    showLoading();
                    mPresenter.orderWaterEtc(mType, account, groupId, moneyToPay, pwd);
                    break;
            }
        }
    }

    @Override
    public void showWithoutAccount() {
        // Only mReadyToPay is null-checked; the four panels are bound together, so one stands for
        // all.
        if (mReadyToPay != null) {
            mReadyToPay.setVisibility(View.GONE);
            mNoPay.setVisibility(View.GONE);
            mNoService.setVisibility(View.GONE);
            mNoAccount.setVisibility(View.VISIBLE);
        }
    }

    private void showHasAccount() {
        if (mReadyToPay != null) {
            mReadyToPay.setVisibility(View.VISIBLE);
            mNoPay.setVisibility(View.GONE);
            mNoService.setVisibility(View.GONE);
            mNoAccount.setVisibility(View.GONE);
        }
    }

    private void showNoValueToPay() {
        if (mReadyToPay != null) {
            mReadyToPay.setVisibility(View.GONE);
            mNoPay.setVisibility(View.VISIBLE);
            mNoService.setVisibility(View.GONE);
            mNoAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showValueToPay(AccountStateAndBalanceInfo data) {
        // mPayNum being null means the views are not bound, so the data is dropped.
        if (mPayNum != null) {
            AccountStateBean accountStateBean = data.getAccountStateBean();
            BalanceInfo balanceInfo = data.getBalanceInfo();
            boolean hasArrearage = false;
            try {
                // The amount arrives as a string: "12.50" becomes 12.5 and shows the pay panel,
                // while "0" shows the nothing-owed panel. An unparseable value keeps the previous
                // moneyToPay and also shows nothing owed.
                moneyToPay = Double.valueOf(accountStateBean.getMoney());
                hasArrearage = moneyToPay > 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (hasArrearage) {
                showHasAccount();
                //支付金额
                mPayNum.setText(Util.getString(R.string.amount_str,
                        Tool.getString(moneyToPay.doubleValue())));
                // The account line joins account number and holder name with "*".
                mAccount.setText(
                        accountStateBean.getAccount()
                                + "*"
                                + accountStateBean.getName());
                mBalance.setText(Util.getString(R.string.bianmin_yue_available,
                        Tool.getString(balanceInfo.getAvailableAmount())
                ));
                mAvailableBalance = balanceInfo.getAvailableAmount();
            } else {
                showNoValueToPay();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's pending work so no callback reaches this screen after it is
        // destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }

        super.onDestroy();
    }
}
