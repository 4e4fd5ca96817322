/*
 * Supplies a two-kind tab pager: position 0 is a new CommunityMyPostFragment and every other
 * position a new CommunityMyReplyFragment. The tab count and labels come from the title list
 * copied in the constructor, so a null list gives no tabs. A third title would show another reply
 * tab.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.mine.topic.ui.CommunityMyPostFragment;
import com.evmetro.znj.mine.topic.ui.CommunityMyReplyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of my community posts (position 0) and community replies (position 1), one per title.
 */
public class CommunityTabPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();

    public CommunityTabPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position, so
        // each call builds a fresh one.
        return position == 0 ? CommunityMyPostFragment.newInstance() : CommunityMyReplyFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
