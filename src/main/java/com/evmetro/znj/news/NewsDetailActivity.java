package com.evmetro.znj.news;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ProgressUtil;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.html5.widget.X5WebView;
import com.evmetro.znj.common.jpush.JPushUtil;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.news.model.NewsContentItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.WebUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsDetailActivity extends BaseActivity<NewsDetailContract.Presenter> implements NewsDetailContract.View {

    @BindView(R.id.news_title_ll)
    LinearLayout newsTitleLayout;

    @BindView(R.id.news_title_tv)
    TextView newsTile;

    @BindView(R.id.news_edit_tv)
    TextView editName;

    @BindView(R.id.news_time_tv)
    TextView timeName;

    @BindView(R.id.news_detail_webview)
    X5WebView mWebView;

    @BindView(R.id.news_share_ll)
    LinearLayout newsShareLayout;

    @BindView(R.id.toolbar)
    ToolbarActionbar toolbarActionbar;

    @BindView(R.id.news_video_ll)
    RelativeLayout newsVideoLayout;

    @BindView(R.id.news_video_iv)
    SimpleDraweeView newsVideoImg;

    @BindView(R.id.news_audio_ll)
    LinearLayout news_audio_ll;

    @BindView(R.id.news_audio_play_iv)
    ImageView news_audio_play_iv;

    @BindView(R.id.news_audio_seekbar)
    SeekBar news_audio_seekbar;

    private NewsArticle newsContentItem = null;

    public static final int ARTICLETYPE_LOCAL = 0;

    public static final int ARTICLETYPE_CHINA = 1;

    ProgressUtil progressInstance;

    NewsDetailPresenter newsPresenter;

    WebviewUtil webviewUtil;

    private String videoUrl = null;

    private int isHasNotReadMsg = 0;//是否有未读消息

    private int notReadMsgNum = 0;//未读消息条数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressInstance = ProgressUtil.instance();
        newsPresenter = new NewsDetailPresenter(this, this, news_audio_play_iv, news_audio_seekbar);
        webviewUtil = new WebviewUtil(this);
        newsPresenter.setProgressInstance(progressInstance);
        getbundle();
        initView();
        if (newsContentItem != null) {
            if (newsContentItem.getArticleType() == ARTICLETYPE_LOCAL) {
                newsTitleLayout.setVisibility(View.VISIBLE);
            } else if (newsContentItem.getArticleType() == ARTICLETYPE_CHINA) {
                newsTitleLayout.setVisibility(View.GONE);
            }
        }
        newsPresenter.getData();
        JPushUtil.checkNotifyPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        newsPresenter.getHasMessage();
    }

    @Override
    protected void onDestroy() {
        newsPresenter.unSubscribe();
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
        progressInstance.dismiss();
        newsPresenter.stopPlay();
        newsPresenter.destroyHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        newsPresenter.pausePlay();
    }

    //获取传递过来的值
    public void getbundle() {
        newsContentItem = getIntent().getExtras().getParcelable("NewsContentItem");
    }

    private void initView() {
        newsPresenter.setWebviewUtil(webviewUtil);
        newsPresenter.setNewsContentItem(newsContentItem);
        toolbarActionbar.setTitle(R.string.news_detail_title);
        toolbarActionbar.setUpRigthIcon(R.drawable.shop_seting_icon, new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //弹出分享或提醒对话框
                newsPresenter.showRightPopwindow(findViewById(R.id.toolbar_right),isHasNotReadMsg,notReadMsgNum);
            }
        });
        mWebView.clearCache(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webviewUtil, "JS");
        }
        mWebView.getSettings().setSavePassword(false);//不保存密码
        mWebView.getSettings().setSupportZoom(true);//支持放大、缩小
        //缩小内容以适应屏幕宽度
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //使用宽视口
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.indexOf("tel:") < 0) {
                    if (!url.startsWith("file:///android_asset/")) {
                        view.removeJavascriptInterface("JS");
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressInstance.dismiss();
                if (newsShareLayout != null) {
                        newsShareLayout.setVisibility(android.view.View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.news_video_btn_iv)
    void videoPlay() {
        if (!TextUtils.isEmpty(videoUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_key_video_path", videoUrl);
            NavigationUtil.toPlayVideo((Activity) mContext, bundle);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news_detail);
    }

    @Override
    public void setPresenter(NewsDetailContract.Presenter presenter) {

    }

    @OnClick(R.id.news_audio_play_iv)
    public void play() {
        newsPresenter.playAudio();
    }

    // 分享到朋友
    @OnClick(R.id.news_share_pp_ll)
    public void sharePp() {
        newsPresenter.shareToFriend();
    }

    @OnClick(R.id.news_share_ppq_ll)
    public void sharePpq() {
        newsPresenter.shareToFriendCircle();
    }



    @Override
    public void showUI(NewsContentItem mNewsItem) {
        if (mNewsItem != null) {
            if (!TextUtils.isEmpty(mNewsItem.getAudioUrl())) {
                news_audio_ll.setVisibility(android.view.View.VISIBLE);
            } else {
                news_audio_ll.setVisibility(android.view.View.GONE);
            }
            videoUrl = mNewsItem.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                newsVideoLayout.setVisibility(android.view.View.VISIBLE);
                newsVideoImg.setImageURI(mNewsItem.getVideoImgUrl());
            } else {
                newsVideoLayout.setVisibility(android.view.View.GONE);
            }
            newsTile.setText(mNewsItem.getTitle());
            editName.setText("编辑:" + mNewsItem.getAuthor());
            timeName.setText(TimeUtils.formatTime(mNewsItem.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }
    }


    @Override
    public void showChinasoNews(String htmlStr) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webviewUtil, "JS");
        }
        mWebView.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(htmlStr), "text/html", "UTF-8", "");
    }

    @Override
    public void showLocalNews(String localContent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(webviewUtil, "JS");
        }
        mWebView.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(localContent), "text/html", "UTF-8", "");
    }

    @Override
    public void isShowMessagePoint(int isHasMsg,int notReadMsgNum) {
        isHasNotReadMsg = isHasMsg;
        this.notReadMsgNum = notReadMsgNum;
        toolbarActionbar.showMessagePoint(isHasMsg,notReadMsgNum);
    }
}
