/*
 * Shows one paged list of coupons, and the integer status passed to newInstance decides how it
 * behaves. For status 6 the list is fixed and comes from the arguments, with pull-to-refresh
 * turned off. For every other status, rows are loaded through CouponsPresenter ten at a time, and
 * the presenter answers through the CouponsContract.View methods such as showContent,
 * obtainCallback and obtainAllCouponsCallback. curPage is the shared paging cursor: each refresh
 * resets it to 1 and each non-empty page moves it on. A host Context that implements Callback is
 * told when coupons are obtained or the list is pulled down.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.mine.coupons.CouponsContract;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.coupons.CouponsPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CouponsListFragment extends BaseRecyclerViewFragment<CouponsContract.Presenter>
        implements CouponsContract.View, CouponsListAdapter.Callback {

    @BindView(R.id.coupons_confirm)
    Button mBtnOk;
    @BindView(R.id.coupons_query_deprecated_list)
    TextView mQueryDeprecatedList;

    /**
     * Next page to request; starts at 1, is reset to 1 by every refresh, and moves on only after a
     * non-empty page arrives.
     */
    protected int curPage = 1;
    /**
     * Set from the arguments in onCreate and checked throughout to switch features on;
     * CouponsListAdapter is also built with it.
     */
    protected int status;
    /**
     * Created in onCreate with this fragment as its view, and unsubscribed in onDestroy.
     */
    protected CouponsPresenter mPresenter;
    /**
     * Set in onAttach only when the host implements Callback and cleared in onDetach; every use
     * checks it for null.
     */
    protected Callback mCallback;

    public static CouponsListFragment newInstance(int status) {
        return newInstance(null, status);
    }

    /**
     * The list is stored only when non-empty, so an empty or null list leaves no intent_key_list
     * entry in the arguments.
     */
    public static CouponsListFragment newInstance(ArrayList<CouponsInfo> couponsInfos, int status) {
        CouponsListFragment fragment = new CouponsListFragment();
        Bundle args = new Bundle();
        if (!ListUtils.isEmpty(couponsInfos)) {
            args.putParcelableArrayList("intent_key_list", couponsInfos);
        }
        args.putInt("intent_key_type", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            mCallback = (Callback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // status is read before super.onCreate because createListAdapter builds the adapter with
        // it, so it must already be set during base-class setup.
        status = getArguments().getInt("intent_key_type");
        super.onCreate(savedInstanceState);
        mPresenter = new CouponsPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListener();
        // Status 2 shows the link to the deprecated-coupons screen; statuses 3 and 4 add footer
        // text, which hasContent takes into account.
        if (status == 2) {
            mQueryDeprecatedList.setVisibility(View.VISIBLE);
        }
        if (status == 3) {
            mAdapter.setFooter(getString(R.string.coupons_used));
        }
        if (status == 4) {
            isVisibleToUser = true;
            mAdapter.setFooter(getString(R.string.coupons_deprecated_desc));
        }
        //支持使用优惠券商品列表中已失效的优惠券
        if (status == 6) {
            // Nothing is fetched for status 6 (see fetchData), so pulling is disabled and the
            // content or empty view is chosen at once from the argument list.
            mPtrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
            ArrayList<CouponsInfo> list = getArguments().getParcelableArrayList("intent_key_list");
            mAdapter.addAll(list);
            super.showContentOrEmptyView();
        }
    }

    private void bindClickListener() {
        mQueryDeprecatedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toDeprecatedCoupons(getContext());
            }
        });
        // Only for status 1 can the adapter call obtainCoupons for a single row.
        if (status == 1) {
            ((CouponsListAdapter) mAdapter).setCallback(this);
        }
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The obtain-all request is sent only while the list has rows; the reply arrives
                // in obtainAllCouponsCallback.
                if (mAdapter.getItemCount() > 0) {
                    mPresenter.obtainAllCoupons();
                }
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // One transparent divider, dp_10 high, is used for both slots of
        // ComposeDividerItemDecoration, leaving a transparent gap between rows.
        Drawable divider = DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0,
                Util.resolveColor(R.color.transparent));
        return new ComposeDividerItemDecoration(divider, divider);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new CouponsListAdapter(status);
    }

    /**
     * Clicks act only for status 2, and the coupon's type picks the screen: type 1 opens the
     * product by goodsId, types 2 and 4 open a forum or a shop by resourceId, and any other type
     * does nothing.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (status == 2) {
            CouponsInfo couponsInfo = null;
            // A position outside the adapter's data is logged and leaves couponsInfo null, so the
            // click is ignored.
            try {
                couponsInfo = ((CouponsListAdapter) mAdapter).getItem(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (couponsInfo != null) {
                int type = couponsInfo.getType();
                Bundle bundle = new Bundle();
                switch (type) {
                    case 1:
                        bundle.putInt("intent_key_goods_id", couponsInfo.getGoodsId());
                        NavigationUtil.toProductDetail(getContext(), bundle);
                        break;
                    case 2:
                        bundle.putInt("intent_key_forum_id", couponsInfo.getResourceId());
                        NavigationUtil.toTwoLevel(getContext(), bundle);
                        break;
                    case 4:
                        bundle.putInt("intent_key_store_id", couponsInfo.getResourceId());
                        NavigationUtil.toShopHome(getContext(), bundle);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Example: page 1 returns 10 coupons, so the list is filled and curPage becomes 2. A pull-up
     * then asks for page 2; if it comes back empty, curPage stays 2 and the no-more-data toast
     * shows, so the next pull-up asks for page 2 again.
     */
    @Override
    public void showContent(List<CouponsInfo> list) {
        // The first page is loaded with addAll and later pages with appendAll.
        if (curPage == 1) {
            mAdapter.addAll(list);
        } else {
            mAdapter.appendAll(list);
        }

        if (!ListUtils.isEmpty(list)) {
            curPage++;
        }
        // The toast is skipped when page 1 itself is empty, because curPage is still 1 then.
        if(curPage>1 && ListUtils.isEmpty(list)){
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        // The one-key-obtain button appears only for status 1 once there are rows; nothing here
        // hides it again.
        if (status == 1 && (mAdapter.getItemCount() > 0)) {
            mBtnOk.setVisibility(View.VISIBLE);
            mBtnOk.setText(R.string.coupons_one_key_obtain);
        }
        super.showContentOrEmptyView();
    }

    /**
     * Called by the adapter for one row. Negative positions are ignored, and the position travels
     * with the request so obtainCallback can find the row again.
     */
    @Override
    public void obtainCoupons(int position) {
        if (position >= 0) {
            CouponsInfo item = ((CouponsListAdapter) mAdapter).getItem(position);
            mPresenter.obtainCoupons(position, item.getCouponId());
        }
    }

    /**
     * On success the row is removed at once, then the list reloads from page 1 and the host is
     * told; a failed removal is only logged. On failure the list is left as it is.
     */
    @Override
    public void obtainCallback(boolean isSuccess, int position) {
        if (isSuccess) {
            ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_coupons_obtain_success));
            try {
                mAdapter.remove(mAdapter.getItem(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            onRefreshData();
            if (mCallback != null) {
                mCallback.onRefreshCanUseCoupons();
            }
        } else {
            ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_coupons_obtain_fail));
        }
    }

    @Override
    public void obtainAllCouponsCallback() {
        // After all coupons are obtained, shows the tip, tells the host and reloads from page 1.
        Util.showObtainAllCouponsSuccessTips();
        if (mCallback != null) {
            mCallback.onRefreshCanUseCoupons();
        }
        onRefreshData();
    }

    private void onRefreshData() {
        // Resets paging before asking the base class to fetch again.
        curPage = 1;
        prepareFetchData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-down reloads from page 1 and also asks the host to refresh its coupon counts.
        onRefreshData();
        if (mCallback != null) {
            mCallback.onRefreshCouponsCount();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fetchData();
    }

    @Override
    public void fetchData() {
        // Requests page curPage with ten rows; status 6 never requests, since its rows come from
        // the arguments.
        if (status != 6) {
            mPresenter.getCouponsList(status, curPage, 10);
        }
    }

    /**
     * Public way to reload from page 1; unlike onRefreshData, it calls fetchData directly instead
     * of prepareFetchData.
     */
    public void onRefreshCanUseCouponsList() {
        curPage = 1;
        fetchData();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh state once loading is done.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    protected boolean hasContent() {
        // For statuses 3 and 4, which get a footer in onViewCreated, the list counts as having
        // content only with more than one item; other statuses use the base check.
        boolean result = true;
        if (status == 4 || status == 3) {
            result = mAdapter.getItemCount() > 1;
        } else {
            result = super.hasContent();
        }
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupons;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * Implemented by the host activity to hear when coupons were obtained (onRefreshCanUseCoupons)
     * or the list was pulled down (onRefreshCouponsCount).
     */
    interface Callback {
        void onRefreshCanUseCoupons();

        void onRefreshCouponsCount();
    }
}
