/*
 * Shows the auction rules in a WebView under a titled toolbar; the rules arrive as an HTML string
 * in the "descData" intent extra. parserIntent stores the string. initView, run from onCreate,
 * rewrites the string's images through WebUtil and loads it against the app's asset folder. It
 * then exposes a WebviewUtil holding the collected image list to page script as "JS".
 */
package com.evmetro.znj.auction.riseauction;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class AuctionRiseRuleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;
    @BindView(R.id.wv_auctionrise_detail_rule)
    WebView webview;
    /**
     * HTML from the "descData" extra; null when the extra is absent.
     */
    private String descData;
    private ArrayList<String> imgStrList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it uses the bound views and descData.
        initView();
    }

    private void initView() {
        actionbar.setTitle("拍卖规则");
        webview.clearCache(false);
        webview.getSettings().setJavaScriptEnabled(true);
        // Null or empty descData leaves the page blank, but the JS bridge is still added from API 17.
        if (!StringUtils.isEmpty(descData)) {
            String contentStr = WebUtil.dealImgStr(descData, imgStrList);
            // The asset base URL resolves relative references in the rules page against the app's
            // assets.
            webview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html", "UTF-8", "");
            //增加这个 方法来计算内容的高度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED in both directions measures the page with no size limit from the parent.
            webview.measure(w, h);
        }

        WebviewUtil webviewUtil = new WebviewUtil(this);
        webviewUtil.setImgStrList(imgStrList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(webviewUtil, "JS");
        }
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        descData = getIntent().getStringExtra("descData");
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_rise_rule);

    }
}
