/*
 * Supplies one GbFmFragment page per list entry, created from the entry's FM id and titled by its
 * name. Fragments are cached by position in a sparse array, so asking for a position again returns
 * the same instance. The list is held by reference, so getCount and getPageTitle follow later
 * changes to it.
 */
package com.evmetro.znj.broadcast.radio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.evmetro.znj.broadcast.radio.fragment.GbFmFragment;
import com.evmetro.znj.broadcast.radio.model.GbAllFmInfos;

import java.util.List;

public class GbAllFmPagerAdapter extends FragmentPagerAdapter {

    private List<GbAllFmInfos> mDatas;
    private GbFmFragment mGbFmFragment;
    private SparseArrayCompat<GbFmFragment> fragments;

    public GbAllFmPagerAdapter(FragmentManager fm, List<GbAllFmInfos> datas) {
        super(fm);
        mDatas = datas;
        // Sized to the list length at construction; a null list fails here.
        fragments = new SparseArrayCompat<>(mDatas.size());
    }

    public List<GbAllFmInfos> getDatas() {
        return mDatas;
    }

    @Override
    public Fragment getItem(int position) {
        mGbFmFragment = fragments.get(position);
        if (mGbFmFragment == null) {
            mGbFmFragment = GbFmFragment.newInstance(mDatas.get(position).getFmId());
            fragments.put(position, mGbFmFragment);
        }

        return mGbFmFragment;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getName();
    }
}
