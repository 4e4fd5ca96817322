/*
 * Shows the checkout screen for one auction item and drives its payment. initView reads detailInfo
 * and auctionType, which parserIntent fills from the launching intent, and from them sets the
 * rows, the total and whether an SMS code is needed. Tapping pay runs checkOrderParams. It either
 * shows one blocking dialog or sends the user to the pay-password screen. When a code is needed,
 * the presenter's checkVerifyCodeSuccess callback opens the password screen instead. The password
 * comes back through onActivityResult, and populatePayParams builds the request for the presenter.
 */
package com.evmetro.znj.auction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.auction.AuctionDetailActivity;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.AuctionPayPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionPayContract;
import com.evmetro.znj.auction.riseauction.AuctionRiseDetailActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.pay.RecipientLayout;
import com.evmetro.znj.locallife.pay.VerifyCodeLayout;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.login.widget.ClearEditText;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍卖支付界面
 */
public class AuctionPayActivity extends BaseWithDialogActivity<AuctionPayContract.Presenter> implements AuctionPayContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    @BindView(R.id.confirm_order_recipient_layout)
    RecipientLayout mRecipientLayout;
    @BindView(R.id.tv_auction_name)
    TextView tvName;
    @BindView(R.id.tv_auction_price)
    MoneyTextView offerPrice;
    @BindView(R.id.rel_fee)
    RelativeLayout relFee;
    @BindView(R.id.tv_auction_free)
    MoneyTextView freePrice;
    @BindView(R.id.rel_num)
    RelativeLayout relNum;
    @BindView(R.id.tv_auction_num)
    TextView tvNum;
    @BindView(R.id.tv_available_money)
    TextView availableMoney;
    @BindView(R.id.auction_pay_money)
    MoneyTextView payMoney;
    @BindView(R.id.et_auction_remark)
    ClearEditText etRemark;

    /**
     * Auction kind from the intent, default 1. Type 1 shows the fee row, 11 shows the quantity
     * row, and payAuctionSuccess picks the detail screen from it.
     */
    private int auctionType;
    private AuctionInfoItem detailInfo;

    private AuctionPayContract.Presenter mPresenter;
    /**
     * Set in initView when the total reaches 5000. Checked again in populatePayParams to add the
     * phone and the code to the request.
     */
    private boolean needVerifyCode = false;
    /**
     * Item money plus auction fee via Tool.add with 2 as its last argument. It is compared with
     * balance and handed to the password screen.
     */
    private double needbalance;
    /**
     * Available amount from the last getUserBalance call. It stays 0 until that call arrives, so
     * until then any positive total counts as more than the balance.
     */
    private double balance;
    /**
     * True unless the item type is 2. Only then is the recipient layout shown and an address
     * required.
     */
    private boolean showAddress = false;
    private VerifyCodeLayout verifyCodeLayout;
    /**
     * Filled asynchronously in onCreate. The phone number for the code check is read from it.
     */
    private UserInfo userInfo;
    /**
     * The code-entry dialog, kept so the confirm listener can dismiss it.
     */
    private DialogPlus mDialogPlus;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTool.setTitle("支付");
        // Prompts for a pay password at once if none is set; pay() checks this again.
        setPaymentPwdTips();
        mPresenter = new AuctionPayPresenter(this);
        // The balance arrives later through getUserBalance.
        mPresenter.userBalance(LoginManager.getUid());
        mPresenter.getData();
        // Errors are swallowed, which leaves userInfo null; populatePayParams then stops a
        // code-checked payment.
        LoginManager.getUserInfo().subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(@NonNull UserInfo userInfo) throws Exception {
                AuctionPayActivity.this.userInfo = userInfo;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        initView();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_pay);
    }

    private void initView() {
        relFee.setVisibility(auctionType == 1 ? View.VISIBLE : View.GONE);
        relNum.setVisibility(auctionType == 11 ? View.VISIBLE : View.GONE);
        if (detailInfo != null) {
            showAddress = detailInfo.getType() != 2;
            mRecipientLayout.setVisibility(showAddress ? View.VISIBLE : View.GONE);
            tvName.setText(detailInfo.getName());
            tvNum.setText("1");
            freePrice.setAmount(detailInfo.getAuctionFee());
            offerPrice.setAmount(detailInfo.getMoney());
            // payPrice is a plain double sum used only for display. Example: money 4990 and fee 10
            // show 5000.
            double payPrice = detailInfo.getMoney() + detailInfo.getAuctionFee();
            payMoney.setAmount(payPrice);
            needbalance = Tool.add(detailInfo.getMoney(), detailInfo.getAuctionFee(), 2);
            // 支付金额达到5000时需要短信验证码
            needVerifyCode = StringUtils.compareTwoDouble(5000.0, needbalance) <= 0;
        }
        // Inflated once and reused each time the code dialog opens, so populatePayParams can still
        // read the entered code later.
        verifyCodeLayout = (VerifyCodeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_verify_code, null);
    }

    /**
     * 检查是否添加收货地址
     */
    private boolean checkAddressExists() {
        // An address id above 0 counts as chosen; 0 or below means none.
        return mRecipientLayout.getAddressId() > 0;
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        // checkOrderParams returns true when it showed a dialog, so the password screen opens only
        // when no check applied.
        if (!checkOrderParams()) {
            inputPaymentPwd();
        }
    }

    /**
     * 验证码校验成功之后，进入输入支付密码
     */
    private void startToPayPassword() {
        // Clamps a negative total to 0 before handing it to the password screen.
        if (needbalance < 0) {
            needbalance = 0;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("intent_key_balance_amount", needbalance);
        NavigationUtil.toInputPaymentPassword(this, bundle);
    }

    private void showBalanceDialog() {
        DialogUtil.showConfirmDialog(this, "余额不足，请先充值", "去充值", new ConfirmCallBack() {
            @Override
            public void callBack() {
                Bundle bundle = new Bundle();
                NavigationUtil.toBalanceRecharge(AuctionPayActivity.this, bundle);
            }
        });
    }

    /**
     * The first failing check shows its dialog and stops: pay password, balance, verify code, then
     * address. When a code is needed, a missing address is reported before the code is asked for.
     */
    private boolean checkOrderParams() {
        // Starts true and becomes false only in the final branch, where no check applies.
        boolean bValid = true;
        if (!LoginManager.hasSetPayPassword()) {
            showSetPayPasswordDialog();
        } else if (StringUtils.compareTwoDouble(needbalance, balance) > 0) {
            showBalanceDialog();
        } else if (needVerifyCode && !(showAddress && !checkAddressExists())) {
            mDialogPlus = DialogUtil.showInputVerifyCodeDialog(this, verifyCodeLayout);
            verifyCodeLayout.setObtainVCodeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.obtainVerifyCode();
                }
            });
            verifyCodeLayout.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The presenter checks the code, and on success checkVerifyCodeSuccess opens
                    // the password screen. The countdown stops and the dialog closes right away,
                    // before that result arrives.
                    mPresenter.checkVerifyCode(verifyCodeLayout.getVerifyCode());
                    verifyCodeLayout.cancelCountDown();
                    mDialogPlus.dismiss();
                }
            });
        } else if (showAddress && !checkAddressExists()) {
            DialogUtil.showSetAddressDialog(this);
        } else {
            bValid = false;
        }
        return bValid;
    }

    /**
     * 输入支付密码
     */
    private void inputPaymentPwd() {
        // onActivityResult treats request code 4 as the returned password and passes it on to
        // populatePayParams.
        Bundle bundle = new Bundle();
        bundle.putDouble("intent_key_balance_amount", needbalance);
        NavigationUtil.toInputPaymentPassword(this, bundle);
    }

    /**
     * 支付参数
     *
     * @param payPassWord 支付密码
     */
    private void populatePayParams(String payPassWord) {
        HashMap<String, String> params = new HashMap<>();
        // amount carries only the item money, without the fee, while the password screen was given
        // money plus fee.
        params.put("amount", String.valueOf(detailInfo.getMoney()));
        params.put("goodsId", String.valueOf(detailInfo.getGoodsId()));
        params.put("payPwd", payPassWord);
        if (needVerifyCode) {
            // The phone comes from userInfo, so payment cannot go on if it failed to load.
            if (userInfo == null) {
                DialogUtil.showConfirmDialog(this, "获取用户信息失败，请稍后重试", "确定", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                    }
                });
                // Returns before the presenter call, so no payment request is sent and the user
                // must pay again.
                return;
            }
            String code = verifyCodeLayout.getVerifyCode();
            params.put("phone", userInfo.getPhone());
            params.put("vcode", code);
        }
        // addressId is sent even when showAddress is false, holding whatever id the layout
        // reports.
        params.put("addressId", "" + mRecipientLayout.getAddressId());
        // The payment method is fixed at 1.
        params.put("payMethodId", "" + 1);
        // The remark is added only when the field is not empty.
        if (!StringUtils.isEmpty(etRemark.getText().toString())) {
            params.put("remark", etRemark.getText().toString());
        }
        mPresenter.auctionPay(auctionType, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, and results with no data, are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            switch (requestCode) {
                case 1:
                    // Code 1: the address picked on another screen replaces the recipient shown.
                    AddressItemBean addressItemBean = (AddressItemBean) data.getSerializableExtra("intent_key_adddress_item");
                    mRecipientLayout.setData(addressItemBean);
                    break;
                case 4:
                    String payPassword = data.getStringExtra("intent_key_string");
                    populatePayParams(payPassword);
                    break;
                case 5:
                    // Code 5: the balance is fetched again only when the user confirms this
                    // dialog. Until then checkOrderParams compares against the old balance.
                    DialogUtil.showConfirmDialog(this, "充值成功，请根据页面提示继续完成支付。", "确定", new ConfirmCallBack() {
                        @Override
                        public void callBack() {
                            mPresenter.userBalance(LoginManager.getUid());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        detailInfo = getIntent().getParcelableExtra("key_auction_detail");
        // Defaults to 1 when the intent carries no type.
        auctionType = getIntent().getIntExtra("key_auction_type", 1);
    }

    @Override
    public void payAuctionSuccess() {
        ToastUtil.showShortToast(R.string.toast_offer_success);
        Bundle bundle = new Bundle();
        bundle.putInt("key_auction_id", detailInfo.getGoodsId());
        bundle.putInt("key_auction_type", auctionType);
        Intent intent = new Intent();
        // For any type other than 11 or 1, the intent gets no target class.
        if (auctionType == 11) {
            intent.setClass(this, AuctionRiseDetailActivity.class);
        } else if (auctionType == 1) {
            intent.setClass(this, AuctionDetailActivity.class);
        }
        intent.putExtras(bundle);
        // CLEAR_TOP: if that detail screen is already in the task, the activities above it,
        // including this one, are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void getUserBalance(BalanceInfo balanceInfo) {
        // A null result leaves the previous balance and text unchanged.
        if (balanceInfo == null) return;
        balance = balanceInfo.getAvailableAmount();
        availableMoney.setText("(当前可用余额" + getString(R.string.rmb) + Tool.getString(balance) + ")");
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the base teardown.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void checkVerifyCodeSuccess() {
        startToPayPassword();
    }

    @Override
    protected void onRetryInputPayPwd() {
        super.onRetryInputPayPwd();
        // A retry reopens the password screen with the same total.
        inputPaymentPwd();
    }

    @Override
    public void showRecipientAddress(AddressItemBean addressItem) {
        mRecipientLayout.setData(addressItem);
    }

    /**
     * 设置支付密码提示
     */
    public void setPaymentPwdTips() {
        if (!LoginManager.hasSetPayPassword()) {
            showSetPayPasswordDialog();
        }
    }

    private void showSetPayPasswordDialog() {
        String title = mContext.getString(R.string.set_pay_pwd_tips);
        String button = mContext.getString(R.string.to_set_str);
        DialogUtil.showConfirmDialog(mContext, title, button, new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.setPaymentPassword(AuctionPayActivity.this);
            }
        });
    }
}
