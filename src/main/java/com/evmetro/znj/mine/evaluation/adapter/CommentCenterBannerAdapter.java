/*
 * Pager adapter that shows a list of image URL strings as a banner, one Fresco image per page.
 */
package com.evmetro.znj.mine.evaluation.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.BaseBannerAdapter;

public class CommentCenterBannerAdapter extends BaseBannerAdapter<String> {
    private static final boolean DEBUG = false;

    /**
     * Width-to-height ratio applied to each page's image. For example, 2.0 on a page 720px wide
     * gives an image 360px tall.
     */
    float ratio;

    public CommentCenterBannerAdapter(Context context, ViewPager pager, float ratio) {
        super(context, pager);
        this.ratio = ratio;
    }

    @Override
    public int getCount() {
        // The page count equals the number of URLs, with no extra pages added.
        return items.size();
    }

    @Override
    protected View getItem(int position, ViewGroup container) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_image, container, false);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        imageView.setAspectRatio(ratio);
        // Loads the URL string at this position into the inflated image view.
        imageView.setImageURI(get(position));
        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    private boolean isDebug() {
        return false;
    }
}
