/*
 * Shows live channels as tiles of logo and name, with items of type GbVideoLiveItem.DataBean added
 * through the base adapter. It works like FmLiveTvAdapter, but it sets the first tile apart with a
 * left margin instead of hiding a spacer view. Each tile's margin is rewritten on every bind, so
 * the result depends only on the position being bound.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;

public class HotLiveAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbVideoLiveItem.DataBean, Void, Void> {


    private Context mContext;

    public HotLiveAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_hot_live, null);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are skipped.
        if (holder instanceof MyViewHolder) {
            GbVideoLiveItem.DataBean item = getItem(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // 图标
            myViewHolder.mItemFmImage.setImageURI(item.getLogo());
            myViewHolder.mTvHotLiveTitle.setText(item.getName());
            // Only position 0 gets a 15 dp left margin. Other positions get back the layout's
            // margins, which are none (fm_hot_live.xml).
            if (position == 0 ){
                // The cast holds only while ll_pic_parent sits inside a FrameLayout. Any other
                // parent type would throw ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myViewHolder.mLinearLayout.getLayoutParams();
                // 15 dp is converted to pixels for the left edge, and top, right and bottom stay
                // 0.
                layoutParams.setMargins(DensityUtils.dpToPixel(mContext, 15.0F), 0, 0, 0);
                // Setting the params back makes the view lay out again with the new margin. The
                // else branch does the same, so a holder recycled from position 0 loses its
                // margin.
                myViewHolder.mLinearLayout.setLayoutParams(layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myViewHolder.mLinearLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                myViewHolder.mLinearLayout.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Inner holder whose three fields ButterKnife.bind fills from the inflated fm_hot_live layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mItemFmImage;
        @BindView(R.id.tv_hot_live_title)
        TextView mTvHotLiveTitle;
        @BindView(R.id.ll_pic_parent)
        LinearLayout mLinearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
