/*
 * Adapts a list of ProductInfo records to a RecyclerView that shows either one product per row or
 * two-column grid cells, chosen by a single flag. setList stores the flag, getItemViewType reports
 * it for every position, onCreateItemViewHolder inflates the matching layout and holder, and
 * onBindItemViewHolder fills that holder from the item. setList sends no change notification, so
 * existing rows switch layout only after a full notify, which ShopAllGoodsFragment.onChange
 * issues. Each holder does its one-time view setup in its constructor, and binding writes only
 * per-item values.
 */
package com.evmetro.znj.locallife.shop;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class ShopAllGoodsAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ProductInfo, Void, Void> {
    /**
     * ShopAllGoodsFragment.onChange treats an argument equal to TYPE_LIST as list mode and any
     * other value as grid mode.
     */
    public static final int TYPE_GRID = 0;
    public static final int TYPE_LIST = 1;
    private Context mContext;
    /**
     * Starts in list mode, the same mode the fragment sets in onViewCreated.
     */
    private boolean isList = true;

    public ShopAllGoodsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so all rows share one layout at a time.
        return isList ? TYPE_LIST : TYPE_GRID;
    }

    public void setList(boolean list) {
        // Only stores the flag; the caller must trigger a rebind for it to take effect.
        isList = list;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Example: viewType 1 inflates layout_hot_recommend into an ItemViewHolder; 0, or any
        // other value, inflates item_hot_selling into a GridItemViewHolder.
        if (viewType == TYPE_LIST) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hot_recommend, parent, false);
            holder = new ItemViewHolder(itemView);
        } else {
            View gridItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_selling, parent, false);
            ButterKnife.bind(this, gridItemView);
            holder = new GridItemViewHolder(gridItemView);
        }

        return holder;
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ProductInfo item = getItem(position);

        // The branch is chosen by holder class, which always matches the layout the holder was
        // inflated from.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.hotTitle.setText(item.getName());
            itemViewHolder.shopGoodsDesc.setText(item.getDesc());
            itemViewHolder.goodImg.setImageURI(item.getThumbnail());
            itemViewHolder.original_price.setVisibility(item.isShowOriginalPrice() ? View.VISIBLE : View.GONE);
            // The original price is formatted into R.string.hot_rec_original_price; the
            // strike-through comes from the holder constructor, not from here.
            String OriginalPrice = StringUtils.getString(holder.itemView.getContext(), R.string.hot_rec_original_price, Tool.getString(item.getOriginalPrice()));
            itemViewHolder.original_price.setText(OriginalPrice);
            itemViewHolder.shopGoodsPrice.setText(Tool.getString(item.getPrice()));

            StringLabelAdapter adapter = new StringLabelAdapter(mContext, item.getLabelList());
            // Label views left from an earlier binding of this recycled holder are removed before
            // the new adapter is attached.
            itemViewHolder.itemLabelLayout.removeAllViews();
            itemViewHolder.itemLabelLayout.setAdapter(adapter);
            itemViewHolder.shopGoodsNum.setVisibility(item.isShowSalesNum() ? View.VISIBLE : View.GONE);
            // The sales text is written even when hidden, so it is always current for this item.
            itemViewHolder.shopGoodsNum.setText(StringUtils.getString(mContext, R.string.product_detail_sold_out, item.getSalenum()));
            // The overlay marks out-of-stock items: a stock of exactly 0 shows it, and any other
            // value, negative included, hides it.
            itemViewHolder.mOverlay.setVisibility(item.getStock() == 0 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof GridItemViewHolder) {
            GridItemViewHolder itemViewHolder = ((GridItemViewHolder) holder);
            itemViewHolder.productName.setText(item.getName());
            itemViewHolder.originalPrice.setVisibility(item.isShowOriginalPrice() ? View.VISIBLE : View.GONE);
            String OriginalPrice = StringUtils.getString(holder.itemView.getContext(), R.string.hot_rec_original_price, Tool.getString(item.getOriginalPrice()));
            itemViewHolder.originalPrice.setText(OriginalPrice);
            itemViewHolder.mImage.setImageURI(item.getThumbnail());

            // The price goes through Tool.getString and back to a double for MoneyTextView. An
            // empty string skips setAmount and leaves the amount from this holder's previous
            // binding. Text that is not a number makes parseDouble throw NumberFormatException.
            String priceString = Tool.getString(item.getPrice());
            if (!TextUtils.isEmpty(priceString)) {
                itemViewHolder.marketPrice.setAmount(Double.parseDouble(priceString));
            }

            StringLabelAdapter adapter = new StringLabelAdapter(mContext, item.getLabelList());
            itemViewHolder.tagGroup.removeAllViews();
            itemViewHolder.tagGroup.setAdapter(adapter);
            // Same stock rule as the list branch: only a stock of 0 shows the overlay.
            itemViewHolder.mOverlay.setVisibility(item.getStock() == 0 ? View.VISIBLE : View.GONE);
            itemViewHolder.mSoldOut.setVisibility(item.isShowSalesNum() ? View.VISIBLE : View.GONE);
            itemViewHolder.mSoldOut.setText(StringUtils.getString(mContext, R.string.product_detail_sold_out, item.getSalenum()));

        }

    }


    /**
     * Row holder for list mode; ButterKnife.bind in the constructor fills the annotated fields.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_rec_image)
        SimpleDraweeView goodImg;
        @BindView(R.id.hot_rec_title)
        TextView hotTitle;
        @BindView(R.id.hot_rec_sub_title)
        TextView shopGoodsDesc;
        @BindView(R.id.hot_rec_tags)
        LabelLayout itemLabelLayout;
        @BindView(R.id.hot_rec_price)
        TextView shopGoodsPrice;
        @BindView(R.id.hot_rec_count)
        TextView shopGoodsNum;
        @BindView(R.id.hot_rec_original_price)
        TextView original_price;
        @BindView(R.id.hot_rec_image_overlay)
        ImageView mOverlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the existing paint flags and crosses out the
            // original price. This runs once per holder rather than on every bind.
            original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            int space = Util.getDimensionPixelSize(R.dimen.dp_10);
            // A transparent 10dp-by-10dp line drawable is used as the divider, so it only adds
            // spacing between labels.
            itemLabelLayout.setDividerDrawable(DrawableUtils.makeLine(space, space, Util.resolveColor(R.color.transparent)));
        }

    }

    /**
     * Cell holder for grid mode, set up the same way as the row holder apart from the explicit
     * divider mode.
     */
    class GridItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_hot_selling_image)
        SimpleDraweeView mImage;

        @BindView(R.id.item_hot_selling_product_name)
        TextView productName;

        @BindView(R.id.item_hot_selling_taggroup)
        LabelLayout tagGroup;

        @BindView(R.id.item_hot_selling_market_price)
        MoneyTextView marketPrice;

        @BindView(R.id.item_hot_selling_original_price)
        TextView originalPrice;

        @BindView(R.id.item_hot_selling_sold_out)
        TextView mSoldOut;

        @BindView(R.id.hot_rec_image_overlay)
        ImageView mOverlay;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strike-through is added once here, keeping the other paint flags.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int space = Util.getDimensionPixelSize(R.dimen.dp_10);
            // Uses the same 10dp transparent spacer as the row holder.
            tagGroup.setDividerDrawable(DrawableUtils.makeLine(space, space, Util.resolveColor(R.color.transparent)));
            // dividers between labels only
            tagGroup.setShowDivider(LabelLayout.SHOW_DIVIDER_MIDDLE);
        }

    }

}
