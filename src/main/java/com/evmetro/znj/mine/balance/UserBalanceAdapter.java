/*
 * Renders each TradeInfo as a list row with a title, a date, a sign, and an unsigned amount
 * coloured by the trade's direction. onCreateItemViewHolder inflates the row layout, and the
 * holder binds its four views through Butter Knife. onBindItemViewHolder then fills those views
 * from the item at that position.
 */
package com.evmetro.znj.mine.balance;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.balance.entity.TradeInfo;
import com.evmetro.znj.util.Util;

public class UserBalanceAdapter
        extends RecyclerArrayAdapter<UserBalanceAdapter.ViewHolder, TradeInfo, Void, Void> {
    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_balance_trade, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        TradeInfo item = getItem(position);
        String title = item.getCname();
        String orderSn = item.getOrderSn();
        // The order number is appended with no separator, so "Recharge" and "123" become
        // "Recharge123". An empty or null number leaves the name alone.
        if (!StringUtils.isEmpty(orderSn)) {
            title = title.concat(orderSn);
        }
        holder.mOrderName.setText(title);
        double tprice = item.getTprice();
        // Double.compare ranks 0.0 above -0.0, so a zero price counts as positive and shows a
        // green "+". Only negative values and -0.0 take the red "-".
        boolean isPositiveNumber = Double.compare(tprice, -0.0) > 0;
        int color = Util.resolveColor(isPositiveNumber ? R.color.font_color_99cc33_green :
                R.color.font_color_ff6666_red);

        // The amount view always gets the magnitude, and the sign lives in mPlusOrMinus. For
        // example, -12.5 shows as a red "-" beside a red 12.5.
        holder.mTradeAmount.setAmount(isPositiveNumber ? tprice : tprice * (-1));
        holder.mTradeAmount.setBaseColor(color);
        holder.mTradeAmount.setSymbolColor(color);
        holder.mTradeAmount.setDecimalsColor(color);

        holder.mPlusOrMinus.setText(isPositiveNumber ? "+" : "-");
        holder.mPlusOrMinus.setTextColor(color);
        holder.mDate.setText(item.getDateStr());
    }

    /**
     * The fields are package-private so the generated binding class can assign and clear them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.balance_order_name)
        TextView mOrderName;
        @BindView(R.id.balance_order_date)
        TextView mDate;
        @BindView(R.id.balance_plus_minus)
        TextView mPlusOrMinus;
        @BindView(R.id.balance_trade_amount)
        MoneyTextView mTradeAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
