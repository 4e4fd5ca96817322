/*
 * Fetches the refund protocol text through the presenter and renders it in a WebView with
 * JavaScript turned on. The presenter is created and queried in onCreate and queried again in
 * onRestart; each result comes back through showContent. There, the raw content is processed by
 * WebUtil, which can add entries to imgStrList, and is then wrapped into an HTML page. The same
 * list is handed to the WebviewUtil object that is exposed to page scripts as "JS".
 */
package com.evmetro.znj.mine.refund.protocol;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;

public class RefundProtocolActivity extends BaseActivity<RefundProtocolContract.Presenter> implements RefundProtocolContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.refund_protocol_webview)
    WebView mWebView;

    /**
     * The same list instance goes to WebviewUtil and to WebUtil.dealImgStr, so anything
     * showContent adds to it can be seen by the JS bridge object.
     */
    ArrayList<String> imgStrList = new ArrayList<>();
    private RefundProtocolPresenter mPresenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_refund_protocol);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.refund_protocol);
        mPresenter = new RefundProtocolPresenter(this);
        mPresenter.queryRefundProtocol();

        mWebView.clearCache(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        WebviewUtil webviewUtil = new WebviewUtil(this);
        webviewUtil.setImgStrList(imgStrList);
        // The bridge is only registered on API 17 and above, so on older devices page scripts find
        // no "JS" object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webviewUtil, "JS");
        }
    }

    @Override
    public void showContent(String content) {
        String contentStr = WebUtil.dealImgStr(content, imgStrList);
        // An empty processed result loads nothing, so whatever page was shown before stays on
        // screen.
        if (!TextUtils.isEmpty(contentStr)) {
            // The asset base URL lets relative references in the generated HTML resolve to files
            // bundled in the app's assets.
            mWebView.loadDataWithBaseURL("file:///android_asset/", WebUtil.getRefundProtocolHtml(contentStr), "text/html",
                    "UTF-8", "");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.queryRefundProtocol();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The query runs in onCreate and again in onRestart, so after a stop the screen fetches
        // again when it returns.
        mPresenter.unSubscribe();
    }
}
