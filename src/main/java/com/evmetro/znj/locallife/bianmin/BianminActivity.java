/*
 * Shows the convenience-services index: a toolbar with a title and an ad slot above a vertical
 * list of categories. On creation it sets up the toolbar, builds the list, creates a presenter
 * bound to this view and asks it for data. The categories come back through showContent and go to
 * the adapter. On destroy, the presenter is unsubscribed.
 */
package com.evmetro.znj.locallife.bianmin;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.adapter.ConvenienceAdapter;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;
import com.evmetro.znj.locallife.bianmin.presenter.ConvenienceIndexPresenter;
import com.evmetro.znj.locallife.bianmin.presenter.contract.ConvenienceIndexContract;
import com.evmetro.znj.main.model.AdEnum;

import java.util.List;

public class BianminActivity extends BaseActivity<ConvenienceIndexContract.Presenter> implements ConvenienceIndexContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.convenience_recycler)
    RecyclerView mRecyclerView;
    private ConvenienceAdapter mAdapter;
    private ConvenienceIndexContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The toolbar and its ad request are set up before the list is built and data is
        // requested.
        initData();
    }

    private void initData() {
        mAdapter = new ConvenienceAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty ColorDrawable divider leaves 10dp of blank space between items, converted to
        // pixels for the screen density.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(new ColorDrawable(), DensityUtils.dpToPixel(this, 10.0F), false));
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is given this view, so it can deliver results back through showContent.
        mPresenter = new ConvenienceIndexPresenter(this);
        mPresenter.getData();
    }

    private void initView() {
        mToolbar.setTitle(R.string.bianmin_title);
        mToolbar.setAdViewVisible(true);
        // Requests the ad for the convenience index slot, using the module and code from AdEnum.
        mToolbar.sendAdRequest(AdEnum.BIANMIN_INDEX.getModule(),AdEnum.BIANMIN_INDEX.getCode(),null);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_bianmin);
    }

    @Override
    public void showContent(List<ConvenienceCategory> convenienceCategories) {
        // Hands the loaded categories to the adapter, which drives what the list shows.
        mAdapter.setData(convenienceCategories);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions before the activity itself is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

}
