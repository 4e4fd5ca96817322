/*
 * Shows three voucher pages as tabs, one AllVouchersFragment for each index 0 to 2, titled from a
 * string array.
 */
package com.evmetro.znj.mine.vouchers;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllVouchersActivity extends TabActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A limit of 3 covers every page, so no page is destroyed when the user switches tabs.
        mPager.setOffscreenPageLimit(3);
    }

    @Override
    protected List<String> getPageTitles() {
        // The titles pair with the fragments below by position.
        return Arrays.asList(Util.getStringArray(R.array.vouchers_category));
    }

    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(AllVouchersFragment.newInstance(0));
        fragments.add(AllVouchersFragment.newInstance(1));
        fragments.add(AllVouchersFragment.newInstance(2));
        return fragments;
    }

    @Override
    protected int getActivityTitle() {
        return R.string.vouchers;
    }
}
