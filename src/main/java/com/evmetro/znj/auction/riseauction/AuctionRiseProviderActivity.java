/*
 * Shows who provides the auction item: its image, name, address and an HTML description in a
 * WebView, with taps to phone the provider or open its location on a map. The Shop read from the
 * intent in parserIntent feeds every view and handler, so it must be present before initView runs
 * from onCreate. The image list collected while the description's HTML is processed is shared with
 * a WebviewUtil object exposed to page script.
 */
package com.evmetro.znj.auction.riseauction;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.Shop;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.shop.map.ShopMapBean;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.PermissionUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class AuctionRiseProviderActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    @BindView(R.id.scodepay_order_shop_icon)
    SimpleDraweeView aution_shop_icon;
    @BindView(R.id.scodepay_order_shop_name)
    TextView autionr_shop_name;
    @BindView(R.id.scodepay_order_shop_addr_tv)
    TextView autionr_shop_addr_tv;
    /**
     * Provider data from the "goodsdetail" intent extra; a missing extra leaves it null, and every
     * method here dereferences it.
     */
    private Shop item;
    @BindView(R.id.wv_auctionrise_detail)
    WebView webview;
    /**
     * Filled while the HTML content is processed and then handed to the JS bridge, so both use the
     * same list.
     */
    private ArrayList<String> imgStrList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads the bound views and item, so it must run after super.onCreate.
        initView();
    }

    @OnClick(R.id.scancodepay_order_call_ll)
    void call() {
        // When the phone is null or empty, there is no permission request and no dialog; the
        // dialog opens only after CALL_PHONE is granted.
        if (!StringUtils.isEmpty(item.getPhone())) {
            PermissionUtil.doWithPermissionCheck(mContext,
                    new PermissionUtil.SimpleAcpListener() {
                        @Override
                        public void onGranted() {
                            DialogUtil.showPhoneDialog(AuctionRiseProviderActivity.this, item.getPhone());
                        }
                    }, Manifest.permission.CALL_PHONE);
        }
    }

    @OnClick(R.id.scancodepay_order_addr_ll)
    void toMap() {
        ShopMapBean bean = new ShopMapBean();
        bean.setShopName(item.getName());
        bean.setShopAddr(item.getAddress());
        // WestWay is passed as the latitude and EastWay as the longitude.
        bean.setLatitude(item.getWestWay());
        bean.setLongitude(item.getEastWay());
        bean.setShopTell(item.getPhone());
        Bundle bundle = new Bundle();
        // The map screen receives the bean under the key "intent_key_store_map".
        bundle.putParcelable("intent_key_store_map", bean);
        NavigationUtil.toShopMap(AuctionRiseProviderActivity.this, bundle);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        item = getIntent().getParcelableExtra("goodsdetail");
    }

    private void initView() {
        mTool.setTitle("拍品提供机构");
        aution_shop_icon.setImageURI(item.getImgUrl());
        autionr_shop_name.setText(item.getName());
        autionr_shop_addr_tv.setText(item.getAddress());
        // Passing false clears only the in-memory cache and keeps the disk files.
        webview.clearCache(false);
        webview.getSettings().setJavaScriptEnabled(true);

        if (!StringUtils.isEmpty(item.getContent())) {
            String contentStr = WebUtil.dealImgStr(item.getContent(), imgStrList);
            // The asset base URL lets the page resolve relative references against the app's
            // assets folder.
            webview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html", "UTF-8", "");
            //增加这个 方法来计算内容的高度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED in both directions lets the WebView size itself to its
            // content without a limit from the parent.
            webview.measure(w, h);
        }

        WebviewUtil webviewUtil = new WebviewUtil(this);
        webviewUtil.setImgStrList(imgStrList);
        // The "JS" object is exposed to page script only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(webviewUtil, "JS");
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_rise_provider);

    }
}
