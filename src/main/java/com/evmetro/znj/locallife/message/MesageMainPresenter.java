package com.evmetro.znj.locallife.message;

import android.app.Activity;
import android.content.Context;

import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * The message centre: loads the header rows and pages through the private conversations
 * (currentPage is the next page to ask for), deletes one conversation or all of them.
 */
public class MesageMainPresenter extends BaseMessagePresenter implements MessageMainContract.Presenter {

    private Activity mContext;
    private MessageMainContract.View contractView;
    private LocalLifeService localLifeService;

    private int currentPage = 1;
    private final int pageSize = 10;

    public MesageMainPresenter(Activity context, MessageMainContract.View contractView) {
        this.mContext = context;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    /**
     * Loads the header rows and the next page of conversations (the first after reflashPage).
     */
    @Override
    public void getData() {
        getMsgHeader();
        getIMessageListData();
    }

    private void getMsgHeader() {
        SimpleDisposableObserver<MsgHeaderBean> headerObserver = localLifeService.getMsgHeader()
                .map(RxUtil.<MsgHeaderBean>transformerJson())
                .compose(RxUtil.<MsgHeaderBean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<MsgHeaderBean>() {
                    @Override
                    public void onNext(MsgHeaderBean headerBean) {
                        super.onNext(headerBean);
                        contractView.showHeader(headerBean);
                    }
                });
        addSubscribe(headerObserver);
    }

    @Override
    public void reflashPage() {
        currentPage = 1;
    }

    @Override
    public void getIMessageListData() {
        SimpleDisposableObserver<JsonCallback<List<IMessageBean>>> listObserver = localLifeService
                .getIMessageList(currentPage, pageSize)
                .compose(RxUtil.<JsonCallback<List<IMessageBean>>>transformerRetryWhen(contractView))
                .compose(RxUtil.<JsonCallback<List<IMessageBean>>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<IMessageBean>>>(contractView) {
                    @Override
                    public void onNext(JsonCallback<List<IMessageBean>> messageJson) {
                        super.onNext(messageJson);
                        // Times are shown against the server's clock, not the device's.
                        String serverTime = String.valueOf(messageJson.getServerTime());
                        List<IMessageBean> list = messageJson.getData();
                        if (list != null) {
                            for (IMessageBean bean : list) {
                                bean.setRealTime(TimeUtils.formatNewsTime(bean.getCreateTime(), serverTime, 1));
                            }
                        }
                        handlePage(list);
                    }
                });
        addSubscribe(listObserver);
    }

    /**
     * The first page replaces the list, a later one is appended; an empty later page only says
     * there is no more. The page number moves on after a page that had conversations.
     */
    private void handlePage(List<IMessageBean> list) {
        if (currentPage == 1) {
            contractView.showContent(list, false);
        } else if (!ListUtils.isEmpty(list)) {
            contractView.showContent(list, true);
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        if (!ListUtils.isEmpty(list)) {
            currentPage++;
        }
    }

    @Override
    public void deleteIMessage(final IMessageBean messageBean) {
        if (messageBean == null) {
            return;
        }
        SimpleDisposableObserver<Boolean> deleteObserver = localLifeService.deleteIMessage(messageBean.getFriendUid())
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView))
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        contractView.deleteIMessage(messageBean);
                    }
                });
        addSubscribe(deleteObserver);
    }

    @Override
    public void clearAllIMessage(Context context, OnClickListener listener) {
        toClearDialog(context, listener);
    }

    @Override
    public void clearIMesage() {
        SimpleDisposableObserver<Boolean> clearObserver = localLifeService.clearIMessage()
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(contractView))
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(mContext.getString(R.string.msg_clear_success));
                        contractView.clearIMessage();
                    }
                });
        addSubscribe(clearObserver);
    }
}
