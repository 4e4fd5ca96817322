/*
 * Supplies the pages of an image pager. For each position it inflates a preview layout, loads the
 * URL at that position into a zoomable drawee view, and forwards gestures to the single listener
 * set by the host. A photo tap reports the tapped view. A long press digs the displayed bitmap out
 * of the Fresco drawable hierarchy and reports it, passing null when that extraction fails.
 */
package com.evmetro.znj.photo.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.BaseBannerAdapter;
import com.evmetro.znj.photo.preview.photo.OnPhotoTapListener;
import com.evmetro.znj.photo.preview.photo.PhotoDraweeView;

public class AlbumPreviewAdapter extends BaseBannerAdapter<String> {

    private static final boolean DEBUG = false;

    /**
     * Set through setClickEventListener; while it is null, taps and long presses are ignored.
     */
    ClickEventListener clickEventListener;

    public AlbumPreviewAdapter(Context context,ViewPager mViewPager){
        super(context,mViewPager);
    }

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    @Override
    public int getCount() {
        // items belongs to the base adapter and is filled by the host's addAll call, so the page
        // count equals the number of URLs added.
        return items.size();
    }


    @Override
    protected View getItem(int position, ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_preview_image,
                container, false);
        PhotoDraweeView mImage = (PhotoDraweeView) view.findViewById(R.id.image);
        // A URL that fails to parse or load is only logged, and the inflated page is still
        // returned.
        try {
            mImage.setPhotoUri(Uri.parse(get(position)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bitmap bitmap = null;
                // Each cast assumes a specific Fresco layer layout. Any mismatch or null reference
                // throws, is logged here, and leaves bitmap null, so the listener then receives
                // null.
                try {
                    GenericDraweeHierarchy hierarchy = ((SimpleDraweeView) v).getHierarchy();
                    FadeDrawable fadeDrawable = (FadeDrawable) hierarchy.getTopLevelDrawable().getCurrent();
                    ScaleTypeDrawable drawable = (ScaleTypeDrawable) fadeDrawable.getDrawable(2);
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable.getDrawable().getCurrent();
                    bitmap = bitmapDrawable.getBitmap();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (clickEventListener != null) {
                    clickEventListener.longClickEvent(bitmap);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        mImage.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (clickEventListener != null) {
                    clickEventListener.onClickEvent(view);
                }
            }
        });

        return view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    private boolean isDebug() {
        return DEBUG;
    }


    /**
     * Callbacks to the hosting screen; this adapter invokes the Bitmap overload of longClickEvent
     * and onClickEvent.
     */
    interface ClickEventListener {
        void longClickEvent(String imgUrl);
        void longClickEvent(Bitmap bitmap);
        void onClickEvent(View v);
    }

}
