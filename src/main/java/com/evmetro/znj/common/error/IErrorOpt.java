package com.evmetro.znj.common.error;

import android.view.View;

/**
 * The empty, network-error and normal states of a page, as ErrorView shows them. ErrorDefautOpt is
 * the default implementation; another one can be put in with ErrorView.setErrorOpt.
 */
public interface IErrorOpt {

    void showEmptyView();

    void showNetErrorView();

    /**
     * Shows only the network banner at the top, topMarggin pixels down, over the normal view.
     */
    void showTopNetErrorView(int topMarggin);

    void showNormalView();

    View getView();

    /**
     * A null errorData keeps the current settings. normalView is the page that the full-screen
     * states hide and showNormalView shows again.
     */
    void setData(ErrorData errorData, View normalView);
}
