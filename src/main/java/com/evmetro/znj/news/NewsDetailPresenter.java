/*
 * Loads a news article, renders it, and handles sharing, the overflow menu and audio playback for
 * the detail screen. getData picks a source from the article type: a local article is fetched as
 * JSON through Rx and formatted by WebUtil, while an external page is downloaded with Retrofit and
 * rewritten with Jsoup in formatHtml. Both paths fill imgStrList, hand it to the WebviewUtil
 * bridge and push HTML to the contract view. The parsed document, the local item and shareUrl are
 * kept so that later share calls can build titles, descriptions and thumbnails. The seek bar
 * callbacks convert bar progress into a media position for the shared NewsAudioPlay.
 */
package com.evmetro.znj.news;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ProgressUtil;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.main.model.NewsService;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.news.model.NewsContentItem;
import com.evmetro.znj.news.play.NewsAudioPlay;
import com.evmetro.znj.news.widget.RightPopLayout;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.WebUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯详情 presenter
 */
public class NewsDetailPresenter extends RxPresenter implements NewsDetailContract.Presenter, SeekBar.OnSeekBarChangeListener {

    private Activity mContext;
    private NewsDetailContract.View contractView;

    /**
     * Built with the same outTimeHandler that the loading timeout uses, so it can post to that
     * handler too.
     */
    private NewsAudioPlay newsPlayer;

    /**
     * 资讯API
     */
    NewsService apiService;

    /**
     * Must be set before getData, which shows it at once; outTimeHandler and the error callbacks
     * dismiss it.
     */
    ProgressUtil progressInstance;

    public void setProgressInstance(ProgressUtil progressInstance) {
        this.progressInstance = progressInstance;
    }

    /**
     * Set by the caller before getData; its article type selects the local or external branch, and
     * the share methods dereference it without a null check.
     */
    private NewsArticle newsContentItem;

    /**
     * 本地资讯详情数据
     */
    private NewsContentItem mNewsItem;

    public void setNewsContentItem(NewsArticle newsContentItem) {
        this.newsContentItem = newsContentItem;
    }

