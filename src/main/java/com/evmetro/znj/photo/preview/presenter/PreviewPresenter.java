/*
 * Backs an image-preview screen with five jobs: it sends background set and delete requests, looks
 * up shops through Retrofit services, downloads images to a cache file or into a Bitmap, and
 * decodes QR codes from bitmaps with ZXing. Each request is built as an RxJava chain whose
 * observer is handed to addSubscribe, so the RxPresenter base holds the disposables. Results go
 * back through the PreviewContract.View in mView, through toasts, or through a callback the caller
 * supplies. isCanResolveQr and resolveQRCode both decode through getQrResultByBitmap, and
 * resolveQRCode then routes to login, a shop request, an ad page or a generic scan-result page.
 */
package com.evmetro.znj.photo.preview.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.FileUtils;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.photo.preview.presenter.contract.PreviewContract;
import com.evmetro.znj.util.FrescoBitmapCallback;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.UUID;

import okhttp3.ResponseBody;

/**
 * Description: 图片浏览Presenter
 */
public class PreviewPresenter extends RxPresenter implements PreviewContract.Presenter {

    /**
     * Target of the server results here; it is fixed at construction and also passed to
     * applyLoadingIndicator so the view shows loading while a request runs.
     */
    private final PreviewContract.View mView;
    private final UserService mUserService;

