/*
 * Lists daily reward entries under a header that shows the total amount. Each DayProfitBean row
 * shows its day text and a money amount, coloured gray or red by the value Tool.keepString2Int
 * returns. The header's arrow depends on whether the adapter holds any items. Amounts arrive as
 * strings and are parsed with Double.parseDouble before MoneyTextView shows them.
 */
package com.evmetro.znj.mine.invite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class InviteRewardDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, DayProfitBean, String, Void> {
    /**
     * Stored by the constructor; no line in this class reads it.
     */
    Context mContext;

    public InviteRewardDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_reward_detail, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DayProfitBean item = getItem(position);
            itemViewHolder.mTime.setText(item.getDay());
            // The colour and the amount are set from the same money string. Only the colour choice
            // uses the keepString2Int result; setAmount parses the raw string.
            String money = Tool.keepString2Int(item.getMoney());
            // If keepString2Int returns exactly "0", the base and the symbol are gray. Any other
            // result, including null, makes both red.
            if("0".equals(money)){
                itemViewHolder.mMoney.setBaseColor(Util.resolveColor(R.color.color_999999_gray));
                itemViewHolder.mMoney.setSymbolColor(Util.resolveColor(R.color.color_999999_gray));
            }else{
                itemViewHolder.mMoney.setBaseColor(Util.resolveColor(R.color.bg_color_e52f17_red));
                itemViewHolder.mMoney.setSymbolColor(Util.resolveColor(R.color.bg_color_e52f17_red));
            }
            // Empty or null money text skips setAmount, so the view keeps whatever amount it
            // showed before. Text that is not a number makes parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.getMoney())) {
                double amount = Double.parseDouble(item.getMoney());
                itemViewHolder.mMoney.setAmount(amount);
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_reward_detai_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindHeaderViewHolder(viewHolder, position);
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The arrow is shown only when the adapter holds at least one day entry; otherwise it
            // is GONE.
            List<DayProfitBean> allList = getAll();
            if(!ListUtils.isEmpty(allList) && allList.size()>0){
                holder.mArrow.setVisibility(View.VISIBLE);
            }else{
                holder.mArrow.setVisibility(View.GONE);
            }
            // The header string is the total amount. It is parsed like the row amounts, and an
            // empty header leaves the previous total in place.
            if (!TextUtils.isEmpty(getHeader())) {
                double amount = Double.parseDouble(getHeader());
                holder.mTotalNums.setAmount(amount);
            }
        }
    }

    /**
     * mMoney is a MoneyTextView rather than a plain TextView, because the row sets its colours and
     * its numeric amount.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_time_tv)
        TextView mTime;
        @BindView(R.id.item_money_tv)
        MoneyTextView mMoney;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reward_detail_total_tv)
        MoneyTextView mTotalNums;
        @BindView(R.id.invite_item_arrow)
        ImageView mArrow;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
