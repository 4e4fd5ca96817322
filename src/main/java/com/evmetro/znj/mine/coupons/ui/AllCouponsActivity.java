/*
 * Shows the user's coupons in three tabs whose titles carry counts fetched through
 * CouponsPresenter. onCreate only requests the counts, and the first showCouponsCount reply builds
 * the pager, so no tab exists until that reply arrives. Later replies only rewrite the tab titles.
 * Tab order is fixed by matching positions in getPageTitles and getFragments: 0 is the can-use
 * list built with 2, 1 the used list built with 3, and 2 the can-receive list built with 1. Child
 * lists call back through CouponsListFragment.Callback to refetch counts.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;
import com.evmetro.znj.mine.coupons.CouponsContract;
import com.evmetro.znj.mine.coupons.CouponsPresenter;
import com.evmetro.znj.mine.coupons.ResponseCouponsCountItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 *
 */
public class AllCouponsActivity extends TabActivity<CouponsContract.Presenter> implements CouponsContract.MainView,CouponsListFragment.Callback {

    /**
     * Created in onCreate and unsubscribed in onStop; every count request goes through it.
     */
    private CouponsPresenter mPreserter;

    /**
     * The latest counts reply. It is null until the first reply, and while null every title shows
     * 0.
     */
    private ResponseCouponsCountItem item;

    @Override
    protected int getActivityTitle() {
        return R.string.coupons;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("key_help_center_module","HELPCENTER_COUPON");
                NavigationUtil.toHelpCenterMain(AllCouponsActivity.this,bundle);
            }
        });
        mPreserter = new CouponsPresenter(this);
        // The pager is not built here; it waits for the count reply in showCouponsCount.
        mPreserter.getCouponsCount();
    }
    @NonNull
    @Override
    protected List<String> getPageTitles() {
        // This order fixes the tab indexes that showCouponsCount and onRefreshCanUseCoupons
        // address by number.
        List<String> titles = new ArrayList<String>();
        titles.add(getCanUseTitle());
        titles.add(getUsedTitle());
        titles.add(getCanReceiveTitle());
        return titles;
    }

    @NonNull
    private String getCanReceiveTitle() {
        return Util.getString(R.string.coupons_can_received, item==null? 0:item.getCanReceiveNum());
    }

    @NonNull
    private String getUsedTitle() {
        return Util.getString(R.string.coupons_has_been_used, item == null? 0 : item.getUsedNum());
    }

    @NonNull
    private String getCanUseTitle() {
        return Util.getString(R.string.coupons_can_use, item == null ? 0 : item.getCanUseNum());
    }

    @Override
    public void showCouponsCount(ResponseCouponsCountItem item) {
        this.item = item;
        // A null adapter holds only on the first reply. setUpViewPager then reads its titles from
        // the item just stored, so the assignment above must come first.
        if(mPager.getAdapter() == null){
            // A limit of 3 is above the two neighbours any page can have, so all three list
            // fragments stay alive and none is rebuilt on swipe.
            mPager.setOffscreenPageLimit(3);
            super.setUpViewPager();
        }else{
            // Tabs 0, 1 and 2 are retitled in the same order getPageTitles used.
            TabLayout.Tab canUseTab = mTabLayout.getTabAt(0);
            canUseTab.setText(getCanUseTitle());
            TabLayout.Tab usedTab = mTabLayout.getTabAt(1);
            usedTab.setText(getUsedTitle());
            TabLayout.Tab canReceiveTab = mTabLayout.getTabAt(2);
            canReceiveTab.setText(getCanReceiveTitle());
        }
    }

    @Override
    protected boolean intercept() {
        return false;
    }

    @NonNull
    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        // Each list gets a status code; the adapter uses it to decide how that list's cards look.
        fragments.add(CouponsListFragment.newInstance(2));
        fragments.add(CouponsListFragment.newInstance(3));
        fragments.add(CouponsListFragment.newInstance(1));
        return fragments;
    }

    @Override
    public void onRefreshCanUseCoupons() {
        mPreserter.getCouponsCount();
        int position = 0;
        // Position 0 is the can-use tab. A null result skips the list refresh, but the count
        // request above still runs.
        Object fragment = tabPagerAdapter.getFragment(mPager,position);
        if(fragment!=null) {
            CouponsListFragment listFragment =(CouponsListFragment) fragment;
            listFragment.onRefreshCanUseCouponsList();
        }
    }
    @Override
    public void onRefreshCouponsCount() {
        mPreserter.getCouponsCount();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Drops the presenter's pending work when the screen leaves the foreground.
        mPreserter.unSubscribe();
    }
}
