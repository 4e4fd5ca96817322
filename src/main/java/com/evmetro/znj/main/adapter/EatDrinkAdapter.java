/*
 * Shows ad images in a grid laid out by SpannableGridLayoutManager. setData replaces the list and
 * redraws. Each bind loads the ad's image and sets, by position, how many grid rows and columns
 * the item covers.
 */
package com.evmetro.znj.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.AbstractItemViewHolder;

import java.util.List;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

public class EatDrinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null until setData; getItemCount reports 0 meanwhile.
	 */
	private List<AdInfo> adInfos;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.layout_eat_drink_item, parent, false);
		return new EatDrinkItemViewHolder(view);
	}

	public void setData(List<AdInfo> adInfos) {
		this.adInfos = adInfos;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((EatDrinkItemViewHolder) holder).bindViewHolder(position);

		// The cast requires SpannableGridLayoutManager's layout params, so this adapter works only
		// with that layout manager.
		View itemView = holder.itemView;
		SpannableGridLayoutManager.LayoutParams lp =
				(SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();

		int rowSpan = 0;
		int colSpan = 0;

		// Position 0 spans 10 columns by 13 rows, position 1 spans 14 by 6, and positions 2 and 3
		// span 7 by 7; any other position keeps 0 for both.
		switch (position) {
			case 0:
				colSpan = 10;
				rowSpan = 13;
				break;
			case 1:
				colSpan = 14;
				rowSpan = 6;
				break;
			case 2:
			case 3:
				colSpan = 7;
				rowSpan = 7;
				break;
		}

		// Params are reassigned only when they differ, since setLayoutParams requests a new
		// layout; e.g. a holder reused from position 0 (10x13) at position 2 is changed to 7x7.
		if (lp.rowSpan != rowSpan || lp.colSpan != colSpan) {
			lp.rowSpan = rowSpan;
			lp.colSpan = colSpan;
			itemView.setLayoutParams(lp);
		}
	}

	@Override
	public int getItemCount() {
		return adInfos == null ? 0 : adInfos.size();
	}

	/**
	 * Inner rather than static, so it can read the adapter's adInfos.
	 */
	class EatDrinkItemViewHolder extends AbstractItemViewHolder {
		@BindView(R.id.eat_drink_image)
		SimpleDraweeView imageView;

		EatDrinkItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void bindViewHolder(int position) {
			final AdInfo info = adInfos.get(position);
			imageView.setImageURI(info.getImgUrl());
		}
	}
}
