/*
 * Feeds a list one row per string, reusing recycled rows and setting their text each time.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmetro.znj.R;

/**
 * The rows of a profile choice dialog (gender, education, income...), one text a row.
 */
public class UserInfoEditBaseAdapter extends BaseAdapter {
    private final String[] items;

    public UserInfoEditBaseAdapter(String[] items) {
        // The array is kept, not copied; null becomes an empty array, so getCount returns 0
        // instead of throwing.
        this.items = items == null ? new String[0] : items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the array stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with attachToRoot false because the list itself adds the row to parent.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tell_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.item_tv)).setText(items[position]);
        return view;
    }
}
