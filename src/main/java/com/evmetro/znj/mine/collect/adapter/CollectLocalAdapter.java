/*
 * Lists collected goods. Each row shows a checkbox, image, name, formatted price and a
 * struck-through original price. An overlay icon marks goods that are off shelf, sold out or out
 * of date. Rows come from layout_item_collect_local with ButterKnife-bound views. Selection goes
 * through setCheckBox in CollectsAdapter.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.collect.CollectsAdapter;
import com.evmetro.znj.mine.collect.bean.CollectLocalItem;
import com.evmetro.znj.util.Tool;

public class CollectLocalAdapter extends CollectsAdapter {

    public CollectLocalAdapter(int type) {
        super(type);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_collect_local, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        if (holder instanceof ItemViewHolder){
            // Footer holders and items that are not CollectLocalItem are left untouched.
            if (getItem(position) instanceof CollectLocalItem){
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                CollectLocalItem item = (CollectLocalItem) getItem(position);
                // With isEditState passed in, the checkbox shows and taps toggle selection only in
                // edit mode.
                setCheckBox(itemHolder.itemView,itemHolder.collectCheckbox,itemHolder.itemLayout,item, isEditState);

                // The SimpleDraweeView loads the goods image from the groupimage string.
                itemHolder.goodsImg.setImageURI(item.getGroupimage());
                itemHolder.goodsName.setText(item.getGoodname());
                // An empty price clears the text. A non-empty price must parse as a
                // number, or binding throws NumberFormatException.
                if (!TextUtils.isEmpty(item.getShopprice())){
                    itemHolder.goodsPrice.setText(Tool.getString(Double.parseDouble(item.getShopprice())));
                } else {
                    itemHolder.goodsPrice.setText("");
                }
                if (!TextUtils.isEmpty(item.getMarketprice())){
                    // The market price is parsed, formatted by Tool.getString and inserted into
                    // the hot_rec_original_price string resource. As with the shop price, a
                    // non-numeric value throws NumberFormatException.
                    String originalPriceStr = StringUtils.getString(itemHolder.itemView.getContext(), R.string.hot_rec_original_price, Tool.getString(Double.parseDouble(item.getMarketprice())));
                    itemHolder.goodsOriginalPrice.setText(originalPriceStr);
                } else {
                    itemHolder.goodsOriginalPrice.setText("");
                }

                // Only a showMarketPrice of 0 shows the original price; any other value hides it.
                // Visibility is set in both branches because a recycled holder may carry the
                // previous row's state.
                if(item.getShowMarketPrice()==0){//为0才显示
                    itemHolder.goodsOriginalPrice.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.goodsOriginalPrice.setVisibility(View.GONE);
                }

                // Statuses 2, 3 and 4 show the off-shelf, sold-out and out-of-date icons. Status 1
                // and any unknown code hide the overlay. Example: a holder last bound to a status
                // 3 item is rebound to a status 1 item, and the default branch hides the sold-out
                // icon.
                switch (item.getProductStatus()) {
                    case 2:
                        // 已下架
                        itemHolder.imageOverlay.setImageResource(R.drawable.ic_off_shelf);
                        itemHolder.imageOverlay.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        // 已售罄
                        itemHolder.imageOverlay.setImageResource(R.drawable.ic_sold_out);
                        itemHolder.imageOverlay.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        // 已过期
                        itemHolder.imageOverlay.setImageResource(R.drawable.ic_out_of_date);
                        itemHolder.imageOverlay.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                    default:
                        itemHolder.imageOverlay.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collect_checkbox)
        ImageView collectCheckbox;
        @BindView(R.id.item_layout_ll)
        LinearLayout itemLayout;
        @BindView(R.id.collect_goods_img)
        SimpleDraweeView goodsImg;
        @BindView(R.id.collect_goods_image_overlay)
        ImageView imageOverlay;
        @BindView(R.id.collect_goods_name)
        TextView goodsName;
        @BindView(R.id.collect_goods_price)
        TextView goodsPrice;
        @BindView(R.id.collect_goods_original_price)
        TextView goodsOriginalPrice;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The flag is set once per holder, since the view is reused across binds. OR-ing it in
            // keeps the paint flags already set.
            goodsOriginalPrice.setPaintFlags(goodsOriginalPrice.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        }
    }
}
