/*
 * Base RxJava observer that marks success when an item arrives and handles errors in one place.
 * With a view, every error goes to the view's showErrorCallback. Without one, only an ApiException
 * with a non-empty display message and a code other than SESSION_TIMEOUT or SUCCESS shows a short
 * toast; other errors are only printed.
 */
package com.evmetro.znj.common;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * DisposableObserver 简单封装,封装对外部 无侵入性
 */

public class SimpleDisposableObserver<T> extends DisposableObserver<T> {

    private BaseView view;
    protected boolean isSuccess;

    public SimpleDisposableObserver(){}

    public SimpleDisposableObserver(BaseView view){
        this.view = view;
    }

    @Override
    public void onNext(T t) {
        // Set to true on the first item and never reset; subclasses that override onNext must call
        // super to keep this flag.
        isSuccess = true;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (view != null) {
            view.showErrorCallback(e);
        } else {
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                int code = apiException.getCode();
                String errorMsg = apiException.getDisplayMessage();
                if (code != Constants.ApiErrorCode.SESSION_TIMEOUT && code != Constants.ApiErrorCode.SUCCESS
                        && !StringUtils.isEmpty(errorMsg)) {
                    // 状态码9001和200不提示错误消息
                    ToastUtil.showShortToast(errorMsg);
                }
            }
        }
    }

    @Override
    public void onComplete() {}
}
