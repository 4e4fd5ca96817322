package com.evmetro.lib.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter that keeps every subscription it is given, so that {@link #unSubscribe()} can
 * dispose them all at once when the screen goes away. The presenter stays usable afterwards:
 * subscriptions added later are kept again.
 */
public abstract class RxPresenter implements BasePresenter {

    protected CompositeDisposable mCompositeDisposable;

    /**
     * Presenters that load their screen's data override this. One whose screen has nothing to
     * load up front keeps it as it is: there is nothing to fetch.
     */
    @Override
    public void getData() {
    }

    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }
}
