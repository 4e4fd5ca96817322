/*
 * Displays forum modules as an expandable list in which each group row shows a module's name,
 * colored title and expand arrow, and the single child row under it embeds a nested list of that
 * module's sub-forums. The caller supplies data through setmList and the click target through
 * setClickCallBack, and getGroupView and getChildView both read that list by group position. A tap
 * inside a nested list is mapped back to the sub-forum item of that group and handed to the
 * callback, while the child rows themselves report as not selectable.
 */
package com.evmetro.znj.community.forum.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.MyListView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

public class ModuleExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Read only when a tap happens, so setting it after the rows are bound still takes effect;
     * while it is null, taps are ignored.
     */
    ChildItemClickCallBack clickCallBack;

    public void setClickCallBack(ChildItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ChildItemClickCallBack {
        void itemClickCallBack(ForumModuleChildItem item);
    }

    private ArrayList<ForumModuleItem> mList;
    private Context mContext;

    /**
     * Replaces the list without notifying the list view, so the caller must call
     * notifyDataSetChanged for visible rows to change.
     */
    public void setmList(ArrayList<ForumModuleItem> mList) {
        this.mList = mList;
    }

    public ModuleExpandableListAdapter(Context context) {
        mContext = context;
        mChildInflater = LayoutInflater.from(context);
        mGroupInflater = LayoutInflater.from(context);
    }

    private LayoutInflater mChildInflater;
    private LayoutInflater mGroupInflater;

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so none of the view methods is asked for a position.
        return mList == null ? 0 : mList.size();
    }

    // Each group has a single child view that holds the whole list of sub-forums.
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList == null ? null : mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The one child of a group stands for the whole module, so this returns the group item
        // itself, or null when the list or that entry is null.
        return mList == null || mList.get(groupPosition) == null ? null : mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class ExpandableListHolder {
        public MyListView mListView;
    }

    class ExpandableGroupHolder {
        private TextView mTitleView;
        private ImageView mArrowImage;
        private LinearLayout itemGroupLayout;
        /**
         * The title colors as inflated from the layout, kept so that a reused row that showed a
         * custom color can be reset.
         */
        private ColorStateList mDefaultTitleColors;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableGroupHolder holder;
        if (convertView == null) {
            holder = new ExpandableGroupHolder();
            convertView = mGroupInflater.inflate(R.layout.forum_module_expandable_group_list_item, null);
            holder.itemGroupLayout = (LinearLayout) convertView.findViewById(R.id.item_group_ll);
            holder.mTitleView = (TextView) convertView.findViewById(R.id.forum_module_item_title_textview);
            holder.mArrowImage = (ImageView) convertView.findViewById(R.id.forum_module_item_imageview);
            // Captured once at inflation, before any custom color is applied, so it always holds
            // the layout's own colors.
            holder.mDefaultTitleColors = holder.mTitleView.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ExpandableGroupHolder) convertView.getTag();
        }
        // Every group row is 50dp high and only the first gets a 10dp top margin; the params are
        // set on every bind because a recycled view may have been position 0 before.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.getDimensionPixelSize(R.dimen.dp_50));
        linearParams.topMargin =  groupPosition == 0 ? DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_10): 0;
        holder.itemGroupLayout.setLayoutParams(linearParams);
        if (isExpanded) {
            holder.mArrowImage.setImageResource(R.drawable.ic_bianmin_down_arrow);
        } else {
            holder.mArrowImage.setImageResource(R.drawable.ic_arrow_forum_right);
        }
        if (mList != null && mList.size() > groupPosition) {
            ForumModuleItem groupItem = mList.get(groupPosition);
            if (groupItem != null) {
                String color = groupItem.getColor();
                // Only a seven-character "#RRGGBB" value is applied, e.g. "#1A2B3C"; an empty
                // value, "#FFF" or "#801A2B3C" falls back to the saved default colors.
                if (!TextUtils.isEmpty(color) && color.startsWith("#") && color.length() == 7) {
                    holder.mTitleView.setTextColor(Color.parseColor(color));
                } else {
                    holder.mTitleView.setTextColor(holder.mDefaultTitleColors);
                }
                holder.mTitleView.setText(groupItem.getName());
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View contentView, ViewGroup parent) {
        ExpandableListHolder holder;
        if (contentView == null) {
            holder = new ExpandableListHolder();
            contentView = mChildInflater.inflate(R.layout.forum_module_expandable_child_list_item, null);
            holder.mListView = (MyListView) contentView.findViewById(R.id.forum_module_item_listview);
            contentView.setTag(holder);
        } else {
            holder = (ExpandableListHolder) contentView.getTag();
        }
        if (mList != null && mList.size() > groupPosition) {
            ForumModuleItem groupItem = mList.get(groupPosition);
            // With a null module the view is returned as it is, without a new adapter or listener.
            if (groupItem == null) return contentView;
            // A fresh adapter and listener are set on each bind because the recycled child view
            // may have held another group's sub-forums.
            ForumModuleChildListAdapter forumModuleChildListAdapter = new ForumModuleChildListAdapter(mContext);
            // Final so the click listener resolves positions against this group's list; a tap at
            // position 2 hands forumChildList.get(2) to the callback.
            final ArrayList<ForumModuleChildItem> forumChildList = groupItem.getForumChildList();
            forumModuleChildListAdapter.setList(forumChildList);
            holder.mListView.setAdapter(forumModuleChildListAdapter);
            holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Skips a null list or a position past its end, and null items are not
                    // forwarded either.
                    if (forumChildList != null && forumChildList.size() > position) {
                        ForumModuleChildItem item = forumChildList.get(position);
                        if (clickCallBack != null && item != null) {
                            clickCallBack.itemClickCallBack(item);
                        }
                    }
                }
            });
        }
        return contentView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the nested list's own listener instead of by child selection.
        return false;
    }
}
