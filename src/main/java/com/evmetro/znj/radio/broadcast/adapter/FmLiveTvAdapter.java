/*
 * Shows live TV channels as tiles, each with a logo and a name, for the horizontal row inside
 * FMTVAdapter's header. FMTVAdapter creates a new instance on every header bind, fills it with
 * addAll and handles its clicks through ItemClickSupport. This adapter itself only builds and
 * binds tiles.
 */
package com.evmetro.znj.radio.broadcast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;

public class FmLiveTvAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbVideoLiveItem.DataBean, Void ,Void> {


    private Context mContext;

    public FmLiveTvAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_live_tv_item, null);
        return new MyViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof MyViewHolder) {
            GbVideoLiveItem.DataBean item = getItem(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // 图标
            myViewHolder.mIvLiveTvIcon.setImageURI(item.getLogo());
            myViewHolder.mTvLiveTvTitle.setText(item.getName());
            // The first tile hides the guide_line view and every other tile shows it. Both
            // branches are needed because a recycled holder may come from either kind of position.
            if (position == 0){
                myViewHolder.mFirstItemMargin.setVisibility(View.GONE);
            }else {
                myViewHolder.mFirstItemMargin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner, non-static holder. Its four fields are filled by ButterKnife.bind in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_tv_icon)
        SimpleDraweeView mIvLiveTvIcon;
        @BindView(R.id.tv_live_tv_title)
        TextView mTvLiveTvTitle;
        @BindView(R.id.guide_line)
        View mFirstItemMargin;
        @BindView(R.id.view_space)
        View mViewSpace;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
