/*
 * Page factory for BaseBannerAdapter over AdInfo items. getItem inflates layout_ad_item, loads the
 * item's image URL and applies the ratio given to the constructor. Since isDebug returns true,
 * each page build logs its position and URL under this class's tag.
 */
package com.evmetro.znj.advert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.util.Constants;
import com.orhanobut.logger.Logger;

/**
 * Desc:带标题的banner
 */

public class TitleBannerAdapter extends BaseBannerAdapter<AdInfo> {

    private final boolean DEBUG = true;
    private final String TAG = TitleBannerAdapter.class.getSimpleName();
    private SimpleDraweeView mImage;
    private TextView mTitle;
    /**
     * Default ratio, replaced by the constructor argument.
     */
    float aspecRatio = Constants.AdParams.ASPECT_RATIO;

    public TitleBannerAdapter(Context context, ViewPager pager, float ratio) {
        super(context, pager);
        this.aspecRatio = ratio;
    }

    @Override
    protected View getItem(int position, ViewGroup container) {
        // The container supplies layout params, but the view is not attached here; it is returned
        // to the caller.
        View view = mInflater.inflate(R.layout.layout_ad_item, container, false);
        mImage = view.findViewById(R.id.ad_image);
        mTitle = view.findViewById(R.id.ad_title);

        // items comes from BaseBannerAdapter, and position must be within its size.
        final AdInfo adInfo = items.get(position);
        mImage.setImageURI(adInfo.getImgUrl());
        mImage.setAspectRatio(aspecRatio);
        if (isDebug()) {
            Logger.t(TAG).d("position:" + position + ",url:" + adInfo.getImgUrl());
        }
        return view;
    }

    private boolean isDebug() {
        return true;
    }
}
