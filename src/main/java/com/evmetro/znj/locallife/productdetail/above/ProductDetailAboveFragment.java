/*
 * Shows the upper part of a product detail screen inside a pull-to-refresh scroll view: an image
 * slider, a snap-up section, product info, comments, store and merchant sections. The product data
 * is not held here; the product refresh methods read it from the hosting GoodsDetailActivity
 * through getProductDetailInfo, so nothing shows until that activity has loaded its detail info.
 * Scroll, pull-to-refresh, slider-open and most click events are forwarded to the host, which
 * onAttach captures as listener fields. An RxBus subscription made in onViewCreated lets other
 * code trigger a refresh, and onDestroyView disposes it.
 */
package com.evmetro.znj.locallife.productdetail.above;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshScrollView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.above.widget.CommentLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.MerchantLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.ProductInfoLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.PurchaseInstructionsLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.SlidingLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.SnapUpLayout;
import com.evmetro.znj.locallife.productdetail.above.widget.StoreLayout;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class ProductDetailAboveFragment extends BaseFragment {

    /**
     * These view fields are filled by ProductDetailAboveFragment_ViewBinding from the layout given
     * by getLayoutId, and are set back to null when it unbinds.
     */
    @BindView(R.id.product_detail_ptr_scroll_view)
    PullToRefreshScrollView mPullToScrollView;
    @BindView(R.id.product_detail_sliding_layout)
    SlidingLayout mSlidingLayout;
    @BindView(R.id.product_detail_snap_up_layout)
    SnapUpLayout mSnapUpLayout;
    @BindView(R.id.product_detail_basic_layout)
    ProductInfoLayout mProductLayout;
    @BindView(R.id.evaluate_container)
    CommentLayout mCommentContainer;
    @BindView(R.id.product_detail_store_layout)
    StoreLayout mStoreLayout;
    @BindView(R.id.product_detail_merchant_layout)
    MerchantLayout mMerchantLayout;

    /**
     * Host callbacks set in onAttach; they stay null when the context implements none of the four
     * interfaces.
     */
    private SlidingLayout.OnOpenListener onOpenListener;
    private PullToRefreshBase.OnRefreshListener onRefreshListener;
    private View.OnClickListener onClickListener;
    private PullToRefreshScrollView.OnScrollChangeListener listener;
    /**
     * Held so onDestroyView can dispose the RxBus subscription.
     */
    private Disposable mDisposable;
    /**
     * Inflated once per view creation with no parent, then refilled and reused as the dialog
     * content each time purchase info is clicked.
     */
    private PurchaseInstructionsLayout mPurchaseInstructionsView;

    public static ProductDetailAboveFragment newInstance() {
        return new ProductDetailAboveFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context implements any one of the four interfaces, all four casts run, so the
        // host has to implement every one of them; all four fields then point to the same object.
        if (context instanceof PullToRefreshScrollView.OnScrollChangeListener ||
                context instanceof PullToRefreshBase.OnRefreshListener ||
                context instanceof SlidingLayout.OnOpenListener ||
                context instanceof View.OnClickListener) {
            listener = (PullToRefreshScrollView.OnScrollChangeListener) context;
            onOpenListener = (SlidingLayout.OnOpenListener) context;
            onClickListener = (View.OnClickListener) context;
            onRefreshListener = (PullToRefreshBase.OnRefreshListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the slider a one-image list when the view is created; onRefreshData replaces it
        // with the product's image URLs once detail info is available.
        mSlidingLayout.setContent(Arrays.asList(new String[]{
                "http://img.shop-media.example/"
        }));
        mPurchaseInstructionsView = (PurchaseInstructionsLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_purchase_instructions, null);
        bindListener();
        // a bus event with value 2 asks for the product detail to be reloaded
        mDisposable = RxBus.getInstance().subscribeOnMainThread(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                // The null check guards the unboxing in integer == 2; any other Integer value on
                // the bus is ignored.
                if(null != integer && integer == 2 && onRefreshListener != null) {
                    onRefreshListener.onRefresh(mPullToScrollView);
                }
            }
        });
    }

    private void bindListener() {
        // Captured here so the slider's open callback can scroll the inner ScrollView to its
        // bottom.
        final ScrollView scrollView = mPullToScrollView.getRefreshableView();
        // These wrappers read the listener fields when an event fires, so once onDetach clears
        // listener or onOpenListener, those events are dropped instead of reaching the old host.
        mPullToScrollView.setOnScrollChangeListener(new PullToRefreshScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(int scrollY) {
                if(listener != null) {
                    listener.onScrollChange(scrollY);
                }
            }
        });
        mPullToScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                if(onRefreshListener != null) {
                    onRefreshListener.onRefresh(refreshView);
                }
            }
        });
        mSlidingLayout.setOnOpenListener(new SlidingLayout.OnOpenListener() {
            @Override
            public void onOpen() {
                // The scroll runs before the host is told, so the host already sees the scroll
                // view at its bottom when onOpen reaches it.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                if(onOpenListener != null) {
                    onOpenListener.onOpen();
                }
            }
        });
        // Passes the host listener value held at bind time; clearing the field later in onDetach
        // does not change what the snap-up layout keeps.
        mSnapUpLayout.setClickListener(onClickListener);
        // Both countdown callbacks make the host rebuild its bottom bar from the current detail
        // info, so the bar follows the snap-up start and end.
        mSnapUpLayout.setCallback(new SnapUpLayout.Callback() {
            @Override
            public void onStart() {
                ((GoodsDetailActivity) getContext()).onRefreshBottombar(getProductDetailInfo());
            }

            @Override
            public void onFinish() {
                ((GoodsDetailActivity) getContext()).onRefreshBottombar(getProductDetailInfo());
            }
        });
        mProductLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the purchase-info view is handled here, by filling the reused instructions
                // view with fresh detail info and showing it in a dialog; every other click id
                // goes to the host.
                switch (v.getId()) {
                    case R.id.product_detail_purchase_info:
                        mPurchaseInstructionsView.setData(getProductDetailInfo());
                        DialogUtil.showPurchaseInstructionsDialog(getContext(), mPurchaseInstructionsView);
                        break;
                    default:
                        onClickListener.onClick(v);
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when the host has no detail info. Images and product info are always rewritten,
     * but the snap-up layout is only made visible and filled when catId equals 18; this method
     * never hides it again.
     */
    public void onRefreshData() {
        ProductDetailInfo info = getProductDetailInfo();
        if(null != info) {
            mSlidingLayout.setContent(info.getImageUrls());

            boolean isRushPurchaseProduct = info.getCatId() == 18;
            if(isRushPurchaseProduct) {
                mSnapUpLayout.setVisibility(View.VISIBLE);
                mSnapUpLayout.setData(info);
            }
            mProductLayout.setData(info);
        }
    }

    /**
     * Applies only the additional fields of the current detail info, leaving images and snap-up
     * state untouched; skipped when none is loaded.
     */
    public void onRefreshAdditionalData() {
        ProductDetailInfo info = getProductDetailInfo();
        if(null != info) {
            mProductLayout.setAdditionalData(info);
        }
    }

    /**
     * Store and merchant sections both render from the same shop bean; a null bean leaves both as
     * they were.
     */
    public void onRefreshShopInfo(ShopInfoBean bean) {
        if (null != bean) {
            mStoreLayout.setData(bean);
            mMerchantLayout.setData(bean);
        }
    }

    public void onRefreshCommentList(ProductCommentItem info) {
        if (null != info) {
            mCommentContainer.setData(info);
        }
    }

    public void setRushPurchaseButtonStatus() {
        ProductDetailInfo info = getProductDetailInfo();
        if(null != info) {
            mSnapUpLayout.setRushPurchaseButtonStatus(info);
        }
    }

    /**
     * Needs the fragment to be attached to a GoodsDetailActivity: getContext returns null once
     * detached, and any other host fails the cast. The result is null while the host has no detail
     * info.
     */
    @Nullable
    @SuppressWarnings("ConstantConditions")
    private ProductDetailInfo getProductDetailInfo() {
        GoodsDetailActivity activity = (GoodsDetailActivity) getContext();
        return activity.getDetailInfo();
    }

    /**
     * The layout's setter takes the count first and the standard second, the reverse of this
     * method's parameters.
     */
    public void onRefreshProductStandardAndNum(String standard, int shoppingNum) {
        mProductLayout.setCheckedStandardAndNum(shoppingNum, standard);
    }

    public void onRefreshProduct(){
        ProductDetailInfo detailInfo = getProductDetailInfo();
        if(null != detailInfo) {
            mProductLayout.setData(detailInfo);
        }
    }

    /**
     * The null check covers calls made after unbinding has cleared the view field.
     */
    public void onRefreshComplete() {
        if(null != mPullToScrollView) {
            mPullToScrollView.onRefreshComplete();
        }
    }

    /**
     * Bound to store_jump by the view binding through a debounced listener; opens the shop home
     * with the product's shop id under the key intent_key_store_id, and does nothing until detail
     * info is loaded.
     */
    @OnClick(R.id.store_jump)
    public void onJumpStoreClick() {
        GoodsDetailActivity activity = (GoodsDetailActivity) getContext();
        ProductDetailInfo info = activity.getDetailInfo();
        if(null != info) {
            Bundle args = new Bundle();
            args.putInt("intent_key_store_id", info.getShopId());
            NavigationUtil.toShopHome(getContext(), args);
        }
    }

    /**
     * Clears three host listeners so the bindListener wrappers stop forwarding; onRefreshListener
     * is not cleared here, so pull and bus refreshes still reach it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        onOpenListener = null;
        onClickListener = null;
    }

    /**
     * Disposes the bus subscription and stops the snap-up countdown before the superclass tears
     * down the view, while mSnapUpLayout is still set.
     */
    @Override
    public void onDestroyView() {
        if(null != mDisposable) {
            mDisposable.dispose();
        }
        mSnapUpLayout.cancelCountDown();
        super.onDestroyView();
    }

    /**
     * This layout must contain every id the view binding looks up, since each lookup is required.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_detail_above;
    }
}
