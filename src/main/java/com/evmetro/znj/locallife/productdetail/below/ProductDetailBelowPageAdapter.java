package com.evmetro.znj.locallife.productdetail.below;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evmetro.lib.base.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The tabs below the product info: page 0 the graphic detail, page 1 the hot selling
 * recommendations. The titles are the tab texts, in that order.
 */
public class ProductDetailBelowPageAdapter extends BaseFragmentPagerAdapter<String> {

    public ProductDetailBelowPageAdapter(FragmentManager fm, List<String> titles) {
        super(fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return GraphicDetailFragment.newInstance();
        }
        return HotSellingRecommendFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return get(position);
    }
}
