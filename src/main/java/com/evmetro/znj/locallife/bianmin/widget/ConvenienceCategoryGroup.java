/*
 * A card that shows a category name above a flow of tappable items, each an image with a caption
 * sized to one quarter column of the screen. The constructor inflates the layout, caches the title
 * and box views and computes the column width once. setData then rebuilds the box with one
 * inflated item per entry of the category. Tapping an item's image passes that entry to
 * NavigationUtil.toCommonAd.
 */
package com.evmetro.znj.locallife.bianmin.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategoryItem;
import com.evmetro.znj.util.NavigationUtil;

public class ConvenienceCategoryGroup extends FrameLayout {
    private TextView title;
    private FlowLayout box;
    private ConvenienceCategory mData;
    private int width;

    public ConvenienceCategoryGroup(@NonNull Context context) {
        this(context, null);
    }

    public ConvenienceCategoryGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConvenienceCategoryGroup(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view; title and box are looked up right after it.
        inflate(context, R.layout.layout_convenience_category_group, this);
        title = (TextView) findViewById(R.id.convenience_category_group_title);
        box = (FlowLayout) findViewById(R.id.convenience_category_group_items_box);
        // Column width is the screen width minus 26dp, split four ways; on a 1080px screen where
        // dpToPixel(26) gives 78, each item is (1080 - 78) / 4 = 250px wide.
        width = (DensityUtils.getScreenWidthPixel(context) - DensityUtils.dpToPixel(context, 26)) / 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Repeats the constructor's lookups; both resolve the same children inflated into this
        // view.
        title = (TextView) findViewById(R.id.convenience_category_group_title);
        box = (FlowLayout) findViewById(R.id.convenience_category_group_items_box);
    }

    public void setData(ConvenienceCategory data) {
        this.mData = data;
        // Null data is stored but leaves the previously shown title and items untouched.
        if (mData != null) {
            title.setText(mData.getName());
            // Clearing first keeps repeated setData calls from stacking items from earlier
            // categories.
            box.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A non-null category must return a non-null project list, or the for-each throws.
            for (final ConvenienceCategoryItem item : mData.getConvenienceProjectList()) {
                // Inflating against this parent only supplies layout params; attachToRoot is false
                // because the view is added to box below.
                View view = inflater.inflate(R.layout.layout_convenience_category_group_item, this, false);
                SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.convenience_category_group_item_image);
                TextView titleItem = (TextView) view.findViewById(R.id.convenience_category_group_item_title);

                image.setImageURI(item.getImgUrl());
                // The listener captures the loop's final item, so each image navigates with its
                // own entry.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toCommonAd(getContext(), item);
                    }
                });
                titleItem.setText(item.getTitle());

                // This is FrameLayout.LayoutParams, inherited from the superclass; every item gets
                // the same fixed column width, and its height follows its content.
                LayoutParams params = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                box.addView(view, params);
            }
        }
    }
}
