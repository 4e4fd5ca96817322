/*
 * Shows a product's rich-text description in a WebView. When its view is created it sets up the
 * WebView, registers a JS bridge object that holds the image list, and pulls the detail HTML from
 * the host GoodsDetailActivity. The parent can also push new HTML later through onRefresh. Both
 * paths pass the HTML through WebUtil before loading it.
 */
package com.evmetro.znj.locallife.productdetail.below;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class GraphicDetailFragment extends BaseFragment {
    @BindView(R.id.graphic_detail_webview)
    WebView mWebView;

    /**
     * The same list instance is given to the bridge object and to WebUtil.dealImgStr on every
     * refresh.
     */
    private ArrayList<String> imgStrList = new ArrayList<>();

    public static GraphicDetailFragment newInstance() {
        return new GraphicDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing false clears only the in-memory cache and leaves disk files in place.
        mWebView.clearCache(false);  //清除缓存
        mWebView.getSettings().setJavaScriptEnabled(true); // 解析JS
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        WebviewUtil webviewUtil = new WebviewUtil(getContext());
        webviewUtil.setImgStrList(imgStrList);
        // The bridge is registered only on API 17 and above; older devices load the page without
        // the JS object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webviewUtil, "JS");
        }

        // The host must be GoodsDetailActivity. A null detail means nothing loads here until
        // onRefresh is called.
        ProductDetailInfo detailInfo = ((GoodsDetailActivity) getContext()).getDetailInfo();
        if (detailInfo != null) onRefresh(detailInfo.getDetailStr());
    }

    public void onRefresh(String contentHtml) {
        String contentStr = WebUtil.dealImgStr(contentHtml, imgStrList);
        // The load is skipped when the processed HTML is null or empty, or when the view is not
        // bound yet or has already been released.
        if (!TextUtils.isEmpty(contentStr) && mWebView != null) {
            // Relative URLs in the HTML resolve against the app's assets folder.
            mWebView.loadDataWithBaseURL("file:///android_asset/",
                    WebUtil.initHtmlByJs(contentStr), "text/html",
                    "UTF-8", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_graphic_detail;
    }
}
