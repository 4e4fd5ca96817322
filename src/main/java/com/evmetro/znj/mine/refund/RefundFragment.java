/*
 * The entry step of a refund. It shows the maximum refundable balance, the bank card, an amount
 * input, the refund way (free or normal), the poundage fee, an agreement checkbox and tips. Once
 * the activity exists, it asks the presenter for bank info, refund data, the fee ratio, tips and,
 * if the host passed no balance, the account balance; the presenter answers through the show*
 * methods. The fee is recomputed whenever the amount, the way or the rate changes. The next button
 * validates the input in order and then calls the host's Callback.onNextStep; the getters let the
 * host read the values.
 */
package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.ui.AddBankCardActivity;
import com.evmetro.znj.mine.settings.bank.ui.MyBankCardActivity;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class RefundFragment extends BaseFragment<RefundContract.Presenter>
    implements RefundContract.RefundView {

    @BindView(R.id.refund_bank_card_layout) BankCardLayout mBankCardContainer;
    @BindView(R.id.refund_max_amount) MoneyTextView mMaxRefundAmount;
    @BindView(R.id.refund_amount) AmountEditText mEditText;
    @BindView(R.id.refund_free_count) RefundFreeTimesLayout mFreeRefundCount;
    @BindView(R.id.refund_way) TextImageView mRefundWay;
    @BindView(R.id.refund_poundage_fee) MoneyTextView mRefundPoundageFee;
    @BindView(R.id.refund_checkbox) ImageView mCheckbox;
    @BindView(R.id.refund_tips) TextView mRefundTips;

    /**
     * Day values that, together with remaining free times, make a refund free in setRefundWay.
     */
    public final int DAY_1 = 1;
    public final int DAY_16 = 16;

    /**
     * Set when the refund-way dialog opens, and dismissed when an option in it is clicked.
     */
    private DialogPlus mDialogPlus;
    private double enableBalanceAmount; //可用余额

    /**
     * Inflated once and reused as the dialog content; it holds the current refund way that
     * getRefundWay and the fee calculation read.
     */
    private RefundWayOptionsLayout mRefundOptionsView;
    /**
     * This stays 0 until the presenter reports a ratio; while it is 0, each amount change asks for
     * the ratio again.
     */
    private double poundageFeeRate;
    /**
     * The lowest fee charged whenever the computed fee is positive.
     */
    private final double MIN_POUNDAGE_FEE = 10;
    /**
     * Set only when the host implements Callback, and cleared on detach, so next clicks are
     * ignored while detached.
     */
    private Callback callback;

    private RefundContract.Presenter mPresenter;

    public static RefundFragment newInstance() {
        return new RefundFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be RefundActivity, or this cast fails. The balance read here decides in
        // onActivityCreated whether to fetch it.
        enableBalanceAmount = ((RefundActivity) getContext()).getEnableAmount();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agreement starts accepted, and checkParams reads the selected state.
        mCheckbox.setSelected(true);
        mMaxRefundAmount.setAmount(enableBalanceAmount);
        // The add-card placeholder shows until showBankInfo supplies a card.
        mBankCardContainer.showAddBankCard();

        initRefundOptions();
        bindListener();
    }

    private void bindListener() {
        mEditText.setOnAmountChangeListener(new AmountEditText.OnAmountChangeListener() {
            @Override
            public void setAmount(double amount) {
                // A positive rate means it is known, so the fee is computed locally. Otherwise the
                // rate is requested, and its reply in showRefundPoundageFeeRate computes the fee.
                // Failures are only logged, so typing continues.
                if (poundageFeeRate > 0) {
                    caclRefundPoundageFee();
                } else {
                    try {
                        mPresenter.getRefundPoundageFeeRatio();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    // A tap moves the cursor to the end of the current amount.
                    mEditText.setSelection(text.length());
                }
            }
        });

        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state and the icon are flipped together, because validation reads
                // the state and the user sees the icon.
                boolean selected = !v.isSelected();
                v.setSelected(selected);
                mCheckbox.setImageResource(
                        selected ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_normal);
            }
        });

        mBankCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no bank account yet, real-name status is checked first and the result
                // arrives in showHasAuthentication. With an account, the card list opens. Both
                // paths use request code 1, which showBankInfo handles.
                if (StringUtils.isEmpty(mBankCardContainer.getBankAccount())) {
                    mPresenter.checkRealNameAuthStatus();
                } else {
                    Intent intent = new Intent(getContext(), MyBankCardActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    private void initRefundOptions() {
        mRefundOptionsView = (RefundWayOptionsLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_refund_way_options, null);
        mRefundOptionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label is set here. The fee calculation reads the way from the options
                // view's own state.
                switch (v.getId()) {
                    case R.id.radio_button_normal:
                        mRefundWay.setText(R.string.refund_amount_way_2);
                        break;
                    case R.id.radio_button_free:
                        mRefundWay.setText(R.string.refund_amount_way_1);
                        break;
                    default:
                        break;
                }
                caclRefundPoundageFee();
                mDialogPlus.dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no presenter attached yet, nothing is requested. The balance is fetched only when
        // the host passed 0 or less.
        if (mPresenter != null) {
            mPresenter.getRefundBankInfo();
            mPresenter.getData();
            mPresenter.getRefundPoundageFeeRatio();
            mPresenter.getRefundTips();
            if (enableBalanceAmount <= 0) {
                mPresenter.getAccountBalance();
            }
        }
    }

    @Override
    public void setPresenter(RefundContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void setRefundWay(int freeTimes, int timeStamp) {
        // A refund is free only on those days and only with free times left. Day 16 with 2 times
        // is free; day 16 with 0 times, or day 15, is normal. The options view is told too, so its
        // choices match the label.
        int day = TimeUtils.getDay(timeStamp);
        boolean isFreeRefund = (day == DAY_1 || day == DAY_16) && freeTimes > 0;
        mRefundWay.setText(isFreeRefund ? R.string.refund_amount_way_1 : R.string.refund_amount_way_2);
        mRefundOptionsView.setIsFreeRefund(isFreeRefund);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refund;
    }

    @Override
    public void showContent(RefundItem refundItem) {
        int freeTimes = refundItem.getFreeRefundTimes();
        setRefundWay(freeTimes, refundItem.getTimeStamp());
        mFreeRefundCount.setText(refundItem.getFreeRefundDateline(), freeTimes);
    }

    @Override
    public void showBankInfo(BankInfo bankInfo) {
        mBankCardContainer.showRefundData(bankInfo);
    }

    /**
     * A free way gives 0. Otherwise the amount is multiplied by the rate at scale 2, and a
     * positive result below the minimum is raised: a computed 3 becomes 10, 12 stays 12, and 0
     * stays 0.
     */
    public void caclRefundPoundageFee() {
        // bit 1 of the refund way marks a free refund
        boolean isFreeRefund = (mRefundOptionsView.getRefundWay() & 1) == 1;
        if (isFreeRefund) {
            mRefundPoundageFee.setAmount(0);
        } else {
            double poundageFee = Tool.multiply(getRefundAmount(), poundageFeeRate, 2);
            // Only positive fees get the floor, so an empty amount or a zero rate still shows 0.
            if (poundageFee > 0 && poundageFee < MIN_POUNDAGE_FEE) {
                poundageFee = MIN_POUNDAGE_FEE;
            }
            mRefundPoundageFee.setAmount(poundageFee);
        }
    }

    @Override
    public void showRefundPoundageFeeRate(double ratio) {
        // Storing the rate lets later amount changes compute the fee locally, without another
        // request.
        poundageFeeRate = ratio;
        caclRefundPoundageFee();
    }

    @OnClick(R.id.refund_way)
    public void onClickRefundWay() {
        // The returned dialog is kept so the option click handler can dismiss it.
        mDialogPlus = DialogUtil.showRefundWayOptions(getContext(), mRefundOptionsView);
    }

    @Override
    public void showHasAuthentication(boolean hasAuth) {
        // A verified user goes to add a card, and the result returns with request code 1.
        // Otherwise confirming the dialog opens real-name verification, flagged as started from
        // refund.
        if (hasAuth) {
            Intent intent = new Intent(getContext(), AddBankCardActivity.class);
            startActivityForResult(intent, 1);
        } else {
            DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.refund_real_name_auth), Util.getString(R.string.confirm_2), new ConfirmCallBack() {
                @Override
                public void callBack() {
                    Bundle args = new Bundle();
                    args.putBoolean("key_from_refund", true);
                    NavigationUtil.realNameAuthentication(getContext(), args);
                }
            });
        }
    }

    @Override
    public void showHasAuthentication(String msg) {
        // Confirming this dialog only toasts the presenter's message, and only when it is
        // non-empty.
        DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.refund_real_name_auth), Util.getString(R.string.confirm_2), new ConfirmCallBack() {
            @Override
            public void callBack() {
                if (!StringUtils.isEmpty(msg)) {
                    ToastUtil.showShortToast(msg);
                }
            }
        });
    }

    @Override
    public void showAccountBalance(BalanceInfo balanceInfo) {
        // This replaces the balance that is shown as the maximum and checked against in
        // checkParams.
        enableBalanceAmount = balanceInfo.getAvailableAmount();
        mMaxRefundAmount.setAmount(enableBalanceAmount);
    }

    @Override
    public void showRefundTips(String tipsStr) {
        // Empty tips leave the text from the layout in place.
        if (!StringUtils.isEmpty(tipsStr)) {
            mRefundTips.setText(tipsStr);
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns false. For example,
     * amount 100, way 0, fee 10 and balance 105 need 110 and fail; under another way 100 passes.
     */
    private boolean checkParams() {
        boolean passCheck = false;
        if (!mCheckbox.isSelected()) {
            ToastUtil.showShortToast(R.string.refund_agreement_tips);
        } else if (StringUtils.isEmpty(mBankCardContainer.getBankAccount())) {
            ToastUtil.showShortToast(R.string.refund_no_bank_tips);
        } else if (StringUtils.isEmpty(mEditText.getString())) {
            ToastUtil.showShortToast(R.string.refund_no_input_amount_tips);
        } else {
            double amount = getRefundAmount();
            // Amounts below 1, such as 0.5, are rejected before the balance check.
            if (amount < 1) {
                ToastUtil.showShortToast(R.string.refund_amount_less_than_1_tips);
            } else {
                int refundWay = getRefundWay();
                double needAmount;
                // a normal refund also has to cover the poundage fee
                if (refundWay == 0) {
                    needAmount = Tool.add(mRefundPoundageFee.getAmount(), amount, 2);
                } else {
                    needAmount = amount;
                }
                // A total exactly equal to the balance passes.
                if (needAmount > enableBalanceAmount) {
                    ToastUtil.showShortToast(R.string.refund_amount_more_than_balance_tips);
                } else {
                    passCheck = true;
                }
            }
        }
        return passCheck;
    }

    @OnClick(R.id.refund_next_button)
    public void onNextClick() {
        if (checkParams()) {
            if (callback != null) {
                callback.onNextStep();
            }
        }
    }

    @OnClick(R.id.refund_protocol_textview)
    public void onRefundProtocolClick() {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", Util.getString(R.string.refund_protocol));
        bundle.putString("key_url", Constants.Agreement.REFUND_AGREEMENT);
        NavigationUtil.toUserAgreement(getContext(), bundle);
    }

    @OnClick(R.id.fragment_refund_container)
    public void onClickPanel() {
        Util.hideSoftInputFromWindow(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored whatever the resultCode.
        if (data != null) {
            showBankInfo(requestCode, data);
        }
    }

    private void showBankInfo(int requestCode, Intent data) {
        if (requestCode == 1) {
            BankInfo bankInfo = data.getParcelableExtra("intent_key_object");
            int count = data.getIntExtra("intent_key_index", 0);
            int isBack = data.getIntExtra("intent_key_type", 0);
            // When count is 0 the card is shown whatever the type. When count is above 0 it is
            // shown only if the lowest bit of the type is clear: count 3 with type 1 is skipped,
            // and count 3 with type 2 is shown. A negative count shows nothing.
            if (count == 0) {
                showBankInfo(bankInfo);
            }
            if (count > 0 && (isBack & 1) != 1) {
                showBankInfo(bankInfo);
            }
        }
    }

    @OnClick(R.id.refund_tel)
    public void onTelClick() {
        // CALL_PHONE is requested at tap time. When granted, a direct call to the fixed service
        // number starts in a new task; when denied, a toast lists the refused permissions.
        Acp.getInstance(getContext()).request(new AcpOptions.Builder().setPermissions("android.permission.CALL_PHONE").build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:4000000000"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                    }
                });
    }

    /**
     * These read the live views, so they need the fragment's view and the options layout, both
     * created in onViewCreated.
     */
    public BankInfo getBankInfo() {
        return mBankCardContainer.getBankInfo();
    }

    public double getRefundAmount() {
        return mEditText.getAmount();
    }

    public double getPoundageFee() {
        return mRefundPoundageFee.getAmount();
    }

    public int getRefundWay() {
        return mRefundOptionsView.getRefundWay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * The host implements this to switch to the confirm step once validation passes.
     */
    public interface Callback {
        void onNextStep();
    }

}
