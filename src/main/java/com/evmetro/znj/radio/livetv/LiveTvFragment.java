/*
 * Shows a paged, pull-to-refresh list of live TV items for one id and opens a detail screen when
 * an item is tapped. The fragment asks LiveTvAllPresenter for a page, and the presenter answers
 * through showContent or showNetErrorPage. currentPage decides whether the results replace or
 * extend the adapter's list. Pulling down resets to page 1 and pulling up moves to the next page,
 * while checkEmpty keeps the error view in step with the adapter's item count.
 */
package com.evmetro.znj.radio.livetv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ColorUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.radio.livetv.adapter.LiveTvAdapter;
import com.evmetro.znj.radio.livetv.bean.LiveTvInfo;
import com.evmetro.znj.radio.livetv.presenter.LiveTvAllContract;
import com.evmetro.znj.radio.livetv.presenter.LiveTvAllPresenter;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class LiveTvFragment extends BaseFragment<LiveTvAllContract.Presenter>
        implements LiveTvAllContract.View, ItemClickSupport.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.fm_allpull_recycler_view)
    PullToRefreshRecyclerView mFmAllpullRecyclerView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    private RecyclerView mRecyclerView;
    private LiveTvAdapter mLiveFmAdapter;
    /**
     * One-based page number of the latest request; showContent also reads it to tell a first page
     * from a later one.
     */
    private int currentPage = 1;
    /**
     * List id from the "intent_key_index" argument, or -1 when missing; it is sent with every data
     * request.
     */
    private int mFmId;
    private LiveTvAllPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new LiveTvAllPresenter(this);
        mLiveFmAdapter = new LiveTvAdapter(getActivity());
    }

    public static LiveTvFragment newInstance(int fmId) {
        LiveTvFragment fmLiveFragment = new LiveTvFragment();
        Bundle args = new Bundle();
        // Stored under the key that parseIntent reads back, so the two must change together.
        args.putInt("intent_key_index", fmId);
        fmLiveFragment.setArguments(args);
        return fmLiveFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_fm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any getData call, because each call sends mFmId.
        parseIntent();
        initRecyclerView();
        mErrorView.setData(ErrorData.builder()
                        .setErrorRetryListener(null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry repeats the request for the current page, so after a
                                // failed load-more it asks for that same page again.
                                mPresenter.getData(mFmId, currentPage);
                                showLoading();
                            }
                        }),
                null
        );
        // The first request uses the current page, which is 1 on a fresh fragment.
        mPresenter.getData(mFmId, currentPage);
    }

    private void parseIntent() {
        mFmId = getArguments().getInt("intent_key_index", -1);
    }

    private void initRecyclerView() {
        mRecyclerView = mFmAllpullRecyclerView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(
                        DrawableUtils.makeDivider(0,
                                ColorUtils.resolveColor(R.color.white, getContext())), 20, true));
        mRecyclerView.setAdapter(mLiveFmAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mFmAllpullRecyclerView.setOnRefreshListener(this);
        mErrorView.setData(null, mFmAllpullRecyclerView);
    }


    @Override
    public void showContent(List<LiveTvInfo> datas) {
        if (datas != null && datas.size() > 0) {
            // Example: a pull-down sets currentPage to 1, so the new rows go through addAll; a
            // pull-up to page 3 sends them through appendAll after the rows already shown.
            switch (currentPage) {
                case 1:
                    mLiveFmAdapter.addAll(datas);
                    break;
                default:
                    mLiveFmAdapter.appendAll(datas);
                    break;
            }
        } else {
            // An empty later page only shows a toast and keeps the existing rows, while an empty
            // first page clears the list.
            if (currentPage > 1) {
                ToastUtil.showShortToast("亲，已经是最后一条数据了！");
            } else {
                mLiveFmAdapter.clear();
            }
        }
        if (mFmAllpullRecyclerView != null) {
            // Ends the pull indicator whether or not any data arrived.
            mFmAllpullRecyclerView.onRefreshComplete();
        }
        checkEmpty();
    }

    @Override
    public void showNetErrorPage() {
        if (mErrorView != null) {
            mErrorView.showNetErrorView();
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // The item at the tapped position; its id is passed to the detail screen as a string.
        LiveTvInfo bcProgramLiveListBean = mLiveFmAdapter.getItem(position);
        VDetailActivity.actionStartTv(getActivity(), bcProgramLiveListBean.getId() + "");

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        mPresenter.getData(mFmId, currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        currentPage++;
        mPresenter.getData(mFmId, currentPage);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the error view with the adapter when the fragment comes back to the foreground.
        checkEmpty();
    }


    /**
     * Shows the normal view while the adapter holds at least one item and the empty view
     * otherwise; does nothing once mErrorView is null.
     */
    private void checkEmpty() {
        if (mErrorView != null) {
            if (mLiveFmAdapter.getItemCount() > 0) {
                mErrorView.showNormalView();
            } else {
                mErrorView.showEmptyView();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mRecyclerView != null) {
            // Detaches the click support added in initRecyclerView and ends the presenter's
            // subscriptions before the base teardown runs.
            ItemClickSupport.removeFrom(mRecyclerView);
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
