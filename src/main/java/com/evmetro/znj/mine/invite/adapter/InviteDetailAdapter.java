/*
 * Shows invited users as RecyclerView rows with a header. Each row is one RecommonedBean from the
 * RecyclerArrayAdapter base and shows a masked phone number and the registration time. The header
 * shows the base's String header value as a highlighted count in a formatted sentence. Both holder
 * types bind their views with ButterKnife in their constructors.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.invite.bean.RecommonedBean;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class InviteDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, RecommonedBean, String, Void> {
    /**
     * Used only to load the header's format string.
     */
    Context mContext;

    public InviteDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_detail, parent, false);
        // Every item row uses the same layout and holder, whatever the viewType.
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            RecommonedBean item = getItem(position);
            // The phone number goes through Tool.hidePhoneBy4 before it is shown; the raw number
            // is never put in the view.
            String phone = Tool.hidePhoneBy4(item.getPhone());
            itemViewHolder.mTitle.setText(phone);
            // regTime is formatted to minute precision as yyyy-MM-dd HH:mm.
            itemViewHolder.mTime.setText(TimeUtils.formatTime(item.getRegTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_detai_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindHeaderViewHolder(viewHolder, position);
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            String totalNums = getHeader();
            String headerFormat = mContext.getString(R.string.invite_detail_header);
            // The header text comes from the base's getHeader and is put into the
            // invite_detail_header format. Util.setColorSpannable then receives the full sentence,
            // the count, the dp_21 pixel size and the red colour, and the result is set on
            // mTotalNums.
            String header = String.format(headerFormat, totalNums);
            SpannableStringBuilder builder = Util.setColorSpannable(header,
                    totalNums, Util.getDimensionPixelSize(R.dimen.dp_21),
                    Util.resolveColor(R.color.color_e52f17_red), false);
            holder.mTotalNums.setText(builder);
        }
    }

    /**
     * Views are bound in the constructor, so every holder has mTitle and mTime set before any bind
     * call.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_invite_detail_name)
        TextView mTitle;
        @BindView(R.id.item_invite_detail_time)
        TextView mTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invite_detail_total_tv)
        TextView mTotalNums;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
