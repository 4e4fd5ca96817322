package com.evmetro.znj.auction.riseauction;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.SlideViewPager;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.AuctionDetailPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionDetailContract;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.BadgeViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rise-auction detail screen with two tabs: detail info and goods detail. The pager is built only
 * after the detail has loaded.
 */
public class AuctionRiseDetailActivity extends BaseActivity<AuctionDetailContract.Presenter> implements AuctionDetailContract.AuctionRiseView {
    @BindView(R.id.pager)
    protected SlideViewPager mPager;

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.toolbar_right)
    View rightView;

    @BindView(R.id.toolbar_settings_point_iv)
    BadgeView mesageBadgeView;

    private String auctionId;
    private int auctionType;

    protected TabPagerAdapter tabPagerAdapter;

    protected int mCurrentTab = 0;

    private int isHasNotReadMsg = 0;
    private int notReadMsgNum = 0;

    private AuctionDetailPresenter mPresenter;

    private AuctionRiseDetailInfoFragment detailInfoFragment;
    private AuctionRiseGoodsDetailFragment goodsDetailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mPresenter = new AuctionDetailPresenter(this);
        // auctionId and auctionType come from parserIntent. The tabs are not created here but in
        // showAuctionDetail, once the detail arrives.
        mPresenter.getAuctionDetail(auctionType, auctionId);
    }

    protected List<BaseFragment> getFragments(AuctionInfoItem auctionInfoItem) {
        List<BaseFragment> fragments = new ArrayList<>();
        detailInfoFragment = AuctionRiseDetailInfoFragment.newInstance(auctionId, auctionType);
        fragments.add(detailInfoFragment);

        // A null item gives the goods fragment a null detail instead of failing.
        goodsDetailFragment = AuctionRiseGoodsDetailFragment.newInstance(
                auctionInfoItem == null ? null : auctionInfoItem.getDetail());
        fragments.add(goodsDetailFragment);
        return fragments;
    }

    protected List<String> getPageTitles() {
        String[] stringArray = StringUtils.getStringArray(this, R.array.auction_rise_title_array);
        return Arrays.asList(stringArray);
    }

    private void initView(AuctionInfoItem auctionInfoItem) {
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getFragments(auctionInfoItem), getPageTitles());
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping between
        // them.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // mCurrentTab starts at 0 and is never changed in this class, so the first tab is shown.
        switchFragment(mCurrentTab);
        mTabLayout.setSelectedTabView(mCurrentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing id becomes the string "-1" and a missing type becomes 0. An id of 42 is
            // stored as "42".
            auctionId = intent.getIntExtra("key_auction_id", -1) + "";
            auctionType = intent.getIntExtra("key_auction_type", 0);
            detailInfoFragment.getAuctionDetail(auctionId, auctionType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
    }

    public void switchFragment(int pos) {
        mPager.setCurrentItem(pos);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        auctionId = getIntent().getIntExtra("key_auction_id", -1) + "";
        auctionType = getIntent().getIntExtra("key_auction_type", 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rise_auction_detail);
    }

    @OnClick(R.id.toolbar_right)
    void rightClick() {
        // Passes the last unread state received by isShowMessagePoint. Both values stay 0 until
        // that callback has run.
        mPresenter.showRightPopwindow(this, rightView, isHasNotReadMsg, notReadMsgNum);
    }

    @OnClick(R.id.toolbar_left)
    void leftClick() {
        super.finish();
    }

    @Override
    public void showAuctionDetail(AuctionInfoItem auctionInfoItem, long serverTime) {
        // Each call builds a new adapter with new fragments.
        initView(auctionInfoItem);
    }

    @Override
    public void isShowMessagePoint(int isShow, int mNotReadMsgNum) {
        this.isHasNotReadMsg = isShow;
        this.notReadMsgNum = mNotReadMsgNum;
        BadgeViewUtil.setBadgeNumber(mesageBadgeView,isShow,mNotReadMsgNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. mPresenter is already set because onCreate runs before onResume.
        mPresenter.getData();
    }

    public SlideViewPager getViewPager() {
        return mPager;
    }
}
