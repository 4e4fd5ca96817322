/*
 * Supplies one view per ad, with its image and title, to an AdapterView, reusing recycled views
 * through a holder kept in the view's tag. Tapping the image or the title opens that ad. setData
 * swaps the list and notifies observers.
 */
package com.evmetro.znj.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class FlipperAdapter extends BaseAdapter {
	private List<AdInfo> data;

	public void setData(List<AdInfo> adInfos) {
		this.data = adInfos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return !ListUtils.isEmpty(data) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than reading the list when ListUtils reports it empty.
		return !ListUtils.isEmpty(data) ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// With no data an empty placeholder view is returned, so the item lookup below is not
			// reached.
			if(ListUtils.isEmpty(data)){
				return new View(parent.getContext());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		final AdInfo item = data.get(position);

		FlipperViewHolder viewHolder;
		// A view is inflated only when none is offered for reuse; its holder is stored as the tag
		// and read back on later calls.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.layout_notice_item, parent, false);
			viewHolder = new FlipperViewHolder();
			viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.notice_image);
			viewHolder.content = (TextView) convertView.findViewById(R.id.notice_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FlipperViewHolder) convertView.getTag();
		}

		// Visibility is set in both branches so a recycled view does not keep a previous ad's
		// state; TextUtils.isEmpty treats null and "" alike.
		if (TextUtils.isEmpty(item.getImgUrl())) {
			viewHolder.image.setVisibility(View.GONE);
		} else {
			viewHolder.image.setVisibility(View.VISIBLE);
			viewHolder.image.setImageURI(item.getImgUrl());
		}

		// Listeners are replaced on every call so a recycled view opens the ad it now shows, not
		// the one it held before.
		viewHolder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtil.toCommonAd(v.getContext(), item);
			}
		});

		viewHolder.content.setText(item.getAdTitle());
		viewHolder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NavigationUtil.toCommonAd(v.getContext(), item);
			}
		});
		return convertView;
	}

	private static class FlipperViewHolder {
		public SimpleDraweeView image;
		public TextView content;
	}
}
