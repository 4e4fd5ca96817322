/*
 * Hosts a two-tab pager for the FM section, built like CommunityFragment but with its own adapter,
 * layout and tab titles.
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
import com.evmetro.znj.mine.topic.adapter.ZijinTabPageAdapter;

import java.util.Arrays;

public class FMFragment extends BaseFragment {

    @BindView(R.id.zijin_fm_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.zijin_fm_view_pager)
    ViewPager mViewPager;

    private ZijinTabPageAdapter mTabPageAdapter;

    public static Fragment newInstance() {
        return new FMFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title list order fixes the tab count and order. As in CommunityFragment, the pages
        // are this fragment's children.
        mTabPageAdapter = new ZijinTabPageAdapter(getChildFragmentManager(), Arrays.asList("我的主题", "我的回复"));
        mViewPager.setAdapter(mTabPageAdapter);
        // The adapter is set before this call, so the pager already holds its adapter when the
        // TabLayout is linked to it.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide zijin_fm_tabLayout and zijin_fm_view_pager for the bound
        // fields.
        return R.layout.layout_zijin_fm;
    }

}
