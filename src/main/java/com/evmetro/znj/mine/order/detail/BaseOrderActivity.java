package com.evmetro.znj.mine.order.detail;

import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

/**
 * Base of the order result pages (pay success, trade success): a toolbar over one list that
 * starts with the order and goes on with goods to recommend. The views are bound by
 * BaseOrderActivity_ViewBinding.
 *
 * @param <T> the type of the list's goods rows
 */
public abstract class BaseOrderActivity<T> extends BaseActivity<BasePresenter> {
    protected ToolbarActionbar mToolbar;
    protected RecyclerView mRecyclerView;
}
