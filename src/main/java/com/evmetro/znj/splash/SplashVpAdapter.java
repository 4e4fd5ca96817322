/*
 * Supplies the guide pager's pages, each showing one drawable id from the list as a full
 * background, with a start button on the last page only. Tapping that button clears the
 * first-install flag, opens the main screen, and closes the hosting activity. Because of that, the
 * next launch skips the guide. The context must be a GuideActivity for that final cast to work.
 */
package com.evmetro.znj.splash;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.BaseBannerAdapter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

/**
 * 启动页面导航页
 */
public class SplashVpAdapter extends BaseBannerAdapter<Integer> {
    private ViewPager mViewPage;

    private Context mContext;

    public SplashVpAdapter(Context context, ViewPager viewPager) {
        super(context, viewPager);
        mViewPage = viewPager;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The page count equals the number of added drawable ids, with no extra pages for looping.
        return items.size();
    }

    @Override
    protected View getItem(int position, ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_splash_img, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.splash_image);
        Button btnStart = (Button) view.findViewById(R.id.btn_splash_start);
        ViewUtils.setBackgroundDrawable(imageView, Util.getDrawable(get(position)));
        // The start button shows only when position is the last index. With five images, that is
        // position 4.
        btnStart.setVisibility(position == (items.size() - 1) ? View.VISIBLE : View.GONE);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入首页
                SharedPreferenceManager.instance().resetAppNonFirstInstall();
                NavigationUtil.toMain(mContext);
                ((GuideActivity) mContext).finish();
            }
        });

        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }
}
