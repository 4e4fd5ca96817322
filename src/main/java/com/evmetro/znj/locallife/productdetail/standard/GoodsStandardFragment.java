/*
 * Shows the spec-selection panel of a goods detail screen and turns the user's choice into a
 * product query and a purchase action. It reads its data from the hosting GoodsDetailActivity, so
 * it only works while attached to that activity, which may also implement StandardChangedListener
 * and OnClickListener to receive spec changes and button clicks. Picking a label resets the
 * quantity to 1 and asks the presenter for the matching product. The presenter answers through
 * showCheckedProduct, which stores that product as the default, refreshes buttons and content, and
 * notifies the listener. Cart and buy clicks must pass a stock and buy-password check before they
 * are forwarded to the host.
 */
package com.evmetro.znj.locallife.productdetail.standard;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelWithListener;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.locallife.productdetail.BuyPasswordLayout;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailContract;
import com.evmetro.znj.locallife.productdetail.above.widget.PlusMinusLayout;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.Map;

public class GoodsStandardFragment extends BaseFragment<GoodsDetailContract.Presenter> implements GoodsDetailContract.StandardView{
    @BindView(R.id.product_standard_flexbox)
    GoodsStandardLayout mStandardLayout;
    @BindView(R.id.product_image)
    SimpleDraweeView mThumbnail;
    @BindView(R.id.product_total_fee)
    MoneyTextView mMoneyTextView;
    @BindView(R.id.product_stock)
    PlaceHolderTextView mStock;
    @BindView(R.id.product_selected_standard)
    TextView mStandardLabel;
    @BindView(R.id.product_plus_minus_layout)
    PlusMinusLayout mPlusMinusButotn;
    @BindView(R.id.standard_bottom_bar)
    ShoppingButtonLayout mShoppingButtonLayout;
    @BindView(R.id.product_standard_close)
    ImageView mClose;

    private GoodsDetailContract.Presenter mPresenter;
    /**
     * Last action passed to updateButtonStatus; showCheckedProduct reuses it to redraw the buttons
     * for the new product.
     */
    private int action;
    /**
     * Set in onAttach only when the host implements the interface, so it may be null; onDetach
     * clears it again.
     */
    StandardChangedListener listener;
    private BuyPasswordLayout mBuyPwdView;
    /**
     * The most recent buy-password dialog, kept so the confirm click can dismiss it.
     */
    private DialogPlus mDialogPlus;
    /**
     * Host click handler, also taken from the context in onAttach; it receives close, cart and buy
     * clicks.
     */
    OnClickListener onClickListener;

    public interface StandardChangedListener {
        void onChangedStandard(String standardStr, int buyNum);
    }

