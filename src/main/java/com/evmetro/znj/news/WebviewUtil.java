/*
 * JavaScript bridge for the article WebView: it keeps a context and the image URL list set by the
 * presenter, and lookPhoto turns a tapped image index from the page into an album preview opened
 * at that image.
 */
package com.evmetro.znj.news;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;

public class WebviewUtil {
    Context mContext;

    public WebviewUtil(Context context) {
        mContext = context;
    }

    private ArrayList<String> imgStrList;

    public void setImgStrList(ArrayList<String> imgStrList) {
        this.imgStrList = imgStrList;
    }

    @JavascriptInterface
    public void playVideo(String path) {
        if (!TextUtils.isEmpty(path)) {
        }
    }

    /**
     * The position comes from the lookPhoto(i) handlers added in formatHtml. Blank, non-numeric or
     * out-of-range values are ignored; with three images, "2" opens the third and "5" does
     * nothing.
     */
    @JavascriptInterface
    public void lookPhoto(String pos) {
        if (!TextUtils.isEmpty(pos)) {
            if(!ListUtils.isEmpty(imgStrList)){
                int index;
                try {
                    index = Integer.parseInt(pos.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (index < 0 || index >= imgStrList.size()) {
                    return;
                }
                NavigationUtil.toPreviewAlbum(mContext, imgStrList, index);
            }
        }
    }
}
