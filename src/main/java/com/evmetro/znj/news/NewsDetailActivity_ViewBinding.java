package com.evmetro.znj.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.html5.widget.X5WebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  private View newsAudioPlayView;
  private View newsVideoBtnView;
  private View newsSharePpView;
  private View newsSharePpqView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarActionbar'", ToolbarActionbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.news_detail_webview, "field 'mWebView'", X5WebView.class);
    target.newsShareLayout = Utils.findRequiredViewAsType(source, R.id.news_share_ll, "field 'newsShareLayout'", LinearLayout.class);
    target.newsTitleLayout = Utils.findRequiredViewAsType(source, R.id.news_title_ll, "field 'newsTitleLayout'", LinearLayout.class);
    target.newsTile = Utils.findRequiredViewAsType(source, R.id.news_title_tv, "field 'newsTile'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.news_edit_tv, "field 'editName'", TextView.class);
    target.timeName = Utils.findRequiredViewAsType(source, R.id.news_time_tv, "field 'timeName'", TextView.class);
    target.news_audio_ll = Utils.findRequiredViewAsType(source, R.id.news_audio_ll, "field 'news_audio_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.news_audio_play_iv, "field 'news_audio_play_iv' and method 'play'");
    target.news_audio_play_iv = Utils.castView(view, R.id.news_audio_play_iv, "field 'news_audio_play_iv'", ImageView.class);
    newsAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    target.news_audio_seekbar = Utils.findRequiredViewAsType(source, R.id.news_audio_seekbar, "field 'news_audio_seekbar'", SeekBar.class);
    target.newsVideoLayout = Utils.findRequiredViewAsType(source, R.id.news_video_ll, "field 'newsVideoLayout'", RelativeLayout.class);
    target.newsVideoImg = Utils.findRequiredViewAsType(source, R.id.news_video_iv, "field 'newsVideoImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.news_video_btn_iv, "method 'videoPlay'");
    newsVideoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.videoPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share_pp_ll, "method 'sharePp'");
    newsSharePpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePp();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share_ppq_ll, "method 'sharePpq'");
    newsSharePpqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePpq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarActionbar = null;
    target.mWebView = null;
    target.newsShareLayout = null;
    target.newsTitleLayout = null;
    target.newsTile = null;
    target.editName = null;
    target.timeName = null;
    target.news_audio_ll = null;
    target.news_audio_play_iv = null;
    target.news_audio_seekbar = null;
    target.newsVideoLayout = null;
    target.newsVideoImg = null;

    newsAudioPlayView.setOnClickListener(null);
    newsAudioPlayView = null;
    newsVideoBtnView.setOnClickListener(null);
    newsVideoBtnView = null;
    newsSharePpView.setOnClickListener(null);
    newsSharePpView = null;
    newsSharePpqView.setOnClickListener(null);
    newsSharePpqView = null;
  }
}
