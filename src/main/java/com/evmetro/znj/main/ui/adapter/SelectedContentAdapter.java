/*
 * Lists AdInfo entries as rows of an image and a title, with no header or footer data, on top of
 * RecyclerArrayAdapter. The only per-position difference is the left margin of the row's
 * container: 15dp for the first row and 10dp for all others.
 */
package com.evmetro.znj.main.ui.adapter;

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
import com.evmetro.znj.advert.model.AdInfo;

public class SelectedContentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, AdInfo, Void, Void> {
    private Context mContext;

    public SelectedContentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the stored context and no parent.
        View view = View.inflate(mContext, R.layout.fm_pickout, null);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left as they are.
        if (holder instanceof MyViewHolder) {
            AdInfo adInfo = getItem(position);
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.mItemFmImage.setImageURI(adInfo.getImgUrl());
            myViewHolder.mTvHotLiveTitle.setText(adInfo.getAdTitle());
            // Both branches set the margin because holders are reused; for example, a holder bound
            // at position 0 with 15dp and later reused at position 3 goes back to 10dp.
            if (position == 0) {
                ViewGroup.LayoutParams params = myViewHolder.mLLFmPickOut.getLayoutParams();
                // The cast requires the container's parent in fm_pickout to be a FrameLayout, or
                // it throws ClassCastException.
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.setMargins(DensityUtils.dpToPixel(mContext, 15), 0, 0, 0);

                // Reassigning the params applies the new margin.
                myViewHolder.mLLFmPickOut.setLayoutParams(frameParams);
            } else {
                ViewGroup.LayoutParams params = myViewHolder.mLLFmPickOut.getLayoutParams();
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
                frameParams.setMargins(DensityUtils.dpToPixel(mContext, 10), 0, 0, 0);
                myViewHolder.mLLFmPickOut.setLayoutParams(frameParams);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mItemFmImage;

        @BindView(R.id.tv_pickout_des)
        TextView mTvHotLiveTitle;

        @BindView(R.id.ll_fm_pick_out)
        LinearLayout mLLFmPickOut;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the three view fields right away, so they are ready before the first bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
