package com.evmetro.znj.locallife.message;

import android.content.Intent;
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
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.jpush.JPushUtil;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * Screen listing IM conversations with a header row. Rows slide open to reveal a delete button;
 * pull down reloads and pull up loads more.
 */
public class MessageMainActivity extends BaseActivity<MessageMainContract.Presenter>
        implements MessageMainContract.View, ItemClickSupport.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    MesageMainPresenter mesageMainPresenter;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolbarActionbar;
    @BindView(R.id.ptr_message_main)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;

    private MessageMainAdapter msgMainAdapter;
    /**
     * Row opened for detail, refreshed on return; -1 until a row is tapped.
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built here rather than injected, which is why setPresenter does
        // nothing.
        mesageMainPresenter = new MesageMainPresenter(this, this);
        toolbarActionbar.setTitle(R.string.msg_title);
        toolbarActionbar.setRigthText(R.string.msg_clear_talk, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog reports back through clearDialogListener; nothing is cleared
                // until it is confirmed.
                mesageMainPresenter.clearAllIMessage(mContext, clearDialogListener);
            }
        });
        msgMainAdapter = new MessageMainAdapter(MessageMainActivity.this, mIDeleteBtnClickListener);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(msgMainAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ItemClickSupport.addTo(mRecyclerView)
                .setOnItemClickListener(this);
        // An empty header is set before the first fetch so the header row exists while data loads.
        msgMainAdapter.setHeader(new MsgHeaderBean());
        mesageMainPresenter.getData();
        JPushUtil.checkNotifyPermission(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribe before teardown so pending results don't reach a destroyed view.
        mesageMainPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_main);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds the row opened in onItemClick so its cleared unread badge and any new draft are
        // shown.
        msgMainAdapter.notifyItemChanged(selectPosition);
    }

    @Override
    public void showContent(List<IMessageBean> msgList, boolean isLoadMore) {
        // A first page replaces the list; later pages are appended.
        if (!isLoadMore) {
            msgMainAdapter.addAll(msgList);
        } else {
            msgMainAdapter.appendAll(msgList);
        }
        showContentOrEmptyView();
    }

    @Override
    protected void showContentOrEmptyView() {
        super.showContentOrEmptyView();
        // The count includes the header row, so the clear action appears only when at least one
        // conversation follows it.
        toolbarActionbar.setRightText(msgMainAdapter.getItemCount() > 1);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-to-refresh indicator once loading stops.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showHeader(MsgHeaderBean headerBean) {
        msgMainAdapter.setHeader(headerBean);
    }

    IonSlidingViewClickListener mIDeleteBtnClickListener = new IonSlidingViewClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            if (msgMainAdapter != null) {
                // Recorded before navigating so onActivityResult knows which row to refresh.
                selectPosition = position;
                IMessageBean messageBean = msgMainAdapter.getItem(position);
                if (messageBean != null) {
                    // Unread count is zeroed locally so the badge is gone when the row is rebound.
                    messageBean.setUnReadNum(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_friend_uid", messageBean.getFriendUid());
                    NavigationUtil.toIMessageDetail(MessageMainActivity.this, bundle);
                }
            }
        }

        @Override
        public void onDeleteBtnCilck(View view, int position) {
            IMessageBean messageBean = msgMainAdapter.getItem(position);
            mesageMainPresenter.deleteIMessage(messageBean);
        }
    };

    private OnClickListener clearDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                // Only the confirm button clears; any other view id leaves the dialog open.
                case R.id.shop_tell_cancel_tv:// 取消
                    dialog.dismiss();
                    break;
                case R.id.dialogplus_tv:// 确定
                    dialog.dismiss();
                    mesageMainPresenter.clearIMesage();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void setPresenter(MessageMainContract.Presenter presenter) {

    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // reflashPage runs before getData so the reload starts from the state it sets.
        mesageMainPresenter.reflashPage();
        mesageMainPresenter.getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mesageMainPresenter.getIMessageListData();
    }

    @Override
    public void deleteIMessage(IMessageBean messageBean) {
        msgMainAdapter.remove(messageBean);
        // Drafts are keyed by the numeric uid, so a non-empty uid must parse as an int; an empty
        // uid skips draft removal.
        if (!TextUtils.isEmpty(messageBean.getFriendUid())) {
            RealmHelper.getInstance().deleteDraftByUid(Integer.parseInt(messageBean.getFriendUid()));
        }
        showContentOrEmptyView();
    }

    @Override
    public void clearIMessage() {
        msgMainAdapter.clear();
        // All drafts go with the conversations so none reappear on a later conversation.
        RealmHelper.getInstance().deleteDraftAll();
        showContentOrEmptyView();
    }

    @Override
    protected boolean hasContent() {
        return msgMainAdapter.getItemCount() > 0;
    }
}
