/*
 * Shows the medals the user has already earned, loading them lazily under a flag. needToUpdate
 * starts true, prepareFetchData hands it to the base class, and fetchData asks the presenter for
 * the list and clears the flag. The presenter replies through showMedalGot, which switches between
 * the list and an empty placeholder. setNeedToUpdate(true) allows a reload on the next lazy check.
 */
package com.evmetro.znj.mine.medal.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.medal.adapter.MedalGotAdapter;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.presenter.contract.MedalContract;

import java.util.List;

public class MedalGotFragment extends LazyFragment<MedalContract.Presenter> implements MedalContract.MedalGotView {

    private MedalContract.Presenter mPresenter;
    private MedalGotAdapter mAdapter;
    /**
     * True initially so the first lazy check loads data; fetchData resets it to false.
     */
    private boolean needToUpdate = true;
    @BindView(R.id.medal_got_recycler) RecyclerView mRecyclerView;
    @BindView(R.id.medal_got_no_data) View noData;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_medal_got_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new MedalGotAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Drawable divider1 = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(),
                10.0F), 0,
                0x00, 0xfff5f5f5);
        Drawable divider2 = DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(getContext(),
                15.0F), 0x00, 0xfff5f5f5);
        mRecyclerView.addItemDecoration(
                new ComposeDividerItemDecoration(divider1, divider2));
        mRecyclerView.setAdapter(mAdapter);
    }

    public static MedalGotFragment newInstance() {
        return new MedalGotFragment();
    }

    @Override
    public void setPresenter(MedalContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void showMedalGot(List<MedalItemBean> medalList) {
        // A null RecyclerView means the views are not bound, so the list is dropped.
        if (mRecyclerView != null) {
            // medalList must not be null. With zero items only visibility changes, leaving the
            // adapter's previous contents behind the hidden list; with one or more items the list
            // is shown and its data replaced.
            if (medalList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else if (medalList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                mAdapter.setData(medalList);
            }
        }
    }

    @Override
    public void setNeedToUpdate(boolean needToUpdate) {
        this.needToUpdate = needToUpdate;
    }

    @Override
    public boolean prepareFetchData() {
        return super.prepareFetchData(needToUpdate);
    }

    @Override
    public void fetchData() {
        // Uses mPresenter without a check, so setPresenter must run before the first lazy load.
        mPresenter.getMedalGot();
        needToUpdate = false;
    }
}
