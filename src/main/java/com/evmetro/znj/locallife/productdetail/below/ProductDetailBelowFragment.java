/*
 * Hosts the lower half of the product detail screen: a tab bar over a ViewPager. The pages come
 * from ProductDetailBelowPageAdapter, and the tab titles come from a string array. As the casts in
 * the refresh methods show, page 0 is the graphic detail and page 1 is the hot-selling
 * recommendations. Callers use onRefreshData and onRefreshHotSellingRecommend to push new data
 * into pages that already exist.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;

import java.util.Arrays;

public class ProductDetailBelowFragment extends BaseFragment {
    @BindView(R.id.product_detail_tablayout)
    TabLayout mTabLayout;

    @BindView(R.id.product_detail_pager)
    ViewPager mPager;

    private ProductDetailBelowPageAdapter mPagerAdapter;

    public static ProductDetailBelowFragment newInstance() {
        return new ProductDetailBelowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = StringUtils.getStringArray(getContext(), R.array.product_detail_titles);
        // The adapter is made once per fragment instance, before any view exists. Using the child
        // fragment manager makes the pages children of this fragment.
        mPagerAdapter = new ProductDetailBelowPageAdapter(getChildFragmentManager(), Arrays.asList(titles));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public void onRefreshData() {
        ProductDetailInfo detailInfo = ((GoodsDetailActivity) getContext()).getDetailInfo();
        if (detailInfo != null) {
            // A null result means the page has not been created yet. In that case the page reads
            // the detail from the activity itself when its view is created.
            GraphicDetailFragment fragment = (GraphicDetailFragment) mPagerAdapter.getFragment(mPager, 0);
            if (fragment != null) {
                fragment.onRefresh(detailInfo.getDetailStr());
            }
        }
    }

    public void onRefreshHotSellingRecommend(ShopInfoBean shopInfo) {
        // shopInfo must be non-null whenever this page exists, because it is dereferenced only in
        // that case.
        HotSellingRecommendFragment fragment = (HotSellingRecommendFragment) mPagerAdapter.getFragment(mPager, 1);
        if (fragment != null) {
            fragment.onRefreshData(shopInfo.getRecommendList());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail_below;
    }
}
