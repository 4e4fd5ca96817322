/*
 * Drives an order confirmation and payment screen. Intent extras supply the orders, an entry type
 * (orderFrom 1 to 4) and a payment source; the bound layouts work out the amounts, and the
 * presenter loads coupons, balance and a default address. Submit clicks are throttled and go to a
 * presenter pre-check. On success, checkCrateOrderParams decides whether to continue: "GOODS"
 * orders then go through an optional verify code and a payment password, while ABC, CCB and BOC
 * orders create a bank order and open a web page. Presenter results arrive through the
 * PayContract.View callbacks, and screen results arrive through onActivityResult, where the
 * request code picks the follow-up.
 */
package com.evmetro.znj.locallife.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.html5.Html5Activity;
import com.evmetro.znj.locallife.pay.entity.PayOrderListItem;
import com.evmetro.znj.locallife.pay.entity.RequestPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseBankPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.pay.entity.ResponsePayItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.redenvelope.RedEnvelopeInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the view side of PayContract. The calls below go through the PayPresenter that
 * initialize stores in mPresenter.
 */
public class PayActivity extends BaseWithDialogActivity<PayContract.Presenter> implements PayContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.confirm_order_recipient_layout)
    RecipientLayout mRecipientLayout;
    @BindView(R.id.pay_combination_order_layou)
    CombinationOrderLayout mBigOrderLayout;
    @BindView(R.id.pay_bottom_layout)
    SubmitLayout mSubmitLayout;
    @BindView(R.id.confirm_order_promot_container)
    PromotionLayout mPromotionLayout;
    @BindView(R.id.pay_way_layout)
    PayWayLayout mPayWay;
    @BindView(R.id.order_amount_container)
    SummaryAmountLayout mSummaryAmountContainer;

    /**
     * Read from the intent in parserIntent. setUpView passes it straight to the order layout, and
     * the presenter calls reuse it.
     */
    private ArrayList<OrderInfo> orderInfoList;
    /**
     * 1 and 3 take the product id and count from the order layout; 2 and 4 send the whole order
     * list. 1 and 2 submit through the normal (password) path, and 3 and 4 through the bank path.
     * Any other value makes the submit consumer do nothing.
     */
    private int orderFrom;
    /**
     * "GOODS" selects balance payment, and "ABC", "CCB" and "BOC" select bank payment. setUpView
     * and getData compare it case-sensitively, while the submit path ignores case.
     */
    private String orderSource;
    private String bankName;
    private boolean isCanUseCoupons;
    private PayPresenter mPresenter;
    /**
     * Subscription to the throttled submit stream, disposed in onDestroy.
     */
    private Disposable mDisposable;
    private boolean isContainPhysical;
    /**
     * Submit clicks are pushed here so throttleFirst can drop repeated taps before they reach the
     * presenter.
     */
    private PublishProcessor<View> publishProcessor;
    /**
     * Assigned only when checkCrateOrderParams shows the verify code dialog. The confirm listener
     * dismisses it.
     */
    private DialogPlus mDialogPlus;
    /**
     * Inflated once and reused by every verify dialog. makeOrderPayParams reads its code even when
     * no dialog was shown.
     */
    private VerifyCodeLayout mVerifyCodeLayout;
    /**
     * Runs the delayed bank order query posted from onActivityResult.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpView runs before initialize, so it may use only the bound views and the intent
        // fields, never mPresenter. initialize must come before bindClickListener and getData,
        // because both use mPresenter and mVerifyCodeLayout.
        setUpView();
        initialize();
        bindClickListener();
        getData();
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        orderInfoList = intent.getParcelableArrayListExtra("intent_key_order_list");
        // Defaults to 1, the single-product normal order, when the extra is absent.
        orderFrom = intent.getIntExtra("intent_key_from", 1);
        orderSource = intent.getStringExtra("intent_key_source");
        // Defaults to true, so the address and shipping logic applies unless the caller says
        // otherwise.
        isContainPhysical = intent.getBooleanExtra("intent_key_physical", true);
        bankName = intent.getStringExtra("intent_key_string");
        // Defaults to false, which disables the promotion layout and skips the coupon request in
        // getData.
        isCanUseCoupons = intent.getBooleanExtra("intent_key_boolean", false);
    }

    private void initialize() {
        mPresenter = new PayPresenter(this);

        // Inflated with no parent so it can be handed to the dialog later.
        mVerifyCodeLayout = (VerifyCodeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_verify_code, null);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_confirm_order);
    }

    private void setUpView() {
        mToolbar.setTitle(R.string.confirm_order);

        mBigOrderLayout.setData(orderInfoList);

        // Case-sensitive, so a source of "goods" would still have the bank name shown as the pay
        // way.
        boolean isBalancePay = orderSource.equals("GOODS");

        mPromotionLayout.setEnable(isCanUseCoupons);

        // The payable amount is derived in the summary layout from the order total plus, for
        // physical goods only, logistics. The submit bar and the promotion layout then both read
        // it.
        mSummaryAmountContainer.setTotalAmount(mBigOrderLayout.getTotalAmount());
        if (isContainPhysical()) {
            mSummaryAmountContainer.setTotalLogisticsAmount(mBigOrderLayout.getTotalLogisticsAmount());
        }

        mSubmitLayout.setAmount(mSummaryAmountContainer.getAmount());

        mPromotionLayout.setTotalAmount(mSummaryAmountContainer.getAmount());

        mRecipientLayout.showContent(isContainPhysical());

        if (!isBalancePay) {
            mPayWay.setPayWay(bankName);
        }
    }

    private void getData() {
        // Each request is independent and is sent only for the case that needs it: coupons if
        // allowed, balance for GOODS, default address for physical goods.
        if (isCanUseCoupons) {
            mPresenter.getCouponsAndRedEnvelope(getOrderInfoList());
        }

        if (orderSource.equals("GOODS")) {
            mPresenter.getUserAccountBalance();
        }

        if (isContainPhysical()) {
            mPresenter.queryDefaultAddress();
        }
    }

    /**
     * Shows the prompt only when the user has no payment password yet.
     */
    public void setPaymentPwdTips() {
        if (!LoginManager.hasSetPayPassword()) {
            showSetPayPasswordDialog();
        }
    }

    private void showSetPayPasswordDialog() {
        String msg = mContext.getString(R.string.set_pay_pwd_tips);
        String okTv = mContext.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(mContext, msg, okTv, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.setPaymentPassword(PayActivity.this);
            }
        });
    }

    private void bindClickListener() {
        publishProcessor = PublishProcessor.create();
        // throttleFirst passes the first click and ignores the rest for one second. Clicks at 0.0
        // s, 0.4 s and 1.2 s let 0.0 and 1.2 through.
        mDisposable = publishProcessor.throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<View>() {
            @Override
            public void accept(@NonNull View view) throws Exception {
                if (orderFrom == 1 || orderFrom == 3) {
                    mPresenter.checkBeforeShopping(mBigOrderLayout.getProductId(), mBigOrderLayout.getProductNum(), orderFrom, orderSource);
                } else if (orderFrom == 2 || orderFrom == 4) {
                    mPresenter.checkBeforeShopping(getOrderInfoList(), orderFrom, orderSource);
                }
            }
        });
        mSubmitLayout.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emitted view is ignored by the consumer; only the event itself matters.
                publishProcessor.onNext(mSubmitLayout.getSubmitButton());
            }
        });
        mVerifyCodeLayout.setObtainVCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.obtainVerifyCode();
            }
        });
        mVerifyCodeLayout.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A successful check returns through checkVerifyCodeSuccess, which opens the
                // password input. The countdown is stopped and the dialog closed right away,
                // whatever the outcome.
                mPresenter.checkVerifyCode(mVerifyCodeLayout.getVerifyCode());
                mVerifyCodeLayout.cancelCountDown();
                mDialogPlus.dismiss();
            }
        });
    }

    @Override
    protected void onRetryInputPayPwd() {
        inputPaymentPwd();
    }

    private void inputPaymentPwd() {
        Bundle args = new Bundle();
        // The password screen receives the current payable amount from the submit bar.
        args.putDouble("intent_key_balance_amount", mSubmitLayout.getAmount());
        NavigationUtil.toInputPaymentPassword(this, args);
    }

    private void showBalanceNotEnoughDialog() {
        DialogUtil.showConfirmDialog(this,
                Util.getString(R.string.bianmin_not_enough_balance),
                Util.getString(R.string.bianmin_go_to_charge),
                new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        NavigationUtil.toBalanceRecharge(PayActivity.this, null);
                    }
                });
    }

    /**
     * 下单前检验参数
     */
    private boolean checkCrateOrderParams() {
        // Returns true when a blocking dialog was shown and submission must stop. Checks run in
        // order: address, then for GOODS the password, balance and large amount. With amount 6000
        // and balance 5000, the balance dialog wins; with amount 5000 and balance 6000, the verify
        // code dialog appears.
        if (!checkAddressExists()) {
            DialogUtil.showSetAddressDialog(this);
            return true;
        }

        if (orderSource.equals("GOODS")) {
            if (!LoginManager.hasSetPayPassword()) {
                showSetPayPasswordDialog();
                return true;
            }

            if (mSubmitLayout.getAmount() > mPayWay.getBalanceAmount()) {
                showBalanceNotEnoughDialog();
                return true;
            }

            // The limit is inclusive, so exactly 5000 needs a verify code. Flow resumes through
            // the dialog's confirm listener.
            if (mSubmitLayout.getAmount() >= 5000) {
                mDialogPlus = DialogUtil.showInputVerifyCodeDialog(this, mVerifyCodeLayout);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without a data intent is ignored, even one that is not canceled.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            return;
        }
        // 5 refreshes the balance after a recharge; 1 takes a picked address; 2 and 3 apply
        // coupons and red envelopes; 4 carries the payment password; 10 is the request started in
        // onBankCreateOrderSuccess.
        switch (requestCode) {
            case 5:
                mPresenter.getUserAccountBalance();
                DialogUtil.showConfirmDialog(this, Util.getString(R.string.recharge_success_tips), Util.getString(R.string.confirm), null);
                break;
            case 1:
                AddressItemBean item = (AddressItemBean) data.getSerializableExtra("intent_key_adddress_item");
                showRecipientAddress(item);
                break;
            case 2:
                setUseCouponsAmount(data);
                break;
            case 3:
                setUseRedEnvelopeAmount(data);
                break;
            case 4:
                submitNormalOrdderPayRequest(data);
                break;
            case 11200:
                final String orderId = data.getStringExtra("order_id");
                if (!StringUtils.isEmpty(orderId)) {
                    // The bank order is queried 5000 ms after the web page returns, while a
                    // loading indicator is shown.
                    mProgressUtil.showLoading(this,false);
                    // Kept in a field so onDestroy can remove the pending query. Only the most
                    // recently posted runnable is held.
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.queryBankOrder(orderSource,orderId);
                        }
                    };
                    mHandler.postDelayed(runnable,5000);
                }
                break;
            case 10:
                final String orderId2 = data.getStringExtra("order_id");
                if (!StringUtils.isEmpty(orderId2)) {
                    mProgressUtil.showLoading(this,false);
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.queryBankOrder(orderSource,orderId2);
                        }
                    };
                    mHandler.postDelayed(runnable,5000);
                }
                break;
        }
    }

    private Runnable runnable;

    private void setUseCouponsAmount(Intent data) {
        // 已使用红包时，先清空红包并提示
        if (mPromotionLayout.getUseRedEnvelopeAmount() > 0) {
            mPromotionLayout.setRedEnvelopeUseAmount(new ArrayList<RedEnvelopeInfo>());
            mSummaryAmountContainer.setRedEnvelopeAmount(mPromotionLayout.getUseRedEnvelopeAmount());
            ToastUtil.showShortToast(R.string.confirm_order_select_red_envelope);
        }

        ArrayList<CouponsInfo> couponsInfos = data.getParcelableArrayListExtra("intent_key_list");
        mPromotionLayout.setCouponsUseAmount(couponsInfos);

        mSummaryAmountContainer.setCouponsAmount(mPromotionLayout.getCouponsAmount());
        mSummaryAmountContainer.setRealUseCouponsAmount(mPromotionLayout.getRealUseCouponsAmount());

        mSubmitLayout.setAmount(mSummaryAmountContainer.getAmount());

        // The promotion layout is then limited to the amount still open to deduction, not the full
        // payable amount.
        mPromotionLayout.setTotalAmount(mSummaryAmountContainer.getEnableDeductAmount());
    }

    /**
     * Unlike the coupon path, this does not clear coupons already chosen.
     */
    private void setUseRedEnvelopeAmount(Intent data) {
        ArrayList<RedEnvelopeInfo> usedRedEnvelopeList = data.getParcelableArrayListExtra("intent_key_list");
        mPromotionLayout.setRedEnvelopeUseAmount(usedRedEnvelopeList);
        mSummaryAmountContainer.setRedEnvelopeAmount(mPromotionLayout.getUseRedEnvelopeAmount());
        mSummaryAmountContainer.setRealUseRedEnvelopeAmount(mPromotionLayout.getRealUseRedEnvelopeAmount());

        mSubmitLayout.setAmount(mSummaryAmountContainer.getAmount());

        mPromotionLayout.setTotalAmount(mSummaryAmountContainer.getEnableDeductAmount());
    }

    private void submitNormalOrdderPayRequest(Intent data) {
        // Password typed on the password screen.
        String payPassword = data.getStringExtra("intent_key_string");
        RequestPayParamItem payParamItem = makeOrderPayParams(payPassword);
        // For type 2, the order list and notes are sent separately. For type 1, they are null
        // because makeOrderPayParams already holds the product, count and remark.
        if (orderFrom == 2) {
            mPresenter.submitNormalOrderPayRequest(payParamItem, getOrderInfoList(), mBigOrderLayout.getNoteMap());
        } else if (orderFrom == 1) {
            mPresenter.submitNormalOrderPayRequest(payParamItem, null, null);
        }
    }

    private void submitBankOrderPayRequest() {
        // Bank payment sends no password. Type 4 sends the list and notes; type 3 relies on the
        // product fields in the params.
        RequestPayParamItem payParamItem = makeOrderPayParams(null);

        if (orderFrom == 4) {
            mPresenter.submitBankOrderPayRequest(payParamItem, getOrderInfoList(), mBigOrderLayout.getNoteMap());
        } else if (orderFrom == 3) {
            mPresenter.submitBankOrderPayRequest(payParamItem, null, null);
        }
    }

    private RequestPayParamItem makeOrderPayParams(String payPassword) {
        // The phone is read from shared preferences, not from the address.
        String phone = SharedPreferenceManager.instance().getPhone();

        RequestPayParamItem.Builder builder = new RequestPayParamItem.Builder()
                .setType(orderFrom)
                .setCode(orderSource)
                .setPhone(phone)
                .setVCode(mVerifyCodeLayout.getVerifyCode())
                .setAddressId(mRecipientLayout.getAddressId())
                .setCouponIds(mPromotionLayout.getCouponIds())
                .setRedEnvelopeIds(mPromotionLayout.getRedEnvelopeIds());

        // Only balance payment adds pay method 1 and the password.
        if (orderSource.equalsIgnoreCase("GOODS")) {
            builder.setPayMethodId(1)
                    .setPayPassword(payPassword);
        }
        RequestPayParamItem item;
        // Single-product entries add product id, count and remark. Both branches then build the
        // same way.
        if (orderFrom == 1 ||
                orderFrom == 3) {
            builder.setProductId(mBigOrderLayout.getProductId())
                    .setPorudctNum(mBigOrderLayout.getProductNum())
                    .setRemark(mBigOrderLayout.getNoteStr());
            item = builder.build();
        } else {
            item = builder.build();
        }
        return item;
    }

    /**
     * True when there are no physical goods or when an address with a positive id is selected.
     */
    private boolean checkAddressExists() {
        if (!isContainPhysical()) {
            return true;
        } else if (mRecipientLayout.getAddressId() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void showRecipientAddress(AddressItemBean item) {
        mRecipientLayout.setData(item);
        mRecipientLayout.setRecipientAddress(item);
        // Shipping fee is queried only for a real address id, since id 0 or below means none is
        // set.
        if (mRecipientLayout.getAddressId() > 0) {
            mPresenter.queryShippingFee(getOrderInfoList(), mRecipientLayout.getAddressId());
        }
    }

    @Override
    public void showOrderContent(List<OrderInfo> list) {
        mBigOrderLayout.setData(list);
        mSummaryAmountContainer.setTotalAmount(mBigOrderLayout.getTotalAmount());
        mSummaryAmountContainer.setTotalLogisticsAmount(mBigOrderLayout.getTotalLogisticsAmount());
        mSubmitLayout.setAmount(mSummaryAmountContainer.getAmount());
    }

    @Override
    public void showCouponsAndRedEnvelope(ResponsePayItem payItem) {
        // The red envelope total comes from the count bean, and the coupon count from the item
        // itself.
        CommonCountBean countBean = payItem.getCountBean();

        mPromotionLayout.setRedEnvelopeTotalAmount(countBean.getTotal());
        mPromotionLayout.setCouponsTotalCount(payItem.getCouponsCount());
    }

    @Override
    public void showAccountBalance(BalanceInfo balanceInfo) {
        // A null balance leaves the pay-way display unchanged.
        if (balanceInfo != null) {
            mPayWay.setBalance(balanceInfo.getAvailableAmount());
        }
    }

    @Override
    public void showPaySuccessInfo(PayOrderListItem item) {
        // Fills the app-wide order info that onBalancePaySuccess stored before calling
        // getPaySuccessInfo, so that call must come first.
        ResponseOrderInfo responseOrderInfo = ZNJApplication.getInstance().orderInfo;
        responseOrderInfo.setOrderInfoList(item.getOrderInfoList());
        responseOrderInfo.setYouLikeList(item.getProductInfoList());
        // Non-physical orders go to the voucher screen; physical ones go to the success screen
        // with the flag set.
        if (!isContainPhysical) {
            NavigationUtil.toPaySuccessVoucher(this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isContainPhysical", isContainPhysical);
            NavigationUtil.toPaySuccess(this, bundle);
        }
    }

    @Override
    public void showFailDialog() {
        DialogUtil.paySuccessDialog(this, new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                dialog.dismiss();
                // Close returns to main. The other button returns to main and then opens the order
                // list at index 0.
                switch (view.getId()) {
                    case R.id.iv_close:
                        NavigationUtil.toMain(PayActivity.this);
                        break;
                    case R.id.reward_success_dialog_next_tv:
                        NavigationUtil.toMain(PayActivity.this);
                        NavigationUtil.toOrderList(PayActivity.this, 0);
                        break;
                }
            }
        });
    }

    @Override
    public void checkVerifyCodeSuccess() {
        inputPaymentPwd();
    }

    @Override
    public void onSuccessForBuyCheck() {
        // Runs after the presenter pre-check passes. ABC asks for confirmation in a tips dialog,
        // CCB and BOC submit at once, GOODS asks for the password, and any other source does
        // nothing.
        if (!checkCrateOrderParams()) {
            if (orderSource.equalsIgnoreCase("ABC")) {
                DialogUtil.showAbcTipsDialog(this, new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        submitBankOrderPayRequest();
                    }
                });
            } else if (orderSource.equalsIgnoreCase("CCB") || orderSource.equalsIgnoreCase("BOC")) {
                submitBankOrderPayRequest();
            } else {
                if (orderSource.equalsIgnoreCase("GOODS")) {
                    inputPaymentPwd();
                }
            }

        }
    }

    @Override
    public void onBalancePaySuccess(ResponseOrderInfo orderInfo) {
        // Stored app-wide so showPaySuccessInfo can add the order and product lists to it.
        ZNJApplication.getInstance().orderInfo = orderInfo;
        mPresenter.getPaySuccessInfo(orderInfo.getParentOrderSn());
    }

    @Override
    public void onBankPaySuccess(ResponseOrderInfo orderInfo) {
        ZNJApplication.getInstance().orderInfo = orderInfo;
        if (!isContainPhysical) {
            NavigationUtil.toPaySuccessVoucher(this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isContainPhysical", isContainPhysical);
            NavigationUtil.toPaySuccess(this, bundle);
        }
    }

    @Override
    public void onBankPayFailure() {
        // Hides the loading started in onActivityResult and sends the user to the waiting payment
        // screen.
        mProgressUtil.dismiss();
        NavigationUtil.toWaitingPayment(this);
    }

    @Override
    public void onBankCreateOrderSuccess(ResponseBankPayParamItem responseItem, String bankCode) {
        mProgressUtil.dismiss();
        // ABC and CCB open the bank URL in Html5Activity for request code 10, whose result starts
        // the delayed order query. If the URL is empty, nothing opens.
        if ((bankCode.equalsIgnoreCase("ABC")|| bankCode.equalsIgnoreCase("CCB"))
                && !StringUtils.isEmpty(responseItem.getBankUrl()) ) {
            Intent intent = new Intent();
            intent.setClass(mContext, Html5Activity.class);
            intent.setData(Uri.parse(responseItem.getBankUrl()));
            intent.putExtra("flag", "load");
            intent.putExtra("title", "");
            intent.putExtra("type","ccb_pay");
            intent.putExtra("order_id",String.valueOf(responseItem.getOrderId()));
            startActivityForResult(intent,10);
        }
        // BOC passes the whole response as a parcelable to the web screen, with no result request
        // here.
        if (bankCode.equalsIgnoreCase("BOC")&& !StringUtils.isEmpty(responseItem.getBankUrl())) {
            Bundle args = new Bundle();
            args.putParcelable("bocPayItem", responseItem);
            args.putString("order_id",String.valueOf(responseItem.getOrderId()));
            args.putString("type","boc_pay");
            NavigationUtil.toHtml5(this, args);
        }
    }

    public boolean isContainPhysical() {
        return isContainPhysical;
    }

    public ArrayList<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on every touch, then dispatches normally.
        Util.hideSoftInputFromWindow(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the submit stream, unsubscribes the presenter and cancels a pending bank
        // query so it cannot run after the activity is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mPresenter.unSubscribe();
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
