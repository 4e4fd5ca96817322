/*
 * Shows the full medal list as a lazily loaded fragment. When the base class asks for data, it
 * calls getAllMedal on the presenter, which answers through showAllMedal, and that hands the list
 * to the adapter. A successful receive or order, and any return from a started activity, both
 * trigger another getAllMedal so item states are reloaded. The presenter is kept in a local field
 * as well as in the base class so the adapter and the refresh paths can reach it.
 */
package com.evmetro.znj.mine.medal.ui;

import android.content.Intent;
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
import com.evmetro.znj.mine.medal.adapter.AllMedalsAdapter;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.presenter.contract.MedalContract;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class AllMedalsFragment extends LazyFragment<MedalContract.Presenter> implements MedalContract.AllMedalView {

    private MedalContract.Presenter mPresenter;
    private AllMedalsAdapter mAdapter;
    @BindView(R.id.all_medals_recycler) RecyclerView mRecyclerView;

    public static AllMedalsFragment newInstance() {
        return new AllMedalsFragment();
    }

    /**
     * Stores the presenter locally too, and onViewCreated passes this reference to the adapter, so
     * it must be set before the view is created or the adapter receives null.
     */
    @Override
    public void setPresenter(MedalContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new AllMedalsAdapter(mPresenter, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two divider drawables are combined into one item decoration, with their sizes converted
        // from dp so spacing scales with screen density.
        Drawable divider1 = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10.0F), 0,
                0x00, 0xfff5f5f5);
        Drawable divider2 = DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(getContext(), 15.0F), 0x00, 0xfff5f5f5);
        mRecyclerView.addItemDecoration(
                new ComposeDividerItemDecoration(divider1, divider2));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_all_medals_fragment;
    }

    /**
     * mAdapter exists only after onViewCreated, so a list must not arrive before the view is
     * built.
     */
    @Override
    public void showAllMedal(List<MedalItemBean> medalList) {
        mAdapter.setData(medalList);
    }

    @Override
    public void showSuccessMessage(String msg, int type) {
        ToastUtil.showSuccessWithMsg(msg);
        //如果购买成功则需要重新拉取所有勋章的数据，刷新状态。
        mPresenter.getAllMedal();
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of request or result code, so any returning activity refreshes item
        // states.
        mPresenter.getAllMedal();
    }

    @Override
    public void fetchData() {
        // Skips the request when no presenter has been set yet.
        if (mPresenter != null) {
            mPresenter.getAllMedal();
        }
    }
}
