/*
 * Supplies the pager's pages from a list of titles. Each title picks a fragment kind from
 * FragmentFactory, and the page count and page titles come from the same list. setTitle must
 * therefore be called before the pager asks for pages, since getItem and getPageTitle read mTitle
 * without a null check.
 */
package com.evmetro.znj.radio.broadcast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.radio.broadcast.factory.FragmentFactory;

import java.util.ArrayList;

public class FmVpAdapter extends FragmentPagerAdapter {
    private static final String TV = "电视";
    private static final String LIVE = "直播";
    private ArrayList<String> mTitle;

    public FmVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment;
        // Titles are matched exactly against the two constants. Any other title yields the RADIO
        // fragment.
        switch (mTitle.get(position)) {
            case TV:
                baseFragment = FragmentFactory.createFragment(FragmentFactory.TV);
                break;
            case LIVE:
                baseFragment = FragmentFactory.createFragment(FragmentFactory.LIVE);
                break;
            default:
                baseFragment = FragmentFactory.createFragment(FragmentFactory.RADIO);
                break;
        }

        return baseFragment;
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages, so the pager never calls the methods that would read
        // it.
        return mTitle == null ? 0 : mTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position);
    }

    public void setTitle(ArrayList<String> title) {
        mTitle = title;
    }
}
