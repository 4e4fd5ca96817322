/*
 * Lists products in a RecyclerView, one card each with thumbnail, name, price, optional
 * struck-through original price and sold-out overlay. setData swaps the list and redraws. Binding
 * reads the product at the given position. Tapping the image opens that product's detail screen
 * with its goods id.
 */
package com.evmetro.znj.main.adapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;

import java.util.List;

public class HorizontalRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null until setData; getItemCount reports 0 meanwhile.
	 */
	private List<ProductInfo> mProductInfos;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(R.layout.layout_horizontal_recommend_item, parent, false);
		return new HorizontalRecommendViewHolder(itemView);
	}

	public void setData(List<ProductInfo> productInfos) {
		this.mProductInfos = productInfos;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((HorizontalRecommendViewHolder) holder).bindViewHolder(position);
	}

	@Override
	public int getItemCount() {
		return mProductInfos == null ? 0 : mProductInfos.size();
	}

	class HorizontalRecommendViewHolder extends AbstractItemViewHolder {
		@BindView(R.id.horizon_rec_image)
		SimpleDraweeView image;
		@BindView(R.id.horizon_rec_title)
		TextView title;
		@BindView(R.id.horizon_rec_price)
		TextView price;
		@BindView(R.id.horizon_rec_original_price)
		TextView original_price;
		@BindView(R.id.hot_rec_image_overlay)
		ImageView mSoldOut;

		HorizontalRecommendViewHolder(View itemView) {
			super(itemView);

			// The strike-through flag is added once per holder and stays across rebinds, so every
			// original price shown is crossed out.
			original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		@Override
		public void bindViewHolder(final int position) {
			// The product is captured as final for the click listener, so a tap opens the product
			// bound most recently, even in a reused holder.
			final ProductInfo info = mProductInfos.get(position);
			image.setImageURI(info.getThumbnail());
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putInt("intent_key_goods_id", info.getGoodsId());
					NavigationUtil.toProductDetail(itemView.getContext(), data);
				}
			});
			title.setText(info.getName());
			// The overlay shows only when stock is exactly 0; visibility is set both ways so a
			// reused holder does not keep stale state.
			mSoldOut.setVisibility(info.getStock() == 0 ? View.VISIBLE : View.GONE);

			price.setText(Tool.getString(info.getPrice()));
			// A flag of 0 shows the original price and any other value hides it; e.g. flag 0 with
			// original price 99 fills hot_rec_original_price with Tool.getString(99).
			if(info.getShowOriginalPrice()==0){
				original_price.setVisibility(View.VISIBLE);
				original_price.setText(StringUtils.getString(price.getContext(), R.string.hot_rec_original_price,
						Tool.getString(info.getOriginalPrice())));
			}else{
				original_price.setVisibility(View.GONE);
			}
		}
	}
}