    public static GoodsStandardFragment newInstance() {
        return new GoodsStandardFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_standard;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StandardChangedListener) {
            listener = (StandardChangedListener) context;
        }
        if (context instanceof OnClickListener) {
            onClickListener = (OnClickListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A click on the root view is reported to the host as a click on the close button.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(mClose);
                }
            }
        });
        // Inflated once here without a parent and reused for every buy-password dialog. It must
        // exist before bindListener sets its click listener.
        mBuyPwdView = (BuyPasswordLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_buy_password, null);
        bindListener();
    }

    private void bindListener() {
        // Each label change resets the quantity to 1 and queries the product for the whole checked
        // map. Nothing happens until the activity has detail info, and mPresenter must already be
        // set through setPresenter.
        mStandardLayout.setLabelWithListener(new LabelWithListener() {
            @Override
            public void onItemSelect(Object object) {
                ProductDetailInfo detailInfo = getDetailInfo();
                if (detailInfo != null) {
                    mPlusMinusButotn.setCount(1);
                    mPresenter.queryProductByStandardId(detailInfo.getGoodsId(), getCheckedMap());
                }
            }
        });

        // Confirming the password dialog closes it and forwards the clicked view the same way as a
        // direct cart or buy click, without running checkShoppingPermissions again.
        mBuyPwdView.setClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogPlus!=null) {
                    mDialogPlus.dismiss();
                }
                onClickShopping(v);
            }
        });

        mShoppingButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when the check returns false, meaning stock is
                // enough and there is no buy password.
                if (!checkShoppingPermissions(v)) {
                    onClickShopping(v);
                }
            }
        });

        mThumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String thumbnail = getThumbnail();
                ArrayList<String> list = new ArrayList<>();
                // An empty thumbnail is replaced by the bare scheme string, so the preview always
                // gets a one-item list opened at index 0.
                if (StringUtils.isEmpty(thumbnail)) {
                    thumbnail = "http://";
                }
                list.add(thumbnail);
                NavigationUtil.toPreviewAlbum(getContext(), list, 0);
            }
        });
    }

    // Blocks shopping when stock is short or a buy password has to be entered first.
    private boolean checkShoppingPermissions(View v) {
        // Returns true to block. With stock 3 and quantity 5 it returns true and shows nothing.
        // With stock 5, quantity 5 and a password it shows the dialog and still returns true. Only
        // enough stock and an empty password give false.
        boolean permissionFail = true;
        if (getStockNum() >= getShoppingNum()) {
            String password = getBuyPassword();
            if (!StringUtils.isEmpty(password)) {
                mBuyPwdView.setClickView(v);
                mBuyPwdView.setBuyPassword(password);
                mDialogPlus = DialogUtil.showBuyPasswordDialog(getContext(),mBuyPwdView);
            } else {
                permissionFail = false;
            }
        }
        return permissionFail;
    }

    private void onClickShopping(View v) {
        // Only the cart and buy button ids are forwarded to the host, unchanged; any other view id
        // is ignored.
        switch (v.getId()) {
            case R.id.btn_add_cart:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;
            case R.id.btn_buy:
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                break;

        }
    }

    /**
     * Loads the current detail into the spec layout before reading the spec string, so the
     * listener and the content both see the new selection.
     */
    public void onRefreshData() {
        ProductDetailInfo detailInfo = getDetailInfo();
        if (detailInfo != null) {
            mStandardLayout.setStandard(detailInfo);
            if (listener != null) {
                listener.onChangedStandard(getStandardStr(), getShoppingNum());
            }
            showContent(detailInfo);
        }
    }

    /**
     * A missing default product leaves every view as it was. The stock count is hidden with
     * INVISIBLE, which keeps its space, and it also sets the quantity selector's maximum.
     */
    private void showContent(ProductDetailInfo detailInfo) {
        ProductInfo productInfo = detailInfo.getDefaultProductInfo();
        if (productInfo != null) {
            mStock.setVisibility(detailInfo.isShowStock() ? View.VISIBLE : View.INVISIBLE);
            int stockNum = productInfo.getStock();
            mStock.setTxt(stockNum);
            mPlusMinusButotn.setMaxCount(stockNum);
            mThumbnail.setImageURI(productInfo.getThumbnail());
            mMoneyTextView.setAmount(productInfo.getPrice());
            mStandardLabel.setText(getStandardStr());
        }
    }

    @Override
    public void showCheckedProduct(ProductInfo productInfo) {
        ProductDetailInfo detailInfo = getDetailInfo();
        if (detailInfo != null) {
            detailInfo.setDefaultProductInfo(productInfo);
            updateButtonStatus(action);
            showContent(detailInfo);
            if (listener != null) {
                listener.onChangedStandard(getStandardStr(), getShoppingNum());
            }
        }
    }

    @OnClick(R.id.product_standard_close)
    public void onCloseClick() {
        if (onClickListener != null) {
            onClickListener.onClick(mClose);
        }
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Stores the action so that later product changes can reuse it.
     */
    public void updateButtonStatus(int action) {
        this.action = action;
        mShoppingButtonLayout.updateButtonStatus(action, getDetailInfo());
    }

    /**
     * Gives 0 when there is no detail or default product, so checkShoppingPermissions blocks any
     * positive quantity.
     */
    public int getStockNum() {
        ProductDetailInfo detailInfo = getDetailInfo();
        int stockNum = 0;
        if (detailInfo != null) {
            ProductInfo productInfo = detailInfo.getDefaultProductInfo();
            if (productInfo != null) {
                stockNum = productInfo.getStock();
            }
        }
        return stockNum;
    }

    public String getStandardStr() {
        return mStandardLayout.getCheckedStandardStr();
    }

    public String getCheckedGoodsStandardStr() {
        return mStandardLayout.getCheckedGoodsStandardStr();
    }

    public int getShoppingNum() {
        return mPlusMinusButotn.getCount();
    }

    public Map<String, Label> getCheckedMap() {
        return mStandardLayout.getCheckedStandardMap();
    }

    /**
     * Casts the context directly, so the fragment must be attached to a GoodsDetailActivity; any
     * other host throws ClassCastException.
     */
    private ProductDetailInfo getDetailInfo() {
        return ((GoodsDetailActivity) getContext()).getDetailInfo();
    }

    public String getThumbnail() {
        ProductInfo productInfo = getDefaultProductInfo();
        return productInfo == null ? null : productInfo.getThumbnail();
    }

    public ProductInfo getDefaultProductInfo() {
        ProductDetailInfo detailInfo = getDetailInfo();
        return detailInfo == null ? null : detailInfo.getDefaultProductInfo();
    }

    private String getBuyPassword() {
        ProductInfo productInfo = getDefaultProductInfo();
        return productInfo == null ? null : productInfo.getBuyPassword();
    }

    /**
     * Returns -1 when no default product is known.
     */
    public int getProductId() {
        ProductInfo productInfo = getDefaultProductInfo();
        return productInfo == null ? -1 : productInfo.getProductId();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops spec-change callbacks to a host the fragment has left.
        listener = null;
    }
}
