/*
 * Adapter for a list of sign rewards, built on RecyclerArrayAdapter. It has a header that shows
 * the total taken from the adapter's String header value, and rows that show each SignRewardItem's
 * date and amount. Each view holder binds its views with ButterKnife in its constructor. The
 * header arrow shows only when the list has items.
 */
package com.evmetro.znj.locallife.sign;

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
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.sign.bean.SignRewardItem;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;

public class SignRewardAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, SignRewardItem, String, Void> {
    Context mContext;

    public SignRewardAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_invite_reward_detail, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            SignRewardItem signRewardItem = getItem(position);
            itemViewHolder.mTime.setText(TimeUtils.formatTime(signRewardItem.getDateline(), "yyyy-MM-dd"));
            // Only an amount string equal to "0" turns the row grey and anything else turns it
            // red; both colours are set on every bind because a recycled holder keeps its previous
            // colours.
            String Str = Tool.getString(signRewardItem.getUsermoney());
            if ("0".equals(Str)) {
                itemViewHolder.mMoney.setBaseColor(Util.resolveColor(R.color.color_999999_gray));
                itemViewHolder.mMoney.setSymbolColor(Util.resolveColor(R.color.color_999999_gray));
            } else {
                itemViewHolder.mMoney.setBaseColor(Util.resolveColor(R.color.bg_color_e52f17_red));
                itemViewHolder.mMoney.setSymbolColor(Util.resolveColor(R.color.bg_color_e52f17_red));
            }
            itemViewHolder.mMoney.setAmount(signRewardItem.getUsermoney());
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.invite_reward_detai_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base class's header binding runs before the total and the arrow are updated.
        super.onBindHeaderViewHolder(viewHolder, position);
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerholer = (HeaderViewHolder) viewHolder;
            List<SignRewardItem> allList = getAll();
            // The arrow is shown when the list holds at least one item and hidden otherwise.
            if (!ListUtils.isEmpty(allList) && allList.size() > 0) {
                headerholer.mArrow.setVisibility(View.VISIBLE);
            } else {
                headerholer.mArrow.setVisibility(View.GONE);
            }
            //总收益
            if (!TextUtils.isEmpty(getHeader())) {
                double total = Double.parseDouble(getHeader());
                headerholer.mTotalNums.setAmount(total);
            }
        }
    }

    /**
     * Both holders bind their annotated fields in their constructors, so the fields can be used as
     * soon as the holder exists.
     */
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
}
