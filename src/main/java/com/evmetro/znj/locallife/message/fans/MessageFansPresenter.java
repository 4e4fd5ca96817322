/*
 * Loads fan notices page by page from the local-life service using type "8" and an id cursor,
 * lastId, with retries and a loading indicator. Each notice is given a display time based on the
 * server's time, and each page is passed to the view. The presenter also deletes single notices
 * and empties the view once a clear succeeds. Each subscription goes to addSubscribe, and the
 * activity calls unSubscribe when it is destroyed.
 */
package com.evmetro.znj.locallife.message.fans;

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

public class MessageFansPresenter extends BaseMessagePresenter implements MessageFansContract.Presenter {
   Activity mContext;
   MessageFansContract.View contractView;
   /**
    * A null lastId requests the first page. After each non-empty page, it is set from that page's
    * items through getLastId.
    */
   private String lastId;
   LocalLifeService localLifeService;

    public MessageFansPresenter(Activity mContext, MessageFansContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getData() {
        getFansList();
    }

    public void refreshData() {
        // Resetting the cursor before fetching makes the request start again from the first page.
        lastId = null;
        getFansList();
    }

    public void getFansList() {
        SimpleDisposableObserver<JsonCallback<List<MessageBean>>> simpleDisposableObserver = localLifeService.getMsgListByType("8", lastId)
                .compose(RxUtil.<JsonCallback<List<MessageBean>>>transformerRetryWhen())
                .compose(RxUtil.<JsonCallback<List<MessageBean>>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<MessageBean>>>(contractView) {
                    @Override
                    public void onNext(JsonCallback<List<MessageBean>> messageJson) {
                        super.onNext(messageJson);
                        long serverTime = messageJson.getServerTime();
                        List<MessageBean> messageBeen = messageJson.getData();
                        for(MessageBean bean : messageBeen) {
                            // Each bean gets the response's server time as a string, with mode 1,
                            // so its display time is worked out relative to the server's clock
                            // rather than the device's.
                            bean.setRealTime(String.valueOf(serverTime), 1);
                        }
                        // The cursor only moves on a non-empty page, so an empty load-more page
                        // leaves it unchanged for the next pull.
                        if (!ListUtils.isEmpty(messageBeen)) {
                            lastId = getLastId(messageBeen);
                        }
                        // Empty pages are still passed on, so the view can decide whether to show
                        // an empty list or a no-more-data toast.
                        contractView.showContent(messageBeen);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteFansMessage(final MessageBean messageBean) {
        // The notice itself, not its position, is removed once the server confirms, since other
        // rows may have gone in between.
        addSubscribe(localLifeService.deleteMessage(messageBean.getId()).map(RxUtil.<Boolean>transformerBaseJson()).compose(RxUtil.<Boolean>transformerRetryWhen(contractView)).subscribeWith(new SimpleDisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                // Runs only once the response has passed through transformerBaseJson. The same
                // bean object is then removed from the adapter.
                contractView.deleteItemMessage(messageBean);
            }
        }));
    }

    @Override
    public void clearSuccess() {
        // The view empties its list only after the base class has handled the clear result.
        super.clearSuccess();
        contractView.clearMessage();
    }
}