    /**
     * Dismisses the progress for any message it receives, whatever its code, so the delayed
     * message from getData acts as a 30-second loading timeout.
     */
    Handler outTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            progressInstance.dismiss();
        }
    };

    /**
     * Drops the pending timeout message so that dismiss does not run after the screen has gone
     * away.
     */
    public void destroyHandler(){
        outTimeHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the last pop window shown so the menu click listener can close it before acting.
     */
    CustomPopWindow popWindow = null;

    public NewsDetailPresenter(Activity activity, NewsDetailContract.View contractView, ImageView playIv, SeekBar seekbar) {
        mContext = activity;
        this.contractView = contractView;
        newsPlayer = new NewsAudioPlay(activity, seekbar, playIv,outTimeHandler);
        apiService = RetrofitManager.getInstance().getNewsService();
    }

    /**
     * Optional; when set, it is given imgStrList so JavaScript image taps resolve against the same
     * list.
     */
    private WebviewUtil webviewUtil;

    public void setWebviewUtil(WebviewUtil webviewUtil) {
        this.webviewUtil = webviewUtil;
    }

    /**
     * Filled by formatHtml or WebUtil.formatHtmlData, and passed by reference to WebviewUtil.
     */
    private ArrayList<String> imgStrList = new ArrayList<String>();

    private String article_id = null;

    private String currentUrl = null;

    @Override
    public void getData() {
        // Does nothing unless the article descriptor has been set; in either branch it shows the
        // progress, builds shareUrl first and then starts the async load.
        if (newsContentItem != null) {
            progressInstance.showRewardProgress(mContext,false , "加载中...");
            if(newsContentItem.getArticleType()==NewsDetailActivity.ARTICLETYPE_LOCAL) {
                article_id = newsContentItem.getArticleId();
                shareUrl = ShareUtil.getShareUrl(ShareEnum.NEWS, article_id);
                getLoacalData(article_id);
            }else if (newsContentItem.getArticleType()==NewsDetailActivity.ARTICLETYPE_CHINA) {
                currentUrl = newsContentItem.getCurrentUrl();
                String encodeUrl = "";
                // UTF-8 is a standard charset, so the catch is not expected to run; if it did,
                // encodeUrl would stay empty.
                try {
                    encodeUrl = URLEncoder.encode(currentUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                shareUrl = ShareUtil.getShareUrl(ShareEnum.CHINA_NEWS, encodeUrl);
                // For example, a base share URL "S" with category 5 and search id "ab" becomes
                // "S&articleCatId=5&idForChinaSearch=ab".
                shareUrl=shareUrl.concat("&articleCatId="+newsContentItem.getArticleCatId());
                shareUrl=shareUrl.concat("&idForChinaSearch="+newsContentItem.getIdForChinaSearch());
                getChinasoData(currentUrl);
            }
            //加载超过30秒，取消加载。
            outTimeHandler.sendEmptyMessageDelayed(302,30000);
        }

        if(newsContentItem==null){
        }

    }

    /**
     * Runs asynchronously: the body bytes are decoded with the platform default charset and passed
     * to formatHtml. A null body or any read or parse error lands in the catch, which dismisses
     * the progress; the success path leaves dismissal to others.
     */
    public void getChinaSoNews(String htmlUrl) {
        Call<ResponseBody> call = apiService.getChinaSoNews(htmlUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String html = new String(response.body().bytes());
                    formatHtml(html);
                } catch (Exception e) {
                    e.printStackTrace();
                    progressInstance.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                progressInstance.dismiss();
            }
        });
    }


    @Override
    public void getChinasoData(String htmlUrl) {
        getChinaSoNews(htmlUrl);
    }

    @Override
    public void getLoacalData(String article_id) {
      // The JSON is mapped into NewsContentItem and retried on error through RxUtil; addSubscribe
      // registers the subscription with the RxPresenter base.
      SimpleDisposableObserver<NewsContentItem> simpleDisposableObserver =apiService.getLocalNewsDetail(article_id)
              .map(RxUtil.<NewsContentItem>transformerJson())
              .compose(RxUtil.<NewsContentItem>transformerRetryWhen())
               .subscribeWith(new SimpleDisposableObserver<NewsContentItem>() {
            @Override
            public void onNext(NewsContentItem newsContentItem) {
                super.onNext(newsContentItem);
                // Stored because the share methods and playAudio read it later.
                mNewsItem = newsContentItem;
                String htmlString = newsContentItem.getContent();
                // Appends the article's image URLs to imgStrList while producing the HTML to
                // display.
                String formatHtml = WebUtil.formatHtmlData(mContext, htmlString,imgStrList);

                // Runs before the view gets the HTML, so the bridge has the image list before the
                // page renders.
                if (webviewUtil != null) {
                    webviewUtil.setImgStrList(imgStrList);
                }


                contractView.showUI(newsContentItem);
                contractView.showLocalNews(formatHtml);
            }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    progressInstance.dismiss();
                }
            });
        addSubscribe(simpleDisposableObserver);
    }


    public void  getHasMessage(){
       // Asks the local-life service for the unread message flag and count and passes both to the
       // view for the badge; no error handler is overridden here.
       SimpleDisposableObserver<HasMessageBean> simpleDisposableObserver= RetrofitManager.getInstance().getLocalLifeService()
               .hasNotReadMessage("gdmmMsgPushLog","hasNotRead")
               .map(RxUtil.<HasMessageBean>transformerJson())
               .compose(RxUtil.<HasMessageBean>transformerRetryWhen())
               .subscribeWith(new SimpleDisposableObserver<HasMessageBean>() {
           @Override
           public void onNext(HasMessageBean hasMessageBean) {
               super.onNext(hasMessageBean);
               contractView.isShowMessagePoint(hasMessageBean.getHasNotRead(),hasMessageBean.getNotReadNum());
           }
       });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void showShareDialog() {
        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                shareToFriend();
            }

            @Override
            public void shareToWeChatFriendCircle() {
                shareToFriendCircle();
            }
        });
    }


    /**
     * Empty until getData builds it for the current article type.
     */
    String shareUrl = "";

    /**
     * External articles take the page title and meta description from the parsed document and the
     * first collected image. Local articles use the item's title, description and image URL, with
     * the description cut to 50 characters, so a 120-character description keeps only characters 0
     * to 49. Fields stay empty or null when their source has not loaded.
     */
    public void shareToFriend() {
        String title = "";
        String content = "";
        String imgUrl = null;
        if (newsContentItem.getArticleType()==NewsDetailActivity.ARTICLETYPE_CHINA) {
            if (document != null) {
                title = document.select("title").text();
                content = document.select("meta[name=description]").attr("content");
            }
            if(!ListUtils.isEmpty(imgStrList)) {
                imgUrl = imgStrList.get(0);
            }
        } else {
            if (mNewsItem != null) {
                title = mNewsItem.getTitle();
                content = mNewsItem.getDescription();
                imgUrl = mNewsItem.getImgUrl();
                if(!TextUtils.isEmpty(content)&&content.length()>50){
                    content = content.substring(0, 50);
                }
            }
        }

        ShareUtil.getInstance().shareToWeChatSession(shareUrl, title, content, imgUrl);
    }

    /**
     * Same sources as shareToFriend without a description; the title is sent as both title and
     * description.
     */
    public void shareToFriendCircle() {
        String title = "";
        String imgUrl = null;
        if (newsContentItem.getArticleType()==NewsDetailActivity.ARTICLETYPE_CHINA) {
            if (document != null) {
                title = document.select("title").text();
            }
            if(!ListUtils.isEmpty(imgStrList)) {
                imgUrl = imgStrList.get(0);
            }
        } else {
            if (mNewsItem != null) {
                title = mNewsItem.getTitle();
                imgUrl = mNewsItem.getImgUrl();
            }
        }
        ShareUtil.getInstance().shareToWeChatTimeline(shareUrl, title, title, imgUrl);
    }

    @Override
    public void showRightPopwindow(View anchorView, int hasNotReadMsg, int notReadMsgNum) {
        String[] stringArray = StringUtils.getStringArray(mContext, R.array.news_pop_array);
        List<String> strings = Arrays.asList(stringArray);
        // Item order in news_pop_array must match the drawables and the tag indices handled in the
        // click switch below.
        TypedArray drawableIds = mContext.getResources().obtainTypedArray(R.array.news_pop_drawableIds);
        if (drawableIds != null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_right_pop, null);

            RightPopLayout rightPopLayout = (RightPopLayout) contentView.findViewById(R.id.rigth_pop_layout);

            rightPopLayout.showContent(strings, drawableIds, hasNotReadMsg, notReadMsgNum,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindow != null) {
                        popWindow.dissmiss();
                    }
                    // RightPopLayout must tag each item with an Integer index; tag 0 opens
                    // messages (login required), tag 1 goes to the main screen, tag 2 opens
                    // sharing, and any other tag does nothing.
                    int what = (int) v.getTag();
                    switch (what) {
                        case 0:
                            NavigationUtil.toMessageMainWithLogin(mContext);
                            break;
                        case 1:
                            NavigationUtil.toMain(mContext);
                            break;
                        case 2:
                            showShareDialog();
                            break;
                        default:
                            break;
                    }
                }
            });

            // The listener above reads popWindow when clicked, so the assignment made here is the
            // one it dismisses.
            popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).setFocusable(true).setOutsideTouchable(true).create().showAsDropDownZheng(anchorView);

        }
    }

    /**
     * Kept after formatHtml so the share methods can read the page title and description; null
     * until an external page loads.
     */
    private Document document;

    /**
     * Only images inside the first element with class "content" are collected and rewritten, but
     * the whole document is still rendered. Each image's src is appended, its width is capped, and
     * it gets an onClick calling lookPhoto(i); i equals its position in imgStrList only when the
     * list starts empty.
     */
    public void formatHtml(String htmlString) {
        document = Jsoup.parse(htmlString);
        Elements classes = document.getElementsByClass("content");
        if (classes != null && classes.size() > 0) {
            //设置图片可以点击
            Element element = classes.get(0);
            Elements imgs = element.getElementsByTag("img");
            for (int i = 0; i < imgs.size(); i++) {
                Element elem = imgs.get(i);
                String imgSrc = elem.attr("src");
                imgStrList.add(imgSrc);
                elem.attr("style", "max-width:100%;");
                elem.attr("onClick", "lookPhoto(" + i + ")");
            }
        }

        String chinaosHtml = WebUtil.getChinaosHtml(mContext, document.toString());

        if (webviewUtil != null) {
            webviewUtil.setImgStrList(imgStrList);
        }
        contractView.showChinasoNews(chinaosHtml);
    }

    /**
     * 播放本地资讯的音频
     */
    public void playAudio() {
        // Only a local item with an audio URL can play; each call toggles between pause and play.
        if (mNewsItem != null && !TextUtils.isEmpty(mNewsItem.getAudioUrl())) {
            newsPlayer.setAudioUrl(mNewsItem.getAudioUrl());
            newsPlayer.pauseOrPlayer();
        }
    }

    public void stopPlay() {
        newsPlayer.stop();
    }

    public void pausePlay() {
        newsPlayer.pause();
    }

    /**
     * Target playback position, in the media player's duration units, saved while the bar moves.
     */
    private int newsProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Multiplies before dividing to keep integer precision: with a duration of 200000,
        // progress 25 and max 100 the result is 50000.
        newsProgress = newsPlayer.mediaPlayer.getDuration() * progress / seekBar.getMax();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the drag ends, so intermediate moves only update newsProgress.
        newsPlayer.mediaPlayer.seekTo(newsProgress);
    }
}
