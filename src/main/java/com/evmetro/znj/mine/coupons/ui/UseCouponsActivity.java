/*
 * Lets the user pick coupons. One CouponsPresenter request, sent with the product JSON from the
 * Intent, returns a ResponseCouponsInfoItem, and showContent builds two tabs from it. The first
 * tab is a UseCouponsFragment with the usable coupons, pre-checked from the list passed in the
 * Intent. The second is a CouponsListFragment in status 6 with the disabled coupons. Each tab
 * title carries the size of its list.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;
import com.evmetro.znj.mine.coupons.CouponsContract;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.coupons.CouponsPresenter;
import com.evmetro.znj.mine.coupons.ResponseCouponsInfoItem;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UseCouponsActivity extends TabActivity<CouponsContract.Presenter> implements CouponsContract.UseView {

    /**
     * Null until showContent runs; getPageTitles and getFragments dereference it, so the pager can
     * only be set up after the response arrives.
     */
    ResponseCouponsInfoItem responseCouponsInfoItem;
    private String productJson;
    private ArrayList<CouponsInfo> checkedCouponsList;
    private CouponsPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CouponsPresenter(this);
        // First request for the list; onRestart repeats it if no response was stored. productJson
        // must already be filled in by parserIntent.
        mPresenter.getCanUseAndDisableCouponsList(productJson, 2, 6);
    }

    @Override
    protected int getActivityTitle() {
        return R.string.use_coupons;
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        productJson = intent.getStringExtra("intent_key_string");
        checkedCouponsList = intent.getParcelableArrayListExtra("intent_key_list");
    }

    @NonNull
    @Override
    protected List<String> getPageTitles() {
        List<String> list = new ArrayList<>();
        List<CouponsInfo> disableCouponsList = responseCouponsInfoItem.getDisableCouponsList();
        List<CouponsInfo> useCouponsList = responseCouponsInfoItem.getUseCouponsList();
        // A null list counts as zero in the title.
        list.add(Util.getString(R.string.coupons_enable, useCouponsList == null ? 0 : useCouponsList.size()));
        list.add(Util.getString(R.string.coupons_disable, disableCouponsList == null ? 0 : disableCouponsList.size()));
        return list;
    }

    @NonNull
    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(UseCouponsFragment.newInstance(checkedCouponsList, responseCouponsInfoItem.getUseCouponsList(),
                responseCouponsInfoItem.getProductIds()));
        fragments.add(CouponsListFragment.newInstance(responseCouponsInfoItem.getDisableCouponsList(), 6));
        return fragments;
    }

    @Override
    public void showContent(ResponseCouponsInfoItem responseItem) {
        responseCouponsInfoItem = responseItem;
        // The pager is built only once; a later response just replaces the stored item.
        if (mPager.getAdapter() == null) {
            setUpViewPager();
        }
    }

    @Override
    protected boolean intercept() {
        return false;
    }

    @Override
    protected void onStop() {
        // The request is dropped when the activity stops, and onRestart sends it again only if no
        // response was stored yet.
        super.onStop();
        mPresenter.unSubscribe();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (responseCouponsInfoItem == null) {
            mPresenter.getCanUseAndDisableCouponsList(productJson, 2, 6);
        }
    }
}
