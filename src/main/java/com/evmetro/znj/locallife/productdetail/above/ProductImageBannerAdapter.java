/*
 * Supplies product image URLs to a ViewPager banner. Each page is an image view loading one URL at
 * a fixed width-to-height ratio, and tapping it opens an album preview of all URLs starting at
 * that page; items and context come from BaseBannerAdapter.
 */
package com.evmetro.znj.locallife.productdetail.above;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.BaseBannerAdapter;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;

public class ProductImageBannerAdapter extends BaseBannerAdapter<String> {

    public ProductImageBannerAdapter(Context context, ViewPager viewPager) {
        super(context, viewPager);
    }

    @Override
    public int getCount() {
        // The page count is the plain item count, with no extra pages added for looping.
        return items.size();
    }

    @Override
    protected View getItem(final int position, ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_image,
                container, false);
        SimpleDraweeView mImage = (SimpleDraweeView) view.findViewById(R.id.image);
        // Fresco's aspect ratio is width over height, so a page 400 px wide is drawn 320 px tall.
        mImage.setAspectRatio(1.25F);
        mImage.setImageURI(get(position));
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured per page, so each page opens the preview at its
                // own index.
                NavigationUtil.toPreviewAlbum(mContext, (ArrayList<String>) getAll(), position);
            }
        });
        return view;
    }

    /**
     * This override does nothing when the pager finishes a batch of page updates.
     */
    @Override
    public void finishUpdate(ViewGroup container) {

    }

    private boolean isDebug() {
        return false;
    }
}
