/*
 * Shows exchange records in a RecyclerView list: each row is inflated from one layout, and its
 * holder reads the record at its position through getItem and fills an image, a name, a formatted
 * time and a used-amount line. The amount line is built from a format string and then passed to
 * spanDescString, which colours the number inside it.
 */
package com.evmetro.znj.mine.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.AbstractItemViewHolder;
import com.evmetro.znj.mine.reward.bean.ConvertRecordBean;
import com.evmetro.znj.util.Util;

/**
 * 描述：兑换记录adapter
 */

public class ConvertRecordAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,ConvertRecordBean,Void,Void> {
    /**
     * Kept for string lookups at bind time; the inflater is created once from the same context.
     */
    Context mContext;
    LayoutInflater inflater;
    public ConvertRecordAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.layout_item_convert_record,parent,false);
        return new ItemViewHolder(view);
    }

    /**
     * The cast relies on onCreateItemViewHolder returning an ItemViewHolder.
     */
    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ItemViewHolder)holder).bindViewHolder(position);

    }

    class ItemViewHolder extends AbstractItemViewHolder {
        @BindView(R.id.dhjl_item_iv)
        SimpleDraweeView imgIv;
        @BindView(R.id.dhjl_goodname_tv)
        TextView goodsNameTv;
        @BindView(R.id.dhjl_goodtime_tv)
        TextView timeTv;
        @BindView(R.id.dhjl_maoliang_num)
        TextView numsTv;
        public ItemViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from view before any bind call uses them.
            ButterKnife.bind(this,view);
        }

        @Override
        public void bindViewHolder(int position) {
            ConvertRecordBean bean = getItem(position);
            imgIv.setImageURI(bean.getExchangeThumbnail());
            goodsNameTv.setText(bean.getExchangeName());
            // createTime is rendered with the pattern yyyy-MM-dd HH:mm and dropped into the
            // lp_convert_date string.
            String time = Util.getString(R.string.lp_convert_date,TimeUtils.formatTime(bean.getCreateTime(),"yyyy-MM-dd HH:mm"));
            timeTv.setText(time);
            String format = mContext.getString(R.string.lp_used_catfoods);
            int num = bean.getNum();
            // num is turned into text once and used both as the format argument and as the
            // substring to colour, so the coloured span matches the inserted number, e.g. num 12
            // colours the last "12" in the result.
            format = String.format(format, num + "");
            SpannableStringBuilder builder = spanDescString(format, num + "");
            numsTv.setText(builder);


        }
    }
    /**
     * Returns null for an empty desc. Otherwise it colours the last occurrence of num, e.g.
     * desc "Used 5 cat food" with num "5" gives a span from index 5 to 6.
     */
    public SpannableStringBuilder spanDescString(String desc, String num) {
        if (TextUtils.isEmpty(desc)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        if (!TextUtils.isEmpty(num)) {
            // num must occur in desc. A -1 index would give a negative span start, which
            // setSpan rejects.
            int lastIndex = desc.lastIndexOf(num);
            int endIndex = lastIndex + num.length();
            builder.setSpan(new ForegroundColorSpan(Util.resolveColor(R.color.font_color_ff6666_red)), lastIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }
}
