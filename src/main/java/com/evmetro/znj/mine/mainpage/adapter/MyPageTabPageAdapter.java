/*
 * Supplies the pages of a tab pager: the title list passed to the constructor decides how many
 * pages there are and what each is called, and getItem builds the page for a position. Position 0
 * wraps the FM post and reply fragments handed in through the setters. Position 1 wraps the
 * community post and reply fragments and is given the presenter. Any other position yields an
 * empty Fragment. The setters must run before the pager asks for a page, because getItem reads the
 * fields at that moment and a later set does not reach a page already built.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.ui.MyPageCommunityFragment;
import com.evmetro.znj.mine.mainpage.ui.MyPageCommunityPostFragment;
import com.evmetro.znj.mine.mainpage.ui.MyPageCommunityReplyFragment;
import com.evmetro.znj.mine.mainpage.ui.MyPageFMFragment;
import com.evmetro.znj.mine.mainpage.ui.MyPageFMPostFragment;
import com.evmetro.znj.mine.mainpage.ui.MyPageFMReplyFragment;

import java.util.ArrayList;
import java.util.List;

public class MyPageTabPageAdapter extends FragmentPagerAdapter {
    /**
     * Private copy of the titles; a null or empty list leaves it empty, so getCount returns 0 and
     * no page is built.
     */
    private final List<String> items = new ArrayList<>();
    private MyPageFMPostFragment mFMPostFragment;
    private MyPageFMReplyFragment mFMReplyFragment;
    private MyPageCommunityPostFragment mCommunityPostFragment;
    private MyPageCommunityReplyFragment mCommunityReplyFragment;

    private MainPagePresenter presenter;
    /**
     * Holds the last community page built by getItem; it is replaced each time position 1 is built
     * again.
     */
    private MyPageCommunityFragment mCommunityFragment;

    public MyPageTabPageAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the title list.
        return items.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // With three titles, position 2 falls through to the else branch and shows a blank
        // Fragment.
        if (position == 0) {
            fragment = MyPageFMFragment.newInstance(mFMPostFragment, mFMReplyFragment);
        } else if (position == 1) {
            mCommunityFragment = MyPageCommunityFragment.newInstance(mCommunityPostFragment, mCommunityReplyFragment);
            mCommunityFragment.setPresenter(presenter);
            fragment = mCommunityFragment;
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    public void setFMPostFragment(MyPageFMPostFragment FMPostFragment) {
        mFMPostFragment = FMPostFragment;
    }

    public void setFMReplyFragment(MyPageFMReplyFragment FMReplyFragment) {
        mFMReplyFragment = FMReplyFragment;
    }

    public void setCommunityPostFragment(MyPageCommunityPostFragment communityPostFragment) {
        mCommunityPostFragment = communityPostFragment;
    }

    public void setCommunityReplyFragment(MyPageCommunityReplyFragment communityReplyFragment) {
        mCommunityReplyFragment = communityReplyFragment;
    }

    public void setPresenter(MainPagePresenter presenter) {
        this.presenter = presenter;
    }

    public MainPagePresenter getPresenter() {
        return presenter;
    }
}
