package com.evmetro.znj.util;

import android.app.Activity;
import android.content.Context;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.ExceptionEngine;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.http.exception.ServerException;
import com.evmetro.lib.utils.ProgressUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

/**
 * The steps every request goes through: unwrapping the response envelope, retrying network
 * failures, turning errors into {@link ApiException}s, threading, and the loading indicator.
 * <p>
 * Envelope rule: code {@link BaseJsonCallback#SUCCESS} means success; any other code becomes an
 * error with that code and the envelope's message. A successful envelope without data (or an
 * empty body where data was expected) is an error with code 200, which screens show as "no
 * content".
 */
public class RxUtil {

    /** How often a request is sent again after a network failure. */
    private static final int MAX_RETRIES = 2;
    /** The wait before the first retry; each further retry waits this much longer. */
    private static final long RETRY_DELAY_MILLIS = 500;

    private RxUtil() {
    }

    // ---------------------------------------------------------------- envelopes

    /**
     * Unwraps the data of a {@link JsonCallback}.
     */
    public static <T> Function<JsonCallback<T>, T> transformerJson() {
        return new Function<JsonCallback<T>, T>() {
            @Override
            public T apply(JsonCallback<T> json) throws Exception {
                return unwrap(json);
            }
        };
    }

    /**
     * The same envelope rule as {@link #transformerJson()}, used by the order checks
     * (gdmmOrder/check), whose data is the check result.
     */
    public static <T> Function<JsonCallback<T>, T> transformerJson2() {
        return transformerJson();
    }

    /**
     * The same envelope rule as {@link #transformerJson()}, used by order creation, whose data is
     * the created order.
     */
    public static <T> Function<JsonCallback<T>, T> transformerJson3() {
        return transformerJson();
    }

    /**
     * Maps an envelope without data to true when its code is success; an error code becomes an
     * error. An empty body (no envelope at all) carries no error and counts as success.
     */
    public static Function<BaseJsonCallback, Boolean> transformerBaseJson() {
        return new Function<BaseJsonCallback, Boolean>() {
            @Override
            public Boolean apply(BaseJsonCallback json) throws Exception {
                if (json != null) {
                    checkCode(json);
                }
                return Boolean.TRUE;
            }
        };
    }

    private static <T> T unwrap(JsonCallback<T> json) throws ServerException {
        if (json == null) {
            throw new ServerException(BaseJsonCallback.SUCCESS, "");
        }
        checkCode(json);
        T data = json.getData();
        if (data == null) {
            throw new ServerException(BaseJsonCallback.SUCCESS, json.getMsg());
        }
        return data;
    }

    private static void checkCode(BaseJsonCallback json) throws ServerException {
        if (!json.isSuccess()) {
            throw new ServerException(json.getCode(), json.getMsg(), json.getUrl());
        }
    }

    // ---------------------------------------------------------------- errors and retries

    /**
     * Turns any error into an {@link ApiException} (one that already is stays as it is), for
     * onErrorResumeNext.
     */
    public static <T> Function<Throwable, Observable<T>> transformError() {
        return new Function<Throwable, Observable<T>>() {
            @Override
            public Observable<T> apply(Throwable throwable) throws Exception {
                return Observable.error(ExceptionEngine.handleException(throwable));
            }
        };
    }

    /**
     * Retries network failures, maps errors to ApiExceptions, runs the request on the io
     * scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> transformerRetryWhen() {
        return retrying(null, true);
    }

    /**
     * As {@link #transformerRetryWhen()}, but retries only while the view is still shown (an
     * activity not finishing, a fragment still added), so a closed screen sends no more requests.
     */
    public static <T> ObservableTransformer<T, T> transformerRetryWhen(BaseView view) {
        return retrying(view, true);
    }

    /**
     * Retries and maps errors like {@link #transformerRetryWhen()} but leaves the threading to
     * the caller (for requests inside a larger chain).
     */
    public static <T> ObservableTransformer<T, T> transformerRetryWhen2() {
        return retrying(null, false);
    }

