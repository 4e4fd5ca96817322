/*
 * Shows the screen where the user types an amount to pay a shop reached by scanning, together with
 * the shop, the account balance and the amount to pay, and hands each step of paying to
 * ScanCodePayPresenter. onCreate builds the presenter, reads the shop from the intent, sets up the
 * views, then requests the balance, which comes back through showBalance. Every edit of the amount
 * recolours the total and decides whether a verification code is needed (5000 or more). Confirm
 * runs presenter.hasPayPwd, then toPayHandle here, then either the password dialog directly or a
 * code check followed by toPay. The fields balanceMoney and needVerifyCode hold the state that
 * toPayHandle reads.
 */
package com.evmetro.znj.mine.scancode.pay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.scancode.pay.widget.ScanPhoneVCodeLayout;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

/**
 * 便民圈商家扫码支付
 * <p>
 * 1.获取用户余额
 * 2.调接口生成订单。成功跳转到扫码支付成功
 */

public class ScanCodePayActivity extends BaseWithDialogActivity<ScanCodePayContract.Presenter> implements ScanCodePayContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar; // 标题栏

    @BindView(R.id.scodepay_shop_icon)
    SimpleDraweeView shopIcon; //商家头像

    @BindView(R.id.scodepay_shop_name)
    TextView shopName; // 商家名称

    @BindView(R.id.scodepay_price_edit)
    EditText payPreiceEdit; // 总价格

    @BindView(R.id.scodepay_balance_tv)
    TextView curBalance; // 当前账户余额

    @BindView(R.id.scodepay_taotal_tv)
    TextView totalPreice; // 实付现金

    @BindView(R.id.scodepay_rmb_tv)
    TextView rmbTv; // 货币符号

    @BindView(R.id.scodepay_confirm_tv)
    TextView confirmButtonTv; // 确认按钮

    @BindView(R.id.vcode_layout)
    ScanPhoneVCodeLayout vCodeLayout;  // 获取验证码的布局

    /**
     * Read once from the intent extras; while it is null the shop header stays empty and
     * toPayHandle does nothing.
     */
    ShopInfoBean bidInfoItem; // 传递的商家信息

    /**
     * Created in onCreate and told to release its subscriptions in onDestroy.
     */
    ScanCodePayPresenter scanPresenter;

    /**
     * Set only by showBalance when the balance request returns, so until then it is 0.0 and any
     * positive amount counts as more than the balance.
     */
    double balanceMoney; // 账户余额

    /**
     * Recomputed by verifyCodeChangeUI on every edit; toPayHandle reads it to choose between the
     * plain and the code-checked payment.
     */
    private boolean needVerifyCode = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBundle must come before initView, which reads bidInfoItem, and the balance request
        // comes last so its result lands on views that are already set up.
        scanPresenter = new ScanCodePayPresenter(this, this);
        getBundle();
        initView();
        scanPresenter.getUserBalance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so the presenter's pending requests are let go while
        // this screen still exists.
        scanPresenter.unSubscribe();
        super.onDestroy();
    }

    public void getBundle() {
        // The key has to match the one the opening screen used when it put the shop into the
        // extras.
        bidInfoItem = getIntent().getExtras().getParcelable("key_scanpay_bean");
    }

    private void initView() {
        toolBar.setTitle(R.string.scancodepay_title);
        // Starts in the grey, unclickable state that totalChange also uses for an amount of 0.
        final int fontColor = Util.resolveColor(R.color.bg_color_dddddd_gray); // 金额是0的时候默认是灰色
        rmbTv.setTextColor(fontColor);
        totalPreice.setTextColor(fontColor);
        confirmButtonTv.setBackgroundColor(fontColor);

        totalPreice.setText("0");
        confirmButtonTv.setClickable(false);

        // 0.0 is below the 5000 threshold, so the code layout starts in its no-code state.
        verifyCodeChangeUI(0.0); // 初始化验证码布局

        if (bidInfoItem != null) {
            shopIcon.setImageURI(bidInfoItem.getImgurl());
            shopName.setText(bidInfoItem.getShopName());
        }

        vCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanPresenter.getVCode(vCodeLayout.getPhone());
            }
        });

        payPreiceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is read back from the field, not from s, so whatever Tool.editZeroLimit
                // leaves in the field is what gets parsed.
                Tool.editZeroLimit(s, 2, payPreiceEdit);
                String string = payPreiceEdit.getText().toString().trim();
                double money = 0.0;
                // Empty input counts as 0, which greys the total and disables the confirm button.
                if (!TextUtils.isEmpty(string)) {
                    money = Double.parseDouble(string);
                }
                // 总价格
                totalChange(money);
                // 消费大于等于5000，需要验证码、否则不需要
                verifyCodeChangeUI(money);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        showLoading();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_scancodepay);
    }

    @Override
    public void totalChange(double money) {
        // Example: 12.5 gives red colours, a formatted total and a clickable button; 0 or less
        // gives grey, the text "0" and an unclickable button.
        final int fontColor = Util.resolveColor(money > 0.0 ? R.color.color_e52f17_red : R.color.bg_color_dddddd_gray);
        rmbTv.setTextColor(fontColor);
        totalPreice.setTextColor(fontColor);
        confirmButtonTv.setBackgroundColor(fontColor);
        totalPreice.setText(money > 0.0 ? Tool.keepString2Int("" + money) : "0");
        confirmButtonTv.setClickable(money > 0.0);
    }


    // 改变验证码布局的UI
    @Override
    public void verifyCodeChangeUI(double money) {
        // Written as not-below so that exactly 5000.00 needs a code: 4999.99 gives false, 5000.00
        // gives true.
        needVerifyCode = !(money < 5000.00);
        vCodeLayout.changeUI(needVerifyCode);
    }

    @OnClick(R.id.scodepay_confirm_tv)
    public void toPayEvent() {
        // The shop image URL is stored by the presenter and passed on to the success screen once
        // the order is created.
        scanPresenter.hasPayPwd(bidInfoItem.getImgurl());
    }

    @Override
    public double getInputMoney() {
        // Parsed the same way as in the text watcher, so an empty field reads as 0.0.
        String inputString = payPreiceEdit.getText().toString().trim();
        double money = 0.0;
        if (!TextUtils.isEmpty(inputString)) {
            money = Double.parseDouble(inputString);
        }
        return money;
    }

    @Override
    public void showBalance(double balance) {
        balanceMoney = balance;
        curBalance.setText(Util.getString(R.string.scan_balance, Tool.getString(balance)));
    }

    // 支付前的逻辑判断
    @Override
    public void toPayHandle() {
        // 去支付
        if (bidInfoItem != null) {
            double money = getInputMoney();
            // Compares against the cached balance; an amount equal to the balance is allowed
            // through.
            if (money > balanceMoney) {
                // 提示去充值
                DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.bianmin_not_enough_balance), mContext.getString(R.string.bianmin_go_to_charge), new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        // Opens the recharge screen with no extra arguments.
                        NavigationUtil.toBalanceRecharge(ScanCodePayActivity.this, null);
                    }
                });
            } else {
                // Passing null phone and code makes the presenter send the order without
                // verification fields.
                if (!needVerifyCode) {
                    // 无验证码
                    scanPresenter.showPayPwdDialog(money + "", bidInfoItem.getShopId() + "", null, null);
                } else {
                    // 有验证码
                    String vcode = vCodeLayout.getVerifyCode();
                    if (TextUtils.isEmpty(vcode)) {
                        ToastUtil.showShortToast(R.string.toast_input_verification_code);
                    } else {
                        // When the check emits, the presenter calls toPay below.
                        scanPresenter.checkVcode(vCodeLayout.getPhone(), vcode);
                    }
                }
            }
        }


    }

    // 支付
    @Override
    public void toPay() {
        // Amount, phone and code are read at call time; a non-null phone makes the presenter send
        // the order with phone and code.
        scanPresenter.showPayPwdDialog(getInputMoney() + "", bidInfoItem.getShopId() + "", vCodeLayout.getPhone(), vCodeLayout.getVerifyCode());
    }

    @Override
    protected void onRetryInputPayPwd() {
        super.onRetryInputPayPwd();
        // After the base class handles the retry, the password dialog is shown again with the
        // current amount, phone and code.
        toPay();
    }
}
