/*
 * Fills a grid RecyclerView with ad images. setData supplies the list and redraws, each cell loads
 * its ad's image URL, and a tap opens that ad through NavigationUtil. Each holder binds its view
 * field with ButterKnife when it is constructed and reads the adapter's list when it is bound.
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
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class SixGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AdInfo> adInfos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_six_grid_item, parent, false);
        return new SixGridViewHolder(view);
    }

    /**
     * The cast holds because SixGridViewHolder is the only holder type this adapter creates.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SixGridViewHolder) holder).bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return adInfos != null ? adInfos.size() : 0;
    }

    /**
     * Stores the reference without copying; null makes getItemCount return 0.
     */
    public void setData(List<AdInfo> adsInSix) {
        adInfos = adsInSix;
        notifyDataSetChanged();
    }

    class SixGridViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.six_grid_image) SimpleDraweeView image;

        SixGridViewHolder(View view) {
            super(view);
            // Binding here, once per holder, fills image before any bindViewHolder call uses it.
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewHolder(int position) {
            // Skips positions at or past the list end, for example position 6 of a six-ad list,
            // and every position when the list is null.
            if (adInfos == null || position > adInfos.size() - 1) {
                return;
            }

            final AdInfo info = adInfos.get(position);

            image.setImageURI(info.getImgUrl());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationUtil.toCommonAd(itemView.getContext(), info);
                }
            });

        }
    }
}
