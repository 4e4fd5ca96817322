/*
 * Shows a paged list of auctions of type 13, filtered by the goods type id passed in the intent,
 * and opens an auction's detail screen when a row is tapped. onCreate sets up the list and its
 * pull-to-refresh listener, creates an AuctionPresenter and requests page 1. The presenter
 * delivers each page through loadAuctionList. Pulling down reloads page 1 and pulling up asks for
 * the next page of ten items. currentPage is shared between building each request and handling its
 * result.
 */
package com.evmetro.znj.auction.auction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.AuctionAdapter;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.AuctionPresenter;
import com.evmetro.znj.auction.presenter.contract.AuctionContract;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class AuctionOfferedActivity extends BaseActivity<AuctionContract.Presenter> implements AuctionContract.View, ItemClickSupport.OnItemClickListener {

  @BindView(R.id.toolbar)
  ToolbarActionbar mTool;

  @BindView(R.id.refresh_view)
  PullToRefreshRecyclerView refreshRecyclerView;


  private AuctionContract.Presenter mPresenter;

  private AuctionAdapter mAdapter;

  private RecyclerView recyclerView;

  /**
   * Rows gathered across pages; onItemClicked uses the adapter position as an index into this
   * list.
   */
  private List<AuctionInfoItem> mList = new ArrayList<>();

  /**
   * One-based page counter: set back to 1 on pull-down and incremented on pull-up before each
   * request.
   */
  private int currentPage = 1;

  /**
   * Auction type handed to both the presenter and the adapter.
   */
  private int auctionType = 13;

  /**
   * -1 when the intent has no key_goodsTypeId.
   */
  private int goodsTypeId;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView reads the @BindView fields, so it must follow super.onCreate. It also has to run
    // before the presenter is created and the first page is requested.
    initView();
    mPresenter = new AuctionPresenter(this);
    getAuctionList();
  }

  @Override
  protected void parserIntent() {
    super.parserIntent();
    goodsTypeId = getIntent().getIntExtra("key_goodsTypeId", -1);
  }

  private void getAuctionList() {
    mPresenter.getAuctionList(auctionType, goodsTypeId, currentPage, 10);
  }

  private void initView() {
    mTool.setTitle("我的拍卖");
    recyclerView = refreshRecyclerView.getRefreshableView();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        currentPage = 1;
        getAuctionList();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The page number goes up before the request. loadAuctionList clears mList only when
        // currentPage is 1, so later pages append to it.
        currentPage++;
        getAuctionList();
      }
    });
    mAdapter = new AuctionAdapter(this, auctionType);
    recyclerView.setAdapter(mAdapter);
    ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);

  }

  @Override
  public void loadAuctionList(List<AuctionInfoItem> itemList) {
    // The refresh indicator stops even for an empty result, and an empty page leaves mList and the
    // adapter unchanged.
    refreshRecyclerView.onRefreshComplete();
    if (!ListUtils.isEmpty(itemList)) {
      // A non-empty page 1 replaces the old rows. For example, pulling down with 25 rows loaded
      // and getting 10 back leaves mList at 10 items.
      if (currentPage == 1 && !ListUtils.isEmpty(mList)) {
        mList.clear();
      }
      mList.addAll(itemList);
      mAdapter.addAll(mList);
    }
  }

  @Override
  protected void onDestroy() {
    // Unsubscribes the presenter and detaches the click support before the activity is torn down.
    mPresenter.unSubscribe();
    ItemClickSupport.removeFrom(recyclerView);
    super.onDestroy();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    // Also ends the pull-to-refresh state, so a request that finishes through hideLoading does not
    // leave the indicator showing.
    refreshRecyclerView.onRefreshComplete();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_auction_offered);
  }

  @Override
  public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    Bundle bundle = new Bundle();
    // The tapped position indexes mList, the list the adapter was filled from. The detail screen
    // always receives type 13.
    bundle.putInt("key_auction_id", mList.get(position).getGoodsId());
    bundle.putInt("key_auction_type", 13);
    NavigationUtil.toAuctionRiseDetailActivity(this, bundle);
  }

}
