/*
 * Shows a tag application web page, with its URL read from the launching intent, and a button that
 * opens a centered tips dialog. initView uses mLinkUrl, which parserIntent sets, and the bound
 * views. The dialog is built on the first click and reused after that. It is not cancelable, so
 * its own close button is the dismiss path set up here.
 */
package com.evmetro.znj.mine.tag.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.ViewHolder;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class TagApplicationActivity extends BaseActivity {

    private int mTagId;
    private String mLinkUrl;
    private DialogPlus mTipsDialog;

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // The tag id defaults to 0 when the extra is absent, and mLinkUrl is null when its extra
        // is absent.
        mTagId = getIntent().getIntExtra("key_tag_id", 0);
        mLinkUrl = getIntent().getStringExtra("key_tag_link_url");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_apply_tag);
        mWebView.loadUrl(mLinkUrl);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_tag_application);
    }

    @OnClick(R.id.tag_application)
    void doTagApplication() {
        // The dialog is built lazily, once; later clicks show the same instance, so its background
        // and listener are configured only one time.
        if (mTipsDialog == null) {
            // Created non-cancelable, with a transparent content background so that only the
            // rounded white shape set below is visible.
            mTipsDialog = DialogPlus.newDialog(this)
                                    .setCancelable(false)
                                    .setGravity(Gravity.CENTER)
                                    .setContentHolder(new ViewHolder(R.layout.layout_pop_tag_application))
                                    .setContentBackgroundResource(R.color.transparent)
                                    .create();
            View contentView = mTipsDialog.getHolderView();
            // Example: 6dp becomes 12 pixels on a density-2.0 screen, giving white corners with a
            // 12-pixel radius.
            ViewUtils.setBackgroundDrawable(contentView, DrawableUtils.makeRoundDrawable(Color.WHITE, DensityUtils.dpToPixel(this, 6)));
            View close = contentView.findViewById(R.id.pop_tag_application_btn);
            // The close listener is attached only if the layout contains that button; without it,
            // nothing in this code dismisses the dialog.
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTipsDialog.dismiss();
                    }
                });
            }
        }
        mTipsDialog.show();
    }
}
