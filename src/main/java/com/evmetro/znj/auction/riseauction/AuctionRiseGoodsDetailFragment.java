/*
 * Shows an auction item's description as HTML in a WebView. newInstance stores the text in the
 * fragment arguments, and onViewCreated reads it back after the views are bound. initView then
 * configures the WebView, passes the text and an image list through WebUtil, loads the resulting
 * page and hands the list to a WebviewUtil object that page scripts can reach.
 */
package com.evmetro.znj.auction.riseauction;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class AuctionRiseGoodsDetailFragment extends BaseFragment {

    @BindView(R.id.wv_auctionrise_detail_des)
    WebView webview;

    private String descData;

    private ArrayList<String> imgStrList = new ArrayList<>();

    /**
     * The argument key must match the one read in onViewCreated; a fragment created without this
     * factory has null arguments there.
     */
    public static AuctionRiseGoodsDetailFragment newInstance(String data) {
        AuctionRiseGoodsDetailFragment fragment = new AuctionRiseGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("descData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_auction_rise_desc;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        descData = getArguments().getString("descData");
        initView();
    }

    private void initView() {
        // false clears only the in-memory cache and leaves cached files on disk.
        webview.clearCache(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(false);
        // The two file-URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webview.getSettings().setAllowFileAccessFromFileURLs(false);
            webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        WebviewUtil webviewUtil = new WebviewUtil(getContext());
        // TEXT_AUTOSIZING is available only from API 19; older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置webview自适应屏幕
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        // With null or empty text nothing is loaded and imgStrList is not passed to dealImgStr.
        if (!StringUtils.isEmpty(descData)) {
            String contentStr = WebUtil.dealImgStr(descData, imgStrList);
            // The asset base URL makes relative references in the generated HTML resolve against
            // the app's assets folder.
            webview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html", "UTF-8", "");
        }
        // Runs after dealImgStr, so webviewUtil receives the list that call was given.
        webviewUtil.setImgStrList(imgStrList);
        // From API 17, page scripts reach webviewUtil through the global name "JS".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(webviewUtil, "JS");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the fragment's reference to the WebView once the fragment is detached.
        if (webview != null) {
            webview = null;
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
