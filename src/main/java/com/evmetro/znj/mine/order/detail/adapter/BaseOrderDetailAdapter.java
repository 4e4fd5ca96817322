/*
 * An abstract adapter whose rows are ProductInfo cards, with the header type H left to subclasses
 * and Void as the footer type. Each item row is inflated from a single layout and filled by
 * ItemViewHolder. That holder reads the product at its position through the enclosing adapter's
 * getItem and sets the image, texts, prices, tags, sales count and an out-of-stock overlay.
 * BaseHeaderViewHolder gives subclasses a ready-bound holder for the recipient and payment-status
 * header views.
 */
package com.evmetro.znj.mine.order.detail.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public abstract class BaseOrderDetailAdapter<H> extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ProductInfo, H, Void> {
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // without adding it, because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hot_recommend,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns an ItemViewHolder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.bindViewHolder(position);
    }

    /**
     * Static and bound on construction, so subclasses can create it for their own header row.
     */
    protected static class BaseHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_status)
        TextView mPayStatusLabel;
        @BindView(R.id.recipient_nickname)
        TextView mNickName;
        @BindView(R.id.recipient_phone)
        TextView mPhone;
        @BindView(R.id.recipient_default_address)
        AwesomeTextView mDefaultAddress;
        @BindView(R.id.recipient_address)
        TextView mAddress;
        @BindView(R.id.payed_buyer_note)
        TextView mBuyerNote;

        public BaseHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * A non-static inner class, because bindViewHolder calls the enclosing adapter's getItem.
     */
    class ItemViewHolder extends AbstractItemViewHolder {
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
        Context mContext;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
            // Strike-through is added once, when the holder is created. OR-ing keeps the paint
            // flags the view already had.
            original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            int dp_10 = Util.getDimensionPixelSize(R.dimen.dp_10);
            // A transparent 10dp line serves only as spacing between tags.
            itemLabelLayout.setDividerDrawable(DrawableUtils.makeLine(dp_10, dp_10, Util.resolveColor(R.color.transparent)));
        }

        @Override
        public void bindViewHolder(int position) {
            ProductInfo info = getItem(position);
            hotTitle.setText(info.getName());
            shopGoodsDesc.setText(info.getDesc());
            goodImg.setImageURI(info.getThumbnail());
            // Visibility is set both ways on every bind, since a recycled holder keeps the state
            // it had for the previous product.
            original_price.setVisibility(info.isShowOriginalPrice() ? View.VISIBLE : View.GONE);
            String showOriginalPrice = StringUtils.getString(mContext, R.string.hot_rec_original_price, Tool.getString(info.getOriginalPrice()));
            original_price.setText(showOriginalPrice);
            shopGoodsPrice.setText(Tool.getString(info.getPrice()));
            StringLabelAdapter itemLabelAdapter = new StringLabelAdapter(mContext, info.getLabelList());
            // Old tag views are removed before the new adapter is set, so tags from a previously
            // shown product do not remain.
            itemLabelLayout.removeAllViews();
            itemLabelLayout.setAdapter(itemLabelAdapter);
            shopGoodsNum.setVisibility(info.isShowSalesNum() ? View.VISIBLE : View.GONE);
            shopGoodsNum.setText(StringUtils.getString(mContext, R.string.product_detail_sold_out, info.getSalenum()));
            // Only a stock of exactly 0 shows the overlay. For example, a stock of 3 hides it, and
            // so does a stock of -1.
            int visibility = info.getStock() == 0 ? View.VISIBLE : View.GONE;
            mOverlay.setVisibility(visibility);
        }

    }
}
