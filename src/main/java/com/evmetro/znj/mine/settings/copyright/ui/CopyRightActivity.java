package com.evmetro.znj.mine.settings.copyright.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.settings.copyright.presenter.CopyRightPresenter;
import com.evmetro.znj.mine.settings.copyright.presenter.contract.CopyRightContract;

/**
 * The copyright statement: HTML loaded from the server and shown in a web view.
 */
public class CopyRightActivity extends BaseActivity<CopyRightContract.Presenter> implements CopyRightContract.View {
    private WebView mWebView;
    private CopyRightContract.Presenter mPresenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_copy_right);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mine_copyright_title);
        mWebView = (WebView) findViewById(R.id.webview);
        // The web view is looked up before the presenter is created and getData is called, so a
        // callback to showContent finds mWebView already set.
        mPresenter = new CopyRightPresenter(this);
        mPresenter.getData();
    }

    @Override
    public void showContent(String content) {
        // With a null base URL the page loads as about:blank, so relative links in the HTML do not
        // resolve. The final null gives the page no history URL.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so the presenter is released while the activity and its
        // views still exist.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
