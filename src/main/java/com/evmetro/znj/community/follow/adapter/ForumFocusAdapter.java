/*
 * Turns a list of followed-forum items into RecyclerView rows. Row creation inflates the row
 * layout and wraps it in an ItemViewHolder, whose ButterKnife binding fills the view fields.
 * Binding then copies the item at that position into the logo, the optionally colored name and
 * three formatted count strings. The Context given to the constructor supplies those format
 * strings, so it must be non-null before any row is bound.
 */
package com.evmetro.znj.community.follow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;

public class ForumFocusAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder,
        ForumModuleChildItem, Void, Void> {

    /**
     * Used only to fetch the three count format strings during binding.
     */
    Context mContext;

    public ForumFocusAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forum_focus,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are skipped, so this method writes only into rows built by
        // onCreateItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ForumModuleChildItem item = getItem(position);
            viewHolder.ivForum.setImageURI(item.getLogo());
            String color = item.getColor();
            // Only a seven-character "#RRGGBB" value reaches Color.parseColor. For example
            // "#3F51B5" is applied, while "red" or "#803F51B5" keeps the layout's default color.
            if (!TextUtils.isEmpty(color) && color.startsWith("#") && color.length() == 7) {
                viewHolder.tvForumName.setTextColor(Color.parseColor(color));
            } else {
                // Rows are recycled, so a row that once showed a custom color would keep it.
                // Restoring the colors captured when the holder was built resets it for items
                // without a valid color.
                viewHolder.tvForumName.setTextColor(viewHolder.defaultNameColors);
            }
            viewHolder.tvForumName.setText(item.getName());
            // The counts are strings on the item and are passed unchanged as format arguments. No
            // number parsing happens here.
            String reply = String.format(mContext.getString(R.string
                    .community_focus_item_reply), item.getReplyNum());
            String theme = String.format(mContext.getString(R.string.community_focus_item_theme),
                    item.getSubjectNum());
            String today = String.format(mContext.getString(R.string.community_focus_item_today),
                    item.getTodayPostNum());
            viewHolder.tvForumReply.setText(reply);
            viewHolder.tvForumTheme.setText(theme);
            viewHolder.tvForumToday.setText(today);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_forum)
        SimpleDraweeView ivForum;
        @BindView(R.id.tv_forum_name)
        TextView tvForumName;
        @BindView(R.id.tv_forum_theme)
        TextView tvForumTheme;
        @BindView(R.id.tv_forum_reply)
        TextView tvForumReply;
        @BindView(R.id.tv_forum_today)
        TextView tvForumToday;
        /**
         * Read right after binding, before any item color is applied, so it holds the name colors
         * the row layout defines.
         */
        ColorStateList defaultNameColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultNameColors = tvForumName.getTextColors();
        }
    }
}
