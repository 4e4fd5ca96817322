/*
 * Shows the system message list. The activity builds the adapter and the pull-to-refresh list and
 * hands the RecyclerView to a MsgSystemPresenter, which fetches pages, fills the adapter and calls
 * back through the View methods. Pull down restarts from the first page and pull up asks for the
 * next one. The toolbar's right text opens a confirm dialog whose confirm button asks the
 * presenter to clear all messages. After each change the activity chooses between content and the
 * empty view and passes the result to the toolbar's right text. The presenter's subscriptions end
 * in onDestroy.
 */
package com.evmetro.znj.locallife.message.system;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

/**
 * 系统消息列表
 */

public class MsgSystemActivity extends BaseActivity<MsgSystemContract.Presenter> implements MsgSystemContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.ptr_message_system)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MsgSystemPresenter systemPresenter;
    private MsgSystemAdapter msgAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor calls back setPresenter, which does nothing here, so the
        // activity keeps the presenter only through this field.
        systemPresenter = new MsgSystemPresenter(this, this);
        toolBar.setTitle(R.string.msg_system);
        toolBar.setRigthText(R.string.msg_clear, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is inherited from BaseActivity; the dialog's buttons are handled by
                // clearDialogListener below.
                systemPresenter.toClearDialog(mContext, clearDialogListener);
            }
        });

        msgAdapter = new MsgSystemAdapter(this);

        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                systemPresenter.reflushData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                systemPresenter.getMoreData();
            }
        });

        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(msgAdapter);
        // Must come after setAdapter: the presenter reads the adapter back from the RecyclerView,
        // and with no adapter set it would hold null and drop every page it loads.
        systemPresenter.setmRecyclerView(mRecyclerView);
        // The first request uses the presenter's initial pageNum of 1.
        systemPresenter.getData();



    }

    @Override
    protected void onDestroy() {
        systemPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_system);
    }

    @Override
    public void loadComplete() {
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    /**
     * 清空消息列表
     */
    @Override
    public void clearMessage() {
        msgAdapter.clear();
        showContentOrEmptyView();
    }

    @Override
    public void showContent() {
        showContentOrEmptyView();
    }

    @Override
    public void setPresenter(MsgSystemContract.Presenter presenter) {

    }

    @Override
    protected void showContentOrEmptyView() {
        super.showContentOrEmptyView();
        // The toolbar's right text gets whether the adapter currently holds any item.
        toolBar.setRightText(hasContent());
    }

    @Override
    protected void onRetryFetchData() {
        systemPresenter.reflushData();
    }

    @Override
    protected boolean hasContent() {
        return msgAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh indicator, so one call ends both the loading and the
        // refresh animation.
        loadComplete();
    }

    private OnClickListener clearDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Only the cancel and confirm ids are handled; a tap on any other view leaves the
            // dialog open.
            switch (view.getId()) {
                case R.id.shop_tell_cancel_tv:
                    dialog.dismiss();
                    break;
                case R.id.dialogplus_tv:
                    dialog.dismiss();
                    systemPresenter.cleaPushMessage();
                    break;
            }
        }
    };


}
