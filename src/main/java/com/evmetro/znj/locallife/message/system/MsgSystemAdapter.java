/*
 * Renders each MsgSystemBean as a card row. Rows inflate layout_item_msg_system, and binding fills
 * the time, title and content text and a subject image sized from the screen width. The presenter
 * drives the data: it adds, appends and removes beans on this adapter and reads items back by
 * position for clicks and long presses. Each bind sets a white rounded background, the same one
 * the presenter restores when its long-press popup closes, so a recycled row does not keep the
 * grey pressed shade.
 */
package com.evmetro.znj.locallife.message.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * 功能：系统消息列表
 */
public class MsgSystemAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MsgSystemBean, Void, Void> {

    private Context mContext;

    public MsgSystemAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without attaching it, leaving that to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_msg_system, parent, false);
        return new SystemItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgSystemBean item = getItem(position);
        // Only SystemItemViewHolder rows are filled; holders of any other type are left untouched.
        if (holder instanceof SystemItemViewHolder) {
            SystemItemViewHolder itemViewHolder = (SystemItemViewHolder) holder;
            // Rebuilt on every bind with a white fill and a 10dp corner radius, which also resets
            // any grey the presenter applied on a long press.
            Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white)
                    , DensityUtils.dpToPixel(mContext, 10), AwesomeTextView.ViewGroupPosition.SOLO);

            ViewUtils.setBackgroundDrawable(itemViewHolder.msgItemContent, drawable);
            // realTime is the item's own createTime, formatted by the presenter against the
            // response's server time.
            itemViewHolder.msgTime.setText(item.getRealTime());
            itemViewHolder.item_system_title_tv.setText(item.getTitle());
            itemViewHolder.item_system_name_tv.setText(item.getContent());

            int w = DensityUtils.getScreenWidthPixel(mContext);
            w = w - DensityUtils.dpToPixel(mContext, 40);
            // Keeps a 670:360 ratio on a width of screen minus 40dp. For a 1080px screen where
            // 40dp is 120px, w = 960 and h = (int)(960 / 670f * 360) = 515.
            int h = (int) ((w / 670f) * 360);
            // RelativeLayout params mean the image's parent in the row layout is expected to be a
            // RelativeLayout.
            itemViewHolder.item_system_icon_iv.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
            itemViewHolder.item_system_icon_iv.setImageURI(item.getSubjectImg());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
    }

    class SystemItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_system_time_tv)
        public AwesomeTextView msgTime;
        @BindView(R.id.item_system_content_ll)
        public LinearLayout msgItemContent;
        @BindView(R.id.item_system_title_tv)
        public TextView item_system_title_tv;
        @BindView(R.id.item_system_name_tv)
        public TextView item_system_name_tv;
        @BindView(R.id.item_system_icon_iv)
        SimpleDraweeView item_system_icon_iv;

        public SystemItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through
            // MsgSystemAdapter$SystemItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
