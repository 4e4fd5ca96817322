/*
 * Pager adapter that copies the given list into its own items list and serves the page count and
 * items from it. updateItem replaces one entry and calls notifyDataSetChanged so the pager
 * refreshes. getFragment goes through instantiateItem, so it returns the fragment the state
 * adapter already holds for that position.
 */
package com.evmetro.lib.base;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

    protected List<T> items = new ArrayList<>();

    public BaseFragmentPagerAdapter(FragmentManager fm, List<T> list) {
        super(fm);
        // A null or empty list leaves items empty, so getCount returns 0.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void updateItem(T t, int position) {
        // Only replaces an entry: position must be in 0..size-1, or set throws
        // IndexOutOfBoundsException.
        items.set(position, t);
        notifyDataSetChanged();
    }

    public T get(int position) {
        return items.get(position);
    }

    public Object getFragment(@NonNull ViewPager container, int position) {
        return instantiateItem(container, position);
    }
}
