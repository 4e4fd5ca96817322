/*
 * Compresses local images and uploads them as multipart requests, either as a single avatar or as
 * a batch of post images whose server ids are joined into one string. Each image path becomes a
 * FileParam, which is filled step by step (file name, decoded size, saved copy, type) before the
 * request is built from it. The saved JPEG copy must exist before the request body reads it, so
 * every chain saves it in an earlier step than the upload. Subclasses call the protected methods
 * and subscribe to the returned observables.
 */
package com.evmetro.znj.photo.choose;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class UploadPhotoPresenter extends BaseForumPresenter {

    /**
     * Appended to each generated upload name, in both the avatar and the batch paths.
     */
    private static final String SUFFIX = ".jpg";

    /**
     * Emits the server's Boolean result for one avatar upload, retried through
     * transformerRetryWhen; nothing runs until a caller subscribes.
     */
    protected Observable<Boolean> doUploadAvatar(String imagePath) {

        Observable<Boolean> observable;
        // A null or empty path gives an observable that completes without emitting, so subscribers
        // see no value and no error.
        if (TextUtils.isEmpty(imagePath)) {
            observable = Observable.empty();
        } else {
            FileParam fileParam = new FileParam();
            fileParam.setOriginalPath(imagePath);

            // The elapsed time is mixed into the hashed input, so uploading the same path twice
            // gives two different inputs to Util.generate.
            String fileName = Util.generate(fileParam.getOriginalPath() + SystemClock.elapsedRealtime()).concat
                    (SUFFIX);
            fileParam.setFileName(fileName);

            // No subscribeOn is applied here, so decoding and saving run on whichever thread
            // subscribes unless the caller adds a scheduler.
            observable = Observable.just(fileParam).doOnNext(new Consumer<FileParam>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull FileParam param) throws Exception {
                    Bitmap compressBitmap = BitmapUtils.decodeFile(param.getOriginalPath());
                    File saveFile = new File(Util.getExternalImgFilesDir(), param.getFileName());
                    param.setWidth(compressBitmap.getWidth());
                    param.setHeight(compressBitmap.getHeight());
                    param.setCompressFile(saveFile);

                    // The compressed copy is written here, and the flatMap step that follows reads
                    // it back through getCompressFile.
                    BitmapUtils.saveBitmap(compressBitmap, saveFile);
                }
            }).flatMap(new Function<FileParam, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(@NonNull FileParam fileInfo) throws Exception {
                    RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), fileInfo.getFileName());
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), fileInfo
                            .getCompressFile());
                    MultipartBody.Part imagePart = MultipartBody.Part.createFormData("Filedata", fileInfo.getFileName
                            (), imageBody);
                    return RetrofitManager.getInstance().getApiService().uploadAvatar
                            (fileName, imagePart).map(RxUtil.<Boolean>transformerBaseJson())
                            .compose(RxUtil.<Boolean>transformerRetryWhen());
                }
            });
        }
        return observable;
    }

    /**
     * Uploads every path in order and emits one string of attachment ids joined by underscores,
     * with no friend uid attached.
     */
    protected Observable<String> compressAndUpload(List<String> imagePathList, final int type) {
        List<Observable<ImageInfo>> imageInfoList = new ArrayList<>();

        for (String imagePath : imagePathList) {
            imageInfoList.add(uploadSinglePic(imagePath, type));
        }

        // An empty list emits "-1" at once. zip keeps the order of the input list, not the order
        // uploads finish: ids 11, 12 and 13 become "11_12_13". If any single upload fails, the
        // zipped result fails.
        return ListUtils.isEmpty(imageInfoList) ? Observable.just("-1") : Observable.zip(imageInfoList, new Function<Object[], String>() {
            @Override
            public String apply(@NonNull Object[] imageInfos) throws Exception {
                StringBuilder sbStr = new StringBuilder();
                int len = imageInfos.length;
                for (int i = 0; i < len; i++) {
                    ImageInfo imageInfo = (ImageInfo) imageInfos[i];
                    sbStr.append(imageInfo.getAid());
                    if (i < len - 1) {
                        sbStr.append("_");
                    }
                }
                return sbStr.toString();
            }
        });
    }

    /**
     * Same as the two-argument version, but user_uid is handed to each single upload and is stored
     * on the image only when type is 2.
     */
    protected Observable<String> compressAndUpload(List<String> imagePathList, final int type, String user_uid) {
        List<Observable<ImageInfo>> imageInfoList = new ArrayList<>();

        for (String imagePath : imagePathList) {
            imageInfoList.add(uploadSinglePic(imagePath, type, user_uid));
        }

        return ListUtils.isEmpty(imageInfoList) ? Observable.just("-1") : Observable.zip(imageInfoList, new Function<Object[], String>() {
            @Override
            public String apply(@NonNull Object[] imageInfos) throws Exception {
                StringBuilder sbStr = new StringBuilder();
                int len = imageInfos.length;
                for (int i = 0; i < len; i++) {
                    ImageInfo imageInfo = (ImageInfo) imageInfos[i];
                    sbStr.append(imageInfo.getAid());
                    if (i < len - 1) {
                        sbStr.append("_");
                    }
                }
                return sbStr.toString();
            }
        });
    }

    /**
     * Delegates with a null friend uid.
     */
    private Observable<ImageInfo> uploadSinglePic(String imagePath, int type) {
        return uploadSinglePic(imagePath, type, null);
    }

    /**
     * Builds a FileParam from the path, names it, compresses and saves it, sets its type, then
     * uploads it; subscribeOn(io) moves the decoding and saving off the caller's thread.
     */
    private Observable<ImageInfo> uploadSinglePic(final String imagePath, final int type, final String user_uid) {
        return Observable.just(imagePath).map(new Function<String, FileParam>() {
            @Override
            public FileParam apply(@NonNull String imagePath) throws Exception {
                FileParam fileParam = new FileParam();
                fileParam.setOriginalPath(imagePath);
                return fileParam;
            }
        }).doOnNext(new Consumer<FileParam>() {
            @Override
            public void accept(@NonNull FileParam param) throws Exception {
                // Unlike the avatar path, no time value is added, so the name depends on the path
                // alone.
                String fileName = Util.generate(param.getOriginalPath()).concat(SUFFIX);
                param.setFileName(fileName);
            }
        }).doOnNext(new Consumer<FileParam>() {
            @Override
            public void accept(@NonNull FileParam param) throws Exception {
                Bitmap compressBitmap = BitmapUtils.decodeFile(param.getOriginalPath());
                File saveFile = new File(Util.getExternalImgFilesDir(), param.getFileName());
                param.setWidth(compressBitmap.getWidth());
                param.setHeight(compressBitmap.getHeight());
                param.setCompressFile(saveFile);

                BitmapUtils.saveBitmap(compressBitmap, saveFile);
            }
        }).doOnNext(new Consumer<FileParam>() {
            @Override
            public void accept(@NonNull FileParam param) throws Exception {
                // Only type 2 stores the friend uid; any other type leaves it unset on the
                // FileParam.
                if (type == 2) {//评论/帖子 @ 好友
                    param.setType(2);
                    param.setFriendUid(user_uid);
                } else {
                    param.setType(type);
                }
            }
        }).flatMap(new Function<FileParam, ObservableSource<ImageInfo>>() {
            @Override
            public ObservableSource<ImageInfo> apply(@NonNull FileParam param) throws Exception {
                return compressAndUpload(param);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends name, type, width and height as text/plain parts plus the saved JPEG under the form
     * field "Filedata", then maps the reply to an ImageInfo and retries through
     * transformerRetryWhen2.
     */
    private ObservableSource<ImageInfo> compressAndUpload(@NonNull FileParam fileParam) {
        RequestBody fileName = RequestBody.create(MediaType.parse("text/plain"), fileParam.getFileName());
        RequestBody type = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(fileParam
                .getType()));
        RequestBody width = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(fileParam.getWidth
                ()));
        RequestBody height = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(fileParam
                .getHeight()));

        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), fileParam.getCompressFile());
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("Filedata", fileParam.getFileName(),
                imageBody);
        return RetrofitManager.getInstance().getApiService().uploadImage(fileName, type, width, height, imagePart)
                .map(RxUtil.<ImageInfo>transformerJson())
                .compose(RxUtil.<ImageInfo>transformerRetryWhen2())
                .subscribeOn(Schedulers.io());
    }
}
