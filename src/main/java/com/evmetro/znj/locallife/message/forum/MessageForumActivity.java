/*
 * Shows a pull-to-refresh list of forum messages and forwards user actions to
 * MessageForumPresenter, which fetches, deletes and clears them and then calls back into this
 * view. Before each list request the isLoadMore flag is set, so showContent knows whether the
 * incoming page goes to addAll or is appended. The toolbar's right "clear" text opens a
 * confirmation dialog, and its confirm button clears all messages of type 7. Every change to the
 * list ends in showContentOrEmptyView, which also turns that clear text on or off depending on
 * whether any rows remain. Tapping a row opens a detail screen chosen by the message type, and the
 * row's slide-out button deletes that one message.
 */
package com.evmetro.znj.locallife.message.forum;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.message.IonSlidingViewClickListener;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MessageForumActivity extends BaseActivity<MessageForumContract.Presenter> implements MessageForumContract.View, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.ptr_message_forum)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Held as the concrete presenter because this view calls getData, refreshData,
     * deleteForumMessage and the clear-dialog methods on it directly; setPresenter below ignores
     * the presenter it is handed.
     */
    MessageForumPresenter forumPresenter;

    private MessageForumAdapter msgAdapter;
    /**
     * False means the next showContent page goes through addAll, and true means it is appended;
     * the pull callbacks and the retry set it before each request.
     */
    private boolean isLoadMore = false;
    private RecyclerView mRecyclerView;


    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls setPresenter(this) back on this view, which does nothing
        // with it.
        forumPresenter = new MessageForumPresenter(this, this);
        toolBar.setTitle(R.string.msg_forum);
        toolBar.setRigthText(R.string.msg_clear, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forumPresenter.toClearDialog(mContext, clearDialogListener);
            }
        });
        // mIDeleteBtnClickListener is a field initializer, so it is already assigned before
        // onCreate runs and the adapter never receives null here.
        msgAdapter = new MessageForumAdapter(this, mIDeleteBtnClickListener);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        DividerItemDecoration divider = new DividerItemDecoration(
                new ColorDrawable(Util.resolveColor(R.color.divide_e1e1e1)),
                1, false, DensityUtils.dpToPixel(mContext, 60.0F));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(msgAdapter);
        // The first load runs with the new presenter's lastId still null, so it fetches the first
        // page while isLoadMore is false.
        forumPresenter.getData();

    }

    @Override
    protected void onDestroy() {
        forumPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_forum);
    }

    @Override
    public void showContent(List<MessageBean> msgList) {
        // In load-more mode an empty page marks the end of the list: the rows stay as they are and
        // only the no-more-data toast appears.
        if (!isLoadMore) {
            msgAdapter.addAll(msgList);
        } else {
            if (!msgList.isEmpty()) {
                msgAdapter.appendAll(msgList);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        showContentOrEmptyView();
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
    public void setPresenter(MessageForumContract.Presenter presenter) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down returns to addAll mode, and refreshData resets the paging cursor so the first
        // page is fetched again.
        isLoadMore = false;
        forumPresenter.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up keeps the presenter's lastId, so getData asks for the page after the last
        // message already loaded.
        isLoadMore = true;
        forumPresenter.getData();
    }

    @Override
    protected void onRetryFetchData() {
        // A retry starts over like a pull-down instead of continuing a page.
        isLoadMore = false;
        forumPresenter.refreshData();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh animation, so the header or footer does not stay spinning
        // after a load finishes.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void showContentOrEmptyView() {
        super.showContentOrEmptyView();
        // The clear action is only offered while at least one row is shown.
        toolBar.setRightText(hasContent());
    }

    @Override
    protected boolean hasContent() {
        return msgAdapter.getItemCount() > 0;
    }

    /**
     * Receives the row taps and delete-button taps that the adapter forwards with the holder's
     * layout position.
     */
    IonSlidingViewClickListener mIDeleteBtnClickListener = new IonSlidingViewClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            MessageBean messageBean = msgAdapter.getItem(position);
            // The message type picks the destination. Goods and shop comments open product detail
            // without a status check, while post and card types first check status 2.
            String type = messageBean.getSqType();
            if ("GOODSCOMMENT".equals(type) || "SHOPCOMMENT".equals(type)) {
                //商品评价、店铺评价
                if (!TextUtils.isEmpty(messageBean.getResourceId())) {
                    Bundle params = new Bundle();
                    params.putInt("intent_key_goods_id", Integer.parseInt(messageBean.getResourceId()));
                    NavigationUtil.toProductDetail(mContext, params);
                }

            } else if ("SQPOST".equals(type) || "SQCOMMENT".equals(type)) {
                //社区微动态、评论
                if (messageBean.getStatus() == 2) {
                    ToastUtil.showShortToast(R.string.toast_message_hd_deleted);
                } else {
                    if (!TextUtils.isEmpty(messageBean.getResourceId())) {
                        Bundle params = new Bundle();
                        params.putInt("forum_post_id", Integer.parseInt(messageBean.getResourceId()));
                        NavigationUtil.toForumDetail(mContext, params);
                    }
                }
            } else if ("BCPOST".equals(type) || "BCCOMMENT".equals(type)) {
                //白菜贴，评论
                if (messageBean.getStatus() == 2) {
                    ToastUtil.showShortToast(R.string.toast_message_hd_deleted);
                } else {
                    if (!TextUtils.isEmpty(messageBean.getResourceId())) {
                        Bundle params = new Bundle();
                        params.putInt("intent_key_index", Integer.parseInt(messageBean.getResourceId()));
                        NavigationUtil.toFMCardDetail(((BaseActivity) mContext), params);
                    }
                }
            }

        }

        @Override
        public void onDeleteBtnCilck(View view, int position) {
            MessageBean messageBean = msgAdapter.getItem(position);
            // A null item skips the delete request.
            if (messageBean != null) {
                forumPresenter.deleteForumMessage(messageBean);
            }
        }
    };

    private OnClickListener clearDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            // Cancel only dismisses; the confirm button dismisses and then asks the presenter to
            // clear the messages.
            switch (view.getId()) {
                case R.id.shop_tell_cancel_tv:
                    dialog.dismiss();
                    break;
                case R.id.dialogplus_tv:
                    dialog.dismiss();
                    //社区消息标志7
                    forumPresenter.clearMessageByType(mContext, MessageForumActivity.this, 7);
                    break;
                default:
                    break;
            }
        }
    };

}
