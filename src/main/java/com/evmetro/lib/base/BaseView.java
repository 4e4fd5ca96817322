package com.evmetro.lib.base;

import android.support.annotation.Nullable;

/**
 * What every screen offers its presenter: loading indicators and error display.
 *
 * @param <T> the presenter type
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void showLoading();

    void hideLoading();

    /**
     * @param tag tells which request the indicator is for; screens may ignore it
     */
    void showLoading(@Nullable String tag);

    void hideLoading(@Nullable String tag);

    /**
     * Shows an error that ended a request, usually an
     * {@link com.evmetro.lib.http.exception.ApiException}.
     */
    void showErrorCallback(Throwable e);
}
