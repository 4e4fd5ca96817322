/*
 * Lets the user pick one of three medal tiers (default, silver, gold) and pay for it from the
 * account balance. The launching intent gives a bit mask of tiers already opened and a chosen
 * tier. The first unopened tier is selected, and each selection sets the conditions, price and
 * tier index that every later pay call reads. Paying runs in stages through the presenter: a goods
 * check, then checkOrderSuccess compares the price with the balance loaded in onResume and opens
 * the password screen, then a result with request code 4 places the order, and paySuccess opens
 * the result screen and finishes with RESULT_OK.
 */
package com.evmetro.znj.mine.medal.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayTypeEnum;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.medal.model.MedalType;
import com.evmetro.znj.mine.medal.presenter.MedalPresenter;
import com.evmetro.znj.mine.medal.presenter.contract.MedalContract;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

public class OpenMedalActivity extends BaseWithDialogActivity<MedalContract.Presenter> implements MedalContract.OpenMedalView {
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.open_medal_default)
    FrameLayout mContainerDefault;
    @BindView(R.id.open_medal_silver)
    FrameLayout mContainerSilver;
    @BindView(R.id.open_medal_gold)
    FrameLayout mContainerGold;
    @BindView(R.id.open_medal_default_type)
    TextView mDefaultType;
    @BindView(R.id.open_medal_default_price)
    TextView mDefaultPrice;
    @BindView(R.id.open_medal_silver_type)
    TextView mSilverType;
    @BindView(R.id.open_medal_silver_price)
    TextView mSilverPrice;
    @BindView(R.id.open_medal_gold_type)
    TextView mGoldType;
    @BindView(R.id.open_medal_gold_price)
    TextView mGoldPrice;
    @BindView(R.id.open_medal_default_mask)
    View mDefaultMask;
    @BindView(R.id.open_medal_silver_mask)
    View mSilverMask;
    @BindView(R.id.open_medal_gold_mask)
    View mGoldMask;


    @BindView(R.id.medal_details_case_lt)
    TextView condition;
    @BindView(R.id.medal_details_case_desc_lt)
    TextView conditionDetail;

    @BindView(R.id.medal_details_case_rt)
    TextView levelUp;
    @BindView(R.id.medal_details_case_desc_rt)
    TextView levelUpDetail;

    @BindView(R.id.medal_details_case_lb)
    TextView limitDate;
    @BindView(R.id.medal_details_case_desc_lb)
    TextView limitDateDetail;

    @BindView(R.id.medal_details_case_rb)
    TextView otherLimit;
    @BindView(R.id.medal_details_case_desc_rb)
    TextView otherLimitDetail;

    @BindView(R.id.bianmin_huafei_chongzhi_sale)
    TextView price;

    @BindView(R.id.open_medal_balance)
    TextView mAvailableBalanceTv;

    /**
     * Parallel arrays indexed 0 default, 1 silver, 2 gold, built in initData from the bound views;
     * every index-based loop and lookup in this class relies on that shared order.
     */
    private View[] mContainers;
    private TextView[] mTypes;
    private TextView[] mPricesTV;
    private View[] mMasks;

    private Drawable mUnselectedDrawable;
    private Drawable mSelectDrawable;

    private MedalPresenter mPresenter;

    /**
     * Raw bit mask from the intent: bit value 1 marks the default tier opened, 16 silver, 256
     * gold.
     */
    private int openedFlag;
    private MedalType medalType;
    /**
     * Prices by tier index: salesString is the text shown in the price view, sales the number
     * compared with the balance and sent to the password screen, so the two must be edited
     * together.
     */
    private double[] sales = new double[]{0.99, 9.9, 99};
    private String[] salesString = new String[]{"0.99","9.9","99"};
    private int choosedMedal;
    /**
     * Decoded from openedFlag in parserIntent; an opened tier shows its mask and selectItem
     * refuses it.
     */
    private boolean[] mOpenedFlags = new boolean[]{false, false, false};

    /**
     * Maps tier index to the pay type whose native int goes to the goods check, the order and the
     * result screen.
     */
    private PayTypeEnum[] mPayType = new PayTypeEnum[]{PayTypeEnum.Default, PayTypeEnum.Silver, PayTypeEnum.Gold};
    /**
     * Stays 0 until showUserBalance fills it from the presenter.
     */
    private double mAvailableBalance = 0D;
    /**
     * mCurrentSelectedValue and mCurrentIndex are written only by selectItem; if all three tiers
     * are opened nothing is ever selected and mCurrentIndex keeps its default 0.
     */
    private double mCurrentSelectedValue;
    private int mCurrentIndex;

    /**
     * Decodes the extras, e.g. key_opened_medal 17 (1 + 16) marks default and silver opened and
     * leaves gold; a missing extra gives 0, so nothing is opened.
     */
    @Override
    protected void parserIntent() {
        super.parserIntent();
        openedFlag = getIntent().getIntExtra("key_opened_medal",0);
        if ((openedFlag & 1) == 1) {
            mOpenedFlags[0] = true;
        }

        if ((openedFlag & 16) == 16) {
            mOpenedFlags[1] = true;
        }

        if ((openedFlag & 256) == 256) {
            mOpenedFlags[2] = true;
        }
        choosedMedal  = getIntent().getIntExtra("key_choosed_medal_type",0);
        // Only the exact values 1, 16 or 256 set medalType; anything else, such as 17 or 0, leaves
        // it unset until selectItem assigns one.
        if(choosedMedal == 1) {
            medalType = MedalType.Normal;
        } else if(choosedMedal == 16) {
            medalType = MedalType.Silver;
        } else if(choosedMedal == 256) {
            medalType = MedalType.Gold;
        }
    }

    /**
     * initData must run before initView, which indexes the view arrays that initData builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    /**
     * Balance is reloaded on every resume, so coming back from the recharge screen shows the new
     * amount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getUserBalance();
    }

    private void initData() {
        mContainers = new View[]{
                mContainerDefault,
                mContainerSilver,
                mContainerGold
        };
        mTypes = new TextView[]{
                mDefaultType,
                mSilverType,
                mGoldType
        };
        mPricesTV = new TextView[]{
                mDefaultPrice,
                mSilverPrice,
                mGoldPrice
        };
        mMasks = new View[]{
                mDefaultMask,
                mSilverMask,
                mGoldMask
        };
        mPresenter = new MedalPresenter(this);

    }

    /**
     * Selects the first unopened tier and masks the opened ones; with openedFlag 17, indices 0 and
     * 1 get visible masks and index 2 is selected. Every container gets a click listener, but
     * clicks on opened tiers return early in selectItem.
     */
    private void initView() {
        mToolbar.setTitle(R.string.mine_open_medal);

        // Both backgrounds are rounded with a 5dp radius: grey for unselected tiers, the red color
        // resource for the selected one.
        mUnselectedDrawable = DrawableUtils.makeRoundDrawable(0xFFEEEEEE, DensityUtils.dpToPixel(this, 5f));
        mSelectDrawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_e52f17_red), DensityUtils.dpToPixel(this, 5f));

        boolean hasFirstUnopened = false;
        for (int i = 0; i < mContainers.length; i++) {
            final int finalI = i;
            if (!mOpenedFlags[i]) {
                if (!hasFirstUnopened) {
                    selectItem(i);
                    hasFirstUnopened = true;
                }
            } else {
                mMasks[i].setVisibility(View.VISIBLE);
            }

            mContainers[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(finalI);
                }
            });
        }
    }

    /**
     * Returns at once if the tier at position is opened, leaving the previous selection as it was.
     * Otherwise it restyles each unopened tier, white text on red for position and black on grey
     * for the rest, fills the four condition rows from medalType, shows the tier's price and
     * records the value and index for the pay flow. Opened tiers keep their styling.
     */
    private void selectItem(int position) {
        for (int i = 0; i < mContainers.length; i++) {
            if (mOpenedFlags[position]) {
                return;
            }

            // medalType follows the clicked position here, replacing whatever parserIntent set
            // from the intent.
            if(position == 0) {
                medalType = MedalType.Normal;
            } else if(position == 1) {
                medalType = MedalType.Silver;
            } else if(position == 2) {
                medalType = MedalType.Gold;
            }

            if (!mOpenedFlags[i]) {
                ViewUtils.setBackgroundDrawable(mContainers[i], i == position ? mSelectDrawable : mUnselectedDrawable);

                mTypes[i].setTextColor(i == position ? 0xFFFFFFFF : 0xFF000000);
                mPricesTV[i].setTextColor(i == position ? 0xFFFFFFFF : 0xFF000000);

                condition.setText(medalType.getCondition());
                conditionDetail.setText(medalType.getConditionDetail());

                levelUp.setText(medalType.getLevelUp());
                levelUpDetail.setText(medalType.getLevelUpDetail());

                limitDate.setText(medalType.getLimitDate());
                limitDateDetail.setText(medalType.getLimitDateDetail());

                otherLimit.setText(medalType.getOtherLimit());
                otherLimitDetail.setText(medalType.getOtherLimitDetail());

                Util.setupMoneyTextView(price, String.valueOf(salesString[position]), 0.78f);

                // Read by checkOrderSuccess and by all pay-type lookups; choosing position 1 gives
                // value 9.9 and pay type Silver.
                mCurrentSelectedValue = sales[position];
                mCurrentIndex = position;
            }
        }

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_open_medal);
    }

    /**
     * Keeps the numeric balance for the price comparison and shows it formatted in the balance
     * label.
     */
    @Override
    public void showUserBalance(BalanceInfo balanceInfo) {
        mAvailableBalance = balanceInfo.getAvailableAmount();
        mAvailableBalanceTv.setText(Util.getString(R.string.bianmin_yue_available, Tool.getString(balanceInfo.getAvailableAmount())));
    }

    /**
     * Does nothing unless a payment password is set. If the selected price is above the balance,
     * e.g. 9.9 against 5.0, a confirm dialog offers the recharge screen; otherwise the password
     * screen opens with the price in the bundle.
     */
    @Override
    public void checkOrderSuccess() {
        if (checkHasSetPaymentPassword()) {
            int compare = Util.compareTwoDoubleSign(mCurrentSelectedValue, mAvailableBalance);
            if (compare > 0) {//余额不足
                DialogUtil.showConfirmDialog(this,
                        StringUtils.getString(this, R.string.bianmin_not_enough_balance),
                        StringUtils.getString(this, R.string.bianmin_go_to_charge), new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                NavigationUtil.toBalanceRecharge(OpenMedalActivity.this,null);
                            }
                        });
            } else {
                Bundle bundle = new Bundle();
                bundle.putDouble("intent_key_balance_amount", mCurrentSelectedValue);
                NavigationUtil.toInputPaymentPassword(OpenMedalActivity.this, bundle);
            }
        }
    }

    /**
     * A password retry restarts from the balance check, not from the goods check.
     */
    @Override
    protected void onRetryInputPayPwd() {
        checkOrderSuccess();
    }

    /**
     * Builds the result screen's bundle: pay type native int, total paid, and parallel title and
     * detail lists of three rows each (fixed item label, pay time as yyyy-MM-dd HH:mm, order
     * number). Only the first order entry is read, so the order list must not be empty. Then it
     * reports RESULT_OK to the caller and closes.
     */
    @Override
    public void paySuccess(ResponseOrderInfo responseOrderInfo) {
        hideLoading();

        final Bundle bundle = new Bundle();
        bundle.putInt("key_pay_type_native_int", mPayType[mCurrentIndex].getNativeInt());
        bundle.putString("intent_key_amount", String.valueOf(responseOrderInfo.getAmountAllPay()));

        final ArrayList<String> payResultTitle = new ArrayList<>();
        final ArrayList<String> payResultDetail = new ArrayList<>();
        payResultTitle.add("缴费项目");
        payResultTitle.add("支付时间");
        payResultTitle.add("订单号");
        payResultDetail.add("开通勋章");
        payResultDetail.add(TimeUtils.formatTime(String.valueOf(responseOrderInfo.getOrderInfoList().get(0).getPayTime()), "yyyy-MM-dd HH:mm"));
        payResultDetail.add(responseOrderInfo.getOrderInfoList().get(0).getOrderSn());
        bundle.putStringArrayList("key_pay_result_title", payResultTitle);
        bundle.putStringArrayList("key_pay_result_detail", payResultDetail);
        NavigationUtil.toRechargePayResult(this, bundle);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * mProgressUtil may be null, so both paying indicator methods check it before use.
     */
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

    /**
     * Only results with RESULT_OK are handled. Request code 4 carries the entered password under
     * intent_key_string, and the medal order is placed with the current tier's pay type while
     * loading shows; paySuccess hides it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4:
                final String payPass = data.getStringExtra("intent_key_string");
                showLoading();
                mPresenter.orderMedal(payPass, mPayType[mCurrentIndex].getNativeInt());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.my_medal_pay)
    void doPay() {
        checkGoodsAndPay();
    }

    /**
     * Starts the pay flow with the presenter's goods check; 1, "MEDAL" and the final 1 are passed
     * unchanged, and only the pay type depends on the selected tier.
     */
    private void checkGoodsAndPay() {
        mPresenter.checkGoodsBeforeOrder(1, "MEDAL", mPayType[mCurrentIndex].getNativeInt(), 1);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
