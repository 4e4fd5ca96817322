package com.evmetro.znj.mine.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tags, each shown as the tag chip of the user page.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagViewHolder> {
    private final LayoutInflater mInflater;
    private final List<UserTagBean> mData = new ArrayList<>();

    public TagsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the tags shown.
     */
    public void setData(List<UserTagBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder((TextView) mInflater.inflate(R.layout.layout_me_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.tag.setText(mData.get(position).getName());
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
