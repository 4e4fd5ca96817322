/*
 * Shows a titled web page in a WebView, with both the title and the page address taken from the
 * launching intent.
 */
package com.evmetro.znj.mine.settings.setting.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class UserAgreementActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  ToolbarActionbar mToolbar;
  @BindView(R.id.webview)
  WebView mWebView;

  private String mTitle;
  private String mUrl;

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_copy_right);
  }

  @Override
  protected void parserIntent() {
    super.parserIntent();
    mTitle = getIntent().getStringExtra("key_title");
    mUrl = getIntent().getStringExtra("key_url");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on parserIntent having filled mTitle and mUrl before this point.
    mToolbar.setTitle(mTitle);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    mWebView.setWebViewClient(new WebViewClient());
    mWebView.loadUrl(mUrl);
  }
}
