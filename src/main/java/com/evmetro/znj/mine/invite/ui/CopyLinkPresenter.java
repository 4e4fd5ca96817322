/*
 * Does the data work for the invite-link screen. It fetches the user's profile for the view and
 * builds the share URL from the encrypted uid. It downloads the avatar as a small bitmap and draws
 * a 500x500 QR code with a logo. The avatar download runs on a new thread, decodes there, and
 * reports back on the main thread. Its disposable is added through addSubscribe, so unSubscribe
 * ends it.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.util.AesUtil;
import com.evmetro.znj.util.FrescoBitmapCallback;
import com.evmetro.znj.util.QrCodeUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

public class CopyLinkPresenter extends RxPresenter implements CopyLinkContract.Presenter {
    Activity mContext;
    CopyLinkContract.View contractView;

    /**
     * Registers itself with the view through setPresenter as soon as it is built.
     */
    public CopyLinkPresenter(Activity mContext, CopyLinkContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void getUserInfo() {
        // Each user-info emission is passed straight to the view. showUserInfo itself ignores a
        // null value.
        LoginManager.getUserInfo().subscribeWith(new SimpleDisposableObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                super.onNext(userInfo);
                contractView.showUserInfo(userInfo);
            }
        });
    }

    @Override
    public String handleUrl() {
        // The uid is AES-encrypted, then URL-encoded. If encoding throws, encodedUid stays empty and the
        // link carries an empty uid.
        String uid = LoginManager.getUid() + "";
        String aesUid = AesUtil.AES_Encrypt(uid);
        String encodedUid = "";
        try {
            encodedUid = URLEncoder.encode(aesUid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String shareUrl = ShareUtil.getShareUrl(ShareEnum.INVITE, encodedUid);
        return shareUrl;
    }

    @Override
    public void createQrCode(String content, Bitmap logoBm, ImageView imageView) {
        // With no avatar, the default user picture is used, so a QR code is still made after a
        // failed download.
        if (logoBm == null) {
            logoBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ysh_default_user_pic);
        }
        Bitmap qrBm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_qr_header);
        // The logo is the avatar combined by modifyLogo with the bg_qr_header bitmap. It is then
        // placed on a 500 by 500 QR code of the content.
        Bitmap logo = BitmapUtils.modifyLogo(qrBm, logoBm);
        Bitmap qrCode = QrCodeUtil.generateBmp(content, 500, 500);
        imageView.setImageBitmap(QrCodeUtil.addlogo(qrCode, logo));
    }

    /**
     * The callback always gets a null Uri. Success goes through onNext on the main thread, and any
     * download, read or decode error goes through onFailure.
     */
    public final void loadImageBitmap(String imgUrl, final FrescoBitmapCallback<Bitmap> callback) {
        SimpleDisposableObserver<Bitmap> dispose = RetrofitManager.getInstance().getApiService().downloadPicFromNet(imgUrl)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull ResponseBody responseBody) throws Exception {
                        InputStream inputstream = responseBody.byteStream();
                        // If reading the stream throws, the error is passed on to onError.
                        byte[] bt = new byte[0];
                        try {
                            bt = Util.readInputStream(inputstream);
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                        // Decodes sampled to a 75 by 75 target, which keeps the logo bitmap small.
                        return BitmapUtils.decodeSampledBitmapFromByteArray(bt, 75, 75);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        callback.onSuccess(null, bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(null, e);
                    }
                });
        // Registering the disposable lets unSubscribe cancel a download that is still running when
        // the activity is destroyed.
        addSubscribe(dispose);
    }
}
