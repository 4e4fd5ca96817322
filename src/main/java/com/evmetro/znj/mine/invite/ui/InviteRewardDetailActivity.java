/*
 * Shows the invite reward detail screen, with one tab and one page per month. On creation the
 * activity builds its presenter, sets the title, links the tab strip to the pager and asks the
 * presenter for data. The presenter later calls showMouthContent with the month list, which builds
 * one RewardDetailFragment per month and opens the last one. onDestroy disposes the presenter's
 * pending requests.
 */
package com.evmetro.znj.mine.invite.ui;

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
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import com.evmetro.znj.mine.invite.bean.MouthBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：奖励明细
 */
public class InviteRewardDetailActivity extends BaseActivity<InviteRewardDetailContract.Presenter> implements InviteRewardDetailContract.View {

    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;

    protected TabPagerAdapter tabPagerAdapter;

    InviteRewardDetailPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so that initView can use the bound views; the presenter
        // registers itself with this view in its constructor.
        mPresenter = new InviteRewardDetailPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        mToolbar.setTitle(R.string.invite_reward_detail);
        mTabLayout.setupWithViewPager(mPager);
        mPager.setOffscreenPageLimit(6);
        mPresenter.getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_reward_detail);
    }

    @Override
    public void showMouthContent(List<MouthBean> mouthlist) {
        // An empty or missing month list leaves the pager without an adapter. With three months at
        // indices 0 to 2, both the pager and the tab strip select index 2, which is the last
        // month.
        if (!ListUtils.isEmpty(mouthlist)) {
            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getFragments(mouthlist), getPageTitles(mouthlist));
            mPager.setAdapter(tabPagerAdapter);
            mPager.setCurrentItem(mouthlist.size() - 1);
            mTabLayout.setSelectedTabView(mouthlist.size() - 1);
        }
    }

    /**
     * Titles are built in the same order as getFragments, so tab i labels the page for month i.
     */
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
            fragments.add(RewardDetailFragment.newInstance(bean.getMouthParam()));
        }
        return fragments;
    }

}
