/*
 * Activity showing recent reward history as one tab per month. onCreate builds a
 * SignRewardPresenter, and initView sets the title, links the tab bar to the pager and asks the
 * presenter for the month list. showMouthContent then creates one SignRewardFrament and one tab
 * title per MouthBean and selects the last one. onDestroy calls the presenter's unSubscribe before
 * tearing down. showContent and showListContent do nothing here.
 */
package com.evmetro.znj.locallife.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.sign.bean.SignRewardBean;
import com.evmetro.znj.locallife.sign.bean.SignRewardItem;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import com.evmetro.znj.mine.invite.bean.MouthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 近期历史 明细
 */
public class SignRewardDetailActivity extends BaseActivity<SignRewardContract.Presenter> implements SignRewardContract.View {
    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;
    protected TabPagerAdapter tabPagerAdapter;
    /**
     * This presenter is created in onCreate and has to exist before initView requests the months.
     */
    SignRewardPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SignRewardPresenter(this,this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The presenter's subscriptions are stopped before the activity itself is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        mToolbar.setTitle(R.string.invite_reward_detail);
        mTabLayout.setupWithViewPager(mPager);
        mPager.setOffscreenPageLimit(6);
        mPresenter.getMouthData();

    }

    @Override
    public void showContent(SignRewardBean result) {

    }

    @Override
    public void showMouthContent(List<MouthBean> mouthlist) {
        // An empty month list leaves the pager without an adapter.
        if (!ListUtils.isEmpty(mouthlist)) {
            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                    getFragments(mouthlist), getPageTitles(mouthlist));
            mPager.setAdapter(tabPagerAdapter);
            // Titles and fragments come from the same list in the same order, so the last index
            // selects the final month in both the pager and the tab bar.
            mPager.setCurrentItem(mouthlist.size() - 1);
            mTabLayout.setSelectedTabView(mouthlist.size() - 1);
        }
    }

    @Override
    public void showListContent(List<SignRewardItem> lsit, boolean isLoadMore) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_reward_detail);
    }

    private List<String> getPageTitles(List<MouthBean> mouthlist) {
        List<String> titleList = new ArrayList<>();
        for (MouthBean bean : mouthlist) {
            titleList.add(bean.getMouthName());
        }
        return titleList;
    }

    private List<BaseFragment> getFragments(List<MouthBean> mouthlist) {
        List<BaseFragment> fragments = new ArrayList<>();
        for (MouthBean bean : mouthlist) {
            // Each fragment gets only its month's query parameter.
            fragments.add(SignRewardFrament.newInstance(bean.getMouthParam()));
        }
        return fragments;

    }
}
