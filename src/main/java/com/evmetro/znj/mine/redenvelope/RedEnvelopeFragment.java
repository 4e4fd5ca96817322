/*
 * Shows a paged list of red envelopes for the type passed in its arguments. It asks
 * AllRedEnvelopePresenter for pages of 10 and for the available amount, and the results come back
 * through showContent and showRedEnvelopeAmount. Arguments are read in onCreate, and
 * createListAdapter uses them to build a RedEnvelopeAdapter; when type is 5 the adapter is
 * preloaded with the envelopes already chosen. curPage moves forward only after a non-empty page,
 * and pull-down resets it to 1. For type 5, ICallback tells the hosting RedEnvelopeActivity
 * whether there is content, and getCheckedRedEnvelopeInfos reads the selection back.
 */
package com.evmetro.znj.mine.redenvelope;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示红包列表
 */
public class RedEnvelopeFragment extends BaseRecyclerViewFragment<AllRedEnvelopeContract.Presenter> implements AllRedEnvelopeContract.View {
    /**
     * 红包类型、使用红包时订单总金额、是否为使用红包页面
     */
    private int type;
    private double totalAmount;
    private boolean isAddFragment;

    /**
     * 下单页已选红包响应数据。
     */
    private ArrayList<RedEnvelopeInfo> checkedRedEnvelopeInfos;

    private final int PAGESIZE = 10;
    /**
     * The next page to request, counted from 1.
     */
    private int curPage = 1;

    /**
     * 商品信息 JSON
     */
    private String productJson;

    /**
     * Implemented by the host; onAttach picks it up only when the context is a
     * RedEnvelopeActivity.
     */
    public interface ICallback {
        void showOrHideButton(boolean isShow);
    }
    @BindView(R.id.red_envelope_button)
    Button mBtnQueryExpired;


    private AllRedEnvelopePresenter mPresenter;
    private ICallback mCallback;

