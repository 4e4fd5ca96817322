/*
 * Connects a web page shown in the hosting activity to native features: sharing, a top-right popup
 * menu, proxied HTTP requests, photo picking and camera files. Requests from the page enter at
 * sendAgentRequest, which parses the JSON parameters. When keys are named for encryption,
 * encryptionParam first fetches the server time, encrypHandleParam adds the encrypted copies and
 * agentRequest then sends the map. Otherwise agentRequest sends the map directly. Results go back
 * through contractView, and each Rx subscription is handed to addSubscribe so RxPresenter holds
 * it.
 */
package com.evmetro.znj.common.html5;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.news.widget.RightPopLayout;
import com.evmetro.znj.util.AesEncryptionUtil;
import com.evmetro.znj.util.AesUtil;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class Html5Presenter extends RxPresenter implements Html5Contract.Presenter {
    /**
     * Typed as Activity rather than Context because selectPicture needs startActivityForResult.
     */
    Activity mContext;
    Html5Contract.View contractView;

    LocalLifeService localLifeService;
    /**
     * Kept in a field so the menu click listener can dismiss it; each call to showRightPopwindow
     * replaces it.
     */
    private CustomPopWindow popWindow = null;

    /**
     * Registers itself with the view at once and fetches the service a single time, so later calls
     * reuse it.
     */
    public Html5Presenter(Activity mContext, Html5Contract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);

        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }


    /**
     * Title and content arrive Base64-encoded, while imgurl and baseUrl arrive URL-encoded. If URL
     * decoding throws, decode_url stays empty. A sharetype other than "0" or "1" shares nothing.
     */
    public void toHtml5ShareJs(String title, String content, String baseUrl, String imgurl, String sharetype) {
        byte[] decodeByte = Base64.decode(title.getBytes(), Base64.DEFAULT);
        byte[] decodeByte_content = Base64.decode(content.getBytes(), Base64.DEFAULT);
        String decode_url = "";
        try {
            imgurl = URLDecoder.decode(imgurl, "UTF-8");
            decode_url = URLDecoder.decode(baseUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String base_title = new String(decodeByte);
        String base_content = new String(decodeByte_content);
        String uid = LoginManager.getUid() + "";
        // The uid is encrypted and then URL-encoded, so reserved characters in the cipher text
        // survive the query string.
        String aesUid = AesUtil.AES_Encrypt(uid);
        String encodedUid = "";
        try {
            encodedUid = URLEncoder.encode(aesUid, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String appScheme=Constants.APP_SCHEME;
        // Chooses the separator from whether a query already exists: "a.html?x=1" becomes
        // "a.html?x=1&uid=<enc>&" followed by the scheme constant, and "a.html" becomes
        // "a.html?uid=<enc>&…".
        if (decode_url.contains("?")) {
            decode_url = decode_url + "&uid=" + encodedUid+"&"+appScheme;
        } else {
            decode_url = decode_url + "?uid=" + encodedUid+"&"+appScheme;
        }
        if ("0".equals(sharetype)) {
            //分享到微信好友
            ShareUtil.getInstance().shareToWeChatSession(decode_url, base_title, base_content, imgurl);
        } else if ("1".equals(sharetype)) {
            //分享到朋友圈
            ShareUtil.getInstance().shareToWeChatTimeline(decode_url, base_title, base_content, imgurl);

        }
    }


    @Override
    public void showRightPopwindow(View view, int hasNotReadMsg, int notReadMsgNum, boolean isShareVisible) {
        // Labels and icons come from two parallel resource arrays and are handed to RightPopLayout
        // together. No popup is built when the icon array is null.
        String[] stringArray = StringUtils.getStringArray(mContext, R.array.auction_pop_array);
        List<String> strings = Arrays.asList(stringArray);
        TypedArray arrayImg = mContext.getResources().obtainTypedArray(R.array.auction_pop_drawableIds);

        if (arrayImg != null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_right_pop, null);
            RightPopLayout rightPopLayout = contentView.findViewById(R.id.rigth_pop_layout);
            rightPopLayout.showContent(strings, arrayImg, hasNotReadMsg, notReadMsgNum, isShareVisible, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismisses before acting, so the popup is not left open behind a new screen
                    // or dialog. The Integer tag picks the action: 0 opens the message centre
                    // behind a login check, 1 opens the main screen, 2 opens the share dialog, and
                    // any other tag does nothing.
                    if (popWindow != null) {
                        popWindow.dissmiss();
                    }
                    int what = (Integer) v.getTag();
                    switch (what) {
                        case 0:
                            //消息中心
                            NavigationUtil.toMessageMainWithLogin(mContext);
                            break;

                        case 1:
                            NavigationUtil.toMain(mContext);
                            break;
                        case 2:
                            //分享
                            showShareDialog();
                            break;
                        default:
                            break;
                    }

                }
            });
            // The listener reads popWindow only when clicked, so it sees the window assigned here
            // even though the window is created after the listener.
            popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).setFocusable(true)
                    .setOutsideTouchable(true).create().showAsDropDownZheng(view);

        }
    }


    @Override
    public void agentRequest(String url, HashMap<String, String> map) {
        // The request runs on a new thread, and the body is read to a String there before results
        // switch to the main thread. Loading shows on subscription, and doFinally hides it after
        // both success and error. On error the view gets agentRequestFail with no details.
        addSubscribe(localLifeService.agentRequest(url, map).subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(@NonNull ResponseBody responseBody) throws Exception {
                        return responseBody.string();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        contractView.showLoading();
                    }
                }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                contractView.hideLoading();
            }
        })
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String json) {
                        contractView.agentRequestSuccess(json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        contractView.agentRequestFail();
                    }
                }));
    }

    /**
     * 购物车数量
     */
    @Override
    public void getShoppingCartNum() {
        // Sends fixed table and field names. transformerJson maps the reply to CommonCountBean,
        // and retries are handled by transformerRetryWhen with the view.
        SimpleDisposableObserver<CommonCountBean> simpleDisposableObserver = localLifeService.getProductNumForCart("gdmmCartItem", "totalNum")
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>() {
                    @Override
                    public void onNext(CommonCountBean countBean) {
                        super.onNext(countBean);
                        contractView.showShoppingCartNum(countBean.getTotalNum());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }


    @Override
    public void getHasMessage() {

        // Fetches the service from RetrofitManager again instead of using the field, and retries
        // without a view argument.
        SimpleDisposableObserver<HasMessageBean> simpleDisposableObserver = RetrofitManager.getInstance().getLocalLifeService().hasNotReadMessage("gdmmMsgPushLog", "hasNotRead")
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<HasMessageBean>() {
                    @Override
                    public void onNext(HasMessageBean hasMessageBean) {
                        super.onNext(hasMessageBean);
                        int hasNotRead = hasMessageBean.getHasNotRead();
                        contractView.isShowMessagePoint(hasNotRead, hasMessageBean.getNotReadNum());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * @param reqUrl     请求url
     * @param paramerStr 请求参数json
     * @param posParam   需要加密的参数key
     */
    public void sendAgentRequest(String reqUrl, String paramerStr, String posParam, String type) {

        // An empty parameter string sends an empty map.
        if (TextUtils.isEmpty(paramerStr)) {
            agentRequest(reqUrl, new HashMap<String, String>());
        } else {
            // A TypeToken is needed so Gson keeps the generic HashMap<String, String> type at
            // runtime.
            Type listType = new TypeToken<HashMap<String, String>>() {
            }.getType();
            Gson gson = new Gson();
            try {
                HashMap<String, String> paramMap = gson.fromJson(paramerStr, listType);
                // "undefined" counts as absent, because that is the text JavaScript produces for
                // an undefined value.
                if (!TextUtils.isEmpty(posParam) && !"undefined".equals(posParam)) {
                    //如果posParam存在，即表示需要用服务器的时间戳加密
                    this.encryptionParam(reqUrl, paramMap, posParam, type);
                } else {
                    //此时不需要加密
                    agentRequest(reqUrl, paramMap);
                }

            } catch (Exception e) {
                // A parse failure or any other exception thrown here shows a toast and sends no
                // request.
                ToastUtil.showShortToast(R.string.data_error);
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加加密的参数
     */
    public void encrypHandleParam(int serverSysDate, String posParam, HashMap<String, String> paramHashMap, String type) {
        // Splits posParam into key names with Tool.slipParams. Only type "3DES", an empty type or
        // "undefined" encrypts anything; any other type leaves the map unchanged.
        String[] strings = Tool.slipParams(posParam);
        for (String paramStr : strings) {
            if ("3DES".equals(type) || TextUtils.isEmpty(type) || "undefined".equals(type)) {
                try {
                    // Example: the value "abc" with server time 1700 becomes "abc_1700". It is
                    // encoded, each "+" is replaced by "%2B", and the result is stored under
                    // "encode_abc" while "abc" itself stays. If a key is missing, get returns
                    // null, the concat throws, and the catch skips that key.
                    String param_value = paramHashMap.get(paramStr).concat("_").concat(String.valueOf(serverSysDate));
                    String encryptionString = AesEncryptionUtil.encode(param_value).replace("+", "%2B");
                    paramHashMap.put("encode_".concat(paramStr), encryptionString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The server time must arrive before the request goes out, because the request is sent only
     * from onNext. paramHashMap is changed in place before it is sent.
     */
    public void encryptionParam(String reqUrl, HashMap<String, String> paramHashMap, String posParam, String type) {
        addSubscribe(localLifeService
                .getServerTimeByPhp()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer serverTime) {
                        super.onNext(serverTime);
                        encrypHandleParam(serverTime, posParam, paramHashMap, type);
                        agentRequest(reqUrl, paramHashMap);
                    }
                }));
    }

    /**
     * The dialog only forwards the choice to the view, which does the actual sharing.
     */
    public void showShareDialog() {
        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                contractView.shareWxFriend();
            }

            @Override
            public void shareToWeChatFriendCircle() {
                contractView.shareWxFriendCircle();
            }
        });
    }

    public void showSelectPhoto(OnClickListener listener, OnDismissListener dismissListener) {
        DialogUtil.showSelectPicDialog(mContext, listener, dismissListener);
    }


    /**
     * 选择图片
     */
    public void selectPicture() {
        // Below KitKat this uses a GET_CONTENT chooser for openable images. From KitKat on it
        // picks directly from external media images. Both paths use request code 3000, which the
        // activity's onActivityResult must match.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            /* 开启Pictures画面Type设定为image */
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            //选择图片后会在 onActivityResult 中进行接收
            mContext.startActivityForResult(Intent.createChooser(intent, mContext.getString(R.string.choose_photo)),
                    3000);
        } else {
            //启动相册页面
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //选择图片后会在 onActivityResult 中进行接收
            mContext.startActivityForResult(pickIntent, 3000);
        }
    }

    /**
     * 创建拍照用的图片文件
     */
    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = TimeUtils.getNowString("yyyyMMdd_HHmmss");
        // createTempFile inserts generated characters between prefix and suffix, so two calls in
        // the same second still get different names. The file is created empty in the app's
        // external image directory.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = StorageUtils.getExternalImgFilesDir(mContext);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

}
