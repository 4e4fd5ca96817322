/*
 * Hosts a two-tab pager for the community section. Its tab titles come from a fixed list, and the
 * TabLayout is linked to the ViewPager once the adapter is set.
 */
package com.evmetro.znj.mine.topic.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.mine.topic.adapter.CommunityTabPageAdapter;

import java.util.Arrays;

public class CommunityFragment extends BaseFragment {

    @BindView(R.id.community_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.community_view_pager)
    ViewPager mViewPager;

    private CommunityTabPageAdapter mTabPageAdapter;

    public static Fragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain both community_tabLayout and community_view_pager, because the
        // binder requires those ids.
        return R.layout.layout_community;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list order fixes the tab count and order. The pages are this fragment's children.
        mTabPageAdapter = new CommunityTabPageAdapter(getChildFragmentManager(), Arrays.asList("我的帖子", "我的回复"));
        mViewPager.setAdapter(mTabPageAdapter);
        // This is called after setAdapter, so the pager already has its adapter when the TabLayout
        // is linked to it.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
