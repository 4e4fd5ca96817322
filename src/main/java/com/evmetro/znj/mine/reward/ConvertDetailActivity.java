/*
 * Shows one redeemable goods item and lets the user redeem it with their cat food balance.
 * onCreate reads the item id from the intent, creates the presenter, sets up the WebView and the
 * redeem button, and then asks the presenter to load. The presenter later calls showContent with a
 * bean that already carries the user's balance and the server time. A redeem tap goes through the
 * presenter's pay-password check, back to toPayHandle, then to the server-side check and the
 * password dialog. needCatFood is set only in showContent, so it stays 0 until data arrives.
 */
package com.evmetro.znj.mine.reward;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.reward.bean.ConvertDetailBean;
import com.evmetro.znj.mine.reward.view.ConvertButtonLayout;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.WebUtil;

import java.util.ArrayList;
import java.util.List;

public class ConvertDetailActivity extends BaseWithDialogActivity<ConvertDetailContract.Presenter>
        implements ConvertDetailContract.View {
    @BindView(R.id.toolbar) ToolbarActionbar toolBar;
    @BindView(R.id.convert_detail_webview) WebView mWebview;
    @BindView(R.id.convert_detail_time_tv) TextView convertEndTime;
    @BindView(R.id.convert_detail_goodnum_tv) TextView goodNum;
    @BindView(R.id.convert_detail_oldprice_tv) TextView originalPrice;
    @BindView(R.id.convert_detail_price_tv) TextView convertPrice;
    @BindView(R.id.convert_detail_goodsname_tv) TextView convertName;
    @BindView(R.id.convert_detail_adbanner) AdBanner adBanner;
    @BindView(R.id.convert_button_layout) ConvertButtonLayout buttonLayout;
    /**
     * Passed to WebUtil.dealImgStr together with the detail HTML, then handed to webviewUtil, the
     * object exposed to the page as "JS".
     */
    ArrayList<String> imgStrList = new ArrayList<>();
    WebviewUtil webviewUtil;
    /**
     * Created in initView, which must run before getData in onCreate; onDestroy disposes its
     * requests.
     */
    ConvertDetailPresenter mPresenter;
    private int convertId;
    /**
     * The price of the item in cat food, copied from the bean in showContent and passed to the
     * presenter for the check and the password dialog.
     */
    private int needCatFood;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webviewUtil = new WebviewUtil(this);
        // Order matters: getBundle fills convertId before initView gives it to the presenter, and
        // initView creates the presenter before getData uses it.
        getBundle();
        initView();
        mPresenter.getData();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void getBundle() {
        // The intent must carry extras; if the "key_convert_id" key is absent, getInt returns 0
        // and that id is requested.
        convertId = getIntent().getExtras().getInt("key_convert_id");
    }

    private void initView() {
        toolBar.setTitle(R.string.lp_convert_goods_info);
        // The presenter's constructor also calls setPresenter on this view.
        mPresenter = new ConvertDetailPresenter(this, this);
        mPresenter.setConvertId(convertId);
        mWebview.clearCache(false);
        mWebview.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The "JS" bridge is added only on API 17 and above; on older versions the page sees
            // no such object.
            mWebview.addJavascriptInterface(webviewUtil, "JS");
        }
        // Network images stay blocked while the page loads and are released in onPageFinished
        // below.
        mWebview.getSettings().setBlockNetworkImage(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // unbind sets mWebview to null, and the page can finish loading after that, hence
                // the check.
                if (mWebview != null) {
                    mWebview.getSettings().setBlockNetworkImage(false);
                }
            }
        });

        buttonLayout.setConvertListener(new ConvertButtonLayout.ConvertClickListener() {
            @Override public void convertClick() {
                // The presenter shows the set-password prompt when no pay password is stored, and
                // otherwise calls back toPayHandle.
                mPresenter.hasPayPwdRequest();
            }
        });
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_convert_detail);
    }

    @Override public void showContent(ConvertDetailBean detailBean) {
        int stock = detailBean.getStock();
        String stockStr = mContext.getString(R.string.lp_convert_stock);
        // With stock 5, the string "5" is inserted into the lp_convert_stock format.
        String stockFormat = String.format(stockStr, "" + stock);

        List<String> imgUrlList = detailBean.getImgUrlList();
        List<AdInfo> adList = new ArrayList<>();
        // Each image address becomes an AdInfo with only its image set; an empty list gives an
        // empty banner.
        for (String str : imgUrlList) {
            AdInfo adinfo = new AdInfo();
            adinfo.setImgUrl(str);
            adList.add(adinfo);
        }
        adBanner.isShowTitle(false);
        adBanner.setData(adList);
        convertName.setText(detailBean.getName());
        convertPrice.setText("" + detailBean.getCatFood());
        buttonLayout.setNums("" + detailBean.getCatFood());

        originalPrice.setText("¥" + Tool.keepString2Int(detailBean.getPrice()));
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        goodNum.setText(stockFormat);

        String timeStr = mContext.getString(R.string.lp_convert_time);
        // endTime is later compared against seconds from the device clock, and here it is
        // formatted as a string with the minute-level pattern.
        String time = TimeUtils.formatTime("" + detailBean.getEndTime(), "yyyy-MM-dd HH:mm");

        convertEndTime.setText(String.format(timeStr, time));

        String contentHtml = detailBean.getDetail();
        if (!TextUtils.isEmpty(contentHtml)) {
            String contentStr = WebUtil.dealImgStr(contentHtml, imgStrList);
            if (!TextUtils.isEmpty(contentStr)) {
                // The asset base URL lets relative references in the wrapped HTML resolve to app
                // assets; if the detail or the processed string is empty, nothing is loaded.
                mWebview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr),
                        "text/html", "UTF-8", "");
            }
        }
        // Set outside the HTML branch, so the bridge receives the list even when there is no
        // detail.
        webviewUtil.setImgStrList(imgStrList);
        needCatFood = detailBean.getCatFood(); //    转换用的货币
        int catFoodCount = detailBean.getCatFoodCount(); // 用户当前的货币
        long endTime = detailBean.getEndTime(); //  商品兑换的时间结束时间
        String serverTime = detailBean.getServerTime(); // 当前服务器的时间

        // Checks run in order, so only the first failing reason is shown: no stock, then too
        // little balance, then expired. Example: stock 0 with a short balance shows only the stock
        // toast. Without a server time the end time is compared with the device clock.
        if (stock < 1) {
            buttonLayout.changeButtonState(false, null);
            ToastUtil.showShortToast(R.string.toast_stock_less);
        } else if (needCatFood > catFoodCount) {
            // Only the balance case hands its message to the button layout; the other disabled
            // cases show a toast instead.
            buttonLayout.changeButtonState(false,
                    mContext.getString(R.string.toast_cat_food_error_less));
        } else if (endTime < (TextUtils.isEmpty(serverTime) ? System.currentTimeMillis() / 1000
                : Long.parseLong(serverTime))) {
            buttonLayout.changeButtonState(false, null);
            ToastUtil.showShortToast(R.string.toast_reward_error_end);
        } else {
            buttonLayout.changeButtonState(true, null);
        }
    }

    @Override public void toPayHandle() {
        // Called back by the presenter once a pay password is known to exist; the password dialog
        // opens only after the server check emits.
        mPresenter.checkConvert(needCatFood);
    }

    @Override protected void onRetryInputPayPwd() {
        super.onRetryInputPayPwd();
        // Reopens the password dialog with the same amount after a failed password entry.
        mPresenter.showPayPwdDialog(needCatFood);
    }
}
