/*
 * Shows a shop's name, picture, phone, address and HTML description, all taken from a ShopInfoBean
 * in the launching Intent. onCreate sets up the WebView and then creates the presenter, whose
 * getData calls back getBundle and showShopInfo. showShopInfo runs the description through WebUtil
 * and loads the result into the WebView. The same image list is handed to webviewUtil, which the
 * page can reach from JavaScript under the name "JS".
 */
package com.evmetro.znj.locallife.shop.introduce;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class ShopIntroduceActivity extends BaseActivity<ShopIntroduceContract.Presenter> implements ShopIntroduceContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.shop_name_tv)
    TextView shopName;
    @BindView(R.id.shop_pic_iv)
    SimpleDraweeView shopPic;
    @BindView(R.id.shop_tell_tv)
    TextView shopTell;
    @BindView(R.id.shop_addr_tv)
    TextView shopAddr;
    @BindView(R.id.shop_jianjie_webview)
    WebView mWebview;

    WebviewUtil webviewUtil;
    ShopIntroducePresenter introducePresenter;
    ArrayList<String> imgStrList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webviewUtil has to exist before initView, which registers it as the JavaScript
        // interface.
        webviewUtil = new WebviewUtil(mContext);
        toolBar.setTitle(R.string.shop_jieshao);
        initView();
        introducePresenter = new ShopIntroducePresenter(this, this);
        introducePresenter.getData();

    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's subscriptions, then destroys the WebView before the base class
        // tears down.
        introducePresenter.unSubscribe();
        if (mWebview != null) {
            mWebview.destroy();
        }
        super.onDestroy();
    }

    public void initView() {
        mWebview.clearCache(false);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // The interface is registered only on API 17 and above; on older devices the page gets no
        // "JS" object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebview.addJavascriptInterface(webviewUtil, "JS");
        }
        // Images stay blocked until onPageFinished unblocks them, so the text renders before the
        // images download.
        mWebview.getSettings().setBlockNetworkImage(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebview.getSettings().setBlockNetworkImage(false);
            }
        });

        // These three settings scale a wide page down to fit the screen width and reflow text into
        // narrow columns.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shop_introduce);
    }

    /**
     * Left empty; the activity keeps its presenter in introducePresenter instead.
     */
    @Override
    public void setPresenter(ShopIntroduceContract.Presenter presenter) {

    }

    @Override
    public void showShopInfo(ShopInfoBean infoBean) {
        shopName.setText(infoBean.getShopName());
        shopPic.setImageURI(infoBean.getImgurl());
        shopTell.setText(infoBean.getTell());
        shopAddr.setText(infoBean.getAddress());

        String contentHtml = infoBean.getContent();
        if(!TextUtils.isEmpty(contentHtml)){
            // dealImgStr receives imgStrList, the same list that is later handed to webviewUtil.
            String contentStr = WebUtil.dealImgStr(contentHtml, imgStrList);
            if (!TextUtils.isEmpty(contentStr)) {
                // With the assets base URL, relative references in the page resolve to files in
                // the app's assets folder.
                mWebview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html", "UTF-8", "");
            }
        }

        // Runs even when the description is empty, so webviewUtil still receives the list.
        webviewUtil.setImgStrList(imgStrList);
    }

    @Override
    public ShopInfoBean getBundle() {
        // getParcelable returns null when the extras hold nothing under this key, and getData then
        // shows nothing.
        return getIntent().getExtras().getParcelable("intent_key_store_info");
    }


}