    /**
     * Optional values are stored only when they are positive or non-empty. If they are missing,
     * onCreate's containsKey checks leave totalAmount at 0 and the list and JSON at null.
     */
    public static RedEnvelopeFragment newInstance(ArrayList<RedEnvelopeInfo> list, String json, double amount, double couponsAmount, int type, boolean isAddFragment) {
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_type", type);
        args.putBoolean("intent_key_from", isAddFragment);
        if (couponsAmount > 0) {
            args.putDouble("intent_key_coupons_amount", couponsAmount);
        }
        if (amount > 0) {
            args.putDouble("intent_key_amount", amount);
        }
        if (!StringUtils.isEmpty(json)) {
            args.putString("intent_key_string", json);
        }
        if (!ListUtils.isEmpty(list)) {
            args.putParcelableArrayList("intent_key_list", list);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A plain list with no preselected envelopes and no product JSON, with isAddFragment false.
     */
    public static RedEnvelopeFragment newInstance(int type) {
        return newInstance(null, null,0, 0, type, false);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RedEnvelopeActivity) {
            mCallback = (ICallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Requires the arguments set by newInstance. They are read before super.onCreate runs, and
        // both createListAdapter and fetchData depend on the fields filled here.
        Bundle args = getArguments();
        type = args.getInt("intent_key_type");
        isAddFragment = args.getBoolean("intent_key_from");
        if (args.containsKey("intent_key_amount")) {
            totalAmount = args.getDouble("intent_key_amount");
        }
        if (args.containsKey("intent_key_list")) {
            checkedRedEnvelopeInfos = args.getParcelableArrayList("intent_key_list");
        }
        if (args.containsKey("intent_key_string")) {
            productJson = args.getString("intent_key_string");
        }
        super.onCreate(savedInstanceState);
        mPresenter = new AllRedEnvelopePresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button starts hidden and is shown only for type 2 when isAddFragment is false.
        mBtnQueryExpired.setVisibility(View.GONE);
        if (type == 4) {
            mAdapter.setFooter(Util.getString(R.string.red_envelope_expired_tips));
        }
        if (type == 3) {
            mAdapter.setFooter(Util.getString(R.string.red_envelope_used_tips));
        }
        if (type == 2 && !isAddFragment) {
            mBtnQueryExpired.setVisibility(View.VISIBLE);
        }
        // When isAddFragment is set, the inherited isVisibleToUser flag is set and the first page
        // is requested straight away.
        if (isAddFragment) {
            isVisibleToUser = true;
            fetchData();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Types 3 and 4 get a dp_10 top offset above each item; every other type gets a
        // DividerItemDecoration with a blank ColorDrawable and dp_10 size.
        return type == 3 || type == 4 ?
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.top = Util.getDimensionPixelSize(R.dimen.dp_10);
                    }
                } :
                new DividerItemDecoration(
                new ColorDrawable(), Util.getDimensionPixelSize(R.dimen.dp_10));
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        RecyclerArrayAdapter adapter;
        // Only type 5 uses the selection-aware constructor. The chosen list is turned into an
        // id-keyed map, and a null or empty list passes null so the adapter starts with nothing
        // checked.
        if (type == 5) {
            Map<Integer, RedEnvelopeInfo> checked = null;
            if (!ListUtils.isEmpty(checkedRedEnvelopeInfos)) {
                checked = new HashMap<>();
                for (RedEnvelopeInfo info : checkedRedEnvelopeInfos) {
                    checked.put(info.getId(), info);
                }
            }
            adapter = new RedEnvelopeAdapter(type, totalAmount, checked);
        } else {
            adapter = new RedEnvelopeAdapter(type);
        }
        return adapter;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting to 1 makes the next request and the next showContent treat the data as the
        // first page.
        curPage = 1;
        prepareFetchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Requests curPage, which already points past the last non-empty page received.
        fetchData();
    }

    @Override
    public void fetchData() {
        mPresenter.getRedEnvelopeList(productJson, type, curPage, PAGESIZE);
        //只在请求第一页时获取可用红包总金额
        if(curPage == 1) {
            mPresenter.getRedEnvelopeAmount(productJson);
        }
    }

    @Override
    public void showContent(RedEnvelopeItem item) {
        // The limit is passed on with every page, so the value from the latest response is the one
        // used.
        double maxAmount = item.getMaxCanUseRedEnvelopeMoney();
        RedEnvelopeAdapter adapter = (RedEnvelopeAdapter) mAdapter;
        adapter.setMaxDeductibleAmount(maxAmount);

        List<RedEnvelopeInfo> infos = item.getRedEnvelopeInfos();
        // Page 1 goes through addAll and later pages go through appendAll.
        if (curPage == 1) {
            mAdapter.addAll(infos);
        } else {
            mAdapter.appendAll(infos);
        }
        // Example: after a non-empty first page, curPage becomes 2; if page 2 comes back empty,
        // curPage stays 2, the no-more-data toast shows, and the next pull-up asks for page 2
        // again. An empty first page leaves curPage at 1 and shows no toast.
        if (!ListUtils.isEmpty(infos)) {
            curPage++;
        }
        if (curPage > 1 && ListUtils.isEmpty(infos)) {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        super.showContentOrEmptyView();
        //使用红包时通知页面是否显示按钮
        if (type == 5) {
            // mCallback is null after onDetach and whenever the host is not a RedEnvelopeActivity.
            if (mCallback != null) {
                mCallback.showOrHideButton(hasContent());
            }
        }
    }

    @Override
    public void showRedEnvelopeAmount(double amount) {
        // Types 3 and 4 never receive a header amount; for the other types, the adapter still
        // hides the header when the amount is not positive.
        if (type != 4 &&
                type != 3) {
            mAdapter.setHeader(amount);
        }
    }

    public ArrayList<RedEnvelopeInfo> getCheckedRedEnvelopeInfos() {
        return ((RedEnvelopeAdapter) mAdapter).getCheckedRedEnvelopes();
    }

    @OnClick(R.id.red_envelope_button)
    public void onClickQueryExpiredRedEnvelope() {
        Bundle bundle = new Bundle();
        // Opens the navigation target with type 4, whose list shows the red_envelope_expired_tips
        // footer.
        bundle.putInt("intent_key_type", 4);
        NavigationUtil.toUseRedEnvelope(getContext(), bundle);
    }

    @Override
    protected boolean hasContent() {
        // More than one adapter item is needed to count as content, and for type 5 this result
        // decides the button through showOrHideButton.
        return mAdapter.getItemCount() > 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_red_envelope;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that showContent stops calling into the activity the fragment has
        // left.
        mCallback = null;
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the base class tears the fragment down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
