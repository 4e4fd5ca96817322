/*
 * Connects ProductDetailAboveFragment to its inflated view. The constructor looks up seven
 * required child views by id, assigns them to the fragment's fields, and attaches a debounced
 * click listener on store_jump that calls onJumpStoreClick. unbind reverses this by clearing the
 * fields and the click listener, and it may run only once per binding. Fragment methods that use
 * these fields depend on the constructor having run first.
 */
package com.evmetro.znj.locallife.productdetail.above;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshScrollView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.CommentLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.MerchantLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.ProductInfoLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.SlidingLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.SnapUpLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.StoreLayout;

public class ProductDetailAboveFragment_ViewBinding implements Unbinder {
    private ProductDetailAboveFragment target;

    /**
     * Kept so unbind can remove the click listener from the store_jump view.
     */
    private View view7f090246;

    @UiThread
    public ProductDetailAboveFragment_ViewBinding(final ProductDetailAboveFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another type throws, and the message
        // names the field.
        target.mPullToScrollView = Utils.findRequiredViewAsType(source, R.id.product_detail_ptr_scroll_view, "field 'mPullToScrollView'", PullToRefreshScrollView.class);
        target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_sliding_layout, "field 'mSlidingLayout'", SlidingLayout.class);
        target.mSnapUpLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_snap_up_layout, "field 'mSnapUpLayout'", SnapUpLayout.class);
        target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_basic_layout, "field 'mProductLayout'", ProductInfoLayout.class);
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.evaluate_container, "field 'mCommentContainer'", CommentLayout.class);
        target.mStoreLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_store_layout, "field 'mStoreLayout'", StoreLayout.class);
        target.mMerchantLayout = Utils.findRequiredViewAsType(source, R.id.product_detail_merchant_layout, "field 'mMerchantLayout'", MerchantLayout.class);
        view = Utils.findRequiredView(source, R.id.store_jump, "method 'onJumpStoreClick'");
        view7f090246 = view;
        // DebouncingOnClickListener ignores further clicks until the first one has been handled,
        // so a fast double tap opens the shop once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onJumpStoreClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailAboveFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment's view fields are null, which is why onRefreshComplete checks
        // mPullToScrollView.
        target.mPullToScrollView = null;
        target.mSlidingLayout = null;
        target.mSnapUpLayout = null;
        target.mProductLayout = null;
        target.mCommentContainer = null;
        target.mStoreLayout = null;
        target.mMerchantLayout = null;

        view7f090246.setOnClickListener(null);
        view7f090246 = null;
    }
}
