/*
 * Screen with a tab strip and view pager whose tabs come from a network request. onCreate reads
 * three localized tab names first. onViewCreated then wires the adapter, tab strip and error view
 * and starts the fetch. The response is reduced to names equal to one of those three strings,
 * without duplicates and in arrival order, and passed to initData. initData switches the error
 * view, shows or hides the tab strip, and hands the titles to the adapter. An empty or failed
 * response shows the network error view, whose retry button repeats the fetch.
 */
package com.evmetro.znj.main.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.presenter.contract.BroadcastContract;
import com.evmetro.znj.radio.FmNavTopBar;
import com.evmetro.znj.radio.broadcast.FmVpAdapter;
import com.evmetro.znj.radio.broadcast.model.TabIndicatorInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BroadcastFragment extends BaseFragment<BroadcastContract.Presenter> {
    /**
     * Title count at which the tab strip is hidden. The field is static and not final, so every
     * instance shares one value.
     */
    private static int DEFAULT_TAB = 1;//默认只显示一个直播tab
    @BindView(R.id.tab_fm)
    TabLayout mTabLayout;
    @BindView(R.id.vp_fm)
    ViewPager mViewPager;
    @BindView(R.id.fm_nav_top_bar)
    FmNavTopBar mFmNavTopBar;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    private FmVpAdapter mFmVpAdapter;
    /**
     * Held so onDestroy can dispose the request. Each retry reassigns it, so it always holds the
     * most recent subscription.
     */
    private DisposableObserver<List<TabIndicatorInfo>> mDisposableObserver;
    /**
     * The three localized tab names that server entries are matched against. They are filled in
     * onCreate, which runs before onViewCreated starts the request.
     */
    private String broadcastTv = "";
    private String broadcastRadio = "";
    private String broadcastLive = "";


    public static BroadcastFragment newInstance() {
        Bundle args = new Bundle();
        BroadcastFragment fragment = new BroadcastFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastLive = getContext().getResources().getString(R.string.broadcast_tab_live);
        broadcastTv = getContext().getResources().getString(R.string.broadcast_tab_tv);
        broadcastRadio = getContext().getResources().getString(R.string.broadcast_tab_radio);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        getNeedTabData();
    }


    @Override
    public void onResume() {
        super.onResume();
        mFmNavTopBar.initStartAndStopOpern();
    }

    /**
     * Only called from onNext with a freshly built list, so mTitles is never null here. An empty
     * list shows the empty view and still reaches setViewPagerData, leaving the adapter with no
     * pages.
     */
    private void initData(ArrayList<String> mTitles) {

        //只有一个选项的时候直接隐藏掉tab
        if (ListUtils.isEmpty(mTitles)) {
            mErrorView.showEmptyView();
        } else {
            mErrorView.showNormalView();
        }
        // Example: if only the live category survives filtering, size is 1 and the strip is
        // hidden. Two or three titles show it, and so does an empty list, because 0 is not 1.
        if (mTitles.size() == DEFAULT_TAB) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
        setViewPagerData(mTitles);

    }

    private void initView() {

        showStatusBarHolder(true);
        mFmNavTopBar.setBarImageDisplay(false, true);
        mFmNavTopBar.setBarSharedDisplay(false);
        mFmNavTopBar.setTitle(Util.getString(R.string.fm_live));
        // The child fragment manager ties the pager's pages to this fragment rather than to the
        // activity.
        mFmVpAdapter = new FmVpAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFmVpAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps two pages on each side alive, so with at most three tabs every page stays created.
        mViewPager.setOffscreenPageLimit(2);

        // Retry shows the loading state and issues the request again through getNeedTabData.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                getNeedTabData();
            }
        }), null);
    }

    /**
     * notifyDataSetChanged makes the pager rebuild its pages for the new title list.
     */
    public void setViewPagerData(ArrayList<String> mTitles) {
        mFmVpAdapter.setTitle(mTitles);
        mFmVpAdapter.notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broadcast;
    }

    /**
     * Asks the FM service for the bcLiveCat category list. The raw response passes through the
     * RxUtil JSON mapping and the RxUtil retry transformer before it reaches this observer.
     */
    public void getNeedTabData() {
        FMService fmService = RetrofitManager.getInstance().getFMService();
        HashMap<String, Object> map = new HashMap<>();
        map.put("service_name", "bcLiveCat");

        mDisposableObserver = fmService.getFmTabInfo(map)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .subscribeWith(new DisposableObserver<List<TabIndicatorInfo>>() {
                    @Override
                    public void onNext(List<TabIndicatorInfo> tabInfos) {
                        ArrayList<String> titles = new ArrayList<>();
                        if (ListUtils.isEmpty(tabInfos)) {
                            // A null or empty list is routed to this observer's own onError, so
                            // the user sees the network error view with retry rather than an empty
                            // pager.
                            onError(new Throwable("message is null"));
                        } else {
                            for (TabIndicatorInfo tabIndicatorInfo : tabInfos) {
                                String name = tabIndicatorInfo.getName();
                                // Skips repeated names and keeps only names equal to one of the
                                // three localized strings, in server order. Example: [Live, Live,
                                // Sports, TV] yields [Live, TV].
                                if (!titles.contains(name) ) {
                                    if (name.equals(broadcastRadio)
                                            || name.equals(broadcastTv)
                                            || name.equals(broadcastLive)) {
                                        titles.add(name);
                                    }
                                }
                            }
                            initData(titles);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorView.showNetErrorView();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposes the latest subscription before the fragment is torn down, so its callbacks stop
        // reaching the views.
        mDisposableObserver.dispose();
        super.onDestroy();
    }

}
