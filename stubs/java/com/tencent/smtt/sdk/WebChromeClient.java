/*
 * Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient, for the app's X5 web pages (page
 * progress and title). The stand-in WebView calls it from the system web view's chrome client.
 */
package com.tencent.smtt.sdk;

/** Progress and title of the page in a WebView. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
