/*
 * Pager adapter that pairs a list of fragments with a list of titles. BaseFragmentPagerAdapter
 * keeps the titles and returns them through get(position), while this class holds the fragments
 * and returns them by position. updateTitle replaces one title through updateItem.
 */
package com.evmetro.znj.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evmetro.lib.base.BaseFragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends BaseFragmentPagerAdapter<String> {

    private List<BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> list) {
        super(fm, list);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IllegalStateException when fragments is null or empty; a position past the end
        // raises the list's IndexOutOfBoundsException.
        if (fragments == null || fragments.isEmpty()) {
            throw new IllegalStateException("fragments is null or empty");
        }
        return fragments.get(position);
    }

    public void updateTitle(String title, int position) {
        updateItem(title, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return get(position);
    }
}
