/*
 * Shows the shop's recommended products as a two-column grid with pull-to-refresh turned off. The
 * adapter is created in onAttach and handed to the base class through createListAdapter. Data
 * arrives either from the host GoodsDetailActivity in onActivityCreated or from the parent
 * fragment through onRefreshData. Tapping an item opens that product's detail page using its goods
 * id.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.utils.recyclerview.SpaceItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class HotSellingRecommendFragment extends BaseRecyclerViewFragment {

    private HotSellingRecommendAdapter mAdapter;

    private static final int SPAN_COUNT = 2;
    /**
     * This is the gap between cells in dp; it is converted to pixels for SpaceItemDecoration.
     */
    private static final int SPACE = 5;

    public static HotSellingRecommendFragment newInstance() {
        return new HotSellingRecommendFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Until attach, mAdapter is null and onRefreshData ignores calls.
        mAdapter = new HotSellingRecommendAdapter(context);
    }

    @NonNull
    @Override
    protected RecyclerView.LayoutManager makeLayoutManager() {
        return new GridLayoutManager(getContext(), SPAN_COUNT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        // This assumes the host is GoodsDetailActivity. Recommendations load here only when both
        // the detail info and the shop info are already present.
        GoodsDetailActivity context = (GoodsDetailActivity) getContext();
        ProductDetailInfo detailInfo = context.getDetailInfo();
        if (detailInfo != null) {
            ShopInfoBean shopInfo = context.getShopInfo();
            if (shopInfo != null) {
                onRefreshData(shopInfo.getRecommendList());
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(DensityUtils.dpToPixel(getContext(), SPACE), SPAN_COUNT);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return mAdapter;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        super.onItemClicked(recyclerView, position, v);
        ProductInfo item = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The goods id is the only extra passed to NavigationUtil.
        bundle.putInt("intent_key_goods_id", item.getGoodsId());
        NavigationUtil.toProductDetail(getActivity(), bundle);
    }

    /**
     * Adds the list to whatever the adapter already holds, then lets the base class choose between
     * the content view and the empty view.
     */
    public void onRefreshData(List<ProductInfo> list) {
        if (mAdapter != null) {
            mAdapter.addAll(list);
            super.showContentOrEmptyView();
        }
    }
}
