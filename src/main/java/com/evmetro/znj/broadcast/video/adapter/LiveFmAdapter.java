/*
 * Fills RecyclerView rows from programme beans: picture, name, description, and a coloured label
 * chosen from isLive and the programme's start and end seconds. The RecyclerArrayAdapter base
 * holds the items and supplies them through getItem; this class only creates and fills the rows.
 */
package com.evmetro.znj.broadcast.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The programmes of one video-live or TV category: picture, name, description and a label that
 * tells a replay, a programme live now, or one not started yet.
 */
public class LiveFmAdapter extends RecyclerArrayAdapter<LiveFmAdapter.ViewHolder,
        VideoLiveInfoItem.BcProgramLiveListBean, Void, Void> {

    /**
     * Used to inflate each row.
     */
    private final Context mContext;

    public LiveFmAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params set on the row's root in XML are not
        // applied.
        View view = View.inflate(mContext, R.layout.fm_hotinteract_view, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        VideoLiveInfoItem.BcProgramLiveListBean item = getItem(position);
        // The shared row layout has an anchor line that programmes do not use; it is hidden on
        // every bind so recycled rows stay the same.
        holder.mAnchor.setVisibility(View.GONE);
        holder.mThumbnail.setImageURI(item.getLogo());
        holder.mTitle.setText(item.getName());
        holder.mDesc.setText(item.getDescription());

        // Whole seconds, to match startTime and endTime.
        long now = System.currentTimeMillis() / 1000;
        int textId;
        int colorId;
        // isLive 0 marks a replay. Otherwise the label reads as live only within [startTime,
        // endTime): with start 900 and end 1000, now 950 is live, while now 1000, or any time
        // before 900, gets the wait-start label.
        if (item.getIsLive() == 0) {
            textId = R.string.broadcast_video_live_list_review;
            colorId = R.color.color_ababff_bule;
        } else if (now >= item.getStartTime() && now < item.getEndTime()) {
            textId = R.string.broadcast_video_live_list_living;
            colorId = R.color.app_label_2;
        } else {
            textId = R.string.broadcast_video_live_list_wait_start;
            colorId = R.color.color_ababff_bule;
        }
        holder.mLiveOrDemand.setText(textId);
        holder.mLiveOrDemand.setDefaultFillColor(colorId);
    }

    /**
     * A row of the programme list (the row layout of the broadcast tab's hot programmes).
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView mThumbnail;
        final AwesomeTextView mLiveOrDemand;
        final TextView mTitle;
        final TextView mAnchor;
        final TextView mDesc;

        /**
         * Looks the views up once per row, so binding needs no findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            mThumbnail = (SimpleDraweeView) itemView.findViewById(R.id.item_fm_image);
            mLiveOrDemand = (AwesomeTextView) itemView.findViewById(R.id.item_fm_live_demand);
            mTitle = (TextView) itemView.findViewById(R.id.item_fm_title);
            mAnchor = (TextView) itemView.findViewById(R.id.item_fm_anchor);
            mDesc = (TextView) itemView.findViewById(R.id.item_fm_desc);
        }
    }
}
