/*
 * Shows the paged list of replays for one programme. The forum id and the playing stream arrive as
 * intent extras from actionStart. onCreate builds the presenter and the views, then asks for the
 * first page; each later pull or retry sends the map initParams builds from the current
 * currentPage. The presenter answers through showData, which adds or appends the page to
 * HearAdapter, steps currentPage back when a later page comes back empty, and switches the error
 * view between its normal and empty states. HearAdapter compares each replay's url with the
 * playing stream to mark a row, and a tap opens that replay's post through NavigationUtil.
 */
package com.evmetro.znj.radio.allhear;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.allhear.presenter.AllReturnHearContract;
import com.evmetro.znj.radio.allhear.presenter.AllReturnHearPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All replays of an FM programme, newest page first, ten a page (pull down to reload, pull up
 * for the next page). The replay the radio plays now is marked; tapping a replay opens it on the
 * replay post screen, which plays it.
 */
public class AllReturnHearActivity extends BaseActivity<AllReturnHearContract.Presenter>
        implements AllReturnHearContract.View, PullToRefreshBase.OnRefreshListener2, ItemClickSupport.OnItemClickListener {

    /**
     * These keys are shared by actionStart, which writes the extras, and parserIntent, which reads
     * them back.
     */
    private static final String KEY_FORUM_ID = "intent_key_forum_id";
    private static final String KEY_PLAYING_URI = "intent_key_string";
    private static final int PAGE_SIZE = 10;

    private AllReturnHearPresenter mPresenter;
    private PullToRefreshRecyclerView mRefreshView;
    private RecyclerView mRecyclerView;
    private ErrorView mErrorView;
    private HearAdapter mAdapter;
    private int mForumId;
    private String mPlayingUri;
    /**
     * This is the 1-based number of the page last requested: a pull down resets it to 1, a pull up
     * raises it, and showData lowers it again after an empty page.
     */
    private int currentPage = 1;

    /**
     * @param forumId    the programme (its forum)
     * @param playingUri the stream the radio plays now ("" when none)
     */
    public static void actionStart(Context context, int forumId, String playingUri) {
        Intent intent = new Intent(context, AllReturnHearActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_PLAYING_URI, playingUri);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_all_return_hear);
    }

    @Override
    protected void parserIntent() {
        // A missing forum id becomes -1 and is still sent as forumId; a missing playing uri stays
        // null, which the adapter treats like "", so no row is marked.
        mForumId = getIntent().getIntExtra(KEY_FORUM_ID, -1);
        mPlayingUri = getIntent().getStringExtra(KEY_PLAYING_URI);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new AllReturnHearPresenter(this);
        // initView runs before the first getData, so mAdapter, mRefreshView and mErrorView are set
        // by the time showData is called.
        initView();
        mPresenter.getData(initParams());
    }

    private void initView() {
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.all_return_hear_title));
        mErrorView = (ErrorView) findViewById(R.id.error_view);
        mRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.all_return_hear_recycler_view);
        // BOTH turns on pull down, which reloads page 1, and pull up, which loads the next page;
        // each reaches one of the two OnRefreshListener2 callbacks below.
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mRefreshView.setOnRefreshListener(this);
        mRecyclerView = mRefreshView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HearAdapter(mPlayingUri);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        // A retry asks again for whatever page currentPage holds at that moment, which is not
        // always page one.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getData(initParams());
            }
        }), mRefreshView);
    }

    private Map<String, Object> initParams() {
        // A new map is built on each call, so the page sent is the value of currentPage when the
        // request is made.
        Map<String, Object> params = new HashMap<>();
        params.put("forumId", mForumId);
        params.put("currentPage", currentPage);
        params.put("pageSize", PAGE_SIZE);
        return params;
    }

    @Override
    public void showData(List<AllHearInfo> allHearInfos) {
        if (allHearInfos != null && !allHearInfos.isEmpty()) {
            // Page one goes through addAll and later pages through appendAll. An empty page one
            // takes neither branch, so a reload that finds nothing leaves the old rows in the
            // adapter.
            if (currentPage == 1) {
                mAdapter.addAll(allHearInfos);
            } else {
                mAdapter.appendAll(allHearInfos);
            }
        } else if (currentPage > 1) {
            // Nothing past the last page: the next pull asks for the same page again.
            currentPage--;
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        // The pull indicator is stopped whatever the page held.
        mRefreshView.onRefreshComplete();
        // The empty view shows only when the adapter holds no rows at all, so an empty later page
        // keeps the earlier rows on screen.
        if (mAdapter.getItemCount() > 0) {
            mErrorView.showNormalView();
        } else {
            mErrorView.showEmptyView();
        }
    }

    @Override
    public void hideLoading(@Nullable String tag) {
        super.hideLoading(tag);
        // The null check covers a call made before initView has set mRefreshView. Otherwise this
        // ends the pull indicator just as showData does.
        if (mRefreshView != null) {
            mRefreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A reload restarts at page one, and its answer goes through addAll in showData.
        currentPage = 1;
        mPresenter.getData(initParams());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page number goes up before the request is built. For example, from page 2 this asks
        // for page 3, and if page 3 is empty showData sets currentPage back to 2.
        currentPage++;
        mPresenter.getData(initParams());
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        AllHearInfo item = mAdapter.getItem(position);
        // A position for which the adapter returns no item is skipped.
        if (item == null) {
            return;
        }
        // A replay post opens as type 2, the replay player, as the programme page opens it.
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_index", item.getPostId());
        bundle.putInt("intent_key_type", 2);
        bundle.putInt("intent_key_forum_id", mForumId);
        NavigationUtil.toFMCardDetail(this, bundle);
    }

    @Override
    protected void onDestroy() {
        if (mRecyclerView != null) {
            // This detaches the row click listener added in initView.
            ItemClickSupport.removeFrom(mRecyclerView);
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * A row a replay: its title and air time, in the accent colour when it is the one playing.
     */
    static class HearAdapter extends RecyclerArrayAdapter<HearAdapter.ViewHolder, AllHearInfo, Void, Void> {
        private final String mPlayingUri;

        HearAdapter(String playingUri) {
            mPlayingUri = playingUri;
        }

        @Override
        protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_all_return_hear, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(ViewHolder holder, int position) {
            AllHearInfo item = getItem(position);
            Context context = holder.itemView.getContext();
            holder.title.setText(item.getSubject());
            // An empty or null createTime shows as blank text instead of being passed to
            // TimeUtils.formatTime.
            holder.time.setText(TextUtils.isEmpty(item.getCreateTime()) ? ""
                    : TimeUtils.formatTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // A row counts as playing only when a playing uri was given and it equals the replay's
            // url exactly; TextUtils.isEmpty covers both null and "".
            boolean playing = !TextUtils.isEmpty(mPlayingUri) && mPlayingUri.equals(item.getUrl());
            holder.title.setTextColor(ContextCompat.getColor(context,
                    playing ? R.color.font_color_e52f17_red : R.color.font_color_333333_gray));
            holder.playing.setVisibility(playing ? View.VISIBLE : View.GONE);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The three views are looked up once when the row is inflated and then reused on every
             * bind.
             */
            final TextView title;
            final TextView time;
            final TextView playing;

            ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.all_return_hear_title);
                time = (TextView) itemView.findViewById(R.id.all_return_hear_time);
                playing = (TextView) itemView.findViewById(R.id.all_return_hear_playing);
            }
        }
    }
}
