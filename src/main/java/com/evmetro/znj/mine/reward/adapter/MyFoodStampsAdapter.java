/*
 * Lists MyCatFoodItemBean records in the same row layout as MyCatFoodAdapter, each with a month
 * header, a day label, a styled description and a signed amount. onBindItemViewHolder passes each
 * position to ItemViewHolder.bindViewHolder. That method reads the item and its predecessor via
 * getItem and picks a format string from the record's code. spanDescString then styles a name, a
 * count and a price inside the formatted text.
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

public class MyFoodStampsAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, MyCatFoodItemBean, Void, Void> {

    /**
     * Used to load format strings during binding; the inflater is built from it once, here in the
     * constructor.
     */
    Context mContext;
    LayoutInflater inflater;

    public MyFoodStampsAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type. With attach set to false, the parent gives only
        // layout params.
        View inflateView = inflater.inflate(R.layout.layout_item_mcatfoot, parent, false);
        return new ItemViewHolder(inflateView);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindViewHolder(position);
    }

    /**
     * Returns null for empty text. Otherwise author is bold at its first match, num is red at its
     * last match and money is red at its first match, and each is skipped when empty. For text
     * "¥20 buys 20", money covers 0 to 3 and num covers 9 to 11.
     */
    public SpannableStringBuilder spanDescString(String text, String author, String num, String money) {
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
            unSignNumBuilder.setSpan(new ForegroundColorSpan(Util.resolveColor(R.color.color_e52f17_red)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        if (!TextUtils.isEmpty(money)) {
            int start = text.indexOf(money);
            int end = start + money.length();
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
            // Visibility is reset first because a recycled holder may still carry a hidden header
            // from an earlier row.
            mouthTv.setVisibility(View.VISIBLE);
            MyCatFoodItemBean itemData = getItem(position);
            // The header hides only when this row's month equals the previous row's, so months
            // "A", "A", "B" show headers at rows 0 and 2. Row 0 always shows one, and a null month
            // never hides it.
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
            String reward_name = itemData.getAnotherUsername();
            String article = itemData.getResourceName();
            // The user level serves as the highlighted name for code 12 and is bolded there.
            String gnameLevel = itemData.getUserLevel();
            // Only article is shortened here, to 5 chars plus "...". A null article is left as
            // it is.
            if (article != null && article.length() > 5) {
                article = article.substring(0, 5) + "...";
            }
            // num becomes text through num + "", so the value formatted into the string is exactly
            // what spanDescString searches for.
            int num = itemData.getNum();
            int type = itemData.getRewardType();

            // Codes 12 and 11 show "+num" in green, while 14 and 13 show "-num" in red. Any other
            // code leaves contentTv and numsTv unchanged.
            switch (code) {
                case 14:
                    String output = mContext.getString(R.string.lp_stamps_out_str);
                    String expectOutput = String.format(output, num + "");
                    SpannableStringBuilder sp = spanDescString(expectOutput, null, num + "",null);
                    contentTv.setText(sp);
                    numsTv.setText("-" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
                    break;
                case 13:
                    String commentOutPut = null;
                    // A rewardType of 3 chooses the comment string. Either string gets the name,
                    // the shortened article and num.
                    if (type == 3) {
                        commentOutPut = mContext.getString(R.string.lp_stamps_reward_comment);
                    } else {
                        commentOutPut = mContext.getString(R.string.lp_stamps_reward_str);
                    }
                    String expectOutputStr = String.format(commentOutPut, reward_name, article, num + "");

                    SpannableStringBuilder sp1 = spanDescString(expectOutputStr, reward_name, num + "",null);

                    contentTv.setText(sp1);
                    numsTv.setText("-" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_e52f17_red));
                    break;
                case 12:
                    String giveOutPut = null;
                    giveOutPut = mContext.getString(R.string.lp_stamps_give_str);
                    String expectOutputGive = String.format(giveOutPut, gnameLevel, num + "");
                    SpannableStringBuilder sp2 = spanDescString(expectOutputGive, gnameLevel, num + "",null);
                    contentTv.setText(sp2);
                    numsTv.setText("+" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_99cc33_green));

                    break;
                case 11:
                    // For num 20 this gives "¥20". It is passed both as the first format argument
                    // and as money, so spanDescString colours the price, while the count span
                    // lands on the last match of "20".
                    String buyPrice = "¥" + num;
                    String buyString = mContext.getString(R.string.lp_stamps_buy_str);
                    String buyExpect = String.format(buyString, buyPrice, num + "");
                    SpannableStringBuilder sp3 = spanDescString(buyExpect, null, num + "",buyPrice);
                    contentTv.setText(sp3);
                    numsTv.setText("+" + num);
                    numsTv.setTextColor(Util.resolveColor(R.color.color_99cc33_green));
                    break;
            }
        }
    }
}
