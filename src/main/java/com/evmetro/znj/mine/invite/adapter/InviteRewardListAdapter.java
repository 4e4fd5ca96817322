/*
 * Lists invite rewards without a header (the header type is Void). Each InviteRewardBean row shows
 * a single line made of the masked account and a formatted money message, the order time, and a
 * status label with its own colour. Items come from the RecyclerArrayAdapter base by position. The
 * holder's views are bound with ButterKnife in its constructor.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.invite.bean.InviteRewardBean;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

public class InviteRewardListAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, InviteRewardBean, Void, Void> {

    /**
     * Needed to load the message format and the four status strings.
     */
    private Context mContext;

    public InviteRewardListAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_reward_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            InviteRewardBean item = getItem(position);
            // The row text is the masked account from Tool.hidePhoneBy9 followed by the
            // invite_reward_message_str format, with the keepString2Int money value filled in. For
            // example, account A, format F and amount M give A followed by F(M).
            String acount = Tool.hidePhoneBy9(item.getPhone());
            String messageFormat = mContext.getString(R.string.invite_reward_message_str);
            String moneyStr = Tool.keepString2Int(item.getMoney());
            String message  = String.format(messageFormat , moneyStr);
            message = acount.concat(message);
            itemViewHolder.userAcount.setText(message);
            // orderTime is formatted as yyyy-MM-dd HH:mm, like the registration times in the
            // invite list.
            itemViewHolder.mTime.setText(TimeUtils.formatTime(item.getOrderTime(), "yyyy-MM-dd HH:mm"));
            // "2" shows msg_invite_returned in cccccc, "0" shows msg_invite_besettle in yellow and
            // "3" shows msg_invite_invalided in red. Any other status, including null, shows
            // msg_invite_settled in green.
            if("2".equals(item.getStatus())){
                itemViewHolder.mState.setText(mContext.getString(R.string.msg_invite_returned));
                itemViewHolder.mState.setTextColor(Util.resolveColor(R.color.color_cccccc_white));
            }else if("0".equals(item.getStatus())){
                itemViewHolder.mState.setText(mContext.getString(R.string.msg_invite_besettle));
                itemViewHolder.mState.setTextColor(Util.resolveColor(R.color.color_ffcc00_yellow));
            }else if("3".equals(item.getStatus())){
                itemViewHolder.mState.setText(mContext.getString(R.string.msg_invite_invalided));
                itemViewHolder.mState.setTextColor(Util.resolveColor(R.color.font_color_ff6666_red));
            }else{
                itemViewHolder.mState.setText(mContext.getString(R.string.msg_invite_settled));
                itemViewHolder.mState.setTextColor(Util.resolveColor(R.color.color_99cc33_green));
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
      return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindHeaderViewHolder(viewHolder, position);
    }

    /**
     * All three views are bound in the constructor, so onBindItemViewHolder can use them without
     * null checks.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name_tv)
        TextView userAcount;
        @BindView(R.id.item_time_tv)
        TextView mTime;
        @BindView(R.id.item_state_tv)
        TextView mState;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
