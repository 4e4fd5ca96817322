/*
 * Shows the user's tags in a three-column grid, or a no-data view when the list is empty. onCreate
 * builds the presenter, the toolbar title, the grid and the adapter, then asks the presenter to
 * load. The presenter reports back through showContent. onDestroy releases the request before the
 * base teardown.
 */
package com.evmetro.znj.mine.tag.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.tag.adapter.TagsAdapter;
import com.evmetro.znj.mine.tag.presenter.TagPresenter;
import com.evmetro.znj.mine.tag.presenter.contract.TagContract;
import com.evmetro.znj.mine.tag.widget.MarginItemDecoration;

import java.util.List;

public class TagsActivity extends BaseActivity<TagContract.Presenter> implements TagContract.TagListView {

    private TagsAdapter mAdapter;
    private TagPresenter mPresenter;

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.tags_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tags_no_data)
    View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView(){
        // The presenter must exist before initData calls getData, which is why initView runs first
        // in onCreate.
        mPresenter = new TagPresenter(this);

        mToolbar.setTitle(R.string.settings_tag);

        mAdapter = new TagsAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 10dp spacing is converted to pixels for the current screen density before the margin
        // decoration is built.
        mRecyclerView.addItemDecoration(new MarginItemDecoration(DensityUtils.dpToPixel(this, 10)));
        mRecyclerView.setAdapter(mAdapter);

    }

    private void initData(){
        mPresenter.getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tags);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy releases the request while the activity's views
        // still exist.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void showContent(List<UserTagBean> data) {
        // On an empty result, only visibility changes; the adapter is not updated, so any earlier
        // tags stay in it, hidden.
        if (ListUtils.isEmpty(data)) {
            noData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setData(data);
        }
    }
}
