package com.evmetro.znj.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmetro.lib.base.BasePresenter;

/**
 * A fragment that loads its data only once it is both created and visible to the user (a page
 * of a ViewPager is created before it is shown). fetchData runs the first time both hold;
 * prepareFetchData(true) runs it again, e.g. on pull-down.
 */
public abstract class LazyFragment<T extends BasePresenter> extends BaseFragment<T> {

    /** Set once the activity has been created, i.e. the views are bound and set up. */
    protected boolean isViewInitiated;
    /** The last visibility hint; subclasses shown without a pager set it themselves. */
    protected boolean isVisibleToUser;
    /** Set after the first fetch. */
    protected boolean isDataInitiated;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     * Loads the page's data. Called by prepareFetchData when the page is shown.
     */
    public abstract void fetchData();

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Fetches when the page is visible and its views are ready, and either nothing was fetched yet
     * or forceUpdate is set.
     *
     * @return whether fetchData ran
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisibleToUser && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
