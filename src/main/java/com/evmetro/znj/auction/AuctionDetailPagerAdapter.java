/*
 * Supplies banner pages for an auction detail pager, one image per URL given to setData. Each page
 * is inflated and shows its URL through a SimpleDraweeView. A tap on a page opens the album
 * preview with the full URL list and the tapped index. The page view itself is the key the pager
 * tracks.
 */
package com.evmetro.znj.auction;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class AuctionDetailPagerAdapter extends PagerAdapter {
    private Context mContext;

    private LayoutInflater mInflate;

    private List<String> photoUrl;
    private ArrayList<String> jumpList;

    public AuctionDetailPagerAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Pages exist only once setData has run; until then the count is 0 whenever
        // ListUtils.isEmpty reports the list as empty.
        return ListUtils.isEmpty(photoUrl) ? 0 : photoUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflate.inflate(R.layout.layout_auction_detail_banner, null);
        SimpleDraweeView mImage = (SimpleDraweeView) view.findViewById(R.id.iv_auction_banner);
        mImage.setImageURI(photoUrl.get(position));
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the page index, so it also indexes jumpList, which holds the same
                // URLs in the same order.
                NavigationUtil.toPreviewAlbum(mContext, jumpList, position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setData(List<String> photoList) {
        this.photoUrl = photoList;
        // jumpList is a fresh ArrayList copy of the URLs, while photoUrl keeps the caller's list.
        // A null photoList throws in the loop.
        jumpList = new ArrayList<>();
        for(String url : photoList){
            jumpList.add(url);
        }
    }
}
