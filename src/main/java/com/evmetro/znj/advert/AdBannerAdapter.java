/*
 * Pager adapter that gives each AdInfo one page, loads its image URL and opens the ad through
 * NavigationUtil on a tap. setAdInfos only swaps the list reference, so the owner must refresh the
 * pager. PhotoBanner.update reads this adapter's count to decide whether the banner shows.
 */
package com.evmetro.znj.advert;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * 通用广告 Adapter
 *
 */
public class AdBannerAdapter extends PagerAdapter {

    private final String TAG = AdBannerAdapter.class.getSimpleName();
    private LayoutInflater mInflate;
    private Context mContext;
    private SimpleDraweeView mImage;
    private TextView mTitle;
    private List<AdInfo> adInfos;

    public AdBannerAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A list that ListUtils.isEmpty reports as empty gives 0 pages.
        return ListUtils.isEmpty(adInfos) ? 0 : adInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped and the
        // pager's own params apply.
        View view = mInflate.inflate(R.layout.layout_ad_item, null);
        mImage = (SimpleDraweeView) view.findViewById(R.id.ad_image);
        mTitle = (TextView) view.findViewById(R.id.ad_title);

        final AdInfo adInfo = adInfos.get(position);
        mImage.setImageURI(adInfo.getImgUrl());
        // The whole page takes the tap, and the cast below requires the context to be an Activity.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toCommonAd((Activity) mContext, adInfo);
            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setAdInfos(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
    }
}
