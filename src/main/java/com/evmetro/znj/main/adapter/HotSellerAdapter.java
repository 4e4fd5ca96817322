/*
 * Shows a list of ad entries as RecyclerView rows, each with a picture and a name, and opens the
 * ad through NavigationUtil when the picture is tapped. Callers hand in the list with setData,
 * which triggers a full redraw. The RecyclerView then asks getItemCount for the row count and
 * calls onBindViewHolder, which forwards to the inner holder so it reads the adapter's current
 * list at bind time.
 */
package com.evmetro.znj.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class HotSellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AdInfo> adInfos;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new HotSellerItemViewHolder(layoutInflater.inflate(R.layout.layout_hot_seller_item,
                parent, false));
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later edits to that list
     * show only after another notify call; passing null empties the view.
     */
    public void setData (List<AdInfo> adInfos) {
        this.adInfos = adInfos;
        notifyDataSetChanged();
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes HotSellerItemViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotSellerItemViewHolder) holder).bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return adInfos != null ? adInfos.size() : 0;
    }

    class HotSellerItemViewHolder extends AbstractItemViewHolder {

        @BindView(R.id.hot_seller_image) SimpleDraweeView image;
        @BindView(R.id.hot_seller_title) TextView title;

        HotSellerItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewHolder(int position) {
            // Guards against a list swapped or shrunk since layout. position > size - 1 means
            // position >= size, so with 3 ads position 3 returns, and an empty list (size - 1 =
            // -1) returns for every position.
            if (adInfos == null || position > adInfos.size() - 1) {
                return;
            }

            final AdInfo info = adInfos.get(position);
            image.setImageURI(info.getImgUrl());
            // Each bind sets a fresh listener that captures this row's ad, replacing the one left
            // by an earlier bind of a recycled holder.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationUtil.toCommonAd(itemView.getContext(), info);
                }
            });

            title.setText(info.getName());
        }
    }
}
