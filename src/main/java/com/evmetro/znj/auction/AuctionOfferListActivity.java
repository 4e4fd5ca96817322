/*
 * Shows an auction's bid history as a pull-to-refresh list, loaded ten items per page through
 * AuctionOfferContract.Presenter. The auction id comes from the launching intent. onResume and
 * pull-down request page 1 and pull-up requests the next page. The presenter answers through
 * showAuctionOfferList, which merges the results into offerItems and hands them to the adapter.
 * The presenter is unsubscribed when the activity is destroyed.
 */
package com.evmetro.znj.auction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.auction.presenter.AuctionOfferPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionOfferContract;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

import java.util.ArrayList;
import java.util.List;

public class AuctionOfferListActivity extends BaseActivity<AuctionOfferContract.Presenter> implements AuctionOfferContract.View {


    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    @BindView(R.id.refresh_view)
    PullToRefreshRecyclerView refreshRecyclerView;
    private RecyclerView recyclerView;

    private String id;
    /**
     * 1-based page number of the latest request.
     */
    private int currentPage = 1;
    private AuctionOfferListAdapter mAdapter;
    private AuctionOfferContract.Presenter mPresenter;
    /**
     * Every item loaded since the last page-1 result, in arrival order.
     */
    private List<AuctionOfferItem> offerItems = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView installs refresh listeners that call it.
        mPresenter = new AuctionOfferPresenter(this);
        initView();
    }

    private void initView() {
        mTool.setTitle("出价记录");
        // Refresh callbacks come from the wrapper, while the layout manager and adapter are set on
        // the inner RecyclerView it returns.
        recyclerView = refreshRecyclerView.getRefreshableView();

        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage = 1;
                mPresenter.getAuctionOfferList(id, currentPage, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // currentPage advances before the request and stays advanced even if that page
                // comes back empty.
                currentPage += 1;
                mPresenter.getAuctionOfferList(id, currentPage, 10);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AuctionOfferListAdapter(this);
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra leaves id null, and that null is passed to the presenter unchanged.
        id = getIntent().getStringExtra("key_auction_id");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_offerlist);
    }

    @Override
    public void showAuctionOfferList(List<AuctionOfferItem> items) {
        // The refresh indicator stops before the empty check, so it also stops when no items
        // arrive.
        refreshRecyclerView.onRefreshComplete();
        if (!ListUtils.isEmpty(items)) {
            // A page-1 result replaces the accumulated items; an empty or null result changes
            // nothing.
            if (currentPage == 1 && !ListUtils.isEmpty(offerItems)) {
                offerItems.clear();
            }
            offerItems.addAll(items);
            // The adapter receives the whole accumulated list, not just the new page.
            mAdapter.addAll(offerItems);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh state, so the indicator stops whenever the base class
        // hides its loading indicator.
        refreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 1, which replaces the pages shown so far.
        currentPage = 1;
        mPresenter.getAuctionOfferList(id, currentPage, 10);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the base class tears the activity down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
