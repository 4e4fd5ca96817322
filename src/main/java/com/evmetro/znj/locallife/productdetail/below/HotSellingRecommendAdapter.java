/*
 * Fills each cell of the hot-selling recommendation grid from a ProductInfo.
 * onCreateItemViewHolder inflates the item layout, and the ViewHolder binds its views through
 * ButterKnife. onBindItemViewHolder then sets the image, name, prices, sales count, labels and
 * out-of-stock overlay. The lowest bit of two flags in the product decides whether the original
 * price and the sales count are shown. Each of the seven views is set on every bind, so a reused
 * holder keeps nothing from its previous row.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.textview.PlaceHolderTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class HotSellingRecommendAdapter extends RecyclerArrayAdapter<HotSellingRecommendAdapter.ViewHolder, ProductInfo, Void, Void> {
    /**
     * This Context is handed to StringLabelAdapter when a product has labels.
     */
    private Context mContext;

    public HotSellingRecommendAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected HotSellingRecommendAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_selling, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(HotSellingRecommendAdapter.ViewHolder holder, int position) {
        ProductInfo productInfo = getItem(position);
        holder.mThumbnail.setImageURI(productInfo.getThumbnail());
        setLabelAndUserLevel(holder, productInfo);
        holder.mProductName.setText(productInfo.getName());
        holder.mMarketPrice.setAmount(productInfo.getPrice());
        // Only the lowest bit counts, and a set bit hides the price. A flag of 2 gives 2 & 1 = 0,
        // so the price shows; a flag of 3 gives 1, so the price is hidden.
        boolean needShowOriginalPrice = (productInfo.getShowOriginalPrice() & 1) != 1;
        holder.mOriginalPrice.setVisibility(needShowOriginalPrice ? View.VISIBLE : View.GONE);
        holder.mOriginalPrice.setText(Util.getString(R.string.amount_str, Tool.getString(productInfo.getOriginalPrice())));
        // The sales-count flag follows the same bit rule as the original price.
        boolean needShowSalenum = (productInfo.getShowSellnum() & 1) != 1;
        holder.mSoldOut.setVisibility(needShowSalenum ? View.VISIBLE : View.GONE);
        holder.mSoldOut.setTxt(productInfo.getSalenum());

        //缺货
        holder.mOverlay.setVisibility(productInfo.getStock()!=0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Also sets the spacing between labels, using a transparent drawable sized from dp_10 so
     * labels are separated by blank space.
     */
    private void setLabelAndUserLevel(ViewHolder holder, ProductInfo productInfo) {
        List<Label> labels = productInfo.getLabelList();
        int padding = Util.getDimensionPixelSize(R.dimen.dp_10);
        LabelLayout labelLayout = holder.mLabelLayout;
        labelLayout.setDividerDrawable(DrawableUtils.makeLine(padding, padding, Util.resolveColor(R.color.transparent)));
        // When ListUtils reports no labels, the whole layout is hidden. Otherwise a new adapter is
        // set on every bind, so a reused holder shows this product's labels.
        if (ListUtils.isEmpty(labels)) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setAdapter(new StringLabelAdapter(mContext, labels));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hot_selling_image)
        SimpleDraweeView mThumbnail;

        @BindView(R.id.item_hot_selling_product_name)
        TextView mProductName;

        @BindView(R.id.item_hot_selling_taggroup)
        LabelLayout mLabelLayout;

        @BindView(R.id.item_hot_selling_market_price)
        MoneyTextView mMarketPrice;

        @BindView(R.id.item_hot_selling_original_price)
        TextView mOriginalPrice;

        @BindView(R.id.item_hot_selling_sold_out)
        PlaceHolderTextView mSoldOut;

        @BindView(R.id.hot_rec_image_overlay)
        ImageView mOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