    public PreviewPresenter(PreviewContract.View view) {
        mView = view;
        // Fetched once from the RetrofitManager singleton and used by the background requests;
        // downloads and shop lookups use other services from the same singleton.
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void setAsBackground(final String id) {
        // The response passes transformerBaseJson to become a Boolean, is retried per
        // transformerRetryWhen, and drives the loading indicator. Only onNext reports success to
        // the view, where false marks a set rather than a delete.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.setUserBackground("gdmmHomepageImg", "setBackground", id)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.setOrDeleteBackgroundSuccess(id, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        // Registers the observer with the RxPresenter base so it is held alongside the presenter's
        // other subscriptions.
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteBackground(final String ids) {
        // Same chain as setAsBackground; ids goes straight to the service and is echoed back to
        // the view with true to mark a delete.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteUserBackground("gdmmHomepageImg", ids)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.setOrDeleteBackgroundSuccess(ids, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 下载图片
     */
    public void downloadSavePic(final Context mContext, String imgUrl) {
        // The network fetch and the map step run on a new thread so file writing stays off the
        // main thread; observeOn moves only the toast observer back to it.
        SimpleDisposableObserver<Integer> disposable = RetrofitManager.getInstance()
                .getApiService()
                .downloadPicFromNet(imgUrl)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, Integer>() {
                    @Override
                    public Integer apply(@NonNull ResponseBody responseBody) throws Exception {
                        InputStream is = responseBody.byteStream();

                        // A random UUID keeps each save from overwriting an earlier one: the name
                        // is "picture", then a 36-character UUID, then ".jpg".
                        String fileName = "picture" + UUID.randomUUID().toString() + ".jpg";
                        // The folder is the package name plus /pictures, under the directory
                        // StorageUtils picks as this app's own cache.
                        File appDir = StorageUtils.getOwnCacheDirectory(mContext,
                                mContext.getPackageName().concat("/pictures"));
                        if (!appDir.exists()){
                            appDir.mkdir();
                        }

                        File file = new File(appDir, fileName);
                        FileUtils.writeFile(is, file);
                        // 通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(file));
                        // The scan broadcast asks the media scanner to index the new file so
                        // gallery apps can list it.
                        mContext.sendBroadcast(intent);

                        // Any exception from writing or broadcasting leaves map through throws
                        // Exception and reaches onError, which shows the failure toast; a normal
                        // pass returns 1.
                        return 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        super.onNext(result);

                        if (result == 1) {
                            ToastUtil.showShortToast(R.string.toast_save_success);
                        } else {
                            ToastUtil.showShortToast(R.string.toast_save_pic_fail);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so this failure toast is the only
                        // report of the error.
                        ToastUtil.showShortToast(R.string.toast_save_pic_fail);
                    }
                });
        addSubscribe(disposable);
    }

    public final void loadImageBitmap(String imgUrl, final FrescoBitmapCallback<Bitmap> callback) {
        SimpleDisposableObserver<Bitmap> simpleDisposableObserver = RetrofitManager.getInstance()
                .getApiService()
                .downloadPicFromNet(imgUrl)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull ResponseBody responseBody) throws Exception {
                        InputStream is = responseBody.byteStream();
                        // Starts as an empty array, so if reading throws, decodeByteArray gets
                        // length 0 and returns null instead of failing on this line.
                        byte[] bytes = new byte[0];
                        try {
                            bytes = Util.readInputStream(is);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                        // RxJava 2 rejects a null returned from map with a NullPointerException,
                        // so a body that is unread or cannot be decoded ends in onError and
                        // callback.onFailure.
                        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);

                        // The first callback argument is always null here; callers get only the
                        // bitmap.
                        callback.onSuccess(null, bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        callback.onFailure(null, null);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 根据商家id，获取商家详情
     *
     * @param bid
     */
    public void sendBidRequest(String bid) {
        // Integer.parseInt throws NumberFormatException on a non-numeric bid before any request is
        // built; resolveQRCode reaches this only after its -1 check.
        SimpleDisposableObserver simpleDisposableObserver = RetrofitManager.getInstance()
                .getLocalLifeService()
                .getShopDetail("gdmmShop", "findById", Integer.parseInt(bid))
                .map(RxUtil.<ShopInfoBean>transformerJson())
                .compose(RxUtil.<ShopInfoBean>transformerRetryWhen())
                .compose(RxUtil.<ShopInfoBean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<ShopInfoBean>() {
                    @Override
                    public void onNext(ShopInfoBean data) {
                        super.onNext(data);
                        // The ShopInfoBean parsed by transformerJson goes to the view; a failure
                        // anywhere in the chain shows the shop-info toast instead.
                        mView.handleBidInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        ToastUtil.showShortToast(R.string.toast_unget_shop_info);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    public void resolveQRCode(Activity mContext, Bitmap imgBitmap) {
        // Expects a bitmap that decodes, which isCanResolveQr checks; result.getText() is read
        // with no null check.
        Result result = getQrResultByBitmap(imgBitmap);

        String resultString = result.getText();
        // The text is tried against two prefixes. A non-empty bid takes precedence over an ad
        // match, and text matching neither goes to the generic scan-result page.
        String bid = QrCodeUtil.matchData(resultString, "maomaopersonallypay://?");
        final BaseAdBean adBean = QrCodeUtil.matchGoodsData(resultString, "maomaopersonallyjump://?");

        // is business qr code
        if (!TextUtils.isEmpty(bid)) {
            // A bid of "-1" is treated like an unknown shop: the toast is shown and no request is
            // sent.
            if (bid.equals("-1")) {
                ToastUtil.showShortToast(R.string.toast_unget_shop_info);
            } else if (!LoginManager.checkLoginState()) {
                // Without login the shop request is skipped and the user is sent to login with
                // argument 1; the Activity stays open, unlike the two branches below.
                NavigationUtil.toLogin(mContext, 1);
            } else {
                sendBidRequest(bid);
            }
        } else if (adBean != null){
            // This branch and the next finish the preview Activity after navigating.
            NavigationUtil.toCommonAd(mContext, adBean);
            mContext.finish();
        } else {
            NavigationUtil.toScanResult(mContext, resultString);
            mContext.finish();
        }

    }

    public boolean isCanResolveQr(Bitmap imgBitmap) {
        Log.v("TAG", "isCanResolveQr");
        // A null bitmap returns false without decoding; any other bitmap is fully decoded here and
        // then again in resolveQRCode.
        if (imgBitmap == null || imgBitmap == null) {
            return false;
        } else {
            return getQrResultByBitmap(imgBitmap) != null;
        }
    }

    public Result getQrResultByBitmap(Bitmap bitmap) {
        Log.v("TAG", "getQrResultByBitmap");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel and copies the whole image, so a 1000×1000 bitmap needs a
        // 1,000,000-entry array of about 4 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the ARGB pixels into grey levels, and HybridBinarizer
        // thresholds them into the black and white that QRCodeReader reads.
        RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            // Not-found, checksum and format errors are all caught, so an image that cannot be
            // decoded yields null rather than an exception.
            result = reader.decode(binaryBitmap);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }

        return result;
    }

}
