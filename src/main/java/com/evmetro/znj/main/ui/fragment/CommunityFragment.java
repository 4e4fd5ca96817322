/*
 * Community screen with three child pages, built by getFragments, shown in a pager under a tab
 * strip, with a toolbar search action. The starting tab comes from MainActivity.forumId when it is
 * not -1. That value is read at creation and again whenever the fragment is shown. Selecting the
 * third page while logged out opens the login screen. If login still has not happened, onResume
 * moves back to the previously selected tab.
 */
package com.evmetro.znj.main.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.community.follow.ForumFocusFragment;
import com.evmetro.znj.community.forum.ui.ForumModuleFragment;
import com.evmetro.znj.community.hot.ForumHotFragment;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommunityFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;

    protected TabPagerAdapter tabPagerAdapter;

    /**
     * Index of the selected page. oldCurrentTab holds the page selected before it, so onResume can
     * step back from the third page.
     */
    protected int mCurrentTab = 0;

    protected int oldCurrentTab = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be MainActivity or this cast throws. A forumId of -1 means no tab was
        // requested, so page 0 is kept.
        int tabPosition = ((MainActivity) getActivity()).forumId;
        if (tabPosition != -1) {
            mCurrentTab = tabPosition;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        int tabPosition = ((MainActivity) getActivity()).forumId;
        // Acts only when the fragment is being shown again. Example: a forumId of 1 moves both the
        // pager and the tab strip to the second page.
        if (isVisible() && tabPosition != -1) {
            mCurrentTab = tabPosition;
            mPager.setCurrentItem(mCurrentTab);
            mTabLayout.setSelectedTabView(mCurrentTab);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();


    }

    private void initView() {
        mToolbar.setTitle(R.string.community);
        mToolbar.setBackVisibility(false);
        mToolbar.setUpRigthIcon(R.drawable.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toForumSearch(getActivity(), null);
            }
        });
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), getFragments(), getPageTitles());
        // Two offscreen pages on each side keep all three pages alive once they are created.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(tabPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The previous tab is recorded before it is overwritten, so onResume can return to
                // it if login is abandoned.
                oldCurrentTab = mCurrentTab;
                mCurrentTab = position;
                // Page index 2 needs a logged-in user, so reaching it while logged out launches
                // login.
                if (position == 2 && (!LoginManager.checkLoginState())) {
                    NavigationUtil.toLogin(getContext(), 10000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setupWithViewPager(mPager);
        // Set after setupWithViewPager so that the pager and the tab strip both start on
        // mCurrentTab, which may come from forumId.
        mPager.setCurrentItem(mCurrentTab);
        mTabLayout.setSelectedTabView(mCurrentTab);
        showStatusBarHolder(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Still logged out on return: if the third page was selected, fall back to oldCurrentTab.
        // Example: a user on tab 0 swipes to tab 2, then leaves login without signing in, and tab
        // 0 is shown again.
        if (!LoginManager.checkLoginState()) {
            if (mCurrentTab != 2) {
                mPager.setCurrentItem(mCurrentTab);
            } else {
                mPager.setCurrentItem(oldCurrentTab);
            }
        } else {
            // Logged in: the pager and the tab strip are both synced to mCurrentTab.
            mPager.setCurrentItem(mCurrentTab);
            mTabLayout.setSelectedTabView(mCurrentTab);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    public static BaseFragment newInstance() {
        return new CommunityFragment();
    }

    protected List<String> getPageTitles() {
        // Titles are read from the forum_main_array string resource in array order.
        String[] stringArray = StringUtils.getStringArray(getContext(), R.array.forum_main_array);
        return Arrays.asList(stringArray);
    }

    protected List<BaseFragment> getFragments() {
        // Order matters here: onPageSelected and onResume treat index 2, the third fragment added,
        // as the page that needs login.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ForumHotFragment.newInstance());
        fragments.add(ForumModuleFragment.newInstance());
        fragments.add(ForumFocusFragment.newInstance());
        return fragments;
    }
}
