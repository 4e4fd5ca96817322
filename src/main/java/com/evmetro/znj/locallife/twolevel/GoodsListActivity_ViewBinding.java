/*
 * Connects GoodsListActivity's annotated fields and click handlers to the views of its layout, and
 * later disconnects them. The constructor finds each required id under a source view, casts it to
 * the field's type and stores it. The back and search views also get debounced listeners that call
 * back() and toSearch(). unbind reverses all of this once, and a second call throws.
 */
package com.evmetro.znj.locallife.twolevel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.locallife.twolevel.widget.GoodsListSelectLayout;

public class GoodsListActivity_ViewBinding implements Unbinder {
    private GoodsListActivity target;

    /**
     * Kept so that unbind can remove the click listeners set on these views.
     */
    private View backView;
    private View searchView;

    @UiThread
    public GoodsListActivity_ViewBinding(GoodsListActivity target) {
        // With no explicit root, lookups search the window's decor view, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and the method in the error thrown when the layout lacks
        // this id.
        view = Utils.findRequiredView(source, R.id.goods_list_back, "field 'backIv' and method 'back'");
        target.backIv = Utils.castView(view, R.id.goods_list_back, "field 'backIv'", ImageView.class);
        backView = view;
        // A debouncing listener ignores further clicks that arrive before the current click has
        // finished, so a quick double tap runs back() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_list_edittext, "field 'searchEditText' and method 'toSearch'");
        target.searchEditText = Utils.castView(view, R.id.goods_list_edittext, "field 'searchEditText'", TextView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
        // These three views have no click handler, so each is found and cast in one step.
        target.goodsListSelectLayout = Utils.findRequiredViewAsType(source, R.id.goodlsit_sel_layout, "field 'goodsListSelectLayout'", GoodsListSelectLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.common_ad_view_layout, "field 'adView'", CommonAdView.class);
        target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_goods_list, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListActivity target = this.target;
        // Clearing target first makes unbind one-shot: a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.searchEditText = null;
        target.goodsListSelectLayout = null;
        target.adView = null;
        target.mPullToRefreshRecyclerView = null;

        // Removing the listeners stops these views from calling into the activity after unbinding.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
