/*
 * Feeds a RecyclerView with one header row and program rows. The header carries a list of AdInfo
 * shown in an auto-scrolling AdBanner, and each GbForumInfo becomes a row with logo, name,
 * description, host and a live-or-replay badge. The create and bind hooks are overrides called by
 * the RecyclerArrayAdapter base. Each bind hook checks the holder type before casting, so a holder
 * of the other kind is left untouched.
 */
package com.evmetro.znj.broadcast.radio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.main.model.GbForumInfo;

import java.util.List;

public class GbFmAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, GbForumInfo, List<AdInfo>, Void> {
    private Context mContext;
    /**
     * Bit mask tested against getIsLive: only the lowest bit decides the live badge.
     */
    private final int LIVE = 1;


    public GbFmAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fm_hotinteract_view, null);
        return new FMHotInteractViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.gbfm_header_view, null);
        return new FMHeadViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof FMHotInteractViewHolder) {
            FMHotInteractViewHolder hotInteractViewHolder = (FMHotInteractViewHolder) holder;
            GbForumInfo gbForumInfo = getItem(position);
            // The host line is hidden on every bind, though its text is still filled in below.
            hotInteractViewHolder.mAnchor.setVisibility(View.GONE);
            hotInteractViewHolder.mThumbnail.setImageURI(gbForumInfo.getProgramLogo());
            hotInteractViewHolder.mTitle.setText(gbForumInfo.getName());
            hotInteractViewHolder.mDesc.setText(gbForumInfo.getDescription());
            String name;
            // A user name that StringUtils counts as empty is replaced by an empty string before
            // fm_anchor is formatted.
            if (StringUtils.isEmpty(gbForumInfo.getUserName())) {
                name = "";
            } else {
                name = gbForumInfo.getUserName();
            }
            hotInteractViewHolder.mAnchor.setText(mContext.getString(R.string.fm_anchor, name));
            // Example: isLive 3 gives 3 & 1 = 1, a live row with fm_living and the red fill;
            // isLive 2 gives 0, a replay row with fm_vod and the blue fill.
            boolean isLiving = (gbForumInfo.getIsLive() & LIVE) == LIVE;
            hotInteractViewHolder.mLiveOrDemand.setText(isLiving ? R.string.fm_living : R.string.fm_vod);
            int color = isLiving ? R.color.color_ff9c9c_red : R.color.color_ababff_bule;
            hotInteractViewHolder.mLiveOrDemand.setDefaultFillColor(color);
        }
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        if (null != holder && holder instanceof FMHeadViewHolder) {
            // The list is whatever was last passed to setHeader, and auto-scrolling restarts each
            // time the header row is bound.
            List<AdInfo> header = getHeader();
            FMHeadViewHolder fMHeadViewHolder = (FMHeadViewHolder) holder;
            fMHeadViewHolder.mAdContainer.setData(header);
            fMHeadViewHolder.mAdContainer.setShowRightTitle(true);
            fMHeadViewHolder.mAdContainer.startAutoScroll();
        }
    }

    /**
     * Holder for the header row; ButterKnife.bind fills its public field from the row view.
     */
    public static class FMHeadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.al_advert)
        public AdBanner mAdContainer;

        public FMHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for one program row; ButterKnife.bind fills the five fields, and the bind code above
     * assumes all of them are present.
     */
    public static class FMHotInteractViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_fm_image)
        SimpleDraweeView mThumbnail;
        @BindView(R.id.item_fm_live_demand)
        AwesomeTextView mLiveOrDemand;
        @BindView(R.id.item_fm_title)
        TextView mTitle;
        @BindView(R.id.item_fm_anchor)
        TextView mAnchor;
        @BindView(R.id.item_fm_desc)
        TextView mDesc;

        public FMHotInteractViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
