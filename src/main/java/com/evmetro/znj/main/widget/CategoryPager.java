/*
 * Shows a list of CategoryBean entries as swipeable pages of ten, each page a FlowLayout of
 * inflated item views one fifth of the screen wide, with a BounceIndicator under the ViewPager.
 * onFinishInflate finds the pager and indicator in the inflated layout and calls init, so setData
 * only works once that has run. setData creates the adapter on first use and later only swaps its
 * list, which rebuilds every page. Tapping an item looks up its bean by the absolute index stored
 * in the view's tag and passes it to NavigationUtil.toCommonAd.
 */
package com.evmetro.znj.main.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.lib.widget.cycleviewpager.BounceIndicator;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.main.model.CategoryBean;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 *
 */
public class CategoryPager extends FrameLayout {

    private ViewPager mViewPager;

    private CategoryAdapter mAdapter;

    private BounceIndicator mIndicator;

    public CategoryPager(@NonNull Context context) {
        this(context, null);
    }

    public CategoryPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryPager(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_category, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mViewPager = (ViewPager) findViewById(R.id.category_pager);
        mIndicator = (BounceIndicator) findViewById(R.id.category_indicator);
        init();
    }

    void init() {
        // Keeps up to two pages on each side of the current one built, so nearby pages are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        // Installs an empty list so the adapter and indicator are wired up before any real data
        // arrives.
        setData(new ArrayList<CategoryBean>());
    }

    public void setData(List<CategoryBean> data) {
        // The adapter is created once and bound to the pager and indicator here; later calls reuse
        // it.
        if (mAdapter == null) {
            mAdapter = new CategoryAdapter(getContext());
            mViewPager.setAdapter(mAdapter);
            mIndicator.setViewPager(mViewPager);
        }
        // addAll replaces the adapter's list instead of appending to it, and rebuilds pages only
        // if the contents differ.
        mAdapter.addAll(data);
        // Runs after the adapter has updated its page count, so the indicator reads the new count.
        mIndicator.update();
    }

    private class CategoryAdapter extends PagerAdapter implements View.OnClickListener {
        
        private static final int PAGE_SIZE = 10;
        
        private List<CategoryBean> mItems;
        private final Context mContext;
        private final LayoutInflater mInflater;

        CategoryAdapter(Context context) {
            mItems = new ArrayList<>();
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Rounds the page count up: 23 items give 23 / 10 = 2 full pages plus 1 for the
            // remaining 3, so 3 pages; 20 items give exactly 2; an empty list gives 0.
            return mItems == null ? 0 : (mItems.size() / PAGE_SIZE + (mItems.size() % PAGE_SIZE == 0 ? 0 : 1));
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FlowLayout flowLayout = new FlowLayout(mContext);
            // Each item is one fifth of the screen width; the same params object is used for every
            // item on the page.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils.getScreenWidthPixel(mContext) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            int startIndex = position * PAGE_SIZE;
            int itemNum;
            // Every page but the last holds ten items; the last holds the remainder, e.g. 23 items
            // on page 2 gives 23 - 2 * 10 = 3.
            if (position < getCount() - 1) {
                itemNum = PAGE_SIZE;
            } else {
                itemNum = mItems.size() - (getCount() - 1) * PAGE_SIZE;
            }
            for (int i = 0; i < itemNum; i++) {
                CategoryBean data= mItems.get(startIndex + i);
                View view = mInflater.inflate(R.layout.layout_category_item,
                        flowLayout, false);
                // The tag holds the item's index in the whole list, not its place on the page, so
                // onClick can find the bean directly.
                view.setTag(startIndex + i);
                view.setOnClickListener(this);
                SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.category_image);
                TextView title = (TextView) view.findViewById(R.id.category_title);
                AwesomeTextView tip = (AwesomeTextView) view.findViewById(R.id.category_tip);
                image.setImageURI(data.getImgUrl());
                title.setText(preHandleName(data.getName()));
                // The tip is shown only for a non-empty attribute and is otherwise GONE, so it
                // takes no space.
                if (!TextUtils.isEmpty(data.getAttribute())){
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(data.getAttribute());
                }else {
                    tip.setVisibility(View.GONE);
                }
                
                flowLayout.addView(view, params);
            }
            container.addView(flowLayout);
            return flowLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page,
            // so a new list is always redrawn.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        void addAll(List<CategoryBean> items) {
            // List.equals compares element by element, so passing a list with the same contents
            // skips the rebuild. The caller's list is kept as it is, with no copy made.
            if (!mItems.equals(items)) {
                mItems = items;
                notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            CategoryBean item = mItems.get(index);
            NavigationUtil.toCommonAd(mContext,item);
        }
    }
    
    /**
     * Names longer than five characters keep their first four plus "...": "ABCDEF" becomes
     * "ABCD...". A name of exactly five characters, an empty name or null is returned unchanged.
     */
    private String preHandleName(String name) {
        if (!TextUtils.isEmpty(name) && name.length() > 5) 
            return  name.substring(0, 4)+"...";
        return name;
    }
}
