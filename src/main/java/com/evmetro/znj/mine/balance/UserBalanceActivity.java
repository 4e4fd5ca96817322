package com.evmetro.znj.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.mine.balance.entity.BalanceDetailInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.balance.presenter.BalanceContract;
import com.evmetro.znj.mine.balance.presenter.BalancePresenter;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBalanceActivity extends BaseFinanceActivity<BalanceContract.Presenter> implements BalanceContract.View, UserBalanceFragment.TradeRecordListener{

    @BindView(R.id.balance_copyright)
    BabushkaText mCopyright;

    @BindView(R.id.balance_total_amount)
    BabushkaText mTotalAmount;

    @BindView(R.id.balance_available_amount)
    BabushkaText mAvailableAmount;

    @BindView(R.id.balance_freeze_amount)
    BabushkaText mFreezeAmount;

    @BindView(R.id.balance_current_month_amount)
    MoneyTextView mCurMonthAmount;

    @BindView(R.id.balance_show_hide)
    ImageView mShowOrHide;

    @BindView(R.id.balance_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.balance_viewpager)
    ViewPager mPager;

    @BindView(R.id.common_ad_view_layout)
    CommonAdView adView;

    /**
     * Month numbers used in tab titles; index i matches index i of detailInfo's timestamps.
     */
    private List<Integer> months; //所有月份

    /**
     * Amounts reported by fragments, keyed by the same values as detailInfo's timestamps, so a
     * page switch can show a cached amount without waiting for the fragment.
     */
    private Map<Integer, Double> mCurMonthAmountMap = new HashMap<>();

    private BalancePresenter mPresenter;

    private SharedPreferenceManager mPreferenceManager;

    private BalanceDetailInfo detailInfo;

    /**
     * Available amount from the last detail shown; it stays 0 until setUpBalance runs, and it is
     * the value the refund screen receives.
     */
    private double enableAmount;

    /**
     * Kept so the old listener can be removed when the pager is rebuilt.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_user_balance);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar colour is set before super.onCreate, and only on Lollipop or later, where
        // setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Util.resolveColor(R.color.bg_color_e52f17_red));
        }
        super.onCreate(savedInstanceState);
        init();
        setToolbar();
        showCopyright();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means returning from refund or recharge refreshes the amounts
        // and rebuilds the pager.
        mPresenter.getData();
    }

    private void init() {
        mPresenter = new BalancePresenter(this);
        mPreferenceManager = SharedPreferenceManager.instance();
        adView.setVisibility(View.VISIBLE);
        adView.isVisibleMargin(true, Util.getDimensionPixelSize(R.dimen.dp_10), 0);
        adView.sendAdRequest(AdEnum.YUE_INDEX.getModule(),AdEnum.YUE_INDEX.getCode(), null);
    }

    private void setToolbar() {
        findViewById(R.id.toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showCopyright() {
        String[] copyrightOptions = Util.getStringArray(R.array.copyright_options);
        int length = copyrightOptions.length;
        // Clearing first keeps earlier pieces from being shown twice.
        mCopyright.reset();
        // Colours: the first entry is dark gray, the last is light gray, and middle entries
        // alternate by index (odd dark, even light). With four entries, indexes 0 and 1 are dark
        // and indexes 2 and 3 are light.
        for (int i = 0; i < length; i++) {
            String copyrightStr = copyrightOptions[i];
            if (i == 0)
                mCopyright.addPiece(createPiece(copyrightStr, R.color.font_color_333333_gray));
            else {
                if (i == length - 1) {
                    mCopyright.addPiece(createPiece(copyrightStr, R.color.font_color_999999_gray));
                    break;
                }
                mCopyright.addPiece(
                        createPiece(
                                copyrightStr,
                                i % 2 == 0 ? R.color.font_color_999999_gray : R.color.font_color_333333_gray)
                );
            }
        }
        mCopyright.display();
    }

    private BabushkaText.Piece createPiece(@NonNull String text, @ColorRes int colorResId) {
        return Util.createPiece(text, colorResId, R.dimen.font_size_small);
    }

    @Override
    public void showBalanceDetail(BalanceDetailInfo detailInfo) {
        // The field is stored first because both setup methods read it; each call rebuilds the
        // pager with a new adapter and new fragments.
        this.detailInfo = detailInfo;
        setUpViewPager();
        setUpBalance();
    }

    private void setUpBalance() {
        if (detailInfo != null) {
            // The hide flag is read fresh on each call, so a toggle takes effect as soon as this
            // method runs again.
            String placeholderStr = "*****";
            boolean isHideBalance = mPreferenceManager.shouldHideBalance();
            BalanceInfo balanceInfo = detailInfo.getBalanceInfo();
            // Updated whether or not amounts are hidden, so refund always gets the real value.
            enableAmount = balanceInfo.getAvailableAmount();
            //可用金额
            mAvailableAmount.reset();
            // When hidden, the currency sign is left out so only the asterisks show; each of the
            // available and frozen cards is built as an optional sign, a large amount ending in a
            // newline, and a label line.
            if (!isHideBalance)
                mAvailableAmount.addPiece(Util.createPiece("¥ ", R.color.font_color_e52f17_red, R.dimen.sp_12));
            mAvailableAmount.addPiece(
                    Util.createPiece(isHideBalance ? placeholderStr.concat("\n") : Tool.getString(balanceInfo.getAvailableAmount()).concat("\n"), R.color.font_color_e52f17_red, R.dimen.font_size_big)
            );
            mAvailableAmount.addPiece(
                    Util.createPiece(Util.getString(R.string.balance_can_use_amount), R.color.font_color_333333_gray, R.dimen.font_size_medium_small)
            );
            mAvailableAmount.display();
            //冻结金额
            mFreezeAmount.reset();
            if (!isHideBalance)
                mFreezeAmount.addPiece(Util.createPiece("¥ ", R.color.font_color_e52f17_red, R.dimen.sp_12));
            mFreezeAmount.addPiece(
                    Util.createPiece(isHideBalance ? placeholderStr.concat("\n") : Tool.getString(balanceInfo.getFrozeAmount()).concat("\n"), R.color.font_color_e52f17_red, R.dimen.font_size_big)
            );
            mFreezeAmount.addPiece(
                    Util.createPiece(Util.getString(R.string.balance_freeze_amount), R.color.font_color_333333_gray, R.dimen.font_size_medium_small)
            );
            mFreezeAmount.display();
            //账户总余额
            mTotalAmount.reset();
            // The total gets no label line and uses white text in larger sizes than the two cards.
            if (!isHideBalance) {
                mTotalAmount.addPiece(Util.createPiece("¥ ", R.color.font_color_white, R.dimen.sp_20));
                mTotalAmount.addPiece(
                        Util.createPiece(Tool.getString(balanceInfo.getTotalAmount()), R.color.font_color_white, R.dimen.dp_35)
                );
            } else {
                mTotalAmount.addPiece(
                        Util.createPiece(placeholderStr, R.color.font_color_white, R.dimen.dp_35)
                );
            }
            mTotalAmount.display();
            //设置隐藏显示图标
            mShowOrHide.setImageResource(isHideBalance ? R.drawable.ic_hide_balance : R.drawable.ic_show_balance);
        }
    }

    private void setUpViewPager() {
        if (detailInfo != null) {
            List<BaseFragment> fragments = new ArrayList<>();
            final List<Integer> timeStamps = detailInfo.getTimeStamps();
            List<String> titles = new ArrayList<>();
            // The loop is bounded by months.size() but also reads timeStamps.get(i), so timestamps
            // must have at least as many entries as months, and months must already be set.
            for (int i = 0; i < months.size(); i++) {
                fragments.add(UserBalanceFragment.newInstance(timeStamps.get(i)));
                titles.add(Util.getString(R.string.balance_month, months.get(i)));
            }
            TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
            mPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mPager);
            // Opens on the last tab; with six months the pager starts at index 5.
            mPager.setCurrentItem(months.size() - 1);
            // Keeps up to seven pages on each side alive, so month fragments are not rebuilt while
            // paging.
            mPager.setOffscreenPageLimit(7);
            // Removing the previous listener stops repeated showBalanceDetail calls from stacking
            // listeners that hold older timestamp lists.
            if (mPageChangeListener != null)
                mPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Double amount = mCurMonthAmountMap.get(timeStamps.get(position));
                    // A month whose amount has not been reported yet shows 0.
                    mCurMonthAmount.setAmount(null == amount ? 0 : amount);
                }
            };
            mPager.addOnPageChangeListener(mPageChangeListener);
        }
    }

    @Override
    public void bindTradeMonths(List<Integer> months) {
        this.months = months;
    }

    @Override
    public void onAmountForMonth(int curMonth, double amount) {
        // The cache is always updated first. The header changes now only if the report is for the
        // selected page. A report that arrives before detailInfo is set, or a pager index outside
        // the timestamps list, throws inside the try and is only logged, but the value stays
        // cached.
        mCurMonthAmountMap.put(curMonth, amount);
        try {
            List<Integer> timeStamps = detailInfo.getTimeStamps();
            Integer month = timeStamps.get(mPager.getCurrentItem());
            // month is an Integer and is unboxed here, so this is a numeric comparison with
            // curMonth.
            if (month == curMonth)
                mCurMonthAmount.setAmount(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.balance_refund)
    public void onClickRefund() {
        Bundle args = new Bundle();
        // Sends the available amount, which is 0 if no detail has been shown yet.
        args.putDouble("intent_key_amount", getEnableAmount());
        NavigationUtil.toRefund(this, args);
    }

    @OnClick(R.id.balance_recharge)
    public void onClickRecharge() {
        Bundle args = new Bundle();
        // The total amount is sent only once a detail has loaded; before that the key is left out
        // of the Bundle.
        if (null != detailInfo)
            args.putDouble("intent_key_balance_amount", detailInfo.getBalanceInfo().getTotalAmount());
        NavigationUtil.toBalanceRecharge(this, args);
    }

    @OnClick(R.id.balance_show_hide)
    public void onClickShowOrHideBalance() {
        boolean isHiddeBalance = mPreferenceManager.shouldHideBalance();
        // Flips the stored flag and then redraws only the amounts; the pager is left alone.
        mPreferenceManager.setHideBalance(!isHiddeBalance);
        setUpBalance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return early; for anything else, only an OK result with request code 5
        // shows the success dialog.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        // 5: recharge request
        if (requestCode == 5
                && resultCode == Activity.RESULT_OK) {
            DialogUtil.showRechargeSuccessTipsDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class teardown runs.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public double getEnableAmount() {
        return enableAmount;
    }
}
