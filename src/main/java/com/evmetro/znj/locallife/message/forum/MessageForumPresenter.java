/*
 * Loads, deletes and clears forum messages over the LocalLifeService Retrofit API, paging by the
 * id of the last message received. getMessageList requests type "7" starting after lastId. Each
 * returned page gets its display times set from the response's server time, moves lastId forward
 * when it is not empty, and is passed to the view's showContent. refreshData resets lastId to null
 * to fetch from the start, while getData continues where the last page ended. Each request's
 * observer is registered with addSubscribe.
 */
package com.evmetro.znj.locallife.message.forum;

import android.app.Activity;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.BaseMessagePresenter;
import com.evmetro.znj.locallife.message.MessageBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class MessageForumPresenter extends BaseMessagePresenter implements MessageForumContract.Presenter {
    Activity mContext;
    MessageForumContract.View contractView;
    LocalLifeService localLifeService;
    /**
     * Null requests the first page. It only changes on a non-empty page, so an empty load-more
     * page leaves the cursor in place and a later pull-up asks for the same position again.
     */
    private String lastId;

    public MessageForumPresenter(Activity mContext, MessageForumContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        // Registers this presenter with the view before any request is made.
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getData() {
        getMessageList();
    }

    public void refreshData() {
        lastId = null;
        getMessageList();
    }


    private void getMessageList() {
        SimpleDisposableObserver<JsonCallback<List<MessageBean>>> simpleDisposableObserver
                = localLifeService.getMsgListByType("7", lastId)
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<MessageBean>>>(contractView) {

                    @Override
                    public void onNext(JsonCallback<List<MessageBean>> messageJson) {
                        super.onNext(messageJson);
                        long serverTime = messageJson.getServerTime();
                        List<MessageBean> messageBeen = messageJson.getData();
                        // Every bean on the page is timed against the same server time (passed as
                        // a string together with the argument 2), so a page does not depend on the
                        // device clock.
                        for (MessageBean bean : messageBeen) {
                            bean.setRealTime(String.valueOf(serverTime), 2);
                        }
                        if (!ListUtils.isEmpty(messageBeen)) {
                            // getLastId takes the cursor for the next getData from this page.
                            lastId = getLastId(messageBeen);
                        }
                        // The page goes to the view even when it is empty, so the view can show
                        // the no-more-data toast or the empty view.
                        contractView.showContent(messageBeen);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    public void deleteForumMessage(final MessageBean messageBean) {
        SimpleDisposableObserver<Boolean> deleteObserver = localLifeService.deleteMessage(messageBean.getId())
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The row is removed only after the server confirms, by the notice itself,
                        // since other rows may have gone in between.
                        contractView.deleteItemMessage(messageBean);
                    }
                });
        // Registered like the list request, so it is grouped with the presenter's other
        // subscriptions.
        addSubscribe(deleteObserver);
    }

    @Override
    public void clearSuccess() {
        super.clearSuccess();
        // The base handling runs first, and then the view empties its adapter and refreshes the
        // empty view and the clear action.
        contractView.clearMessage();
    }

}
