package com.evmetro.znj.advert;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.widget.cycleviewpager.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter over a list of items that loops: with more than one item the pager gets many
 * copies of the list (page p shows item p % size), and finishUpdate moves the pager from either
 * end back to the same item in the middle, so it can be swiped round in both directions.
 * Subclasses make one page view per item in getItem; those that must not loop override getCount
 * and finishUpdate.
 */
public abstract class BaseBannerAdapter<T> extends PagerAdapter implements IconPagerAdapter {

    /** Copies of the list a looping pager holds. */
    private static final int LOOP_COPIES = 200;

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /** May be null: the adapter then doesn't loop back. */
    protected final ViewPager mViewPager;
    protected final List<T> items = new ArrayList<>();

    public BaseBannerAdapter(Context context, @Nullable ViewPager viewPager) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mViewPager = viewPager;
    }

    /**
     * The view of the page for the item at position (0 to items.size() - 1).
     */
    protected abstract View getItem(int position, ViewGroup container);

    /**
     * Replaces the items (null clears them) and rebuilds the pages.
     */
    public void addAll(@Nullable List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T get(int position) {
        return items.get(position);
    }

    public List<T> getAll() {
        return items;
    }

    public int getRealCount() {
        return items.size();
    }

    /**
     * One dot per item.
     */
    @Override
    public int getIndicatorCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        int size = items.size();
        return size > 1 ? size * LOOP_COPIES : size;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItem(position % items.size(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after every change of the items.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        int size = items.size();
        if (mViewPager == null || size <= 1 || mViewPager.getAdapter() != this) {
            return;
        }
        int current = mViewPager.getCurrentItem();
        if (current == 0 || current == getCount() - 1) {
            mViewPager.setCurrentItem(size * (LOOP_COPIES / 2) + current % size, false);
        }
    }
}
