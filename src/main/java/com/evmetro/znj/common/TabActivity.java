/*
 * Base activity with a toolbar, a tab strip and a swipeable pager, laid out from
 * activity_tab_viewpager and bound with ButterKnife. onCreate sets the title from the subclass.
 * Unless intercept() returns false, it then builds a TabPagerAdapter from getFragments() and
 * getPageTitles(), gives it to the pager and links the tabs to the pager. Subclasses can change
 * the pager's layout params through setViewPagerMargins.
 */
package com.evmetro.znj.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;

import java.util.List;

public abstract class TabActivity<T extends BasePresenter> extends BaseActivity<T> {

    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;

    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;

    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;

    protected TabPagerAdapter tabPagerAdapter;

    protected abstract int getActivityTitle();

    protected abstract List<BaseFragment> getFragments();

    /**
     * Titles pair with fragments by index: the title at position i labels the fragment at position
     * i.
     */
    protected abstract List<String> getPageTitles();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(getActivityTitle());
        // A subclass that returns false skips pager setup here and can call setUpViewPager itself
        // later.
        if (intercept()) {
            setUpViewPager();
        }
    }

    protected void setUpViewPager() {
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getFragments(), getPageTitles());
        mPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // The cast needs the pager's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mPager.getLayoutParams();
        setViewPagerMargins(lp);
    }

    protected void setViewPagerMargins(LinearLayout.LayoutParams lp) {
        //offerd hook, you can set margins
    }

    protected boolean intercept() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tab_viewpager);
    }
}
