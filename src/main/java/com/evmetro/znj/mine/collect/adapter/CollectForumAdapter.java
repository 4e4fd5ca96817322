/*
 * Lists collected forum posts. Each row shows a checkbox, the subject joined with a label chosen
 * from the post's attribute code, and the author, creation date, click count and comment count.
 * Rows come from layout_item_collect_forum with views bound by ButterKnife. Selection works
 * through setCheckBox in CollectsAdapter.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.collect.CollectsAdapter;
import com.evmetro.znj.mine.collect.bean.CollectForumItem;
import com.evmetro.znj.util.Util;

public class CollectForumAdapter extends CollectsAdapter {

    public CollectForumAdapter(int type) {
        super(type);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_collect_forum, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        if (holder instanceof ItemViewHolder){
            // Footer holders and items that are not CollectForumItem are skipped.
            if (getItem(position) instanceof CollectForumItem){
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                CollectForumItem item = (CollectForumItem) getItem(position);
                // isEditState decides whether the checkbox shows and whether a tap toggles
                // selection.
                setCheckBox(itemHolder.itemView,itemHolder.collectCheckbox,itemHolder.itemLayout,item, isEditState);
                String attributeStr = null;
                // Codes 1 to 4 each pick a label string. Any other code leaves attributeStr null,
                // and that null goes to Util.setAttributeStr. Example: attribute 2 picks
                // attribute_help.
                switch (item.getAttribute()){
                    case 1:
                        //分享
                        attributeStr = itemHolder.itemView.getContext().getString(R.string.attribute_share);
                        break;
                    case 2:
                        //求助
                        attributeStr = itemHolder.itemView.getContext().getString(R.string.attribute_help);
                        break;
                    case 3:
                        //推荐
                        attributeStr = itemHolder.itemView.getContext().getString(R.string.attribute_like);
                        break;
                    case 4:
                        attributeStr = itemHolder.itemView.getContext().getString(R.string.attribute_vote);
                        break;
                }

                // The subject and the chosen label are combined by Util.setAttributeStr into the
                // title text.
                itemHolder.forumName.setText(Util.setAttributeStr(item.getSubject(),attributeStr));
                itemHolder.forumAutor.setText(item.getUserName());
                // The creation time is formatted with the pattern yyyy-MM-dd, giving a date with
                // no time of day.
                itemHolder.forumTime.setText(TimeUtils.formatTime(item.getCreateTime(),"yyyy-MM-dd"));
                itemHolder.forumLook.setText(item.getClickNum());
                itemHolder.forumPl.setText(item.getCommentNum());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collect_checkbox)
        ImageView collectCheckbox;
        @BindView(R.id.item_layout_ll)
        LinearLayout itemLayout;
        @BindView(R.id.collect_forum_name_tv)
        TextView forumName;
        @BindView(R.id.collect_forum_autor_tv)
        TextView forumAutor;
        @BindView(R.id.collect_forum_time_tv)
        TextView forumTime;
        @BindView(R.id.collect_forum_look_tv)
        TextView forumLook;
        @BindView(R.id.collect_forum_pl_tv)
        TextView forumPl;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields through
            // CollectForumAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

}
