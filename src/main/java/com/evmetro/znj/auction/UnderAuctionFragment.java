/*
 * Shows a paged auction list for one auction type and goods type, fetching pages through the
 * auction presenter and opening a detail screen on tap. Pull-down resets the page counter to 1,
 * pull-up advances it by one, and the "refresh_list" bus event also resets it to 1.
 * loadAuctionList reads the counter to decide whether a result replaces or extends the list. The
 * first request goes out in onCreate, before the view exists, so initView seeds the adapter from
 * itemList. newInstance writes the two argument keys that onCreate reads.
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

public class UnderAuctionFragment extends BaseFragment<AuctionContract.Presenter> implements AuctionContract.View, ItemClickSupport.OnItemClickListener {

    @BindView(R.id.layout_recyclerview)
    PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;

    private AuctionAdapter mAdapter;

    /**
     * Backing list for the adapter; onItemClicked indexes into it by adapter position, so it must
     * stay in step with the rows shown.
     */
    private List<AuctionInfoItem> itemList = new ArrayList<>();
    private int pageSize = 10;
    private int currentPage = 1;

    private int goodsTypeId;
    private int auctionType = -1;

    private AuctionContract.Presenter mPresenter;
    private Disposable mRuxBusDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 for a missing key, so both values are 0 when the arguments were
        // not built by newInstance.
        goodsTypeId = getArguments().getInt("key_goodsTypeId");
        auctionType = getArguments().getInt("key_auction_type");
        mPresenter = new AuctionPresenter(this);

        getAuctionList();
        //刷新列表
        mRuxBusDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String tag) throws Exception {
                if (tag.equals("refresh_list")) {
                    currentPage = 1;
                    getAuctionList();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        recyclerView = refreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration(new ColorDrawable(), DensityUtils.dpToPixel(getContext(), 10), true);
        recyclerView.addItemDecoration(divider);

        mAdapter = new AuctionAdapter(getActivity(), auctionType);
        // Adds any rows that arrived before the view was built.
        mAdapter.addAll(itemList);
        recyclerView.setAdapter(mAdapter);

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage = 1;
                getAuctionList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page; loadAuctionList appends it, or leaves the list
                // unchanged if that page comes back empty.
                ++currentPage;
                getAuctionList();
            }
        });

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);
    }

    private void getAuctionList() {
        mPresenter.getAuctionList(auctionType, goodsTypeId, currentPage, pageSize);
    }

    @Override
    public void onDestroyView() {
        ItemClickSupport.removeFrom(recyclerView);

        super.onDestroyView();
    }

    public static BaseFragment newInstance(int type, int goodsTypeId) {
        UnderAuctionFragment fragment = new UnderAuctionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_auction_type", type);
        bundle.putInt("key_goodsTypeId", goodsTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_auction_list;
    }

    @Override
    public void loadAuctionList(List<AuctionInfoItem> mList) {
        if (!ListUtils.isEmpty(mList)) {
            // Example: page 1 returns 10 items, so the old rows are cleared and replaced; page 2
            // then returns 4, which are appended for 14 rows.
            if (currentPage == 1 && !ListUtils.isEmpty(itemList)) {
                itemList.clear();
            }
            itemList.addAll(mList);
            mAdapter.addAll(itemList);
        } else {
            // An empty page 1 empties both the list and the adapter so the empty view can show; an
            // empty later page changes nothing.
            if (currentPage == 1 && ListUtils.isEmpty(mList)) {
                itemList.clear();
                mAdapter.clear();
            }
        }
        mAdapter.notifyDataSetChanged();
        super.showContentOrEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh indicator whenever the presenter ends a request.
        refreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        AuctionInfoItem item = itemList.get(position);
        if (item != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_auction_id", item.getGoodsId());
            bundle.putInt("key_auction_type", auctionType);
            // Type 1 opens the plain auction detail and type 11 the rising-bid detail; any other
            // type ignores the tap.
            if (auctionType == 1) {
                NavigationUtil.toAuctionDetailActivity(getActivity(), bundle);
            } else if (auctionType == 11) {
                NavigationUtil.toAuctionRiseDetailActivity(getActivity(), bundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        // Both the bus and this fragment's own subscription are released, so the refresh callback
        // no longer reaches the fragment after it is destroyed.
        RxBus.getInstance().unSubscribe();
        if (mRuxBusDisposable != null) {
            mRuxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected boolean hasContent() {
        // Reports content only once the adapter exists and holds at least one row.
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }
}
