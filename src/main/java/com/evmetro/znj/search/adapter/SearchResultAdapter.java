/*
 * RecyclerView adapter for search results that shows every item either as a list row or as a grid
 * cell, depending on one flag. getItemViewType derives the type from that flag, and
 * onCreateItemViewHolder inflates the matching layout and holder. onBindItemViewHolder fills only
 * grid holders. Both holders bind their views through ButterKnife in their constructors and strike
 * through the original price once, when the holder is created.
 */
package com.evmetro.znj.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import me.gujun.android.taggroup.TagGroup;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ProductInfo, Void, Void> {

    /**
     * Shared by all positions: true selects TYPE_LIST and false selects TYPE_GRID.
     */
    private boolean isList = true;
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    private Context mContext;

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all rows share one type at any given time.
        return isList ? TYPE_LIST : TYPE_GRID;
    }

    public void setList(boolean isList) {
        // Does not notify the RecyclerView. The new type takes effect only when holders are next
        // created or rebound after a refresh triggered elsewhere.
        this.isList = isList;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // Any type other than TYPE_LIST falls through to the grid layout.
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_hot_recommend, parent, false);
            mViewHolder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hot_selling, parent, false);
            ButterKnife.bind(this, view);
            mViewHolder = new GridItemViewHolder(view);
        }
        return mViewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List holders receive no values here; only the strike-through set in their constructor
        // applies.
        if (holder instanceof ItemViewHolder) {
        } else if (holder instanceof GridItemViewHolder) {
            List<String> strList = new ArrayList<>();
            strList.add("Lv3");
            strList.add("吃货达人");
            GridItemViewHolder itemViewHolder = (GridItemViewHolder) holder;
            itemViewHolder.productName.setText("全部商品" + position);
            itemViewHolder.originalPrice.setText("125");
            itemViewHolder.mImage.setImageURI(Uri.parse("http://img.shop.example/images/ads/1491011805925397942.jpg"));
            itemViewHolder.babushkaText.setText(String.valueOf(123));
            itemViewHolder.tagGroup.setTags(strList);
            // The sold-out text comes from a string resource, formatted with 200 through
            // StringUtils and the adapter's context.
            itemViewHolder.mSoldOut.setText(StringUtils.getString(mContext, R.string.product_detail_sold_out, 200));
        }
    }

    @Override
    public int getItemCount() {
        // Always reports 15 items, independent of the adapter's data list.
        return 15;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hot_rec_original_price)
        TextView original_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ORing the strike-through flag into the existing flags keeps the other paint
            // settings. Doing it in the constructor applies it once per holder rather than on
            // every bind.
            original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    class GridItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_hot_selling_image)
        SimpleDraweeView mImage;
        @BindView(R.id.item_hot_selling_product_name)
        TextView productName;
        @BindView(R.id.item_hot_selling_taggroup)
        TagGroup tagGroup;
        @BindView(R.id.item_hot_selling_market_price)
        BabushkaText babushkaText;
        @BindView(R.id.item_hot_selling_original_price)
        TextView originalPrice;
        @BindView(R.id.item_hot_selling_sold_out)
        TextView mSoldOut;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, so recycled grid cells keep the strike-through without it being
            // applied again on bind.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
