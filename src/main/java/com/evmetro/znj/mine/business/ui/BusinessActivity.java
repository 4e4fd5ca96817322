/*
 * Shows the user's business list in a vertical RecyclerView, and swaps in an empty-state view when
 * there is nothing to show. onCreate builds the presenter and adapter, asks the presenter for
 * data, then sets up the toolbar and the list. Results come back through showContent, which
 * toggles between the list container and the empty view. The presenter's subscriptions are
 * released in onDestroy.
 */
package com.evmetro.znj.mine.business.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.business.adapter.MyBusinessAdapter;
import com.evmetro.znj.mine.business.model.BusinessItemBean;
import com.evmetro.znj.mine.business.presenter.MyBusinessPresenter;
import com.evmetro.znj.mine.business.presenter.contract.MyBusinessContract;

import java.util.List;

public class BusinessActivity extends BaseActivity<MyBusinessContract.Presenter>
    implements MyBusinessContract.View {

  @BindView(R.id.toolbar)
  ToolbarActionbar mToolbar;
  @BindView(R.id.my_business_recycler_box)
  View hasData;
  @BindView(R.id.my_business_no_data)
  View noData;
  @BindView(R.id.my_business_recycler)
  RecyclerView mRecyclerView;

  private MyBusinessPresenter mPresenter;
  private MyBusinessAdapter mAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // initData must run before initView, because initView attaches mAdapter, which only exists
    // once initData has created it.
    initData();
    initView();
  }

  private void initData() {
    mPresenter = new MyBusinessPresenter(this);
    mAdapter = new MyBusinessAdapter(mPresenter);
    mPresenter.getData();
  }

  private void initView() {
    mToolbar.setTitle(R.string.mine_my_business);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    DividerItemDecoration divider = new DividerItemDecoration(
        DrawableUtils.makeDivider(0, Color.parseColor("#EEEEEE")), LinearLayoutManager.VERTICAL);
    mRecyclerView.addItemDecoration(divider);

    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_business);
  }

  @Override
  public void showContent(List<BusinessItemBean> businessItemBeen) {
    // If the bound views are null, the result is dropped instead of shown.
    if (hasData == null) {
      return;
    }
    // A null list and an empty list both count as no data and show the empty view; the adapter is
    // not updated in that case, so it keeps whatever items it already had.
    if (businessItemBeen != null && businessItemBeen.size() > 0) {
      hasData.setVisibility(View.VISIBLE);
      noData.setVisibility(View.GONE);
      mAdapter.setData(businessItemBeen);
    } else {
      hasData.setVisibility(View.GONE);
      noData.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void showWhenUnsubscribe() {
    mPresenter.getData();
  }

  @Override
  protected void onDestroy() {
    if (mPresenter != null) {
      // Unsubscribing before super.onDestroy is meant to keep pending requests from delivering
      // results to this activity after it is destroyed.
      mPresenter.unSubscribe();
    }
    super.onDestroy();
  }
}
