/*
 * Loads a help centre's data and shows single help entries in a bottom dialog. getHelpListInfo
 * requests an advert list and a page of help entries for one module at the same time, and joins
 * them into one HelpCenterBean for the view. getDetailHelpInfo fetches one entry by module and
 * code. Each request runs through RxUtil's JSON mapping, its retry transformer and the view's
 * loading indicator, and is then handed to addSubscribe from the RxPresenter base.
 * showDetailDialog works apart from the network code: it builds a dialog whose WebView renders the
 * entry's display text.
 */
package com.evmetro.znj.mine.help;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;
import com.evmetro.znj.util.WebUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class HelpCenterPresenter extends RxPresenter implements HelpCenterContract.Presenter {
    private HelpCenterContract.View mView;
    private Context mContext;
    /**
     * Taken once from the RetrofitManager singleton in the constructor, and used by both help
     * requests.
     */
    private UserService userService;

    public HelpCenterPresenter(Context context, HelpCenterContract.View view) {
        mView = view;
        mContext = context;
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getHelpListInfo(String module , int currentPage , int pageSize) {
        // The module is the only argument the caller supplies to the advert request; the other
        // four are fixed literals, passed as they stand.
        Observable<List<AdInfo>> adObservable = RetrofitManager.getInstance().getApiService().getAdData("gdmmAd" , module , "INDEX" , "" , "")
                .map(RxUtil.<List<AdInfo>>transformerJson())
                .compose(RxUtil.<List<AdInfo>>transformerRetryWhen());

        Observable<List<HelpInfo>> infoObservable = userService.getHelpInfoList("gdmmParams" , module ,currentPage , pageSize)
                .map(RxUtil.<List<HelpInfo>>transformerJson())
                .compose(RxUtil.<List<HelpInfo>>transformerRetryWhen());

        // zip waits for one item from each source and pairs them, so the view gets a bean only
        // when both requests succeed. If either request still fails after its retries, the
        // combined stream ends with that error.
        SimpleDisposableObserver<HelpCenterBean> observer =  Observable.zip(adObservable, infoObservable, new BiFunction<List<AdInfo>, List<HelpInfo>, HelpCenterBean>() {
            @Override
            public HelpCenterBean apply(@NonNull List<AdInfo> adInfos, @NonNull List<HelpInfo> helpInfos) throws Exception {
                HelpCenterBean bean = new HelpCenterBean();
                bean.setAdList(adInfos);
                bean.setHelpInfoList(helpInfos);
                return bean;
            }
        }).compose(RxUtil.<HelpCenterBean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<HelpCenterBean>() {
                    @Override
                    public void onNext(HelpCenterBean helpCenterBean) {
                        super.onNext(helpCenterBean);
                        // The view receives the adverts and the help page together; there is no
                        // path that shows only one of them.
                        mView.showHelpInfoList(helpCenterBean);
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void getDetailHelpInfo(String module, String code) {
       // Uses the same map, retry and loading-indicator chain as the list request, but for a
       // single entry. The result goes to showHelpInfo; it does not open the dialog.
       SimpleDisposableObserver<HelpInfo> observer =  userService.getHelpInfo("gdmmParams" , module , code)
                .map(RxUtil.<HelpInfo>transformerJson())
                .compose(RxUtil.<HelpInfo>transformerRetryWhen())
                .compose(RxUtil.<HelpInfo>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<HelpInfo>(){
                    @Override
                    public void onNext(HelpInfo helpInfo) {
                        super.onNext(helpInfo);
                        mView.showHelpInfo(helpInfo);
                    }
                });
       addSubscribe(observer);
    }

    @Override
    public void showDetailDialog(HelpInfo helpInfo) {
        // A new Dialog is built on every call, and nothing is kept between entries.
        initDialog(helpInfo).show();
    }

    /**
     * Builds the dialog but does not show it. helpInfo must be non-null, because its display and
     * remark are read directly.
     */
    private Dialog initDialog(final HelpInfo helpInfo){
        final Dialog detailDialog = new Dialog(mContext, R.style.my_dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.layout_help_center_detail, null);
        WebView webview = (WebView)  root.findViewById(R.id.webView);
        initWebView(webview , helpInfo.getDisplay());
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title) ;
        tvTitle.setText(helpInfo.getRemark());
        // Tapping either btn_close or the fl view dismisses the dialog.
        root.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        root.findViewById(R.id.fl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });

        //获得dialog的window窗口
        detailDialog.setContentView(root);
        Window dialogWindow = detailDialog.getWindow();
        //设置dialog在屏幕底部
        dialogWindow.setGravity(Gravity.BOTTOM);

        //获得window窗口的属性
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        // The window is anchored at the bottom with zero x and y offset, and is as wide as the
        // screen in pixels.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // 宽度
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;

        // The window's height is the screen height minus dp_105 in pixels. For example, a 1920 px
        // screen with dp_105 resolving to 315 px gives a 1605 px window and leaves a 315 px strip
        // above it.
        int height = DensityUtils.getScreenHeightPixel(mContext) - Util.getDimensionPixelSize(R.dimen.dp_105);
        root.measure(0, 0);
        //设置窗口高度
        lp.height = height;
        // 设置窗口透明度
        lp.alpha = 9f;

        //将属性设置给窗口
        dialogWindow.setAttributes(lp);
        return detailDialog;
    }


    /**
     * Turns on JavaScript for the WebView. On API 17 (JELLY_BEAN_MR1) and later, it also adds a
     * WebviewUtil instance to the page under the name JS.
     */
    private void initWebView(WebView webview , String contentStr) {
        webview.getSettings().setJavaScriptEnabled(true);
        WebviewUtil webviewUtil = new WebviewUtil(mContext);
        // If StringUtils reports the text empty, the WebView loads nothing. Otherwise the text is
        // wrapped by WebUtil.initHtmlByJs and loaded with the asset folder as its base URL, so
        // relative references resolve against app assets.
        if(!StringUtils.isEmpty(contentStr)){
            webview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(contentStr), "text/html" ,  "UTF-8" , "");
            // Both specs are UNSPECIFIED with a size of 0, so the WebView is measured with no size
            // limit from its parent.
            int w = View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED);
            webview.measure(w , h);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.addJavascriptInterface(webviewUtil , "JS");
        }
    }
}
