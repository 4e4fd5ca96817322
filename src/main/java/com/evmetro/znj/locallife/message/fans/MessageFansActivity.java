/*
 * Shows a paged, pull-to-refresh list of fan notices, where each row can be opened or deleted and
 * the whole list can be cleared. onCreate builds the presenter, the toolbar clear action and the
 * adapter, then asks for the first page. Pulling down resets paging through refreshData, and
 * pulling up continues through getData. The isLoadMore flag tells showContent whether an incoming
 * page starts the list or extends it. The presenter calls back into showContent, deleteItemMessage
 * and clearMessage, and each of these ends in showContentOrEmptyView, which keeps the toolbar
 * clear text in step with whether any rows remain.
 */
package com.evmetro.znj.locallife.message.fans;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.message.IonSlidingViewClickListener;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class MessageFansActivity extends BaseActivity<MessageFansContract.Presenter> implements MessageFansContract.View, PullToRefreshBase.OnRefreshListener2 {

    // 主标题
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.ptr_message_fans)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    MessageFansPresenter fansPresenter;
    private MessageFansAdapter msgAdapter;
    private RecyclerView mRecyclerView;
    /**
     * False means the next page delivered to showContent is treated as a first or refreshed page
     * rather than a continuation.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Bound views such as toolBar are used right after this call, so the layout and bindings
        // must already be in place when it returns.
        super.onCreate(savedInstanceState);
        fansPresenter = new MessageFansPresenter(this, this);
        toolBar.setTitle(R.string.msg_fans);
        toolBar.setRigthText(R.string.msg_clear, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansPresenter.toClearDialog(mContext, clearDialogListener);
            }
        });
        msgAdapter = new MessageFansAdapter(this, mIDeleteBtnClickListener);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(msgAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // getData without a prior refresh uses the presenter's cursor, which starts unset, so this
        // loads the first page.
        fansPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        fansPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_message_fans);
    }

    @Override
    public void showContent(List<MessageBean> msgList) {
        // A first or refreshed page goes to addAll even when it is empty. During load-more, an
        // empty page means there is nothing further, so only a toast is shown and the rows stay as
        // they are.
        if (!isLoadMore) {
            msgAdapter.addAll(msgList);
        } else if (!msgList.isEmpty()) {
            msgAdapter.appendAll(msgList);
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        showContentOrEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs whenever loading finishes, so the pull-down and pull-up refresh indicators both
        // stop, whether the load succeeded or failed.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void deleteItemMessage(MessageBean messageBean) {
        msgAdapter.remove(messageBean);
        showContentOrEmptyView();
    }

    @Override
    public void clearMessage() {
        msgAdapter.clear();
        showContentOrEmptyView();
    }

    @Override
    public void setPresenter(MessageFansContract.Presenter presenter) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the flag before refreshData lets showContent treat the reset first page as the
        // start of the list.
        isLoadMore = false;
        fansPresenter.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Set before getData so the page that arrives is appended, continuing from the presenter's
        // last id.
        isLoadMore = true;
        fansPresenter.getData();
    }

    /**
     * 实现删除功能的接口
     */
    IonSlidingViewClickListener mIDeleteBtnClickListener = new IonSlidingViewClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // otherUid is passed on as an int under key_user_id, so it must parse as a decimal
            // integer. Rows with an empty id do nothing when tapped.
            MessageBean messageBean = msgAdapter.getItem(position);
            String otherUid = messageBean.getOtherUid();
            if (!TextUtils.isEmpty(otherUid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_user_id", Integer.parseInt(otherUid));
                NavigationUtil.toUserMainPage((Activity) mContext, bundle);
            }


        }

        @Override
        public void onDeleteBtnCilck(View view, int position) {
            MessageBean messageBean = msgAdapter.getItem(position);
            // Only a found item is sent for deletion; the row disappears later, in
            // deleteItemMessage, once the server confirms.
            if (messageBean != null) {
                fansPresenter.deleteFansMessage(messageBean);
            }
        }
    };

    @Override
    protected void onRetryFetchData() {
        // A retry after a failed load starts again from the first page.
        isLoadMore = false;
        fansPresenter.refreshData();
    }

    @Override
    protected void showContentOrEmptyView() {
        super.showContentOrEmptyView();
        // Passes whether any rows remain to the toolbar's right text, which is the clear action.
        toolBar.setRightText(hasContent());
    }

    @Override
    protected boolean hasContent() {
        return msgAdapter.getItemCount() > 0;
    }

    private OnClickListener clearDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.shop_tell_cancel_tv:
                    dialog.dismiss();
                    break;
                case R.id.dialogplus_tv:
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts. The type 8 passed here is
                    // the same type value the presenter uses when it fetches the list.
                    fansPresenter.clearMessageByType(mContext, MessageFansActivity.this, 8);
                    break;
                default:
                    break;
            }
        }
    };
}
