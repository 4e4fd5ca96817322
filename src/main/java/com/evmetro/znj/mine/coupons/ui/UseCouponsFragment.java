/*
 * Shows the usable coupons passed in as arguments in a UseCouponsAdapter, with those from the
 * checked list already ticked. The confirm button puts the checked coupons into the result Intent
 * under intent_key_list and finishes the host UseCouponsActivity. Nothing is fetched:
 * pull-to-refresh is off and the rows come only from the arguments.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UseCouponsFragment extends BaseRecyclerViewFragment {

    /**
     * Maps coupon id to coupon for the checked list that was passed in; stays null when no such
     * list was passed and goes to the adapter as it is.
     */
    protected Map<Integer, CouponsInfo> checkedCouponsInfosMap;
    private ArrayList<String> productIds;

    @BindView(R.id.coupons_confirm)
    Button mBtnOk;

    /**
     * Each list is stored only when non-empty, so a missing key has to be read as an empty list.
     */
    public static UseCouponsFragment newInstance(ArrayList<CouponsInfo> checkedList,
                                                 ArrayList<CouponsInfo> couponsInfos,
                                                 ArrayList<String> productIds) {
        UseCouponsFragment fragment = new UseCouponsFragment();
        Bundle args = new Bundle();
        if (!ListUtils.isEmpty(couponsInfos)) {
            args.putParcelableArrayList("intent_key_object", couponsInfos);
        }
        if (!ListUtils.isEmpty(checkedList)) {
            args.putParcelableArrayList("intent_key_list", checkedList);
        }
        if (!ListUtils.isEmpty(productIds)) {
            args.putStringArrayList("intent_key_source", productIds);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are filled before super.onCreate because createListAdapter builds the
        // adapter with them, so they must be set before base-class setup.
        Bundle arguments = getArguments();
        productIds = arguments.getStringArrayList("intent_key_source");
        // The key exists only for a non-empty checked list; for a repeated coupon id, the last
        // item wins.
        if (arguments.containsKey("intent_key_list")) {
            ArrayList<CouponsInfo> list = arguments.getParcelableArrayList("intent_key_list");
            if (checkedCouponsInfosMap == null) {
                checkedCouponsInfosMap = new HashMap<>();
            }
            for (CouponsInfo item : list) {
                checkedCouponsInfosMap.put(item.getCouponId(), item);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CouponsInfo> couponsList = getCheckedCouponsInfos();
                Intent intent = new Intent();
                intent.putExtra("intent_key_list", couponsList);
                // The cast requires the host to be UseCouponsActivity; the result goes to whatever
                // screen started that activity.
                UseCouponsActivity activity = (UseCouponsActivity) getContext();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        ArrayList<CouponsInfo> list = getArguments().getParcelableArrayList("intent_key_object");

        boolean isEmpty = ListUtils.isEmpty(list);
        if (!isEmpty) {
            mAdapter.addAll(list);
        }
        // The confirm button is hidden when there are no usable coupons.
        mBtnOk.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        super.showContentOrEmptyView();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Drawable divider = DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0,
                Util.resolveColor(R.color.transparent));
        return new ComposeDividerItemDecoration(divider, divider);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        // Uses the map and ids set in onCreate.
        return new UseCouponsAdapter(checkedCouponsInfosMap, productIds);
    }

    /**
     * Delegates to the adapter, so the result reflects the checkboxes at the moment of the call.
     */
    public ArrayList<CouponsInfo> getCheckedCouponsInfos() {
       return ((UseCouponsAdapter)mAdapter).getCheckedCouponsInfos();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons;
    }

}
