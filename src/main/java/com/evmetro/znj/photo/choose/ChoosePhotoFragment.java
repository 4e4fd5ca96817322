/*
 * Fragment form of the photo-chooser base: it asks for runtime permissions through Acp before
 * opening the camera or the gallery, then hands the results to abstract callbacks. For the camera,
 * openCamera requests CAMERA and VIBRATE, and when both are granted openSystemCamera creates a
 * temp JPEG via getContentProviderUri, grants each app that can handle the capture intent access
 * to its URI and starts capture. The file path waits in mCurrentPhotoPath until onActivityResult
 * passes it to takePhoto. For the gallery, READ_EXTERNAL_STORAGE is requested, then
 * GalleryActivity opens limited to getMaxCount and its list goes to chooseGalleryPhoto. It also
 * offers helpers to hide or show the soft keyboard.
 */
package com.evmetro.znj.photo.choose;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.ChoosePhotoListener;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ChoosePhotoFragment<T extends BasePresenter> extends BaseFragment<T> {


    private static final boolean DEBUG = true;
    public static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 0;
    /**
     * Set by createImageFile before capture and read in onActivityResult; a new capture overwrites
     * it.
     */
    private String mCurrentPhotoPath;

    protected ChoosePhotoListener listener = new ChoosePhotoListener() {
        @Override
        protected void openCamera() {
            // The camera opens only from onGranted; a denial shows the denied permission list,
            // e.g. "[android.permission.CAMERA]" followed by the suffix text.
            Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            openSystemCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                        }
                    });
        }

        @Override
        protected void openGallery() {
            Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent mIntent = new Intent(getContext(), GalleryActivity.class);
                            mIntent.putExtra("intent_key_max_choose_count", getMaxCount());
                            // Started from the fragment, so the result comes back to this
                            // fragment's onActivityResult.
                            startActivityForResult(mIntent, Constants.REQUEST_OPEN_GALLERY);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                        }
                    });


        }
    };

    /**
     * 获取最大能够选择的照片数
     * @return	最大能够选择的照片数
     */
    protected abstract int getMaxCount();


    private void openSystemCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            Uri uri = getContentProviderUri();
            // A null URI means the temp file could not be created, so capture is not started.
            if (uri == null) {
                ToastUtil.showShortToast("无法创建图片文件");
                return;
            }
            // The intent carries no grant flags, so every app matching the capture intent is
            // granted read and write access to the URI directly; without this the camera app could
            // not write the photo file.
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolvedIntentInfo : resInfoList) {
                String packageName = resolvedIntentInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, Constants.REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when createImageFile throws an IOException; otherwise returns the FileProvider
     * URI under Constants.AUTHORITIES.
     */
    private Uri getContentProviderUri() {
        File photoFile = null;
        Uri photoURI = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            photoURI = FileProvider.getUriForFile(getContext(),
                    Constants.AUTHORITIES,
                    photoFile);

        }

        return photoURI;

    }

    /**
     * 生成图片文件
     * @return	生成的文件
     * @throws IOException	IO异常
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = TimeUtils.getNowString("yyyyMMdd_HHmmss");

        // createTempFile adds generated digits after this prefix and before ".jpg", so names stay
        // unique within one second.
        String imageFileName = "JPEG_" + timeStamp + "_";

        // The directory comes from the fragment's context.
        File storageDir = StorageUtils.getExternalImgFilesDir(getContext());

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();

        if(isDebug() == true) {
            Logger.d("mCurrentPhotoPath=" + mCurrentPhotoPath);
        }
        return image;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fragment has no RESULT_CANCELED constant, so the Activity one is used; any other result
        // code is handled.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.REQUEST_TAKE_PHOTO:
                {
                    // The photo was written to the EXTRA_OUTPUT file, so data is not read for this
                    // request.
                    takePhoto(mCurrentPhotoPath);
                    break;
                }
                case Constants.REQUEST_OPEN_GALLERY:
                    // A gallery result with no intent is ignored; the list itself may be null if
                    // the extra is absent.
                    if (data != null) {
                        ArrayList<String> chooseImgList = data.getStringArrayListExtra("intent_key_choose_image_list");
                        chooseGalleryPhoto(chooseImgList);
                    }
                    break;
            }
        }
    }

    /**
     * 用户选择了从相册获取图片
     * @param imgPathList	选中图片的路径列表
     */
    protected abstract void chooseGalleryPhoto(ArrayList<String> imgPathList);

    protected abstract void takePhoto(String filePath);




    // 隐藏軟鍵盤
    protected void hide_keyboard_from(ContextThemeWrapper mContext, View view) {
        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the view; flag 0 sets no extra conditions.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    // 显示軟鍵盤
    protected void show_keyboard_from(ContextThemeWrapper mContext, View view) {

        InputMethodManager inputManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }



    private boolean isDebug() {
        return DEBUG;
    }




}
