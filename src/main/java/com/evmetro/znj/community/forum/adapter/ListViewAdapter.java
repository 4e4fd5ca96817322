package com.evmetro.znj.community.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the ListView/GridView adapters over a list of items; subclasses write getView with
 * {@link #mInflater} and {@link #mList}.
 *
 * @param <T> the item type
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /** The items shown; null shows none. */
    protected ArrayList<T> mList;

    public ListViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Shows these items (the list itself is kept, not a copy).
     */
    public void setList(ArrayList<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
