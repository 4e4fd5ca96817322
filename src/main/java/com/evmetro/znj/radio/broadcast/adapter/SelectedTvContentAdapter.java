/*
 * Shows AdInfo items as cards built from fm_tv_pickout. Each MyViewHolder takes the ad's image URL
 * and title. Its ll_fm_pick_out layout gets a left margin that is wider for the first card than
 * for the rest.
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
import com.evmetro.znj.advert.model.AdInfo;

public class SelectedTvContentAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, AdInfo, Void, Void> {
    private Context mContext;

    public SelectedTvContentAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_tv_pickout, null);
        return new SelectedTvContentAdapter.MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a MyViewHolder is skipped without being bound.
        if (holder instanceof SelectedTvContentAdapter.MyViewHolder) {
            AdInfo adInfo = getItem(position);
            SelectedTvContentAdapter.MyViewHolder myViewHolder = (SelectedTvContentAdapter.MyViewHolder) holder;
            // Fresco loads the image from the ad's image URL string.
            myViewHolder.mItemFmImage.setImageURI(adInfo.getImgUrl());
            myViewHolder.mTvAdTitle.setText(adInfo.getAdTitle());
            // The margin is set on every bind, because recycled holders keep the last params. For
            // example, position 0 gets dpToPixel(15) and position 3 gets dpToPixel(10), whatever
            // the holder held before.
            if (position == 0) {
                // The cast requires ll_fm_pick_out's parent in fm_tv_pickout to be a FrameLayout,
                // or it throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myViewHolder.mLLFmPickOut.getLayoutParams();
                params.setMargins(DensityUtils.dpToPixel(mContext, 15), 0, 0, 0);
                myViewHolder.mLLFmPickOut.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myViewHolder.mLLFmPickOut.getLayoutParams();
                params.setMargins(DensityUtils.dpToPixel(mContext, 10), 0, 0, 0);
                myViewHolder.mLLFmPickOut.setLayoutParams(params);
            }
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_fm_image)
        SimpleDraweeView mItemFmImage;
        @BindView(R.id.tv_pickout_des)
        TextView mTvAdTitle;
        @BindView(R.id.ll_fm_pick_out)
        LinearLayout mLLFmPickOut;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
