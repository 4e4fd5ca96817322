/*
 * Shared presenter for message screens. It fetches the server timestamp, shows the
 * clear-confirmation dialog and clears messages of one type. A clear runs with retry and a loading
 * indicator, then shows a success toast and calls clearSuccess, an empty hook for subclasses.
 * getData does nothing here.
 */
package com.evmetro.znj.locallife.message;

import android.content.Context;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

public class BaseMessagePresenter extends RxPresenter {

    @Override
    public void getData() {

    }

    /**
     * The response JSON maps to an Integer, with retries from transformerRetryWhen. The caller
     * subscribes and owns disposal, since this observable is not passed to addSubscribe.
     */
    public Observable<Integer> getBaseServerTime() {
        return RetrofitManager.getInstance().getApiService().getTimeStamp().map(RxUtil.<Integer>transformerJson()).compose(RxUtil.<Integer>transformerRetryWhen());
    }


    public void toClearDialog(Context contex, OnClickListener listener) {
        DialogUtil.clearDialog(contex, listener);
    }

    /**
     * type picks which kind of messages the server clears; view drives the loading indicator
     * during the call.
     */
    public void clearMessageByType(final Context context, BaseView view, int type) {
        SimpleDisposableObserver<Boolean> disposableObserver = RetrofitManager.getInstance().getLocalLifeService().clearMessage(type).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The toast and clearSuccess run only on a successful onNext, after the
                        // body has passed transformerBaseJson.
                        ToastUtil.showShortToast(context.getString(R.string.msg_clear_success));
                        clearSuccess();
                    }
                });
        // Registered through addSubscribe, unlike the observable from getBaseServerTime.
        addSubscribe(disposableObserver);
    }

    /**
     * Returns the id of the last element, e.g. ids a, b, c give c; an empty list throws
     * IndexOutOfBoundsException, and a null list throws NullPointerException.
     */
    public String getLastId(List<MessageBean> list) {
        return list.get(list.size() - 1).getId();
    }

    /**
     * Empty hook called after a successful clear; subclasses override it to react.
     */
    public void clearSuccess() {
    }

}
