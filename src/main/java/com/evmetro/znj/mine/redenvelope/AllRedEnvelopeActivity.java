/*
 * Two-tab pager screen, with one RedEnvelopeFragment per tab and tab titles taken from the
 * red_envelopes string array by position. A help icon on the toolbar opens the help center for the
 * red packet module. A page listener shows that icon only while the first tab is selected.
 */
package com.evmetro.znj.mine.redenvelope;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AllRedEnvelopeActivity extends TabActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener fires only when the page changes, so the icon's state on first display
        // comes from the toolbar itself.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mToolbar.setRightImgVisibility(position == 0);
            }
        });
        mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // This key and value tell the help center which module to open.
                bundle.putString("key_help_center_module", "HELPCENTER_REDPACKET");
                NavigationUtil.toHelpCenterMain(AllRedEnvelopeActivity.this, bundle);
            }
        });
    }

    @Override
    protected List<String> getPageTitles() {
        return Arrays.asList(Util.getStringArray(R.array.red_envelopes));
    }

    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // List order sets the tabs: position 0 shows type 2 and position 1 shows type 3, matched
        // to the titles by index.
        fragments.add(RedEnvelopeFragment.newInstance(2));
        fragments.add(RedEnvelopeFragment.newInstance(3));
        return fragments;
    }

    @Override
    protected void setViewPagerMargins(LinearLayout.LayoutParams params) {
        // Zero on all four sides replaces any margins the base class gives the pager.
        params.setMargins(0, 0, 0, 0);
    }

    @Override
    protected int getActivityTitle() {
        return R.string.red_envelope;
    }

}
