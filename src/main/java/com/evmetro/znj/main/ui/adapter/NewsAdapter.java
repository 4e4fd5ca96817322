/*
 * Pages news by category, one NewsChildFragment per NewsCategory, built from the category id and
 * titled with the category name.
 */
package com.evmetro.znj.main.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.main.model.NewsCategory;
import com.evmetro.znj.main.ui.fragment.NewsChildFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends FragmentPagerAdapter {

    /**
     * Holds this adapter's own copy of the categories, so the page count follows only this list.
     */
    protected List<NewsCategory> items = new ArrayList<>();

    public NewsAdapter(FragmentManager fm, List<NewsCategory> items) {
        super(fm);
        // A null or empty argument leaves zero pages.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NewsCategory get(int position) {
        return items.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return get(position).getCatName();
    }

    @Override
    public Fragment getItem(int position) {
        return NewsChildFragment.newInstance(get(position).getCatId());
    }
}
