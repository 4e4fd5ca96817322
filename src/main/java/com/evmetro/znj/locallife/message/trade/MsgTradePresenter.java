/*
 * Loads pages of messages of one fixed type for a view, deletes single messages and opens a
 * comment screen for an order. The constructor registers itself with the view and takes both
 * services from RetrofitManager. Each request is subscribed through a SimpleDisposableObserver and
 * passed to addSubscribe. Paging hangs on the shared lastId cursor: getTradeList sends it, a
 * non-empty page moves it to the id getLastId picks from that page, and refreshData resets it to
 * null so the next request starts over.
 */
package com.evmetro.znj.locallife.message.trade;

import android.app.Activity;
import android.os.Bundle;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.BaseMessagePresenter;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgTradePresenter extends BaseMessagePresenter implements MsgTradeContract.Presenter {

    MsgTradeContract.View contractView;
    LocalLifeService localLifeService;
    Activity mContext;
    /**
     * Paging cursor sent with every list request; null asks for the first page, and only
     * refreshData puts it back to null.
     */
    private String lastId;
    UserService userService;

    public MsgTradePresenter(Activity context, MsgTradeContract.View contractView) {
        mContext = context;
        this.contractView = contractView;
        // The view gets this presenter before any request runs, so it can call back into it from
        // then on.
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        // Continues from the current cursor, so repeated calls move forward page by page instead
        // of reloading the start.
        getTradeList();
    }

    @Override
    public void refreshData() {
        // Clearing the cursor first makes the request ask for the first page; the result still
        // reaches showContent like any other page.
        lastId = null;
        getTradeList();
    }

    @Override
    public void getTradeList() {

        // Asks for type "6" messages after lastId, retrying as transformerRetryWhen decides and
        // showing the view's loading indicator while pending.
        SimpleDisposableObserver<JsonCallback<List<MessageBean>>> disposableObserver = localLifeService.getMsgListByType("6", lastId)
                .compose(RxUtil.<JsonCallback<List<MessageBean>>>transformerRetryWhen())
                .compose(RxUtil.<JsonCallback<List<MessageBean>>>applyLoadingIndicator(contractView)).subscribeWith(new SimpleDisposableObserver<JsonCallback<List<MessageBean>>>(contractView) {
                    @Override
                    public void onNext(JsonCallback<List<MessageBean>> messageJson) {
                        super.onNext(messageJson);
                        long serverTime = messageJson.getServerTime();
                        List<MessageBean> datas = messageJson.getData();
                        for (MessageBean messageBean : datas) {
                            // Each message's time is set against the server time from the same
                            // response, not the device clock.
                            messageBean.setRealTime(String.valueOf(serverTime), 1);
                        }
                        // An empty page leaves lastId unchanged, so the next getData asks for the
                        // same position again rather than starting over.
                        if (!ListUtils.isEmpty(datas)) {
                            lastId = getLastId(datas);
                        }
                        contractView.showContent(datas);
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void deleteTradeMessage(final MessageBean messageBean) {
        // The delete result is mapped to a Boolean by transformerBaseJson; unlike the list
        // request, this retry gets the view and no loading indicator is shown.
        SimpleDisposableObserver<Boolean> delTradeMsgObserver = localLifeService.deleteMessage(messageBean.getId()).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView)).subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The row is removed only after the server confirms the delete, by the
                        // notice itself, since other rows may have gone in between.
                        contractView.deleteItemMessage(messageBean);
                    }
                });
        addSubscribe(delTradeMsgObserver);
    }

    public void queryOrderDetail(final String orderId, final String orderStatus) {
        // The order detail is fetched only for its item list; which screen opens depends on the
        // orderStatus the caller passed, not on the fetched detail.
        SimpleDisposableObserver<OrderDetailInfo> orderDetailObserver = userService.queryOrderDetail("gdmmOrder", orderId)
                .map(RxUtil.<OrderDetailInfo>transformerJson()).compose(RxUtil.<OrderDetailInfo>transformerRetryWhen())
                .compose(RxUtil.<OrderDetailInfo>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<OrderDetailInfo>() {
                    @Override
                    public void onNext(OrderDetailInfo orderDetailInfo) {
                        super.onNext(orderDetailInfo);

                        Bundle bundle = new Bundle();
                        // Both orderStatus and orderId must be numeric strings, or parseInt
                        // throws inside onNext.
                        switch (Integer.parseInt(orderStatus)) {
                            case 30:
                                bundle.putInt("intent_key_order_id", Integer.parseInt(orderId));
                                // putParcelableArrayList takes only an ArrayList, so the item list
                                // must be one at runtime for this cast to pass.
                                bundle.putParcelableArrayList("intent_key_order_list", (ArrayList<OrderItem>) orderDetailInfo.getOrderItemList());
                                bundle.putBoolean("intent_key_additional_evaluation", false);
                                NavigationUtil.toPostCommentActivity(mContext, bundle);
                                break;
                            case 31:
                                List<OrderItem> orderItemList = orderDetailInfo.getOrderItemList();
                                bundle.putInt("intent_key_order_id", Integer.parseInt(orderId));
                                // The product key is added only when a first item exists;
                                // otherwise the comment detail opens with just the order id.
                                if (!ListUtils.isEmpty(orderItemList) && orderItemList.get(0) != null) {
                                    bundle.putParcelable("intent_key_key_product_id", orderItemList.get(0));
                                }
                                NavigationUtil.toCommentDetail(mContext, bundle);
                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures get only the base handling; no screen opens.
                        super.onError(e);

                    }
                });
        addSubscribe(orderDetailObserver);
    }

    @Override
    public void clearSuccess() {
        // After the base handling, the view drops its shown messages; lastId is left as it was.
        super.clearSuccess();
        contractView.clearMessage();
    }
}
