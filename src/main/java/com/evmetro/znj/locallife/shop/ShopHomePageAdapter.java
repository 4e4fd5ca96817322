/*
 * Supplies the shop page's tabs. The first tab is the shop home fragment and every later tab is an
 * all-goods fragment, each built from the shop item at its position, with the item's title as the
 * tab label.
 */
package com.evmetro.znj.locallife.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evmetro.lib.base.BaseFragmentPagerAdapter;
import com.evmetro.znj.common.LazyFragment;

import java.util.List;

/**
 *
 * 店铺页对应viewpagerAdapter
 *
 */
public class ShopHomePageAdapter extends BaseFragmentPagerAdapter<ShopTypeItem> {

    public ShopHomePageAdapter(FragmentManager fm, List<ShopTypeItem> list) {
        super(fm, list);
    }

    @Override
    public Fragment getItem(int position) {
        LazyFragment fragment = null;

        // Only position 0 maps to the home fragment.
        switch (position) {
            case 0:
                fragment = ShopHomeFragment.newInstance(get(position));
                break;
            default:
                fragment = ShopAllGoodsFragment.newInstance(get(position));
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return get(position).getTitle();
    }

}
