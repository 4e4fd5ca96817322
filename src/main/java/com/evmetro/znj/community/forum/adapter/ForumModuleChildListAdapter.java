/*
 * Fills the rows of a ListView of forum sub-modules from ForumModuleChildItem entries: a name in
 * the item's color, a logo image, and reply, topic and today's-post counts. Views are looked up
 * once per inflated row and kept in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. mList and mInflater come from the ListViewAdapter base class.
 */
package com.evmetro.znj.community.forum.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;

public class ForumModuleChildListAdapter extends ListViewAdapter<ForumModuleChildItem> {

    public ForumModuleChildListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int arg0, View contentView, ViewGroup arg2) {
        ViewHolder holder;
        // A null contentView means a new row. Otherwise the holder saved in the row's tag is
        // reused.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = mInflater.inflate(R.layout.forum_module_child_list_item, null);
            holder.mImageView = (SimpleDraweeView) contentView.findViewById(R.id.forum_module_child_item_imageview);
            holder.mNameTextView = (TextView) contentView.findViewById(R.id.forum_module_child_item_name_textview);
            // The layout's own colors are saved before any item color is applied, so a recycled
            // row can return to them.
            holder.mDefaultNameColors = holder.mNameTextView.getTextColors();
            holder.mReply = (TextView) contentView.findViewById(R.id.tv_forum_reply);
            holder.mTheme = (TextView) contentView.findViewById(R.id.tv_forum_theme);

            holder.mToday = (TextView) contentView.findViewById(R.id.forum_module_child_item_today_counts_textview);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // With no list, or no item at this position, the row is returned unchanged.
        if (mList == null || mList.get(arg0) == null) {
            return contentView;
        }

        ForumModuleChildItem item = mList.get(arg0);
        if (item != null) {
            // 名称

            String color = item.getColor();
            // Color is applied only in "#RRGGBB" form. Any other value shows the layout's
            // default text color.
            if(!TextUtils.isEmpty(color) && color.startsWith("#") && color.length()==7){
              holder.mNameTextView.setTextColor(Color.parseColor(color));
            } else {
              // Resetting matters for recycled rows, which may still carry the previous item's
              // color.
              holder.mNameTextView.setTextColor(holder.mDefaultNameColors);
            }
            holder.mNameTextView.setText(item.getName());

            // LOGO
            holder.mImageView.setImageURI(item.getLogo());
            String reply;
            // Empty or null counts show as 0, so a null reply count gives "回复0". The topic and
            // today counts below follow the same rule.
            if (TextUtils.isEmpty(item.getReplyNum())) {
                reply = "0";
            } else {
                reply = item.getReplyNum();
            }
            holder.mReply.setText("回复" + reply);
            String subject;
            if (TextUtils.isEmpty(item.getSubjectNum())) {
                subject = "0";
            } else {
                subject = item.getSubjectNum();
            }
            holder.mTheme.setText("主题" + subject);

            //今日
            String today = TextUtils.isEmpty(item.getTodayPostNum()) ? "0" : item.getTodayPostNum();
            holder.mToday.setText("今日" + today);
        }
        return contentView;
    }
    private class ViewHolder {
        public SimpleDraweeView mImageView;
        public TextView mNameTextView;
        ColorStateList mDefaultNameColors;
        TextView mReply;
        TextView mTheme;
        TextView mToday;
    }
}
