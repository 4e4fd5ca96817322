/*
 * Lists finished auctions in a pull-to-refresh list and opens an item's detail screen on tap.
 * onCreate maps the incoming type to a history type, creates the presenter and requests page 1.
 * The presenter hands pages back through loadAuctionList, which appends them to items, or replaces
 * items when page 1 returns rows. Pull down, pull up and a "refresh_list" event on RxBus all set
 * currentPage first and then call getAuctionList.
 */
package com.evmetro.znj.auction;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.AuctionPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionContract;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.util.NavigationUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HistoryAuctionFragment extends BaseFragment<AuctionContract.Presenter> implements AuctionContract.View,
        ItemClickSupport.OnItemClickListener {
    @BindView(R.id.layout_recyclerview)
    PullToRefreshRecyclerView refreshRecyclerView;

    private RecyclerView recyclerView;
    private AuctionAdapter mAdapter;
    /**
     * Holds every loaded page; onItemClicked reads from it by position.
     */
    private List<AuctionInfoItem> items = new ArrayList<>();
    private Disposable mRuxBusDisposable;
    /**
     * Stays -1 when the incoming type is neither 11 nor 1. Type 11 maps to 12 and type 1 maps to
     * 3.
     */
    private int auctionType = -1;//历史类型
    private int goodsTypeId;
    /**
     * The page to request. It is set before each getAuctionList call, and loadAuctionList reads it
     * to decide whether to clear the list.
     */
    private int currentPage = 1;
    private AuctionContract.Presenter mPresenter;

    public static BaseFragment newInstance(int auctionType,int goodsTypeId) {
        HistoryAuctionFragment riseAuctionFragment = new HistoryAuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_auction_type", auctionType);
        bundle.putInt("key_goodsTypeId", goodsTypeId);
        riseAuctionFragment.setArguments(bundle);
        return riseAuctionFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        goodsTypeId = getArguments().getInt("key_goodsTypeId");
        int type = getArguments().getInt("key_auction_type");
        if (type == 11) {
            auctionType = 12;
        } else if (type == 1) {
            auctionType = 3;
        }
        mPresenter = new AuctionPresenter(this);
        getAuctionList();
        mRuxBusDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String event) throws Exception {
                if ("refresh_list".equals(event)) {
                    // Reloads from page 1.
                    currentPage = 1;
                    getAuctionList();
                }
            }
        });
    }

    private void getAuctionList() {
        // Pages are requested 10 items at a time.
        mPresenter.getAuctionList(auctionType,goodsTypeId, currentPage, 10);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        recyclerView = refreshRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(new ColorDrawable(), DensityUtils.dpToPixel(getContext(), 10), true);
        recyclerView.addItemDecoration(divider);

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage = 1;
                getAuctionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: after pages 1 and 2, a pull up asks for page 3.
                currentPage++;
                getAuctionList();
            }
        });
        // The adapter gets the mapped history type, the same value sent to the detail screens.
        mAdapter = new AuctionAdapter(getActivity(),auctionType);
        recyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click helper, since the RecyclerView goes away with the view.
        ItemClickSupport.removeFrom(recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_auction_list;
    }


    @Override
    public void loadAuctionList(List<AuctionInfoItem> auctionInfoItemList) {
        refreshRecyclerView.onRefreshComplete();
        // An empty or null page leaves items untouched, even on page 1, so the old rows stay.
        if (!ListUtils.isEmpty(auctionInfoItemList)) {
            // Page 1 clears earlier rows first. Example: after a pull down, the list holds only
            // the fresh 10 rows instead of 20.
            if (currentPage == 1 && !ListUtils.isEmpty(this.items)) {
                this.items.clear();
            }
            this.items.addAll(auctionInfoItemList);
            // The whole accumulated list is handed to the adapter each time.
            mAdapter.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        // hasContent below reports whether the adapter has any rows.
        super.showContentOrEmptyView();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // position indexes items directly, so items must match the rows the adapter shows.
        AuctionInfoItem auctionInfoItem = items.get(position);
        if (auctionInfoItem != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_auction_id", auctionInfoItem.getGoodsId());
            bundle.putInt("key_auction_type", auctionType);
            // Type 3 opens the regular detail screen and type 12 the rising one. Type -1 opens
            // nothing.
            if (auctionType == 3) {
                NavigationUtil.toAuctionDetailActivity(getActivity(), bundle);
            } else if (auctionType == 12) {
                NavigationUtil.toAuctionRiseDetailActivity(getActivity(), bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        // Besides disposing this fragment's own subscription, this calls unSubscribe on the shared
        // RxBus instance.
        RxBus.getInstance().unSubscribe();
        if (mRuxBusDisposable != null) {
            mRuxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean hasContent() {
        // False before initView creates the adapter.
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }
}
