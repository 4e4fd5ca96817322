/*
 * Lists the user's redemption records with pull-down refresh and pull-up paging, and opens the
 * detail screen when a row is tapped. The presenter is created before initView, which ends by
 * requesting the first page. The presenter calls showContent with isLoadMore false for page 1,
 * which goes through addAll, and true for later pages, which go through appendAll. A row tap
 * passes the record's exchangeId under the key that ConvertDetailActivity reads.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.reward.adapter.ConvertRecordAdapter;
import com.evmetro.znj.mine.reward.bean.ConvertRecordBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ConvertRecordActivity extends BaseActivity<ConvertRecordContract.Presenter>
        implements ConvertRecordContract.View, PullToRefreshBase.OnRefreshListener2,
        ItemClickSupport.OnItemClickListener {
  @BindView(R.id.toolbar) ToolbarActionbar toolbar;
  @BindView(R.id.convert_record_ptr) PullToRefreshRecyclerView mptrRecyclerView;
  RecyclerView mRecyclerView;
  ConvertRecordAdapter mAdapter;
  ConvertRecordPresenter mPresenter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before initView, which calls getData on it.
    mPresenter = new ConvertRecordPresenter(this, this);
    initView();
  }

  @Override protected void onDestroy() {
    mPresenter.unSubscribe();
    super.onDestroy();
  }

  private void initView() {
    toolbar.setTitle(R.string.lp_convert_record);
    mptrRecyclerView.setOnRefreshListener(this);
    // The inner RecyclerView is what receives the layout manager, divider, click support and
    // adapter.
    mRecyclerView = mptrRecyclerView.getRefreshableView();
    mAdapter = new ConvertRecordAdapter(mContext);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    DividerItemDecoration divider = new DividerItemDecoration(
        new ColorDrawable(Util.resolveColor(R.color.divide_eeeeee)), 1, true);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.addItemDecoration(divider);
    ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    mRecyclerView.setAdapter(mAdapter);
    mPresenter.getData();
  }

  @Override protected void setContentView() {
    setContentView(R.layout.activity_convert_record);
  }

  @Override public void showContent(List<ConvertRecordBean> list, boolean isLoadMore) {
    if (!isLoadMore) {
      mAdapter.addAll(list);
    } else {
      mAdapter.appendAll(list);
    }
    // Lets the base class pick between the list and the empty view, using hasContent.
    super.showContentOrEmptyView();
  }

  @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    // Resetting to page 1 makes the presenter treat the result as a first page, not an append.
    mPresenter.reSetPage();
    mPresenter.getData();
  }

  @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    // No reset: the presenter's curPage was already advanced past the last loaded page.
    mPresenter.getData();
  }

  @Override public void hideLoading() {
    super.hideLoading();
    // Also ends the pull-to-refresh state of the list whenever the loading indicator is hidden.
    mptrRecyclerView.onRefreshComplete();
  }

  @Override public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    if (mAdapter != null) {
      ConvertRecordBean item = mAdapter.getItem(position);
      Bundle bundle = new Bundle();
      // This is the same key that getBundle in ConvertDetailActivity reads.
      bundle.putInt("key_convert_id", item.getExchangeId());
      NavigationUtil.toConvertDetail((Activity) mContext, bundle);
    }
  }

  @Override protected void onRetryFetchData() {
    // A retry starts over from page 1.
    mPresenter.reSetPage();
    mPresenter.getData();
  }

  @Override protected boolean hasContent() {
    return mAdapter.getItemCount() > 0;
  }
}
