/*
 * Shows a store summary card: the constructor inflates the store layout into this LinearLayout,
 * onFinishInflate binds the child views, and setData fills in the name, the logo, an online goods
 * count line and one row for each latest product. Each row is inflated on its own, and tapping it
 * opens product detail with that product's goods id in a Bundle. setData can be called more than
 * once, because it resets the count text and clears the rows before it rebuilds them.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class StoreLayout extends LinearLayout {

    @BindView(R.id.store_logo)
    SimpleDraweeView mStoreLogo;
    @BindView(R.id.store_name)
    TextView mStoreName;
    @BindView(R.id.store_online_product_count)
    BabushkaText mOnlineProductCount;
    @BindView(R.id.store_recommend_container)
    LinearLayout mStoreNewestProductContainer;

    public StoreLayout(Context context) {
        this(context, null);
    }

    public StoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are attached directly to this view, so the root views of the store layout
        // become children of this LinearLayout.
        inflate(context, R.layout.layout_product_detail_store, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the four annotated fields, which setData dereferences; the framework calls this
        // hook when this view is created by layout inflation.
        ButterKnife.bind(this);
    }

    public void setData(ShopInfoBean bean) {
        // A null bean leaves the card showing whatever it showed before.
        if (bean == null) return;

        mStoreName.setText(bean.getShopName());
        mStoreLogo.setImageURI(bean.getImgurl());

        // Clearing the pieces first stops a second setData call from adding another count line
        // after the first one.
        mOnlineProductCount.reset();
        String count = bean.getShopGoodsNum();
        BabushkaText.Piece labelPiece = createPiece(Util.getString(R.string.product_detail_shopping_online), R.color.font_color_999999_gray);
        // An empty count is shown as "0", and the number is drawn in red between two gray labels.
        BabushkaText.Piece countPiece = createPiece(StringUtils.isEmpty(count) ? "0" : count, R.color.font_color_e52f17_red);
        BabushkaText.Piece unitPiece = createPiece(Util.getString(R.string.product_detail_unit), R.color.font_color_999999_gray);
        mOnlineProductCount.addPiece(labelPiece);
        mOnlineProductCount.addPiece(countPiece);
        mOnlineProductCount.addPiece(unitPiece);
        mOnlineProductCount.display();

        populateNewestProducts(bean.getLastGoodsList());
    }

    /**
     * Every piece uses the small font size, so only the text and the color vary.
     */
    public BabushkaText.Piece createPiece(String text, @ColorRes int textColorId) {
        return Util.createPiece(text, textColorId, R.dimen.font_size_small);
    }

    private void populateNewestProducts(List<ProductInfo> list) {
        // Old rows are removed first so that the list is replaced rather than extended; an empty
        // list leaves the container empty.
        mStoreNewestProductContainer.removeAllViews();
        if (!ListUtils.isEmpty(list)) {
            for (ProductInfo info : list) {
                mStoreNewestProductContainer.addView(inflateView(info));
            }
        }
    }

    private View inflateView(final ProductInfo productInfo) {
        // attachToRoot is false, so the row takes its layout params from the container without
        // being added here; populateNewestProducts adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_product_detail_recommend, mStoreNewestProductContainer, false);

        SimpleDraweeView mThumbnail = (SimpleDraweeView) view.findViewById(R.id.detail_recommend_thumbnail);
        TextView mProductName = (TextView) view.findViewById(R.id.detail_recommend_product_name);
        MoneyTextView mPrice = (MoneyTextView) view.findViewById(R.id.detail_recommend_market_price);
        StrikeThruTextView mOriginalPrice = (StrikeThruTextView) view.findViewById(R.id.detail_recommend_original_price);
        ImageView mOverlayImage = (ImageView) view.findViewById(R.id.hot_rec_image_overlay);

            // Only the lowest bit of getShowOriginalPrice decides this: 3 & 0x01 is 1, which hides
            // the struck price, while 2 & 0x01 is 0, which shows it.
            mOriginalPrice.setVisibility((productInfo.getShowOriginalPrice() & 0x01) == 1 ? GONE : VISIBLE);
            mThumbnail.setImageURI(productInfo.getThumbnail());
            mProductName.setText(productInfo.getName());
            mPrice.setAmount(productInfo.getPrice());
            mOriginalPrice.setDefaultSymbolTexet(productInfo.getOriginalPrice());
            // The overlay image appears only when stock is exactly 0.
            mOverlayImage.setVisibility(productInfo.getStock() == 0 ? VISIBLE : GONE);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
                    NavigationUtil.toProductDetail(getContext(), bundle);
                }
            });
        return view;
    }
}
