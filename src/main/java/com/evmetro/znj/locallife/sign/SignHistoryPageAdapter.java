/*
 * Pager adapter that makes one SignCalendarFragment per SignMouthBean in the list and uses each
 * bean's month name as the tab title.
 */
package com.evmetro.znj.locallife.sign;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evmetro.lib.base.BaseFragmentPagerAdapter;
import com.evmetro.znj.locallife.sign.bean.SignMouthBean;

import java.util.List;

public class SignHistoryPageAdapter extends BaseFragmentPagerAdapter<SignMouthBean> {
    private View mCurrentView;
    public SignHistoryPageAdapter(FragmentManager fm, List<SignMouthBean> list) {
        super(fm, list);
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes straight into the list handed to the base adapter, so position must be
        // within its size.
        String mouthId = get(position).getMouthId();
        SignCalendarFragment fragment = new SignCalendarFragment();
        // The fragment is given the month id and its page position.
        return fragment.newInstance(mouthId,position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // getPageTitle returns the bean's month name as it is. Beans built from bare ids may have
        // no name set.
        return get(position).getMouthName();
    }
}