    private static <T> ObservableTransformer<T, T> retrying(final BaseView view, final boolean schedule) {
        final WeakReference<BaseView> viewRef = view == null ? null : new WeakReference<>(view);
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream
                        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> errors) {
                                return errors.flatMap(new RetryDecision(viewRef));
                            }
                        })
                        .onErrorResumeNext(RxUtil.<T>transformError());
                if (schedule) {
                    observable = observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
                return observable;
            }
        };
    }

    /**
     * Decides per error of one subscription: a retry after a delay, or the error passed on.
     */
    private static class RetryDecision implements Function<Throwable, ObservableSource<?>> {
        private final WeakReference<BaseView> viewRef;
        private int attempts;

        RetryDecision(WeakReference<BaseView> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public ObservableSource<?> apply(Throwable throwable) {
            if (isNetworkFailure(throwable) && attempts < MAX_RETRIES && isViewAlive(viewRef)) {
                attempts++;
                return Observable.timer(RETRY_DELAY_MILLIS * attempts, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        }
    }

    private static boolean isNetworkFailure(Throwable throwable) {
        return throwable instanceof ConnectException || throwable instanceof SocketTimeoutException;
    }

    private static boolean isViewAlive(WeakReference<BaseView> viewRef) {
        if (viewRef == null) {
            return true;
        }
        BaseView view = viewRef.get();
        if (view == null) {
            return false;
        }
        if (view instanceof Activity) {
            return !((Activity) view).isFinishing();
        }
        if (view instanceof android.support.v4.app.Fragment) {
            return ((android.support.v4.app.Fragment) view).isAdded();
        }
        return true;
    }

    /**
     * Reads from a first source (e.g. a local cache); when it fails, the second source (e.g. the
     * network) is used instead.
     */
    public static <T> Observable<T> getErrorDoRetryObservable(ObservableOnSubscribe<T> first, Observable<T> onError) {
        return Observable.create(first).onErrorResumeNext(onError);
    }

    // ---------------------------------------------------------------- threads and indicators

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Shows the view's loading indicator when the request starts and hides it when it ends, fails
     * or is disposed; delivers on the main thread. A null view shows nothing.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingIndicator(final BaseView view) {
        if (view == null) {
            return indicator(null, null);
        }
        return indicator(new Action() {
            @Override
            public void run() {
                view.showLoading();
            }
        }, new Action() {
            @Override
            public void run() {
                view.hideLoading();
            }
        });
    }

    /**
     * As {@link #applyLoadingIndicator(BaseView)}, through the view's tagged indicator
     * (showLoading(tag) / hideLoading(tag)), which a screen may show differently per request.
     */
    public static <T> ObservableTransformer<T, T> applyLoadingIndicator(final BaseView view, final String tag) {
        return indicator(new Action() {
            @Override
            public void run() {
                view.showLoading(tag);
            }
        }, new Action() {
            @Override
            public void run() {
                view.hideLoading(tag);
            }
        });
    }

    /**
     * As {@link #applyLoadingIndicator(BaseView)}, for a caller without a view: the progress
     * dialog is shown on the given context.
     */
    public static <T> ObservableTransformer<T, T> applyLoading(final Context context) {
        return indicator(new Action() {
            @Override
            public void run() {
                ProgressUtil.instance().showLoading(context);
            }
        }, new Action() {
            @Override
            public void run() {
                ProgressUtil.instance().dismiss();
            }
        });
    }

    /**
     * Runs show when subscribed (on the subscribing thread, the main thread for the presenters),
     * delivers on the main thread, and runs hide once the stream ends or is disposed.
     */
    private static <T> ObservableTransformer<T, T> indicator(final Action show, final Action hide) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = upstream;
                if (show != null) {
                    observable = observable.doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            show.run();
                        }
                    });
                }
                observable = observable.observeOn(AndroidSchedulers.mainThread());
                return hide == null ? observable : observable.doFinally(hide);
            }
        };
    }

    // ---------------------------------------------------------------- zip of many sources

    public interface Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10) throws Exception;
    }

    public interface Function17<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10, T11 t11,
                T12 t12, T13 t13, T14 t14, T15 t15, T16 t16, T17 t17) throws Exception;
    }

    /**
     * A zipper for Observable.zip over a list of ten sources; the array elements are passed in
     * list order.
     */
    @SuppressWarnings("unchecked")
    public static <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> Function<Object[], R> toFunction(
            final Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> f) {
        return new Function<Object[], R>() {
            @Override
            public R apply(Object[] a) throws Exception {
                checkSize(a, 10);
                return f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                        (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]);
            }
        };
    }

    /**
     * A zipper for Observable.zip over a list of seventeen sources.
     */
    @SuppressWarnings("unchecked")
    public static <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, R> Function<Object[], R> toFunction(
            final Function17<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, R> f) {
        return new Function<Object[], R>() {
            @Override
            public R apply(Object[] a) throws Exception {
                checkSize(a, 17);
                return f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5],
                        (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11],
                        (T13) a[12], (T14) a[13], (T15) a[14], (T16) a[15], (T17) a[16]);
            }
        };
    }

    private static void checkSize(Object[] a, int size) {
        if (a.length != size) {
            throw new IllegalArgumentException("Array of size " + size + " expected but got " + a.length);
        }
    }
}
