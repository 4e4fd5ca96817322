/*
 * Lets the user crop a local image and upload the result as the account avatar. The image path
 * arrives as an intent extra. onCreate decodes it within an 800x800 bound, rotates it by its EXIF
 * orientation and hands it to the clip layout. Pressing choose clips the shown bitmap, scales it
 * to 400x400, compresses it to JPEG and posts it as a multipart upload. On success the new avatar
 * value goes back to the caller via setResult and the activity finishes, while onDestroy disposes
 * any upload still running.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.mainpage.model.UploadAvatarBean;
import com.evmetro.znj.mine.mainpage.widget.ClipImageLayout;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CropImageActivity extends BaseActivity {

    private SimpleDisposableObserver<UploadAvatarBean> simpleDisposableObserver;
    @BindView(R.id.clipImageLayout)
    ClipImageLayout mClipImageLayout;
    /**
     * Source image path from the "intent_key_string" extra; it is read for decoding and used again
     * in doChoose to vary the upload file name.
     */
    private String imagePath;
    /**
     * Decode limits for the preview passed to BitmapUtils.decodeFile; the avatar limits below set
     * the exact pixel size of the uploaded image.
     */
    private final static int SCALE_MAX_WIDTH = 800;
    private final static int SCALE_MAX_HEIGHT = 800;
    private final static int AVATAR_MAX_WIDTH = 400;
    private final static int AVATAR_MAX_HEIGHT = 400;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        imagePath = getIntent().getStringExtra("intent_key_string");
        // An empty or missing path ends the activity, since there is nothing to crop.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXIF orientation is applied by rotating the decoded bitmap; a degree of 0 shows the
        // decoded bitmap as is, without making a rotated copy.
        int degree = readBitmapDegree(imagePath);
        Bitmap bitmap = createBitmap(imagePath);
        if (bitmap != null) {
            if (0 == degree) {
                mClipImageLayout.setImageBitmap(bitmap);
            } else {
                mClipImageLayout.setImageBitmap(rotateBitmap(degree, bitmap));
            }
        } else {
            // createBitmap returns null on a null path or an IOException, and that closes the
            // screen instead of showing an empty clip area.
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_crop_image);
    }

    @Override
    public void showLoading() {
        if (null != mProgressUtil) {
            mProgressUtil.showLoading(this, false);
        }
    }

    @OnClick(R.id.cancelBtn)
    void doCancel() {
        finish();
    }

    @OnClick(R.id.chooseBtn)
    void doChoose() {
        //upload
        simpleDisposableObserver = Observable.just(mClipImageLayout.clip()).flatMap(new Function<Bitmap, ObservableSource<UploadAvatarBean>>() {
            @Override
            public ObservableSource<UploadAvatarBean> apply(@NonNull Bitmap bitmap) throws Exception {
                // The name mixes the path with elapsedRealtime, so two uploads of the same image
                // get different names. The ".jpg" suffix matches the JPEG body built below.
                final String uploadFileName = Util.generate(imagePath + SystemClock.elapsedRealtime()).concat(".jpg");
                // create request body
                RequestBody requestBodyName = RequestBody.create(MediaType.parse("text/plain"), uploadFileName);
                // createScaledBitmap forces exactly 400x400 with no filtering, so a clip that is
                // not square is stretched; for example, a 600x300 clip becomes 400x400.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, AVATAR_MAX_WIDTH, AVATAR_MAX_HEIGHT, false);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 80 JPEG. The bytes go in the multipart part named Filedata, and the same
                // file name is also sent as a plain-text part.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), baos.toByteArray());
                MultipartBody.Part file = MultipartBody.Part.createFormData("Filedata", uploadFileName, requestFile);
                return RetrofitManager.getInstance().getApiService().uploadAvatar(requestBodyName, file)
                        .map(RxUtil.<UploadAvatarBean>transformerJson());
            }
        }).compose(RxUtil.<UploadAvatarBean>transformerRetryWhen(this))
                .subscribeWith(new SimpleDisposableObserver<UploadAvatarBean>() {
                    @Override
                    public void onNext(UploadAvatarBean uploadAvatarBean) {
                        super.onNext(uploadAvatarBean);
                        // return the new avatar url to the caller
                        Intent intent = new Intent();
                        intent.putExtra("key_edit_user_info_back", uploadAvatarBean.getMember_avatar());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // failed
                        ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_me_upload_avatar_failed));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps onNext from calling setResult and finish on an activity that is already
        // destroyed.
        if (simpleDisposableObserver != null) {
            simpleDisposableObserver.dispose();
            simpleDisposableObserver = null;
        }
        super.onDestroy();
    }

    private Bitmap createBitmap(String imagePath) {
        Bitmap bitmap = null;
        if (imagePath != null) {
            try {
                // Any IOException is printed and leaves the result null, which onCreate treats as
                // a failed load.
                bitmap = BitmapUtils.decodeFile(this.imagePath, true, SCALE_MAX_WIDTH, SCALE_MAX_HEIGHT);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private int readBitmapDegree(String imagePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            // Orientation values other than the three rotations, mirrored ones included, fall to
            // the default and give 0. ROTATE_90 gives 90, and onCreate then rotates the bitmap by
            // 90 degrees.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap shifts the rotated result back into view. A 90 degree turn of an 800x600
        // bitmap yields 600x800.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }
}
