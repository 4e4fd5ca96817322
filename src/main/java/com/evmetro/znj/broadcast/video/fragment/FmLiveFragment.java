/*
 * Shows one channel's live programmes as a paged, pull-to-refresh list, in forum or TV mode as set
 * by its arguments. fetchData reads the arguments and requests the current page from
 * VideoFmPresenter, which replies through showContent or showNetErrorPage. Pull-down resets
 * currentPage to 1 and pull-up advances it; the reply handlers step it back when a later page is
 * empty or fails. checkEmpty switches between the list and the empty page, and item taps open
 * VDetailActivity with the matching id.
 */
package com.evmetro.znj.broadcast.video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.VDetailActivity;
import com.evmetro.znj.broadcast.video.adapter.LiveFmAdapter;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.broadcast.video.presenter.VideoFmContract;
import com.evmetro.znj.broadcast.video.presenter.VideoFmPresenter;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * 视频直播Item
 */

public class FmLiveFragment extends LazyFragment<VideoFmContract.Presenter>
        implements VideoFmContract.View, ItemClickSupport.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2{

    @BindView(R.id.fm_allpull_recycler_view)
    PullToRefreshRecyclerView mFmAllpullRecyclerView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    private LiveFmAdapter mLiveFmAdapter;
    private VideoFmPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private int mFmId;
    /**
     * One-based page index. Page 1 fills the list and higher pages append to it.
     */
    private int currentPage = 1;
    /**
     * TV live type id from the arguments, or -1 for forum mode.
     */
    private int mFmLiveId = -1;

    public FmLiveFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter=new VideoFmPresenter(this);
        // The presenter and adapter exist before the view is built, since initRecyclerView
        // attaches this adapter.
        mLiveFmAdapter = new LiveFmAdapter(getActivity());
    }

    /**
     * Forum-mode factory. The id goes under intent_key_index and the TV key stays absent.
     */
    public static FmLiveFragment newInstance(int fmId) {
        FmLiveFragment fmLiveFragment = new FmLiveFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_index", fmId);
        fmLiveFragment.setArguments(args);
        return fmLiveFragment;
    }


    /**
     * TV-mode factory, which sets only intent_live_tv_id.
     */
    public static FmLiveFragment newTvInstance(int fmId) {
        FmLiveFragment fmLiveFragment = new FmLiveFragment();
        Bundle args = new Bundle();
        args.putInt("intent_live_tv_id", fmId);
        fmLiveFragment.setArguments(args);
        return fmLiveFragment;
    }

    @Override
    public void fetchData() {
        // Each factory sets one key, so the other reads back as -1. A value of -1 here selects
        // forum mode everywhere below.
        mFmLiveId = getArguments().getInt("intent_live_tv_id", -1);
        mFmId = getArguments().getInt("intent_key_index", -1);
        getDataInfo();
    }

    public void getDataInfo(){
        if (mFmLiveId == -1) {
            mPresenter.getData(mFmId,currentPage);
        } else {
            mPresenter.getTvData(mFmLiveId,currentPage);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_fm;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry refetches the current page and shows the loading state.
                        getDataInfo();
                        showLoading();
                    }
                }), null);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = mFmAllpullRecyclerView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mLiveFmAdapter);

        // Taps go to onItemClicked and pulls go to the two refresh callbacks.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mFmAllpullRecyclerView.setOnRefreshListener(this);
        mErrorView.setData(null, mFmAllpullRecyclerView);
    }


    @Override
    public void showContent(List<VideoLiveInfoItem.BcProgramLiveListBean> datas) {
        if(datas!=null && datas.size()>0){
            // Page 1 goes through addAll, and later pages go through appendAll.
            switch (currentPage){
                case 1:
                    mLiveFmAdapter.addAll(datas);
                    break;
                default:
                    mLiveFmAdapter.appendAll(datas);
                    break;
            }
        }else{
            // An empty later page rolls the counter back, so the next pull-up asks for the same
            // page again. For example, an empty page 3 leaves currentPage at 2, and the next
            // pull-up requests 3 again. An empty page 1 leaves the adapter untouched.
            if(currentPage>1){
                currentPage--;
                ToastUtil.showShortToast(getString(R.string.toast_no_more_data));
            }
        }
        // The refresh indicator is stopped only while the view still exists.
        if(mFmAllpullRecyclerView != null){
            mFmAllpullRecyclerView.onRefreshComplete();
        }
        checkEmpty();
    }

    @Override
    public void showNetErrorPage() {
        // A failed later page is rolled back the same way, so a retry fetches it again.
        if(currentPage>1){
            currentPage--;
        }
        if(mErrorView != null){
            mErrorView.showNetErrorView();
        }
        if(mFmAllpullRecyclerView != null) {
            mFmAllpullRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        VideoLiveInfoItem.BcProgramLiveListBean item =
                mLiveFmAdapter.getItem(position);
        if (mFmLiveId == -1) {
            // Forum items open details by programme id and TV items by TV live id, each passed as
            // a string.
            VDetailActivity.actionStart(getActivity(), item.getId() + "");
        } else {
            VDetailActivity.actionStartTv(getActivity(), item.getBcProgramTvLiveId() + "");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage=1;
        getDataInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        currentPage+=1;
        getDataInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the empty state whenever the fragment resumes.
        checkEmpty();
    }

    private void checkEmpty() {
        if(mErrorView != null){
            // Shows the list when the adapter holds any item and the empty page otherwise; nothing
            // happens if the view is gone.
            if(mLiveFmAdapter.getItemCount()>0){
                mErrorView.showNormalView();
            }else{
                mErrorView.showEmptyView();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mRecyclerView != null) {
            // Detaches the click support added in initRecyclerView before the presenter is
            // unsubscribed.
            ItemClickSupport.removeFrom(mRecyclerView);
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
