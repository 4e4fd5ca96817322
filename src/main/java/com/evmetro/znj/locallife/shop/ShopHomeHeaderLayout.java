/*
 * Builds the two product sections of the shop home header, one for newest goods and one for hot
 * picks. Once inflated, it finds both section layouts and gives each a fixed title, a description
 * and a two-column grid with five-dp spacing. showContent then fills each section with one card
 * per product, and hides a section that has nothing to show. Tapping a card opens that product's
 * detail screen by its goods id.
 */
package com.evmetro.znj.locallife.shop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ShopHomeHeaderLayout extends LinearLayout {

    private final int screenW;

    private LayoutInflater mLayoutInflater;

    private ShopHomeHeaderItemLayout mNewLayout;
    private ShopHomeHeaderItemLayout mhotLayout;

    private final int RATIO = 1;//图片比例
    private final int DEFAULT_COLUMNS = 2;//默认列数
    /**
     * Pixel size of the dp_5 dimension, read in the constructor and used for both grid spacings.
     */
    private final int SPACING_FIVE;

    public ShopHomeHeaderLayout(Context context) {
        this(context, null);
    }

    public ShopHomeHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = LayoutInflater.from(context);
        screenW = context.getResources().getDisplayMetrics().widthPixels;
        SPACING_FIVE = DensityUtils.getDimensionPixelSize(context, R.dimen.dp_5);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
        // The section layouts must be found before setUpView configures them, so the two calls
        // keep this order.
        setUpView();
    }

    private void initView() {
        mNewLayout = (ShopHomeHeaderItemLayout) findViewById(R.id.shop_new_layout);
        mhotLayout = (ShopHomeHeaderItemLayout) findViewById(R.id.shop_hot_layout);
    }

    /**
     * Both sections use the same column count and spacing and pass -1 as the grid ratio.
     */
    private void setUpView() {
        //View新品上拐
        HeaderItemParam newParams = new HeaderItemParam("最新上架", "为你精选的新品好物",
            DEFAULT_COLUMNS,
            SPACING_FIVE, SPACING_FIVE,
            -1);

        //View热门推荐
        HeaderItemParam hotParams = new HeaderItemParam("热门推荐", "高人气新鲜好物必备",
            DEFAULT_COLUMNS,
            SPACING_FIVE, SPACING_FIVE,
            -1);

        mNewLayout.setUpView(newParams);
        mhotLayout.setUpView(hotParams);
    }



    /**
     * The new list goes to the newest-goods section and the hot list to the hot section.
     */
    public void showContent(ShopHomeHeader shopHomeHeader) {
        showContent(mNewLayout, shopHomeHeader.getNewList());
        showContent(mhotLayout, shopHomeHeader.getHotList());
    }

    public void showContent(ShopHomeHeaderItemLayout itemLayout, List<ProductInfo> list) {
        // A null or empty list hides the whole section and leaves its old cards in place.
        if(list == null || list.isEmpty()) {
            itemLayout.setVisibility(GONE);
            return;
        }

        itemLayout.setVisibility(VISIBLE);
        // Earlier cards are cleared first, so calling this again replaces the grid's contents
        // rather than appending to them.
        itemLayout.removeViews();
        for (final ProductInfo item : list) {
            // Inflated without a parent, so attributes on the card's root that need a parent
            // layout are not applied here.
            View view = mLayoutInflater.inflate(R.layout.item_hot_selling, null);
            SimpleDraweeView mImage = (SimpleDraweeView) view.findViewById(R.id.item_hot_selling_image);
            ImageView mOverlay = (ImageView) view.findViewById(R.id.hot_rec_image_overlay);
            TextView mProductName = (TextView) view.findViewById(R.id.item_hot_selling_product_name);
            LabelLayout mTagGroup =
                (LabelLayout) view.findViewById(R.id.item_hot_selling_taggroup);
            int size = Util.getDimensionPixelSize(R.dimen.dp_10);
            // The transparent line drawable, 10 dp each way, acts as the gap between labels.
            mTagGroup.setDividerDrawable(
                DrawableUtils.makeLine(size, size, Util.resolveColor(R.color.transparent)));
            MoneyTextView mMarketPrice =
                (MoneyTextView) view.findViewById(R.id.item_hot_selling_market_price);
            TextView mOriginalPrice =
                (TextView) view.findViewById(R.id.item_hot_selling_original_price);
            TextView mSoldOut = (TextView) view.findViewById(R.id.item_hot_selling_sold_out);

            // The overlay appears only when stock is exactly 0.
            mOverlay.setVisibility(item.getStock() == 0 ? View.VISIBLE : View.GONE);
            mImage.setImageURI(item.getThumbnail());
            mProductName.setText(item.getName());
            mOriginalPrice.setVisibility(item.isShowOriginalPrice() ? View.VISIBLE : View.GONE);
            String originalPriceStr = StringUtils.getString(getContext(),
                R.string.hot_rec_original_price, Tool.getString(item.getOriginalPrice()));
            mOriginalPrice.setText(originalPriceStr);

            String priceString = Tool.getString(item.getPrice());
            // The amount is set only when Tool.getString yields non-empty text; otherwise it is
            // left unset.
            if (!TextUtils.isEmpty(priceString)) {
                mMarketPrice.setAmount(Double.parseDouble(priceString));
            }

            StringLabelAdapter adapter = new StringLabelAdapter(getContext(), item.getLabelList());
            // Old label views are removed before the new adapter is set.
            mTagGroup.removeAllViews();
            mTagGroup.setAdapter(adapter);

            // The sales line is filled with the sales count even when it is hidden.
            mSoldOut.setVisibility(item.isShowSalesNum() ? View.VISIBLE : View.GONE);
            mSoldOut.setText(StringUtils.getString(getContext(), R.string.product_detail_sold_out,
                item.getSalenum()));

            // item is final, so each listener opens the detail page for its own card's product.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skipToProductDetail(getContext(), item);
                }
            });
            itemLayout.addChilcView(view);
        }
    }

    private void skipToProductDetail(Context context, ProductInfo item) {
        Bundle bundle = new Bundle();
        // Only the goods id is passed, under "intent_key_goods_id".
        bundle.putInt("intent_key_goods_id", item.getGoodsId());
        NavigationUtil.toProductDetail(context, bundle);
    }


}
