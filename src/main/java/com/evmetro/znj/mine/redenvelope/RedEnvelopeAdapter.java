/*
 * Feeds a RecyclerView of red envelopes: a header showing a Double amount, one row per
 * RedEnvelopeInfo, and a text footer, with the type value choosing the icon, colour, date text and
 * whether a checkbox shows. When type is 5 the rows can be selected: a checkbox tap toggles the
 * envelope in checkMap and keeps deductibleAmount equal to the sum of the selected amounts. Any
 * addition that would go past totalAmount or maxDeductibleAmount is refused.
 * setMaxDeductibleAmount must be called before a selection can grow, because that limit starts at
 * 0. getCheckedRedEnvelopes returns the selection as new objects that hold only id and amount.
 */
package com.evmetro.znj.mine.redenvelope;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.MapUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, RedEnvelopeInfo, Double, String> {
    /**
     * Used for lists without selection, so totalAmount and the limits stay at 0.
     */
    public RedEnvelopeAdapter(int type) {
        this.type = type;
    }

    /**
     * @param totalAmount 使用红包时订单应付款总金额
     * @param checkedMap 已选择的红包
     */
    public RedEnvelopeAdapter(int type, double totalAmount, Map<Integer, RedEnvelopeInfo> checkedMap) {
        this.type = type;
        this.totalAmount = totalAmount;
        this.checkMap.clear();
        // Example: totalAmount 30 with checked envelopes of 5 and 10 gives deductibleAmount 15 and
        // totalAmount 45; with a null or empty map, totalAmount stays as passed, deductibleAmount
        // stays 0 and checkMap starts empty.
        if (!MapUtils.isEmpty(checkedMap)) {
            this.checkMap.putAll(checkedMap);
            for (RedEnvelopeInfo info : checkedMap.values()) {
                deductibleAmount = Tool.add(deductibleAmount, info.getAmount(), 2);
            }
            // The order page passes what is left open after these envelopes, so they are added
            // back to the order total that the whole selection is checked against.
            this.totalAmount = Tool.add(totalAmount, deductibleAmount, 2);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_red_envelope_amount, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected void onBindHeaderViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            Double amount = getHeader();
            HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
            // The header is hidden when the amount is 0 or less, so the value from
            // showRedEnvelopeAmount only appears when it is positive.
            headerHolder.itemView.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
            headerHolder.mEnableAmount.setAmount(amount);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_red_envelope_footer, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindFooterViewHolder(viewHolder, position);
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
            footerHolder.mFooter.setText(getFooter());
            // The footer line stays hidden while the adapter holds no envelopes, so an empty list
            // shows no tips text.
            footerHolder.mFooter.setVisibility(ListUtils.isEmpty(getAll()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_envelope, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RedEnvelopeInfo envelopeInfo = getItem(position);
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder envelopeHolder = (ItemViewHolder) viewHolder;
            String time = getDateStr(envelopeInfo);
            envelopeHolder.mExpireTime.setText(time);
            envelopeHolder.mRedEnvelopeName.setText(envelopeInfo.getName());
            envelopeHolder.mIcon.setImageResource(getImageResId());
            int color = getColor();
            envelopeHolder.mAmount.setSymbolColor(color);
            envelopeHolder.mAmount.setBaseColor(color);
            envelopeHolder.mAmount.setDecimalsColor(color);
            envelopeHolder.mAmount.setAmount(envelopeInfo.getAmount());
            // Only type 5 shows the checkbox, but its image is still set below so that a recycled
            // row shows the checkMap state of the envelope now bound to it.
            envelopeHolder.mCheckbox.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
            boolean checked = checkMap != null && checkMap.containsKey(envelopeInfo.getId());
            envelopeHolder.mCheckbox.setImageResource(checked ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_normal);
        }
    }

    /**
     * Types 2 and 5 get the active icon and every other type gets the disabled one; getColor makes
     * the same split for the amount colour.
     */
    private int getImageResId() {
        return (type == 2 || type == 5) ?
                R.drawable.ic_red_envelope :
                R.drawable.ic_red_envelope_disable;
    }

    /**
     * The chosen red or gray resource is turned into a colour int by Util.resolveColor and is
     * applied to the symbol, the integer part and the decimal part alike.
     */
    private int getColor() {
        int colorId = (type == 2 || type == 5) ?
                R.color.font_color_e52f17_red :
                R.color.font_color_999999_gray;
        return Util.resolveColor(colorId);
    }

    @NonNull
    private String getDateStr(RedEnvelopeInfo envelopeInfo) {
        String time;
        if (type == 3) {
            String used = TimeUtils.converToDateStr(envelopeInfo.getUseTime(), "yyyy.MM.dd");
            time = Util.getString(R.string.red_envelope_used_date, used);
        } else {
            String expireTime = TimeUtils.converToDateStr(envelopeInfo.getBeginTime(), "yyyy.MM.dd");
            String endTime = TimeUtils.converToDateStr(envelopeInfo.getEndTime(), "yyyy.MM.dd");
            expireTime = expireTime.concat("-").concat(endTime);
            time = Util.getString(R.string.red_envelope_expire_time, expireTime);
        }
        return time;
    }

    /**
     * 所选红包总金额 最大金额
     */
    private double deductibleAmount, totalAmount, maxDeductibleAmount;

    private int type;
    /**
     * Selected envelopes keyed by id; rows are matched by id, so rows that share an id also share
     * one checked state.
     */
    private Map<Integer, RedEnvelopeInfo> checkMap = new HashMap<>();


    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.red_envelope_enable_amount)
        MoneyTextView mEnableAmount;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.red_envelope_footer)
        TextView mFooter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Not static, because its click handler reads and writes the adapter's checkMap,
     * deductibleAmount and limits and calls getItem.
     */
    final class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.red_envelope_icon)
        ImageView mIcon;
        @BindView(R.id.red_envelope_name)
        TextView mRedEnvelopeName;
        @BindView(R.id.red_envelope_amount)
        MoneyTextView mAmount;
        @BindView(R.id.red_envelope_expire_time)
        TextView mExpireTime;
        @BindView(R.id.red_envelope_checkbox)
        ImageView mCheckbox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is attached once per holder and looks up the current item at click
            // time, so it stays correct after the holder is rebound to another position.
            mCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRedEnvelope();
                }
            });
        }

        /**
         * Example with totalAmount 45, maxDeductibleAmount 20 and deductibleAmount 15: adding a 3
         * envelope gives 18 and is accepted; adding a 10 envelope gives 25, which is over 20, so a
         * toast shows and nothing changes.
         */
        private void selectRedEnvelope() {
            RedEnvelopeInfo info = getItem(getAdapterPosition());
            int id = info.getId();
            if (checkMap.containsKey(id)) {
                // Clamped so the running sum never drops below 0.
                deductibleAmount = Math.max(0, Tool.subtract(deductibleAmount, info.getAmount(), 2));
                checkMap.remove(id);
                // Only this row's image changes and no notify call is made, so the other rows keep
                // what they already show.
                mCheckbox.setImageResource(R.drawable.icon_checkbox_normal);
            } else {
                double currentPrice = Tool.add(deductibleAmount, info.getAmount(), 2);
                if (currentPrice <= totalAmount && currentPrice <= maxDeductibleAmount) {
                    deductibleAmount = currentPrice;
                    checkMap.put(id, info);
                    mCheckbox.setImageResource(R.drawable.icon_checkbox_selected);
                } else {
                    ToastUtil.showShortToast(R.string.toast_select_error_more);
                }
            }
        }
    }

    /**
     * The fragment calls this with every loaded page. Until the first call the limit is 0, so
     * every tap that would add a positive amount is refused.
     */
    public void setMaxDeductibleAmount(double maxDeductibleAmount) {
        this.maxDeductibleAmount = maxDeductibleAmount;
    }

    /**
     * Each entry becomes a fresh RedEnvelopeInfo carrying only amount and id, so changes to the
     * returned objects do not reach checkMap; the order follows HashMap iteration, not list order.
     */
    public ArrayList<RedEnvelopeInfo> getCheckedRedEnvelopes() {
        ArrayList<RedEnvelopeInfo> result = new ArrayList<>();
        for (Map.Entry<Integer, RedEnvelopeInfo> entry : checkMap.entrySet()) {
            RedEnvelopeInfo response = new RedEnvelopeInfo();
            RedEnvelopeInfo checked = entry.getValue();
            response.setAmount(checked.getAmount());
            response.setId(checked.getId());
            result.add(response);
        }
        return result;
    }
}
