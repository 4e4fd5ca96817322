/*
 * Shows MyCatFoodItemBean records as rows of one layout, each with a month header, a day label, a
 * description and a signed amount. RecyclerArrayAdapter hands each position to
 * onBindItemViewHolder, which casts the holder and calls ItemViewHolder.bindViewHolder. That
 * method reads the item and its predecessor through getItem. The record's code picks a format
 * string, and spanDescString styles the text before it is shown.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.reward.bean.MyCatFoodItemBean;
import com.evmetro.znj.util.Util;

/**
 * 猫粮币(我的)
 */

public class MyCatFoodAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MyCatFoodItemBean, Void, Void> {

    /**
     * Used to load format strings during binding; the inflater is built from it once, in the
     * constructor.
     */
    Context mContext;
    LayoutInflater inflater;

    public MyCatFoodAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout. With attach set to false, the parent supplies
        // only layout params and RecyclerView does the attaching.
        View inflateView = inflater.inflate(R.layout.layout_item_mcatfoot, parent, false);
        return new ItemViewHolder(inflateView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindViewHolder(position);
    }

    /**
     * Returns null for empty text. Otherwise it returns a copy of text with author in bold at its
     * first occurrence and num in red at its last occurrence, and an empty author or num adds no
     * span. For example, text "x 5 of 5" with num "5" colours only the final "5".
     */
    public SpannableStringBuilder spanDescString(String text, String author, String num ) {
        SpannableStringBuilder unSignNumBuilder = null;
        if (TextUtils.isEmpty(text)) {
            return unSignNumBuilder;
        }
        unSignNumBuilder = new SpannableStringBuilder(text);

        if (!TextUtils.isEmpty(author)) {
            int start = text.indexOf(author);
            int end = start + author.length();
            unSignNumBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(num)) {
            int start = text.lastIndexOf(num);
            int end = start + num.length();
            // The span's end is inclusive, so text inserted right after the number would also turn
            // red.
            unSignNumBuilder.setSpan(new ForegroundColorSpan(Util.resolveColor(R.color.color_e52f17_red)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return unSignNumBuilder;
    }

    class ItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.mycatfood_mouth_tv)
        TextView mouthTv;
        @BindView(R.id.mycatfood_item_time)
        TextView dayTv;
        @BindView(R.id.mycatfood_item_content)
        TextView contentTv;
        @BindView(R.id.mycatfood_item_num)
        TextView numsTv;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bindViewHolder(int position) {
            // Visibility is reset first because a recycled holder may still have the header hidden
            // from an earlier row.
            mouthTv.setVisibility(View.VISIBLE);
            MyCatFoodItemBean itemData = getItem(position);
            // The header hides only when this row's month equals the previous row's. For example,
            // months "A", "A", "B" show headers at rows 0 and 2. Row 0 always shows it, and a null
            // month never hides it.
            if (position > 0) {
                MyCatFoodItemBean preItem = getItem(position - 1);
                String curMouth = itemData.getMouthOfYear();
                String preMouth = preItem.getMouthOfYear();
                if (curMouth != null && curMouth.equals(preMouth)) {
                    mouthTv.setVisibility(View.GONE);
                } else {
                    mouthTv.setVisibility(View.VISIBLE);
                }
            }
            mouthTv.setText(itemData.getMouthOfYear());
            String days = itemData.getDayOfMouth();
            if(!TextUtils.isEmpty(days) && !days.equals("今日")){
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getDimensionPixelSize(R.dimen.dp_13));
            }else{
                dayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Util.getDimensionPixelSize(R.dimen.dp_13));
            }
            dayTv.setText(itemData.getDayOfMouth());

            int code = itemData.getCode();
            String exchangeName = itemData.getExchangeName();
            String reward_name = itemData.getAnotherUsername();
            String article = itemData.getResourceName();
            // A null name is left as it is. Longer names keep 5 chars plus "...", so "ABCDEFG"
            // becomes "ABCDE...".
            if (exchangeName != null && exchangeName.length() > 5) {
                exchangeName = exchangeName.substring(0, 5) + "...";
            }
            if (article != null && article.length() > 5) {
                article = article.substring(0, 5) + "...";
            }
            // num is passed as text through num + "", so the string put into the format is the
            // same one spanDescString searches for. For num 5, both are "5".
            int num = itemData.getNum();
            int type = itemData.getRewardType();

            // Codes 23 and 21 show the amount as "-num" in red, and 22 as "+num" in green. Any
            // other code leaves contentTv and numsTv as they were.
            switch (code) {
                case 23:
                    String output = mContext.getString(R.string.lp_convert_timeout_str);
                    String expectOutput = String.format(output, num + "");
                    SpannableStringBuilder sp = spanDescString(expectOutput, null, num + "");
                    contentTv.setText(sp);
                    numsTv.setText("-" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
                    break;
                case 22:
                    String commentOutPut = null;
                    // A rewardType of 3 picks the comment string instead of the reward string.
                    // Both get the same three arguments: the other user's name, the shortened
                    // article and num.
                    if (type == 3) {
                        commentOutPut = mContext.getString(R.string.lp_convert_comment);
                    } else {
                        commentOutPut = mContext.getString(R.string.lp_convert_reward_str);
                    }
                    String expectOutputStr = String.format(commentOutPut, reward_name, article, num + "");
                    // Passing reward_name bolds its first occurrence in the text; a null or empty
                    // name is skipped.
                    SpannableStringBuilder sp1 = spanDescString(expectOutputStr, reward_name, num + "");
                    contentTv.setText(sp1);

                    numsTv.setText("+" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_99cc33_green));
                    break;
                case 21:
                    String converOutput = mContext.getString(R.string.lp_convert_desc_str);
                    String expectOutputCover = String.format(converOutput, exchangeName, num + "");
                    SpannableStringBuilder sp2 = spanDescString(expectOutputCover, null, num + "");

                    contentTv.setText(sp2);
                    numsTv.setText("-" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
                    break;
            }
        }
    }
}
