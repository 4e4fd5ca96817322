package com.evmetro.znj.community.forum.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.community.forum.ui.ForumModuleDetailFragment;

import java.util.List;

/**
 * The post tabs of a forum module page: page i is the post list of kind i + 1 (1 latest
 * published, 2 latest replied, 3 recommended), titled by the i-th title.
 */
public class ForumHomePageAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;

    public ForumHomePageAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return ForumModuleDetailFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
