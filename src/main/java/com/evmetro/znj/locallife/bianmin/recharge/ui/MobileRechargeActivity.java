/*
 * Runs the mobile phone top-up screen: it lays out fixed face-value tiles, lets the user pick one,
 * and drives payment through RechargePresenter via the MobileRechargeView callbacks. On each
 * resume it checks login, then shows the formatted phone number and asks the presenter for the
 * balance and discount, which arrive in showUserBalance and showMobileDiscountInfo. Four parallel
 * arrays indexed by tile position hold the base amount, the label, the price text and the price,
 * and mCurrentSelectedIndex picks the entry used everywhere. Paying runs doPay and the order
 * check. Once checkOrderSuccess is called back, it runs the balance check, password entry and
 * orderHuaFei from onActivityResult, and paySuccess opens the result screen.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.model.MobileDiscountBean;
import com.evmetro.znj.locallife.bianmin.model.MobileHintBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayTypeEnum;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Mobile Fee Recharge
 */
public class MobileRechargeActivity extends BaseWithDialogActivity<RechargeContract.Presenter> implements View.OnClickListener, RechargeContract.MobileRechargeView {

    /**
     * Tiles per row; the container width is divided by this to size each tile.
     */
    private static final int COLUMN = 3;
    private GradientDrawable mItemNormalDrawable;
    private GradientDrawable mItemSelectedDrawable;
    /**
     * Tiles in the order of the value arrays, so a list position equals the array index stored in
     * each tile's tag.
     */
    private List<View> mChooseViews;
    private RechargePresenter mPresenter;

