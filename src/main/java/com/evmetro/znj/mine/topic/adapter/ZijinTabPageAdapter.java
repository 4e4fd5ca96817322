/*
 * Pages my FM topics and replies: position 0 builds FMMyTopicFragment and any other position
 * FMMyReplyFragment. The number of tabs and their labels follow the title list copied at
 * construction, and a null list gives an empty pager.
 */
package com.evmetro.znj.mine.topic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.mine.topic.ui.FMMyTopicFragment;
import com.evmetro.znj.mine.topic.ui.FMMyReplyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of my FM topics (position 0) and FM replies (position 1), one per title.
 */
public class ZijinTabPageAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();

    public ZijinTabPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        if (titles != null) {
            this.titles.addAll(titles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no fragment for this position yet, so a new instance each
        // time is expected.
        return position == 0 ? FMMyTopicFragment.newInstance() : FMMyReplyFragment.newInstance();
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
