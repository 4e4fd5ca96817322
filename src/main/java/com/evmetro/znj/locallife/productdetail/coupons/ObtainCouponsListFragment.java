/*
 * Shows the coupons a product offers and lets the user claim them, acting as the coupon view of
 * the goods-detail presenter. Each time the fragment is shown, it asks the presenter for the list
 * using the host activity's goods and product ids, and the presenter answers through
 * showCouponsList. A claim starts in the adapter callback obtainCoupons and goes to the presenter
 * with the row position. It comes back through the success callback, which refreshes one row, or
 * the error callback, which shows a toast. Taps on the OK button or on the root view reach the
 * host activity as a click on the OK button.
 */
package com.evmetro.znj.locallife.productdetail.coupons;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailContract;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.coupons.ui.CouponsListAdapter;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ObtainCouponsListFragment extends BaseFragment<GoodsDetailContract.Presenter>
        implements CouponsListAdapter.Callback, GoodsDetailContract.CouponsView {

    /**
     * Created in onCreate, before any view exists, and attached to the RecyclerView in
     * onViewCreated; list updates and claim results all go through it.
     */
    private CouponsListAdapter mAdapter;
    /**
     * Set only through setPresenter, and both onHiddenChanged and obtainCoupons use it, so it must
     * be set before the fragment is shown or a coupon is claimed.
     */
    private GoodsDetailContract.Presenter mPresenter;
    /**
     * Holds the host context when it implements View.OnClickListener. It is null otherwise and
     * after onDetach, and then OK and background taps do nothing.
     */
    private View.OnClickListener listener;

    @BindView(R.id.dialog_coupon_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    public ObtainCouponsListFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof View.OnClickListener) {
            listener = (View.OnClickListener) context;
        }
    }

    public static ObtainCouponsListFragment newInstance() {
        return new ObtainCouponsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered here so claim taps in any row reach obtainCoupons.
        mAdapter = new CouponsListAdapter(7);
        mAdapter.setCallback(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A tap anywhere on the root view acts like the OK button: the host receives mBtnOk as the
        // clicked view, so it cannot tell the two apart.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(mBtnOk);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(new ColorDrawable(),
                Util.getDimensionPixelSize(R.dimen.dp_10)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void obtainCoupons(int position) {
        // The row position selects the coupon id, and the same position goes to the presenter
        // along with it.
        int couponId = mAdapter.getItem(position).getCouponId();
        mPresenter.obtainCoupons(position, couponId);
    }

    @Override
    public void obtainCouponsSuccessCallback(int index) {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_coupons_obtain_success));
        // Only the row at index has its claim button refreshed; the rest of the list is left as it
        // is.
        mAdapter.updateObtainStatusButton(mRecyclerView, index);
    }

    @Override
    public void obtainCouponsErrorCallback() {
        ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_coupons_obtain_fail));
    }


    @Override
    public void showCouponsList(List<CouponsInfo> couponsList) {
        // When ListUtils reports the result as empty, the list is cleared so coupons from an
        // earlier showing do not stay on screen; otherwise the items go to addAll.
        if (ListUtils.isEmpty(couponsList)) {
            mAdapter.clear();
        } else {
            mAdapter.addAll(couponsList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obtain_coupons_list;
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on hide and show changes, and only the change to visible sends a request, so the
        // list is reloaded each time the fragment is shown. The cast requires a
        // GoodsDetailActivity host; any other host throws ClassCastException.
        if (!hidden) {
            GoodsDetailActivity context = (GoodsDetailActivity) getContext();
            mPresenter.getCouponsList(context.getGoodsId(), context.getProductId());
        }
    }

    @OnClick(R.id.btn_ok)
    public void onClickComplete() {
        if (listener != null) {
            listener.onClick(mBtnOk);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes clicks after detach do nothing instead of reaching an
        // activity that is gone.
        listener = null;
    }
}
