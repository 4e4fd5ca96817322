/*
 * Loads and edits the system message list for MsgSystemActivity. getData requests page pageNum
 * with a page size of 10. handlePageList adds the first page or appends later ones to the adapter
 * taken from the RecyclerView, then moves pageNum on after any non-empty page, so setmRecyclerView
 * must run before results arrive. Tapping an item navigates with its bean; a long press greys the
 * row and shows a delete popup whose button calls deleteMsg, and closing the popup restores the
 * white background. cleaPushMessage clears the messages on the server and then in the view, and
 * every request is registered with addSubscribe.
 */
package com.evmetro.znj.locallife.message.system;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.BaseMessagePresenter;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：系统消息 Presenter
 */
public class MsgSystemPresenter extends BaseMessagePresenter implements MsgSystemContract.Presenter,
        ItemClickSupport.OnItemClickListener, ItemClickSupport.OnItemLongClickListener {
    Activity mContext;
    MsgSystemContract.View contractView;
    RecyclerView mRecyclerView;
    MsgSystemAdapter msgAdapter;
    /**
     * The 1-based page to request next; reflushData resets it, and it advances only after a
     * non-empty page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    List<MsgSystemBean> mList = new ArrayList<>();
    LocalLifeService localLifeService;
    CustomPopWindow popWindow = null;


    public MsgSystemPresenter(Activity mContext, MsgSystemContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    /**
     * Both listeners go on the ItemClickSupport attached to this RecyclerView. A null view leaves
     * msgAdapter null, and loaded pages are then dropped.
     */
    public void setmRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
        if (mRecyclerView != null) {
            this.msgAdapter = (MsgSystemAdapter) mRecyclerView.getAdapter();
            ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
            ItemClickSupport.addTo(mRecyclerView).setOnItemLongClickListener(this);

        }
    }

    public void reflushData() {
        pageNum = 1;
        getData();
    }

    /**
     * Leaves pageNum alone because handlePageList already advanced it after the last non-empty
     * page, so this call requests the following page.
     */
    public void getMoreData() {
        //加载更多
        getData();
    }


    private void handlePageList(List<MsgSystemBean> list) {

        // Without an adapter the page is discarded and showContent is not called.
        if (msgAdapter == null) {
            return;
        }
        // For example, after a refresh pageNum is 1 and 10 beans arrive, so they are added and
        // pageNum becomes 2. A pull-up then requests page 2, and an empty reply shows the
        // no-more-data toast and leaves pageNum at 2 for the next try.
        if (pageNum == 1) {
            msgAdapter.addAll(list);
        }
        if (pageNum > 1) {
            if (!list.isEmpty()) {
                msgAdapter.appendAll(list);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        if (!list.isEmpty()) {
            pageNum++;
        }
        contractView.showContent();
    }

    @Override
    public void getData() {
        getMessageList();
    }

    private void getMessageList() {
        // pageNum and pageSize are read when the request is built, so a refresh has to reset
        // pageNum before this call.
        SimpleDisposableObserver<JsonCallback<List<MsgSystemBean>>> simpleDisposableObserver = RetrofitManager.getInstance().
                getLocalLifeService().getMsgSystemList("gdmmMsgPushTpl", pageNum, pageSize, "1")
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<MsgSystemBean>>>(contractView) {
                    @Override
                    public void onNext(JsonCallback<List<MsgSystemBean>> msgSystemJson) {
                        super.onNext(msgSystemJson);
                        long serverTime = msgSystemJson.getServerTime();
                        List<MsgSystemBean> msgSystemBeen = msgSystemJson.getData();
                        // Each item's own send time is formatted against the response's server
                        // time (today, yesterday or the date).
                        for (MsgSystemBean bean : msgSystemBeen) {
                            // Every bean in this page gets the same text, the decimal string of
                            // the response's serverTime.
                            bean.setRealTime(String.valueOf(serverTime));
                        }
                        handlePageList(msgSystemBeen);
                    }
                });
        // Registered so that unSubscribe can end the request when the activity is destroyed.
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 删除消息
     *
     * @param msgId 消息ID
     * @param item  要删除的消息
     */
    public void deleteMsg(String msgId, final MsgSystemBean item) {
        // On a true result, the message itself is removed, wherever other deletes have moved it.
        // A false result leaves the list as it is.
        SimpleDisposableObserver<Boolean> disposableObserver = localLifeService.deleteMsg("gdmmMsgPushLog", msgId)
                .map(RxUtil.<String>transformerBaseJson()).compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            msgAdapter.remove(item);
                            contractView.showContent();

                        }
                    }
                });


        addSubscribe(disposableObserver);
    }


    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        MsgSystemBean item = msgAdapter.getItem(position);
        NavigationUtil.toCommonAd(mContext, item);
    }

    @Override
    public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
        // v is the long-pressed item view, so its holder supplies the card layout to grey while
        // the popup is open.
        final MsgSystemAdapter.SystemItemViewHolder holder = (MsgSystemAdapter.SystemItemViewHolder) mRecyclerView.getChildViewHolder(v);
        final Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_cccccc_white)
                , DensityUtils.dpToPixel(mContext, 10), AwesomeTextView.ViewGroupPosition.SOLO);

        ViewUtils.setBackgroundDrawable(holder.msgItemContent, drawable);

        deletePop(holder.msgItemContent, position);
        // Returning true marks the long press as handled.
        return true;
    }

    public void deletePop(final View view, final int position) {
        // The bean is captured when the popup opens, so a later delete targets this message even
        // if positions shift in the meantime.
        final MsgSystemBean item = msgAdapter.getItem(position);

        View contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_pop_msg_delete, null);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the popup content closes it first, and only pop_delete_tv goes on to
                // delete.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }

                switch (v.getId()) {
                    case R.id.pop_delete_tv:
                        if (item != null) {
                            // The push-log id is sent in its string form, together with the bean
                            // that is removed on success.
                            deleteMsg(item.getMsgPushLogId() + "", item);
                        }
                        break;
                }

            }
        };


        contentView.findViewById(R.id.pop_delete_tv).setOnClickListener(clickListener);
        // popWindow holds only the most recent popup, which is the one the click listener
        // dismisses.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores the white 10dp card background also used by the adapter,
                        // whether the popup closed through a tap inside it or outside it.
                        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white)
                                , DensityUtils.dpToPixel(mContext, 10), AwesomeTextView.ViewGroupPosition.SOLO);
                        ViewUtils.setBackgroundDrawable(view, drawable);

                    }
                })
                .create()
                .showUpWindow(view);

    }


    @Override
    public void cleaPushMessage() {
        // Unlike deleteMsg, the emitted Boolean is not tested here: any onNext value shows the
        // success toast and empties the list through the view.
        SimpleDisposableObserver<Boolean> disposableObserver = localLifeService.clearPushMessage("gdmmMsgPushLog", "clear")
                .map(RxUtil.<String>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(mContext.getString(R.string.msg_clear_success));
                        contractView.clearMessage();
                    }
                });
        addSubscribe(disposableObserver);

    }

}
