package com.evmetro.lib.rxbus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Whatever is sent reaches every subscriber of its type (or a supertype) that
 * is subscribed at that moment; nothing is kept for later subscribers.
 * <p>
 * Each subscriber keeps the Disposable it gets and disposes it when it goes away. The bus only
 * keeps a record of the subscriptions made through it; {@link #unSubscribe()} drops the ended
 * ones from that record, so one screen closing never cuts another screen's subscription.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final List<Disposable> subscriptions = new ArrayList<>();

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Delivers the event to the current subscribers of its type: on the sending thread for
     * {@link #subscribe}, on the main thread for {@link #subscribeOnMainThread}.
     */
    public void send(Object event) {
        bus.onNext(event);
    }

    /**
     * Events of the given type are delivered on the thread that sends them. An exception thrown
     * by the consumer is printed and ends only this subscription.
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
        return keep(bus.ofType(eventType).subscribe(consumer, PRINT_ERROR));
    }

    /**
     * Events of the given type are delivered on the main thread.
     */
    public <T> Disposable subscribeOnMainThread(Class<T> eventType, Consumer<T> consumer) {
        return keep(bus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, PRINT_ERROR));
    }

    /**
     * Forgets the subscriptions that have been disposed. Live subscriptions, those of other
     * screens included, go on receiving events.
     */
    public void unSubscribe() {
        synchronized (subscriptions) {
            Iterator<Disposable> it = subscriptions.iterator();
            while (it.hasNext()) {
                if (it.next().isDisposed()) {
                    it.remove();
                }
            }
        }
    }

    private Disposable keep(Disposable disposable) {
        synchronized (subscriptions) {
            subscriptions.add(disposable);
        }
        return disposable;
    }

    private static final Consumer<Throwable> PRINT_ERROR = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            throwable.printStackTrace();
        }
    };
}
