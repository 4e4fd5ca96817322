/*
 * Feeds a RecyclerView from a LocalLifeModel, which supplies the view type, holder and count for
 * each position, while this adapter only forwards calls and refreshes. Every holder the model
 * creates must be an AbstractItemViewHolder, because binding casts to it and lets it bind itself
 * by position. The first model passed in is kept, and later ones are merged into it through
 * setData.
 */
package com.evmetro.znj.main.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.model.LocalLifeModel;

import java.util.List;

public class LocalLifeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private LocalLifeModel mLocalLifeModel;

    public LocalLifeAdapter(@NonNull Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a model, RecyclerView's default type is used.
        return mLocalLifeModel != null ? mLocalLifeModel.getType(position) : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        return mLocalLifeModel.getViewHolder(layoutInflater,parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AbstractItemViewHolder)holder).bindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // Zero items before a model is set means no holder is requested, so the view-creating path
        // can use the model directly.
        return mLocalLifeModel != null ? mLocalLifeModel.getCount() : 0;
    }

    public void setLocalLifeModel(@NonNull  LocalLifeModel localLifeModel) {
        // After the first call the held object stays the same, and new content is copied into it
        // by setData.
        if (mLocalLifeModel == null) {
            mLocalLifeModel = localLifeModel;
        } else {
            mLocalLifeModel.setData(localLifeModel);
        }
        notifyDataSetChanged();
    }

    public int getHotRecommendGoodId(int position) {
        ProductInfo goodItem = mLocalLifeModel.getHotRecommendGoodItem(position);
        // Returns -1 when the model has no hot-recommend item at that position.
        return goodItem != null ? goodItem.getGoodsId() : -1;
    }

    public void addHotRecommendData(List<ProductInfo> data) {
        // Data added before any model is set is dropped; otherwise the whole list is redrawn.
        if (mLocalLifeModel != null) {
            mLocalLifeModel.addHotRecommendData(data);
            notifyDataSetChanged();
        }
    }
}
