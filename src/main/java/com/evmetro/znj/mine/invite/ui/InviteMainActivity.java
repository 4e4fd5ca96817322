/*
 * Shows the invitation summary screen: a header with the total reward money and the invite count,
 * three shortcuts to other screens, and a tab strip with one page per month. onCreate creates
 * InviteMainPresenter, which registers itself with this view, and initView then asks it for data.
 * The presenter calls back showContent for the header and showMouthContent to build the month
 * tabs. onDestroy disposes of the presenter's subscriptions before the activity goes away.
 */
package com.evmetro.znj.mine.invite.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import com.evmetro.znj.mine.invite.bean.MouthBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;

import java.util.ArrayList;
import java.util.List;

public class InviteMainActivity extends BaseActivity<InviteMainContract.Presenter> implements InviteMainContract.View {
    /**
     * Held as the concrete type so getData and unSubscribe can be called on it directly.
     */
    InviteMainPresenter mainPresenter;

    @BindView(R.id.invite_total_tv)
    TextView inviteTotalTv;
    @BindView(R.id.invite_nums_tv)
    TextView inviteNumTv;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;
    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;
    TabPagerAdapter tabPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls setPresenter on this activity, so the view is linked
        // to the presenter before initView requests data.
        mainPresenter = new InviteMainPresenter(this, this);
        initView();
    }


    private void initView() {
        mToolbar.setTitle(R.string.invite_super);
        mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The help center is opened with this module key in the bundle.
                bundle.putString("key_help_center_module", "HELPCENTER_INVITEDTALENT");
                NavigationUtil.toHelpCenterMain(InviteMainActivity.this, bundle);
            }
        });
        mTabLayout.setupWithViewPager(mPager);
        // Keeps up to six pages on each side of the current one alive, so switching between nearby
        // months does not rebuild their fragments or lose the lists they have loaded.
        mPager.setOffscreenPageLimit(6);
        mainPresenter.getData();
    }

    @OnClick(R.id.invite_total_iv)
    public void toJumpRewardDetail() {
        NavigationUtil.toRewardDetail(mContext);
    }

    @OnClick(R.id.invite_nums_iv)
    public void toJumpInviteDetail() {
        NavigationUtil.toInviteDetail(mContext);
    }

    @OnClick(R.id.invite_link_iv)
    public void toJumpCopyLink() {
        NavigationUtil.toCopyLink(mContext);
    }


    /**
     * Builds one title per month in the same order as getFragments, so tab i labels page i.
     */
    private List<String> getPageTitles(List<MouthBean> mouthlist) {
        List<String> titleList = new ArrayList<String>();
        for (MouthBean bean : mouthlist) {
            titleList.add(bean.getMouthName());
        }
        return titleList;
    }

    private List<BaseFragment> getFragments(List<MouthBean> mouthlist) {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        for (MouthBean bean : mouthlist) {
            fragments.add(InviteMouthFragment.newInstance(bean.getMouthParam()));
        }
        return fragments;
    }

    @Override
    protected void onDestroy() {
        mainPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_main);
    }

    @Override
    public void showContent(RewardTotalBean item) {
        if (item != null) {
            // Each figure passes through Tool.keepString2Int before it is shown.
            String sumAccount = Tool.keepString2Int(item.getTotalMoney());
            String sumRecommon = Tool.keepString2Int(item.getInvitationNum());
            // When the converted value is empty, 0 is shown instead; for example, an empty money
            // string is shown as the rmb string followed by "0".
            if (!TextUtils.isEmpty(sumAccount)) {
                inviteTotalTv.setText(mContext.getString(R.string.rmb) + sumAccount);
            } else {
                inviteTotalTv.setText(mContext.getString(R.string.rmb) + "0");
            }
            if (!TextUtils.isEmpty(sumRecommon)) {
                inviteNumTv.setText(sumRecommon + "人");
            } else {
                inviteNumTv.setText("0人");
            }
        }
    }

    @Override
    public void showMouthContent(List<MouthBean> mouthlist) {
        // A null or empty month list leaves the pager without an adapter.
        if (!ListUtils.isEmpty(mouthlist)) {
            tabPagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), getFragments(mouthlist), getPageTitles(mouthlist));
            mPager.setAdapter(tabPagerAdapter);
            // Opens on the last month. With 6 months, page 5 and tab 5 are selected.
            mPager.setCurrentItem(mouthlist.size() - 1);
            mTabLayout.setSelectedTabView(mouthlist.size() - 1);

        }
    }
}
