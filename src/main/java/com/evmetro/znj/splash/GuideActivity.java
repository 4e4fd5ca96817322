/*
 * Shows the first-run guide as a pager of five fixed images with a bouncing page indicator. After
 * the base activity sets the layout and binds views, onCreate fills an adapter with the drawable
 * ids. That adapter starts at page 0, and the indicator follows the pager. The adapter's last page
 * has the button that leaves this screen.
 */
package com.evmetro.znj.splash;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evmetro.lib.widget.cycleviewpager.BounceIndicator;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.vp_banner)
    ViewPager vp;
    @BindView(R.id.indicator_splash)
    BounceIndicator indicator;

    SplashVpAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The drawable ids are boxed into a List because the adapter stores Integer items.
        int[] drawableId = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4, R.drawable.guide_5};
        List<Integer> imgList = new ArrayList<>();
        for (int i : drawableId) {
            imgList.add(i);
        }

        mAdapter = new SplashVpAdapter(this, vp);
        mAdapter.addAll(imgList);
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(0);
        // The indicator is attached only after the adapter is set, so it sees the final page
        // count.
        indicator.setViewPager(vp);
    }
}