    /**
     * Zero until showUserBalance fills it, so a price check made before the balance arrives
     * compares against 0.
     */
    private double mAvailableBalance = 0;
    /**
     * Kept across tile rebuilds, since initChooseItemView reapplies it after a discount redraws
     * the tiles.
     */
    private int mCurrentSelectedIndex = 0;
    /**
     * Hint text from the balance response, shown by the tips dialog; null until showUserBalance
     * runs.
     */
    private String mHintMsg;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.huafei_phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.chongzhi_huafei_balance)
    TextView mAvailableBalanceTv;
    @BindView(R.id.huafei_choose_container)
    FlowLayout mHuafeiContainer;
    @BindView(R.id.bianmin_huafei_chongzhi_sale)
    TextView mTvSale;

    /**
     * Parallel arrays indexed by tile. originalValues stays the undiscounted base, and values are
     * the labels and the amount ordered. saleStrings and sales are the price text and the price
     * compared with the balance.
     */
    private int[] originalValues = {100, 200, 300, 500};
    private String[] values = {"100", "200", "300", "500"};
    private String[] saleStrings = {"100", "200", "300", "500"};
    private double[] sales = {100, 200, 300, 500};

    /**
     * Raw stored phone number, reused for the order and the result screen; the displayed text may
     * have spaces added.
     */
    private String phoneString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * The login check runs on every resume, so coming back from the login screen logged in
     * re-checks the state and reloads the balance (coming back logged out closes the screen, see
     * onActivityResult).
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkUserLoginState();
    }

    private void initData() {
        // Created here so it exists before onResume first asks it for the balance.
        mPresenter = new RechargePresenter(this);
        // Builds other than the main app only offer the smaller amounts
        if (!getPackageName().equals("com.lorverio.znj")) {
            originalValues = new int[]{100, 200, 300};
            values = new String[]{"100", "200", "300"};
            saleStrings = new String[]{"100", "200", "300"};
            sales = new double[]{100, 200, 300};
        }
    }

    private void checkUserLoginState() {
        boolean loggedIn = LoginManager.checkLoginState();
        if (!loggedIn) {
            // Request code 1 is the one onActivityResult tests to close the screen when the user
            // returns still logged out.
            NavigationUtil.toLogin(this, 1);
        } else {
            afterUserLogin();
        }
    }

    private void afterUserLogin() {
        setUserPhoneNum();
        mPresenter.getUserBalanceAndMobileDiscount();
    }

    private void setUserPhoneNum() {
        phoneString = SharedPreferenceManager.instance().getPhone();
        // An 11-digit number is shown in 3-4-4 groups, e.g. 12345678901 becomes 123 4567 8901; any
        // other length is shown as stored.
        if (phoneString.length() == 11) {
            String phone = phoneString.substring(0, 3) + " " + phoneString.substring(3, 7) + " " + phoneString.substring(7);
            mPhoneNumber.setText(phone);
        } else
            mPhoneNumber.setText(phoneString);
    }

    private void initView() {
        mToolbar.setTitle(R.string.bianmin_huafei_chongzhi);
        mToolbar.setAdViewVisible(true);
        mToolbar.sendAdRequest(AdEnum.BIANMIN_MOBILE.getModule(), AdEnum.BIANMIN_MOBILE.getCode(), null);
        // Shows the balance as 0 until the presenter reports the real amount.
        mAvailableBalanceTv.setText(Util.getString(R.string.bianmin_yue_available, Tool.getString(mAvailableBalance)));
        initItemBackgroundDrawable();
        initChooseItemView();
    }

    private void shouldShowTipsDialog() {
        // Reached only from the balance response, so mHintMsg is already set when the dialog
        // opens.
        if (SharedPreferenceManager.instance().isFirstInMobileCharge()) {
            showWenxinTipsDialog();
        }
    }

    private void initChooseItemView() {
        // Clearing first lets a discount update rebuild the tiles without duplicating them.
        mHuafeiContainer.removeAllViews();
        mChooseViews = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each tile gets one third of the width obtained by passing the screen width minus 36
        // through dpToPixel; if that gives 990 px, every tile is 330 px wide and 67 dp tall.
        int width = DensityUtils.dpToPixel(this, DensityUtils.getScreenWidth(this) - 36) / COLUMN;
        int height = DensityUtils.dpToPixel(this, 67);
        for (int i = 0; i < values.length; i++) {
            View item = inflater.inflate(R.layout.layout_huafei_zhongzhi_choose_item, mHuafeiContainer, false);
            TextView tvValue = (TextView) item.findViewById(R.id.tv_recharge_value);
            TextView tvSale = (TextView) item.findViewById(R.id.tv_recharge_sale);
            tvValue.setText(values[i]);
            Util.setupMoneyTextView(tvSale, saleStrings[i], 0.73f);
            // The index tag is how onClick finds which tile was pressed.
            item.setTag(Integer.valueOf(i));
            item.setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            mChooseViews.add(item);
            mHuafeiContainer.addView(item, params);
        }
        // Restores the highlight and the price line after every rebuild.
        setSelection(mCurrentSelectedIndex);
    }

    private void initItemBackgroundDrawable() {
        mItemNormalDrawable = new GradientDrawable();
        mItemNormalDrawable.setCornerRadius(5);
        mItemNormalDrawable.setStroke(1, Color.LTGRAY);
        mItemSelectedDrawable = new GradientDrawable();
        mItemSelectedDrawable.setCornerRadius(5);
        mItemSelectedDrawable.setColor(Color.rgb(0xe5, 0x2f, 0x17));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_bianmin_huafei_chongzhi);
    }

    @Override
    public void onClick(View v) {
        // Only the tiles carry this listener, and each has an Integer tag, so the unboxing cast
        // holds.
        int index = (int) v.getTag();
        setSelection(index);
    }

    @OnClick(R.id.tv_huafei_wenxin_tips)
    void showWenxinTipsDialog() {
        DialogUtil.showMobileRechargeTipsDialog(this, mHintMsg);
    }


    private void setSelection(int i) {
        mCurrentSelectedIndex = i;
        // Every tile is restyled on each call, so the previous highlight is cleared without
        // tracking it.
        for (int j = 0; j < mChooseViews.size(); j++) {
            View item = mChooseViews.get(j);
            TextView tv_temp1 = (TextView) item.findViewById(R.id.tv_temp1);
            TextView tv_recharge_value = (TextView) item.findViewById(R.id.tv_recharge_value);
            TextView tv_temp2 = (TextView) item.findViewById(R.id.tv_temp2);
            TextView tv_recharge_sale = (TextView) item.findViewById(R.id.tv_recharge_sale);
            if (j != i) {
                ViewUtils.setBackgroundDrawable(item, mItemNormalDrawable);
                tv_temp1.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                tv_recharge_value.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                tv_temp2.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                tv_recharge_sale.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            } else {
                ViewUtils.setBackgroundDrawable(item, mItemSelectedDrawable);
                tv_temp1.setTextColor(Color.WHITE);
                tv_recharge_value.setTextColor(Color.WHITE);
                tv_temp2.setTextColor(Color.WHITE);
                tv_recharge_sale.setTextColor(Color.WHITE);
                // The price line below the tiles follows the selected tile's sale string.
                Util.setupMoneyTextView(mTvSale, saleStrings[j], 0.78f);
            }
        }
    }

    @Override
    public void showUserBalance(BalanceInfo balanceInfo, MobileHintBean mobileHintBean) {
        mAvailableBalance = balanceInfo.getAvailableAmount();
        mAvailableBalanceTv.setText(Util.getString(R.string.bianmin_yue_available, Tool.getString(mAvailableBalance)));
        mHintMsg = mobileHintBean.getDisplay();
        shouldShowTipsDialog();
    }

    @Override
    public void showMobileDiscountInfo(MobileDiscountBean mobileDiscountBean) {
        if (mobileDiscountBean != null) {
            try {
                // The discount value is parsed as a multiplier; text that is not a number is
                // logged and leaves the prices unchanged.
                Double discountValue = Double.parseDouble(mobileDiscountBean.getValue());
                // Only a multiplier the comparison places at or above zero is applied.
                if (Util.compareTwoDoubleSign(discountValue, 0) >= 0) {
                    for (int i = 0; i < values.length; i++) {
                        // Prices come from originalValues, not from the current sales, so a
                        // repeated discount call does not compound. With 0.5, 100 becomes 50 and
                        // 300 becomes 150, and the int cast drops any fraction.
                        int discountSale = (int) (originalValues[i] * discountValue);
                        sales[i] = discountSale;
                        saleStrings[i] = String.valueOf(discountSale);
                    }
                    // Rebuilding redraws the tile prices and, through setSelection, the price
                    // line.
                    initChooseItemView();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:
                    // A result for request 4 carries the payment password under intent_key_string;
                    // the order uses the stored phone and the selected label value.
                    String pwd = data.getStringExtra("intent_key_string");
                    mPresenter.orderHuaFei(phoneString, values[mCurrentSelectedIndex], pwd);
                    break;
            }
        } else if (requestCode == 1 && !LoginManager.checkLoginState()) {
            // Back from the login that onResume opened without logging in: the screen closes
            // rather than opening the login again.
            finish();
        }
    }

    @OnClick(R.id.chongzhi_huafei_pay)
    void doPay() {
        checkGoodsAndPay();
    }

    private void checkGoodsAndPay() {
        // Success of this check comes back through checkOrderSuccess, which continues the payment.
        mPresenter.checkGoodsBeforeOrder(1, "HUAFEI", 0, 0, values[mCurrentSelectedIndex]);
    }

    @Override
    public void checkOrderSuccess() {
        // Nothing happens unless the base class confirms a payment password is set.
        if (checkHasSetPaymentPassword()) {
            // Compares the selected price, not the face value, with the balance: a price of 300
            // against a balance of 120 offers the balance top-up instead of password entry.
            if (Util.compareTwoDoubleSign(sales[mCurrentSelectedIndex], mAvailableBalance) > 0) {
                DialogUtil.showConfirmDialog(this, StringUtils.getString(this, R.string.bianmin_not_enough_balance),
                        StringUtils.getString(this, R.string.bianmin_go_to_charge), new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                NavigationUtil.toBalanceRecharge(MobileRechargeActivity.this, null);
                            }
                        });
            } else {
                Bundle bundle = new Bundle();
                // The price, not the face value, goes to password entry under
                // intent_key_balance_amount.
                bundle.putDouble("intent_key_balance_amount", sales[mCurrentSelectedIndex]);
                NavigationUtil.toInputPaymentPassword(this, bundle);
            }
        }
    }

    @Override
    protected void onRetryInputPayPwd() {
        // Repeats the balance check and reopens password entry, so a changed balance is taken into
        // account.
        checkOrderSuccess();
    }

    @Override
    public void paySuccess(ResponseOrderInfo responseOrderInfo) {
        hideLoading();
        Bundle bundle = new Bundle();
        // The native int lets the result screen look up the Mobile pay type for its icon, name and
        // title.
        bundle.putInt("key_pay_type_native_int", PayTypeEnum.Mobile.getNativeInt());
        bundle.putString("intent_key_amount", String.valueOf(responseOrderInfo.getAmountAllPay()));

        // The result screen pairs titles and details by position, so both lists are filled in the
        // same order.
        final ArrayList<String> payResultTitle = new ArrayList<>();
        final ArrayList<String> payResultDetail = new ArrayList<>();

        payResultTitle.add("缴费项目");
        payResultTitle.add("缴费号码");
        payResultTitle.add("支付时间");
        payResultTitle.add("订单号");

        payResultDetail.add("话费充值");
        payResultDetail.add(phoneString);
        // Time and order number come from the first order in the response, with the time formatted
        // as year-month-day hour:minute.
        payResultDetail.add(TimeUtils.formatTime(String.valueOf(responseOrderInfo.getOrderInfoList().get(0).getPayTime()), "yyyy-MM-dd HH:mm"));
        payResultDetail.add(responseOrderInfo.getOrderInfoList().get(0).getOrderSn());

        bundle.putStringArrayList("key_pay_result_title", payResultTitle);
        bundle.putStringArrayList("key_pay_result_detail", payResultDetail);
        NavigationUtil.toRechargePayResult(this, bundle);
    }

    @Override
    public void showPayingIndicator() {
        // The progress helper belongs to the base class and may be absent, so both indicator calls
        // check for null.
        if (mProgressUtil != null) {
            mProgressUtil.showProgress(this, false);
        }
    }

    @Override
    public void hidePayingIndicator() {
        if (mProgressUtil != null)
            mProgressUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        if (mPresenter != null) {
            // Tells the presenter to unsubscribe before the base class tears the activity down.
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
