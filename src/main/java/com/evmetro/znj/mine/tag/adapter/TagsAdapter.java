/*
 * Keeps its own list of UserTagBean and shows each tag as a TextView inflated from layout_me_tag.
 * A click on a tag passes the activity, the tag id and the link url to
 * NavigationUtil.toTagApplicationActivity. setData swaps the whole list and redraws every item,
 * since no finer change notice is sent.
 */
package com.evmetro.znj.mine.tag.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags, each shown as the tag chip of the user page; a tag opens the page that tells how to
 * apply for it (TagApplicationActivity).
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagViewHolder> {
    private final Activity mActivity;
    private final LayoutInflater mInflater;
    /**
     * Owned copy: changes to the caller's list show only after the next setData.
     */
    private final List<UserTagBean> mData = new ArrayList<>();

    public TagsAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the tags shown.
     */
    public void setData(List<UserTagBean> data) {
        mData.clear();
        // A null list leaves the adapter empty, so zero items are shown.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of layout_me_tag must be a TextView, or this cast throws ClassCastException.
        return new TagViewHolder((TextView) mInflater.inflate(R.layout.layout_me_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        final UserTagBean tag = mData.get(position);
        holder.tag.setText(tag.getName());
        // A holder is reused across positions, so its listener is replaced on every bind. The
        // final tag captures this position's bean rather than the holder's earlier one.
        holder.tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toTagApplicationActivity(mActivity, tag.getTagId(), tag.getLinkUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        final TextView tag;

        TagViewHolder(TextView tag) {
            super(tag);
            this.tag = tag;
        }
    }
}
