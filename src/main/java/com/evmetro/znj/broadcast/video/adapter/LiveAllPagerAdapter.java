/*
 * Feeds the channel list to the activity's ViewPager, with one FmLiveFragment per channel titled
 * by the channel name. Fragments are cached by position, and each is created in forum or TV mode
 * according to the host activity's getFmLiveId.
 */
package com.evmetro.znj.broadcast.video.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.evmetro.znj.broadcast.video.VideoLiveAllListActivity;
import com.evmetro.znj.broadcast.video.fragment.FmLiveFragment;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;

import java.util.List;

public class LiveAllPagerAdapter extends FragmentPagerAdapter {

    /**
     * Position-to-fragment cache, sized to the list, so repeated getItem calls return the same
     * fragment for a position.
     */
    private SparseArrayCompat<FmLiveFragment> fragments;
    private List<GbVideoLiveItem.DataBean> mDatas;
    private VideoLiveAllListActivity mActivity;
    private FmLiveFragment mFmLiveFragment;

    public LiveAllPagerAdapter(FragmentManager fm, List<GbVideoLiveItem.DataBean> list, Activity activity) {
        super(fm);
        mDatas = list;
        fragments = new SparseArrayCompat<>(mDatas.size());
        // The host must be a VideoLiveAllListActivity, or this cast throws.
        mActivity = (VideoLiveAllListActivity) activity;
    }

    public GbVideoLiveItem.DataBean getMyTiem(int position) {
        return mDatas.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getName();
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when it has none for the position; this
        // cache adds a second lookup keyed by position.
        mFmLiveFragment = fragments.get(position);
        if (mFmLiveFragment == null) {
            // Forum mode passes the channel id, and TV mode passes its TV live type id.
            if (mActivity.getFmLiveId() == -1) {
                mFmLiveFragment = FmLiveFragment.newInstance(mDatas.get(position).getId());
            } else {
                mFmLiveFragment =
                        FmLiveFragment.newTvInstance(mDatas.get(position).getBcProgramTvLiveTypeId());
            }
            fragments.put(position, mFmLiveFragment);
        }
        return mFmLiveFragment;

    }

    @Override
    public int getCount() {
        return mDatas.size();
    }


}
