/*
 * Shows one shop's goods in a pull-to-refresh list that can switch between rows and a two-column
 * grid, with paged loading and a back-to-top button. The ShopTypeItem passed through newInstance
 * gives its shop id to a ShopAllGoodsPresenter created in onCreate. Requests go through getData to
 * the presenter, which reports back through showContent, hideLoading and loadComplete.
 * onViewCreated wires the RecyclerView, the scroll listener, pull-up paging, item clicks and the
 * radio layout, whose callbacks switch the layout (onChange) or the sort order (onSelectChange).
 * onViewCreated depends on the adapter and presenter that onCreate creates.
 */
package com.evmetro.znj.locallife.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.SpaceItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class ShopAllGoodsFragment extends LazyFragment<ShopAllGoodsContract.Presenter> implements ShopAllGoodsContract.View,
        ItemClickSupport.OnItemClickListener, ShopRadioLayout.ListChangeListener {

    @BindView(R.id.shop_allgoods_fragment_rv)
    PullToRefreshRecyclerView ptrRecyclerView;

    @BindView(R.id.shop_radio_layout)
    ShopRadioLayout shopRadioLayout;

    @BindView(R.id.fab)
    ImageView fabButton;

    /**
     * Inner RecyclerView of ptrRecyclerView; it is assigned in onViewCreated and is null before
     * then.
     */
    RecyclerView allGoodsRecyclerView;
    ShopAllGoodsAdapter shopAllGoodsAdapter;
    /**
     * setPresenter ignores its argument, so this field is the only presenter the fragment uses.
     */
    ShopAllGoodsPresenter mPresenter;
    /**
     * Spacing decoration used only in grid mode; the same instance is added or removed as the
     * layout switches.
     */
    SpaceItemDecoration spaceItemDecoration;
    ShopTypeItem shopTypeItem;

    public static ShopAllGoodsFragment newInstance(ShopTypeItem shopTypeItem) {
        ShopAllGoodsFragment shopAllGoodsFragment = new ShopAllGoodsFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putParcelable("ShopTypeItem", shopTypeItem);
        shopAllGoodsFragment.setArguments(bundle);
        return shopAllGoodsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment created any other way has null
        // arguments and fails on this line.
        shopTypeItem = getArguments().getParcelable("ShopTypeItem");
        mPresenter = new ShopAllGoodsPresenter(getContext(), this);
        mPresenter.setShopId(shopTypeItem.getShopId());
        // Starts with sort type 1; later sort changes arrive through onSelectChange.
        mPresenter.setSortType(1);
        shopAllGoodsAdapter = new ShopAllGoodsAdapter(getContext());
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the base teardown runs.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void fetchData() {
        // Same request path as pull-up paging and retry.
        getData();
    }

    private void getData() {
        mPresenter.getData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int space = DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_5);
        spaceItemDecoration = new SpaceItemDecoration(space, 2);

        allGoodsRecyclerView = ptrRecyclerView.getRefreshableView();
        // The initial state is list mode, matching what onChange builds for TYPE_LIST.
        allGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        allGoodsRecyclerView.removeItemDecoration(spaceItemDecoration);
        shopAllGoodsAdapter.setList(true);
        allGoodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int scollYDistance = ShopAllGoodsFragment.getScollYDistance(recyclerView);
                // Example: a screen height of 1920 px and 200dp at density 3 (600 px) make the
                // button appear once the estimated offset passes 2520 px.
                int height = DensityUtils.getScreenHeightPixel(getContext());
                // show the back-to-top button once scrolled past one screen plus 200dp
                fabButton.setVisibility(scollYDistance > (height + DensityUtils.dpToPixel(getContext(), 200.0F)) ? View.VISIBLE : View.GONE);
            }
        });
        allGoodsRecyclerView.setAdapter(shopAllGoodsAdapter);
        // Only pulling up requests more data; the pull-down callback does nothing.
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getData();
            }
        });
        // The click support added here is removed in onDestroyView.
        ItemClickSupport.addTo(allGoodsRecyclerView).setOnItemClickListener(this);
        // The first option is checked before this fragment is registered as the listener.
        shopRadioLayout.setCheckPosition(0);
        shopRadioLayout.setListChangeListener(this);
    }

    /**
     * Estimates the vertical scroll offset from the first visible item as its row index times its
     * height, minus its top. List example: position 3, height 200, top -50 gives 3*200+50 = 650.
     * With 2 grid spans, position 5 is row 2, giving 2*height - top. The estimate assumes every
     * row is as tall as that item. It returns 0 when no view exists for the position, which
     * includes the case where no item is visible.
     */
    public static int getScollYDistance(RecyclerView recyclerView) {
        int position;
        // The cast holds in both modes because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        int rowIndex = position;
        if (layoutManager instanceof GridLayoutManager) {
            rowIndex = position / ((GridLayoutManager) layoutManager).getSpanCount();
        }
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight;
        if (firstVisiableChildView == null) {
            return 0;
        }
        itemHeight = firstVisiableChildView.getHeight();
        return (rowIndex) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_allgoods;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (allGoodsRecyclerView != null) {
            ItemClickSupport.removeFrom(allGoodsRecyclerView);
        }
    }

    @OnClick(R.id.fab)
    public void backTop() {
        // Jumps straight to the first item without animating.
        allGoodsRecyclerView.scrollToPosition(0);
    }

    @Override
    public void setPresenter(ShopAllGoodsContract.Presenter presenter) {
    }

    @Override
    public void showContent(List<ProductInfo> goodsDataList, boolean loadMore) {
        // The first page goes through addAll and later pages through appendAll;
        // showContentOrEmptyView then chooses between the content and the empty view.
        if (!loadMore) {
            shopAllGoodsAdapter.addAll(goodsDataList);
        } else {
            shopAllGoodsAdapter.appendAll(goodsDataList);
        }

        super.showContentOrEmptyView();
    }

    @Override
    public void hideLoading() {
        // The end of loading also stops any pull-to-refresh indicator.
        super.hideLoading();
        loadComplete();
    }


    @Override
    public void loadComplete() {
        ptrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // When the adapter has a header, position 0 is that header, so clicking it does nothing.
        if ((shopAllGoodsAdapter.hasHeader() && position == 0)) {
            return;
        }
        ProductInfo productInfo = shopAllGoodsAdapter.getItem(position);
        // A null item does not navigate; otherwise the goods id is passed under
        // "intent_key_goods_id".
        if (productInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
            NavigationUtil.toProductDetail(getContext(), bundle);
        }
    }

    @Override
    public void onChange(int isList) {
        // TYPE_LIST gives a single-column linear layout without spacing; any other value gives two
        // columns with the spacing decoration.
        if (isList == ShopAllGoodsAdapter.TYPE_LIST) {
            allGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            allGoodsRecyclerView.removeItemDecoration(spaceItemDecoration);
            shopAllGoodsAdapter.setList(true);
        } else {
            allGoodsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            allGoodsRecyclerView.addItemDecoration(spaceItemDecoration);
            shopAllGoodsAdapter.setList(false);
        }
        // A full notify is needed because every row's view type changed and setList sends no
        // notification itself.
        shopAllGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectChange(int type) {
        mPresenter.getAllGoodsBySort(type);
    }

    @Override
    protected void onRetryFetchData() {
        // refreshPage is called on the presenter before data is requested again.
        mPresenter.refreshPage();
        getData();
    }

    @Override
    protected boolean hasContent() {
        // True once the adapter reports at least one item.
        return shopAllGoodsAdapter.getItemCount() > 0;
    }
}
