/*
 * Shows the replies under one comment of a post as a pull-to-refresh list, ten per page. The
 * intent supplies the comment, post id and a permission value. onCreate builds the presenter and
 * adapter, then requests page one with the map from populateMap. The presenter answers through
 * showContent, which appends rows, and through deleteComment after a confirmed removal. Pull-down
 * resets the shared page counter and pull-up advances it, and both reload through the same map.
 */
package com.evmetro.znj.radio.hear;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.radio.hear.presenter.AllHearCommentContract;
import com.evmetro.znj.radio.hear.presenter.AllHearCommentPresenter;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllHearCommentActivity extends BaseActivity<AllHearCommentContract.Presenter> implements
        AllHearCommentContract.View, PullToRefreshBase.OnRefreshListener2 {

    private AllHearCommentAdapter mAdapter;

    private RecyclerView recyclerView;

    private PostDetailsComment commentItem;

    private int postId;

    /**
     * One-based page number, read by every request through populateMap.
     */
    private int currentPage = 1;

    private AllHearCommentPresenter mPresenter;

    @BindView(R.id.toolbar)
    ToolbarActionbar mTools;

    @BindView(R.id.cv_all_comment)
    PullToRefreshRecyclerView refreshView;

    /**
     * Permission value from the intent, default 0, handed to the adapter when it is built.
     */
    private int mPermissionId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_all_forum_fm_comment);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, since the adapter is constructed with mPresenter.
        mPresenter = new AllHearCommentPresenter(this);
        initView();
        mPresenter.getAllComment(populateMap());
    }

    private void initView() {
        mTools.setTitle(getString(R.string.all_reply));
        recyclerView = refreshView.getRefreshableView();
        // commentItem and mPermissionId are passed in here, so they must already be read from the
        // intent. A row's delete request first shows a confirm dialog, and the presenter is called
        // only when the user confirms.
        mAdapter = new AllHearCommentAdapter(mPresenter, this, commentItem, mPermissionId, new AllHearCommentAdapter.ForumCommentCallBack() {
            @Override
            public void deleteComment(final String commentId, final int status, final int pos) {
                DialogUtil.showConfirmDialog(AllHearCommentActivity.this, "确认删除吗？", "删除", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        mPresenter.deletForumComment(commentId, status, pos);
                    }
                });
            }
        });
        mAdapter.setHeader("");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        refreshView.setOnRefreshListener(this);
    }

    /**
     * commentItem must be non-null here, or getCommentId throws. Type is fixed at 3 and page size
     * at 10.
     */
    private Map<String, String> populateMap() {
        Map<String, String> params = new HashMap<>();
        params.put("postId", postId + "");
        params.put("type", "3");
        params.put("commentId", commentItem.getCommentId() + "");
        params.put("currentPage", String.valueOf(currentPage));
        params.put("pageSize", "10");
        return params;
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        commentItem = getIntent().getParcelableExtra("key_forum_all_comment");
        postId = getIntent().getIntExtra("forum_post_id", 0);
        mPermissionId = getIntent().getIntExtra("intent_key_forum_permission", 0);
    }

    @Override
    public void showContent(List<PostDetailsComment> commentList) {
        // Null or empty results add no rows, but the refresh indicator is still ended.
        if (!ListUtils.isEmpty(commentList)) {
            mAdapter.addAll(commentList);
        }
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void deleteComment(int pos) {
        RxBus.getInstance().send("key_reward_success");
        // A delete status of 1 from the adapter closes the screen. Otherwise the list reloads from
        // page one, passing null because the argument is unused.
        if (mAdapter != null && mAdapter.getStatusDelete() == 1) {
            finish();
        } else {
            onPullDownToRefresh(null);
        }
    }

    private void notifyChange(String action) {
        Intent intent = new Intent(action);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        currentPage = 1;
        mPresenter.getAllComment(populateMap());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The counter advances before the request, so after two pull-ups page 3 is requested.
        currentPage++;
        mPresenter.getAllComment(populateMap());
    }

    @Override
    protected void onDestroy() {
        // Presenter subscriptions are released before the base class tears down the activity.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
