/*
 * Fills a RecyclerView list of shop search results, one row per ShopInfoBean. The constructor
 * caches an inflater and a 10 dp spacing in pixels. onCreateItemViewHolder inflates a row whose
 * holder binds its views by id. onBindItemViewHolder writes the shop picture, name and counts,
 * builds up to three tiles of recent goods in a grid, and wires clicks that open product detail or
 * the shop home through NavigationUtil. The one spacing value sizes both the grid gaps and the
 * tiles.
 */
package com.evmetro.znj.search.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.flexbox.BoxGridLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class ShopResultAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ShopInfoBean, Void, Void> {
    LayoutInflater inflater;
    private Context mContext;
    int spaceWidth;

    public ShopResultAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        spaceWidth = DensityUtils.dpToPixel(mContext, 10);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.layout_shop_result_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are filled; any other holder the base adapter passes in is left
        // untouched.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final ShopInfoBean item = getItem(position);

            itemViewHolder.mImage.setImageURI(item.getImgurl());

            itemViewHolder.shopName.setText(item.getShopName());

            String shopGoodsSalseNum = item.getShopGoodsSalseNum();
            // The counts come from the bean as strings and are substituted into the localized
            // templates with String.format on every bind.
            String saleNumText = String.format(mContext.getString(R.string.shop_sale_num), shopGoodsSalseNum);
            String shopGoodsNum = item.getShopGoodsNum();
            String totalNumText = String.format(mContext.getString(R.string.shop_result_tatol_num), shopGoodsNum);
            itemViewHolder.saleNum.setText(saleNumText);
            itemViewHolder.totalNum.setText(totalNumText);

            int horizontalSAC = spaceWidth;
            int verticalSAC = spaceWidth;
            // The grid is configured with 3 and spaceWidth for both the horizontal and vertical
            // values before any tiles are added, and the loop below also stops at 3 goods.
            itemViewHolder.imgsLayout.setData(3, horizontalSAC, verticalSAC, -1);

            List<ProductInfo> lastGoodsList = item.getLastGoodsList();
            // A null or empty goods list hides the whole grid, so a recycled row does not show
            // tiles left over from the previous shop.
            if (lastGoodsList == null || lastGoodsList.size() == 0) {
                itemViewHolder.imgsLayout.setVisibility(View.GONE);
            } else {
                itemViewHolder.imgsLayout.setVisibility(View.VISIBLE);
                // Holders are recycled, so tiles from an earlier bind must be removed before new
                // ones are added, or the grid would keep growing.
                itemViewHolder.imgsLayout.removeAllViews();
                for (int i = 0; i < Math.min(3, lastGoodsList.size()); i++) {
                    View view = inflater.inflate(R.layout.layout_shop_imgs_item, null);
                    SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.item_goods_pic);
                    TextView text = (TextView) view.findViewById(R.id.item_goods_name);
                    ImageView mOverlay = (ImageView) view.findViewById(R.id.shop_goods_image_overlay);
                    // Overlay is shown for goods out of stock
                    mOverlay.setVisibility(lastGoodsList.get(i).getStock() == 0 ? View.VISIBLE : View.GONE);
                    int screenWidthPixel = DensityUtils.getScreenWidthPixel(mContext);
                    // Three tiles share the screen width minus four gaps. For example, a 1080 px
                    // screen with spaceWidth 30 px gives (1080 - 120) / 3 = 320, so each image
                    // becomes a 320 by 320 square.
                    int width = (screenWidthPixel - spaceWidth * 4) / 3;
                    RelativeLayout.LayoutParams params =
                            new RelativeLayout.LayoutParams(width, width);
                    img.setLayoutParams(params);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setImageURI(lastGoodsList.get(i).getThumbnail());
                    text.setText(lastGoodsList.get(i).getName());
                    // The id is copied into a final local so the anonymous listener can capture it
                    // and each tile opens its own product.
                    final int goodsId = lastGoodsList.get(i).getGoodsId();
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent_key_goods_id", goodsId);
                            NavigationUtil.toProductDetail(mContext, bundle);
                        }
                    });
                    itemViewHolder.imgsLayout.addView(view);
                }
            }

            // The listener is replaced on each bind and captures this position's item, so a
            // recycled row opens the shop it currently shows.
            itemViewHolder.interBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (item != null) {
                        bundle.putInt("intent_key_store_id", item.getShopId());
                    }
                    NavigationUtil.toShopHome(mContext, bundle);
                }
            });
        }
    }

    /**
     * Holds the row's views. ButterKnife.bind fills the annotated fields by id in the constructor,
     * using the matching ViewBinding class.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_pic)
        SimpleDraweeView mImage;
        @BindView(R.id.shop_name_tv)
        TextView shopName;
        @BindView(R.id.shop_sale_num_tv)
        TextView saleNum;
        @BindView(R.id.shop_total_num_tv)
        TextView totalNum;
        @BindView(R.id.inter_shop_btn)
        AwesomeTextView interBtn;
        @BindView(R.id.shop_result_item_imgs)
        BoxGridLayout imgsLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
