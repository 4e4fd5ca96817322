/*
 * Shows the first shop tab: a list whose header holds the shop's hot and newest goods, plus a
 * button that returns to the top. The shop item given to newInstance supplies the shop id.
 * onViewCreated wires the list and asks ShopHomePresenter for the shop detail, and the reply comes
 * back through showShopInfo. That reply is copied into the header and passed on to the host when
 * it is a ShopHomeActivity. Unread-message checks run on each resume and are passed on the same
 * way, and the presenter's subscriptions are disposed in onDestroy.
 */
package com.evmetro.znj.locallife.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;

public class ShopHomeFragment extends LazyFragment<ShopHomeContract.Presenter> implements ShopHomeContract.View {

    @BindView(R.id.shop_home_fragment_mRecyclerView)
    RecyclerView shopHomeRecyclerView;
    @BindView(R.id.fab)
    ImageView fabButton;

    ShopHomeAdapter shopHomeAdapter;

    ShopHomeHeader shopHomeHeader;
    ShopTypeItem shopTypeItem;

    ShopHomePresenter shopHomePresenter;

    /**
     * Stores the item under "ShopTypeItem"; onCreate reads it back from the arguments.
     */
    public static ShopHomeFragment newInstance(ShopTypeItem shopTypeItem) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle args = new Bundle();
        args.putParcelable("ShopTypeItem", shopTypeItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopTypeItem = getArguments().getParcelable("ShopTypeItem");
        // The adapter and presenter are built before any view exists, so onViewCreated, onResume
        // and onRefresh can use them.
        shopHomeAdapter = new ShopHomeAdapter(getContext());

        shopHomePresenter = new ShopHomePresenter(getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // showShopInfo fills this header object, while hasContent reads the one held by the
        // adapter.
        shopHomeHeader = new ShopHomeHeader();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        shopHomeRecyclerView.setLayoutManager(linearLayoutManager);

        shopHomeRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the list has scrolled past one screen height:
                // on a 1920-pixel screen a distance of 2000 shows it and 1500 hides it.
                int scollYDistance = ShopAllGoodsFragment.getScollYDistance(recyclerView);
                int screenHeightPixel = DensityUtils.getScreenHeightPixel(getContext());
                fabButton.setVisibility(scollYDistance > screenHeightPixel ? View.VISIBLE : View.GONE);
            }
        });
        shopHomeRecyclerView.setAdapter(shopHomeAdapter);
        shopHomeAdapter.setHeader(shopHomeHeader);
        onRefresh();
    }

    @Override public void onResume() {
        super.onResume();
        if (shopHomePresenter != null) {
            // Runs on every resume, so the unread-message marker is refreshed each time the screen
            // comes back.
            shopHomePresenter.getHasMessage();
        }
    }

    @Override public void onDestroy() {
        shopHomePresenter.unSubscribe();
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (shopHomeRecyclerView != null)  ItemClickSupport.removeFrom(shopHomeRecyclerView);
    }

    @OnClick(R.id.fab)
    public void backTop() {
        // Hides the button at once instead of waiting for the scroll listener.
        shopHomeRecyclerView.scrollToPosition(0);
        fabButton.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    @Override
    protected void onRetryFetchData() {
        onRefresh();
    }

    public void onRefresh() {
        shopHomePresenter.getShopDetail(shopTypeItem.getShopId());
    }

    @Override
    protected boolean hasContent() {
        // Content counts as present when either the hot or the new list has items.
        ShopHomeHeader shopHomeHeader = shopHomeAdapter.getHeader();
        return !ListUtils.isEmpty(shopHomeHeader.getHotList())
               || !ListUtils.isEmpty(shopHomeHeader.getNewList());
    }

    @Override
    public void showShopInfo(ShopInfoBean shopInfoBean) {
        // The recommend list feeds the hot section and the latest-goods list feeds the new
        // section; setHeader is called again so the adapter shows the filled header.
        shopHomeHeader.setHotList(shopInfoBean.getRecommendList());
        shopHomeHeader.setNewList(shopInfoBean.getLastGoodsList());
        shopHomeAdapter.setHeader(shopHomeHeader);
        super.showContentOrEmptyView();
        // Only a ShopHomeActivity host receives the shop info; under any other activity it is
        // dropped here.
        if (getActivity() instanceof ShopHomeActivity) {
            ShopHomeActivity shopActivity = (ShopHomeActivity) getActivity();
            shopActivity.showShopInfo(shopInfoBean);
        }
    }

    @Override public void isShowMessagePoint(int isHasMsg, int notReadMsgNum) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ShopHomeActivity) {
            ShopHomeActivity shopActivity = (ShopHomeActivity) activity;
            shopActivity.isShowMessagePoint(isHasMsg, notReadMsgNum);
        }
    }

    @Override public void showShareDialog() {

    }

}
