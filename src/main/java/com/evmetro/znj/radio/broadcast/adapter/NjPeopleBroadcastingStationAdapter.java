/*
 * Shows GbFMInfo items as cards inflated from fm_hot_live. Each card's MyViewHolder has its views
 * filled by ButterKnife, then takes the item's logo and name. Only the first card's ll_pic_parent
 * gets a left margin, so the row starts indented while later cards get none.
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
import com.evmetro.znj.main.model.GbFMInfo;

public class NjPeopleBroadcastingStationAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbFMInfo, Void, Void> {
    private Context mContext;

    public NjPeopleBroadcastingStationAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_hot_live, null);
        return new NjPeopleBroadcastingStationAdapter.MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only MyViewHolder instances are bound; any other holder passed in is left as it is.
        if (holder instanceof NjPeopleBroadcastingStationAdapter.MyViewHolder) {
            GbFMInfo gbFMInfo = getItem(position);
            NjPeopleBroadcastingStationAdapter.MyViewHolder myViewHolder = (NjPeopleBroadcastingStationAdapter.MyViewHolder) holder;
            // setImageURI takes the logo string as a URI for Fresco to load into the drawee.
            myViewHolder.mItemFmImage.setImageURI(gbFMInfo.getLogo());
            myViewHolder.mTvHotLiveTitle.setText(gbFMInfo.getName());

            // Holders are recycled, so both branches must set the margin. Without the else, a
            // holder first bound at position 0 would keep its 15 dp margin at any later position.
            if (position == 0) {
                // The cast needs ll_pic_parent's parent in fm_hot_live to be a FrameLayout;
                // otherwise it throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myViewHolder.mLinearLayout.getLayoutParams();
                params.setMargins(DensityUtils.dpToPixel(mContext, 15), 0, 0, 0);
                myViewHolder.mLinearLayout.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myViewHolder.mLinearLayout.getLayoutParams();
                // The layout's margins, which are none (fm_hot_live.xml).
                params.setMargins(0, 0, 0, 0);
                myViewHolder.mLinearLayout.setLayoutParams(params);
            }
        }
    }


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
