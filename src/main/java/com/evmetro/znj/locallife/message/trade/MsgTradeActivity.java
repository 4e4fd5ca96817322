/*
 * Shows trade notices in a pull-to-refresh list whose data comes from MsgTradePresenter, which
 * reports back through showContent, hideLoading, deleteItemMessage and clearMessage. The
 * isLoadMore flag records whether the latest request was a pull-up page, and showContent uses it
 * to decide whether results go through addAll or are appended. A tap opens a screen chosen by the
 * notice's code. A long press highlights the row and shows a delete popup, and the toolbar's clear
 * action asks for confirmation first. Every list change ends in showContentOrEmptyView, which also
 * updates the toolbar's right text.
 */
package com.evmetro.znj.locallife.message.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * 交易通知
 */
public class MsgTradeActivity extends BaseActivity<MsgTradeContract.Presenter> implements MsgTradeContract.View,
        ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2 {


    @BindView(R.id.ptr_message_trade)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    private MsgTradeAdapter msgAdapter;
    /**
     * Created in onCreate with this activity as both the context and the view; all loading,
     * deleting and clearing go through it.
     */
    MsgTradePresenter tradePresenter;
    /**
     * Holds the most recent delete popup so its click handler can dismiss it; each long press
     * replaces it.
     */
    CustomPopWindow popWindow = null;
    private RecyclerView mRecyclerView;

    /**
     * False for the first load, pull-down and retry, and true only after a pull-up.
     */
    private boolean isLoadMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and list fields are used right after super.onCreate, so they must already be
        // bound by then.
        tradePresenter = new MsgTradePresenter(this, this);

        toolBar.setTitle(R.string.msg_trade);
        toolBar.setRigthText(R.string.msg_clear, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a confirmation dialog; the actual clear happens in clearDialogListener.
                tradePresenter.toClearDialog(mContext, clearDialogListener);
            }
        });

        msgAdapter = new MsgTradeAdapter(this);

        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(msgAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        ItemClickSupport.addTo(mRecyclerView).setOnItemLongClickListener(this);

        // The first load runs with isLoadMore still false, so its results go through addAll.
        tradePresenter.getData();
    }

    @Override
    protected void onDestroy() {
        // Stops presenter work before the activity is torn down.
        tradePresenter.unSubscribe();
        super.onDestroy();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_trade);
    }

    @Override
    public void setPresenter(MsgTradeContract.Presenter presenter) {

    }

    @Override
    public void showContent(List<MessageBean> msgList) {
        // Non-paging results go to addAll; paging results are appended, and an empty page only
        // shows a toast.
        if (!isLoadMore) {
            msgAdapter.addAll(msgList);
        } else {
            if (!msgList.isEmpty()) {
                msgAdapter.appendAll(msgList);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        // Runs after every delivery, including an empty one, so the empty view and toolbar stay in
        // step with the adapter.
        showContentOrEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull indicator for both pull-down and pull-up requests.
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
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        MessageBean item = msgAdapter.getItem(position);
        int tradeType = item.getCode();

        // The notice's code picks the target screen; codes not listed here make the tap do
        // nothing.
        switch (tradeType) {
            //等待收货
            case 612:
                String orderStatus = item.getOrderStatus();
                // Code 612 needs both a resource id and an order status, otherwise the tap is
                // ignored.
                if (!TextUtils.isEmpty(item.getResourceId()) && !TextUtils.isEmpty(orderStatus)) {
                    tradePresenter.queryOrderDetail(item.getResourceId(), orderStatus);
                }
                break;
            //快递消息
            case 611:
                if (!TextUtils.isEmpty(item.getResourceId())) {
                    // Ids are parsed with Integer.parseInt here and in the cases below, so a
                    // non-numeric id throws NumberFormatException.
                    NavigationUtil.toLogisticsDetail(mContext, Integer.parseInt(item.getResourceId()));
                }
                break;
            //抢购
            case 61:
                // Codes 61, 62 and 63 all use the goods id; 62 and 63 differ in the auction type
                // (1 vs 11) and the screen opened.
                if (!TextUtils.isEmpty(item.getGoodsId())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_goods_id", Integer.parseInt(item.getGoodsId()));
                    NavigationUtil.toProductDetail(mContext, bundle);
                }
                break;
            //竞买
            case 62:
                if (!TextUtils.isEmpty(item.getGoodsId())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_auction_id", Integer.parseInt(item.getGoodsId()));
                    bundle.putInt("key_auction_type", 1);
                    NavigationUtil.toAuctionDetailActivity(mContext, bundle);
                }
                break;
            //拍卖
            case 63:
                if (!TextUtils.isEmpty(item.getGoodsId())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_auction_id", Integer.parseInt(item.getGoodsId()));
                    bundle.putInt("key_auction_type", 11);
                    NavigationUtil.toAuctionRiseDetailActivity(mContext, bundle);
                }
                break;
            //优惠卷
            case 64:
                NavigationUtil.toAllCouponsActivity(mContext);
                break;
            //邀请返现
            case 65:
            // Codes 65 and 66 both open the same invite screen and need no id.
            case 66:
                NavigationUtil.toInviteMain(mContext);
                break;
            //退货成功 / 退货失败
            case 613:
            case 614:
                if (!TextUtils.isEmpty(item.getResourceId())) {
                    // Codes 613 and 614 open order detail with the fixed argument 1 and the
                    // resource id.
                    NavigationUtil.toOrderListDetail(mContext, 1, Integer.parseInt(item.getResourceId()));
                }
                break;
            case 615:
            case 616:
                if (!TextUtils.isEmpty(item.getResourceId())) {
                    Bundle bundle = new Bundle();
                    // Uses the same extra key that onActivityResult reads back.
                    bundle.putInt("intent_key_order_id", Integer.parseInt(item.getResourceId()));
                    NavigationUtil.toReturnGoodsDetail((Activity) mContext, bundle);
                }
                break;
            default:

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK and non-null data is handled; a missing extra gives
        // -1, which matches no parsed id unless an id is "-1".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            int orderId = data.getIntExtra("intent_key_order_id", -1);
            // The first notice whose numeric resource id equals orderId gets status "31". The
            // return stops the loop, so at most one notice changes. For example, with ids "7" and
            // "12" and orderId 12, only the second is updated.
            for (MessageBean bean : msgAdapter.getAll()) {
                String beanOrderId = bean.getResourceId();
                if (!TextUtils.isEmpty(beanOrderId) && Integer.parseInt(beanOrderId) == orderId) {
                    bean.setOrderStatus("31");
                    msgAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down marks a fresh load and asks the presenter to refresh.
        isLoadMore = false;
        tradePresenter.refreshData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up marks paging and calls the same getData used for the first load.
        isLoadMore = true;
        tradePresenter.getData();
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        // The cast holds because OrderItemViewHolder is the only holder type the adapter creates.
        MsgTradeAdapter.OrderItemViewHolder holder = (MsgTradeAdapter.OrderItemViewHolder) mRecyclerView.getChildViewHolder(v);

        // A grey rounded 10dp highlight. The popup's dismiss listener restores the white
        // background, and rebinding the row also resets it.
        Drawable drawable = DrawableUtils
                .makeRoundDrawable(Util.resolveColor(R.color.color_cccccc_white), DensityUtils.dpToPixel(mContext, 10),
                        AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(holder.tradeContentLayout, drawable);

        deletePop(holder.tradeContentLayout, position);
        // Returning true reports the long click as handled.
        return true;
    }


    /**
     * The notice at the position is taken when the long-click happens and is used later for the
     * delete call.
     */
    public void deletePop(final View view, final int position) {
        // Read when the popup opens, so the delete targets this notice even if the list changes
        // before the tap.
        final MessageBean item = msgAdapter.getItem(position);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_msg_delete, null);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first triggers the dismiss listener, which restores the row
                // background before the delete is sent.
                if (popWindow != null)
                    popWindow.dissmiss();

                switch (v.getId()) {
                    case R.id.pop_delete_tv:
                        // The presenter reports a successful delete through deleteItemMessage,
                        // which removes the row.
                        if (item != null)
                            tradePresenter.deleteTradeMessage(item);
                        break;
                    default:

                        break;
                }
            }
        };

        contentView.findViewById(R.id.pop_delete_tv).setOnClickListener(clickListener);
        // Focusable and outside-touchable, so a tap outside dismisses the popup; the listener
        // resets the background of the row view passed in.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(mContext, 10),
                                AwesomeTextView.ViewGroupPosition.SOLO);
                        ViewUtils.setBackgroundDrawable(view, drawable);
                    }
                })
                .create()
                .showUpWindow(view);
    }

    /**
     * Handles both buttons of the clear-confirmation dialog; taps on other views are ignored.
     */
    private OnClickListener clearDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.dialogplus_tv: {
                    dialog.dismiss();
                    // Clears notices of type 6; the presenter answers through clearMessage.
                    tradePresenter.clearMessageByType(mContext, MsgTradeActivity.this
                            , 6);
                    break;
                }
                case R.id.shop_tell_cancel_tv: {
                    // Cancel only closes the dialog.
                    dialog.dismiss();
                    break;
                }
            }
        }
    };

    @Override
    protected void onRetryFetchData() {
        // Retry behaves like pull-down: a fresh load through refreshData.
        isLoadMore = false;
        tradePresenter.refreshData();
    }


    @Override
    protected void showContentOrEmptyView() {
        super.showContentOrEmptyView();
        // After the base class switches between content and empty view, the toolbar's right text
        // is updated with whether any items remain.
        toolBar.setRightText(hasContent());
    }

    @Override
    protected boolean hasContent() {
        // Content means the adapter holds at least one item.
        return msgAdapter.getItemCount() > 0;
    }
}
