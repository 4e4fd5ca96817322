/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient, written from the app's callers
 * (NewsDetailActivity overrides shouldOverrideUrlLoading and onPageFinished). The stand-in WebView
 * calls it from the system web view's client, passing itself as the view.
 */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Page events of a WebView. By default every link loads in the same view. */
public class WebViewClient {

    /** True when the app handled the link itself; false lets the view load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
