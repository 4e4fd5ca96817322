package com.evmetro.znj.common.html5;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ChoosePhotoListener;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.common.html5.widget.ScrollSwipeRefreshLayout;
import com.evmetro.znj.common.html5.widget.X5WebView;
import com.evmetro.znj.locallife.pay.entity.ResponseBankPayParamItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.lorverio.zzz.wxapi.WXEntryActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The in-app browser for H5 pages: ad and push links, shared pages and bank payment pages.
 *
 * <p>The page's address is the intent's data (for "boc_pay" the bank address of the "bocPayItem"
 * extra). Extras: "title" (empty: the page's own title), "isNoShowShare" (no share in the menu),
 * "html5Item" (an {@link Html5ShareItem} whose title, text and picture a share of the page uses),
 * "type" and "order_id" for bank pages: on leaving a "ccb_pay" or "boc_pay" page the order id goes
 * back to the caller, which asks the server for the order's state; a "pa_recharge" page that
 * reports the payment done returns result code 1.
 *
 * <p>The page talks to the app through the JavaScript object {@code JS}:
 * {@code JS.shareToWx(title, content, url, imgUrl, shareType)} (title and content Base64, the
 * addresses URL-encoded, shareType "0" a friend, "1" moments; the outcome comes back through
 * {@code shareSuccess()}, {@code shareCancel()} or {@code shareFailure()}),
 * {@code JS.agentRequest(url, paramsJson, encryptKeys, encryptType)} (the app sends the request,
 * encrypting the named parameters; the answer comes back through
 * {@code agentRequestSuccess(body)} or {@code agentRequestFail()}), {@code JS.selectPhoto()} (the
 * user takes or picks a photo; it comes back as a JPEG data URL through
 * {@code selectPhotoResult(dataUrl)}, an empty one when none was chosen) and
 * {@code JS.paySuccess()} (a payment page reports the payment done).
 */
public class Html5Activity extends WXEntryActivity<Html5Contract.Presenter> implements Html5Contract.View {

    private static final String JS_NAME = "JS";
    /** Html5Presenter.selectPicture starts the gallery with this request code. */
    private static final int REQUEST_GALLERY = 3000;
    private static final int REQUEST_CAMERA = 3001;
    /** The result BalanceRechargeActivity takes for a finished Ping An recharge. */
    private static final int RESULT_RECHARGE_DONE = 1;
    /** Longest side of a photo handed to the page. */
    private static final int PHOTO_MAX_SIDE = 1280;

    private static final String TYPE_CCB_PAY = "ccb_pay";
    private static final String TYPE_BOC_PAY = "boc_pay";
    private static final String TYPE_PA_RECHARGE = "pa_recharge";

    ToolbarActionbar toolBar;
    ImageView closeTv;
    ImageView backIv;
    ScrollSwipeRefreshLayout swipeLayout;
    ProgressBar mProgressBar;
    X5WebView mCurrentWebView;
    ImageView seting_icon;

    private Html5Presenter mPresenter;

    private String mUrl;
    private String mTitle;
    /** The title shown: the "title" extra, else the page's own. */
    private String mShownTitle;
    private String mType;
    private String mOrderId;
    private boolean isNoShowShare;
    private Html5ShareItem mShareItem;

    private int hasNotReadMsg;
    private int notReadMsgNum;

    /** The file the camera writes the photo to. */
    private String mPhotoPath;
    /** Set once the user picked camera or gallery, so closing the dialog does not cancel. */
    private boolean isPhotoSourceChosen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new Html5Presenter(this, this);
        setUpToolbar();
        setUpWebView();
        if (!TextUtils.isEmpty(mUrl)) {
            mCurrentWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_html5);
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        mUrl = data != null ? data.toString() : null;
        mTitle = intent.getStringExtra("title");
        mType = intent.getStringExtra("type");
        mOrderId = intent.getStringExtra("order_id");
        isNoShowShare = intent.getBooleanExtra("isNoShowShare", false);
        mShareItem = intent.getParcelableExtra("html5Item");
        ResponseBankPayParamItem bocPayItem = intent.getParcelableExtra("bocPayItem");
        if (TextUtils.isEmpty(mUrl) && bocPayItem != null) {
            mUrl = bocPayItem.getBankUrl();
        }
    }

    private void setUpToolbar() {
        if (!TextUtils.isEmpty(mTitle)) {
            mShownTitle = mTitle;
            toolBar.setTitle(mTitle);
        }
        closeTv.setVisibility(View.GONE);
        toolBar.setUpRigthIcon(R.drawable.shop_seting_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showRightPopwindow(seting_icon, hasNotReadMsg, notReadMsgNum, !isNoShowShare);
            }
        });
    }

    private void setUpWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mCurrentWebView.addJavascriptInterface(new JsBridge(), JS_NAME);
        }
        mCurrentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                swipeLayout.setRefreshing(false);
                // The close button only helps once there is a page to go back to.
                closeTv.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
            }
        });
        mCurrentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mShownTitle = title;
                    toolBar.setTitle(title);
                }
            }
        });
        swipeLayout.setWebView(mCurrentWebView);
        swipeLayout.setMyRefresh(true);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentWebView.reload();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LoginManager.checkLoginState()) {
            mPresenter.getHasMessage();
            mPresenter.getShoppingCartNum();
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        if (mCurrentWebView != null) {
            mCurrentWebView.destroy();
        }
        super.onDestroy();
    }

    void backClick() {
        if (mCurrentWebView.canGoBack()) {
            mCurrentWebView.goBack();
        } else {
            finishPage();
        }
    }

    void closeClick() {
        finishPage();
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    /**
     * Leaves the page. A bank payment page hands its order id back, so the caller can ask for the
     * order's state.
     */
    private void finishPage() {
        if ((TYPE_CCB_PAY.equals(mType) || TYPE_BOC_PAY.equals(mType)) && !TextUtils.isEmpty(mOrderId)) {
            Intent data = new Intent();
            data.putExtra("order_id", mOrderId);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /** Calls a JavaScript function of the page with the given (already encoded) arguments. */
    private void callPage(String function, String... args) {
        StringBuilder script = new StringBuilder("javascript:").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(JSONObject.quote(args[i]));
        }
        script.append(')');
        mCurrentWebView.loadUrl(script.toString());
    }

    // ---------------------------------------------------------------- Html5Contract.View

    @Override
    public void showShoppingCartNum(int num) {
        toolBar.setCartNum(num);
    }

    /** Shares the page (or its share item) to a WeChat friend. */
    @Override
    public void shareWxFriend() {
        isHtml5JsShare = false;
        ShareUtil.getInstance().shareToWeChatSession(getShareUrl(), getShareTitle(), getShareContent(), getShareImage());
    }

    @Override
    public void shareWxFriendCircle() {
        isHtml5JsShare = false;
        ShareUtil.getInstance().shareToWeChatTimeline(getShareUrl(), getShareTitle(), getShareContent(), getShareImage());
    }

    private String getShareUrl() {
        if (mShareItem != null && !TextUtils.isEmpty(mShareItem.getLinkUrl())) {
            return mShareItem.getLinkUrl();
        }
        String current = mCurrentWebView.getUrl();
        return TextUtils.isEmpty(current) ? mUrl : current;
    }

    private String getShareTitle() {
        if (mShareItem != null && !TextUtils.isEmpty(mShareItem.getTitle())) {
            return mShareItem.getTitle();
        }
        return mShownTitle;
    }

    private String getShareContent() {
        return mShareItem != null ? mShareItem.getContent() : "";
    }

    private String getShareImage() {
        return mShareItem != null ? mShareItem.getImgUrl() : null;
    }

    @Override
    public void isShowMessagePoint(int hasNotRead, int notReadNum) {
        hasNotReadMsg = hasNotRead;
        notReadMsgNum = notReadNum;
        toolBar.showMessagePoint(hasNotRead, notReadNum);
    }

    @Override
    public void agentRequestSuccess(String json) {
        callPage("agentRequestSuccess", json);
    }

    @Override
    public void agentRequestFail() {
        callPage("agentRequestFail");
    }

    // ---------------------------------------------------------------- WeChat share results

    @Override
    public void shareSuccess() {
        callPage("shareSuccess");
    }

    @Override
    public void shareCancel() {
        callPage("shareCancel");
    }

    @Override
    public void shareFailure() {
        callPage("shareFailure");
    }

    // ---------------------------------------------------------------- photo for the page

    private void selectPhoto() {
        isPhotoSourceChosen = false;
        mPresenter.showSelectPhoto(new ChoosePhotoListener() {
            @Override
            protected void openCamera() {
                isPhotoSourceChosen = true;
                Acp.getInstance(Html5Activity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        openSystemCamera();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        ToastUtil.showShortToast(R.string.toast_permission_reject);
                        sendPhotoToPage(null);
                    }
                });
            }

            @Override
            protected void openGallery() {
                isPhotoSourceChosen = true;
                mPresenter.selectPicture();
            }
        }, new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                if (!isPhotoSourceChosen) {
                    sendPhotoToPage(null);
                }
            }
        });
    }

    private void openSystemCamera() {
        try {
            File photoFile = mPresenter.createImageFile();
            mPhotoPath = photoFile.getAbsolutePath();
            Uri uri = FileProvider.getUriForFile(this, Constants.AUTHORITIES, photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (IOException | RuntimeException e) {
            // No file to write to, or no camera app: the page gets no photo.
            e.printStackTrace();
            sendPhotoToPage(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            sendPhotoToPage(null);
            return;
        }
        final Uri galleryUri = requestCode == REQUEST_GALLERY && data != null ? data.getData() : null;
        final String cameraPath = requestCode == REQUEST_CAMERA ? mPhotoPath : null;
        if (galleryUri == null && cameraPath == null) {
            sendPhotoToPage(null);
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap bitmap = cameraPath != null ? BitmapUtils.decodeFile(cameraPath)
                        : BitmapUtils.decodeSampledBitmapFromByteArray(
                        BitmapUtils.readStream(getContentResolver().openInputStream(galleryUri)),
                        PHOTO_MAX_SIDE, PHOTO_MAX_SIDE);
                if (bitmap == null) {
                    throw new IOException("not a picture");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                return "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            }
        }).compose(RxUtil.<String>applySchedulers())
                .subscribe(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String dataUrl) {
                        super.onNext(dataUrl);
                        sendPhotoToPage(dataUrl);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendPhotoToPage(null);
                    }
                });
    }

    /** Hands the photo to the page; null tells it none was chosen. */
    private void sendPhotoToPage(String dataUrl) {
        callPage("selectPhotoResult", dataUrl == null ? "" : dataUrl);
    }

    /**
     * What the page can ask of the app. The page calls these on a background thread, so each
     * hands its work to the main thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void shareToWx(final String title, final String content, final String url,
                              final String imgUrl, final String shareType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isHtml5JsShare = true;
                    mPresenter.toHtml5ShareJs(title, content, url, imgUrl, shareType);
                }
            });
        }

        @JavascriptInterface
        public void agentRequest(final String url, final String params, final String encryptKeys,
                                 final String encryptType) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.sendAgentRequest(url, params, encryptKeys, encryptType);
                }
            });
        }

        @JavascriptInterface
        public void selectPhoto() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Html5Activity.this.selectPhoto();
                }
            });
        }

        @JavascriptInterface
        public void paySuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TYPE_PA_RECHARGE.equals(mType)) {
                        setResult(RESULT_RECHARGE_DONE);
                        finish();
                    } else {
                        finishPage();
                    }
                }
            });
        }
    }
}
