/*
 * Base activity that lets subclasses get photos from the camera or from the in-app gallery screen
 * through the listener field, which they wire to their own UI. openCamera creates a fresh temp
 * JPEG, hands its FileProvider URI to the capture intent as the output and remembers the file
 * path. openGallery checks the read-storage permission, then opens the gallery with the subclass's
 * maximum count. onActivityResult routes results: the remembered path goes to takePhoto, and the
 * returned path list goes to chooseGalleryPhoto. Subclasses supply getMaxCount and both callbacks.
 */
package com.evmetro.znj.photo.choose;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ChoosePhotoListener;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public abstract class ChoosePhotoActivity extends BaseActivity {


    private static final boolean DEBUG = true;
    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 0;
    /**
     * Written by createImageFile just before the camera starts and read in onActivityResult; only
     * the latest capture's path is kept.
     */
    private String mCurrentPhotoPath;

    protected ChoosePhotoListener listener = new ChoosePhotoListener() {
        @Override
        protected void openCamera() {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    ex.printStackTrace();
                    ToastUtil.showShortToast("failed to create image file");
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // getUriForFile needs the authority of a declared FileProvider whose paths
                    // cover the storage directory; otherwise it throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(mContext,
                            Constants.AUTHORITIES,
                            photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, Constants.REQUEST_TAKE_PHOTO);
                }
            }
        }

        @Override
        protected void openGallery() {
            // A missing permission starts the system request and returns without opening the
            // gallery in this call.
            if (!ensureExternalStoragePermissionGranted()) {
                ToastUtil.showShortToast("no permissions");
            } else {
                Intent mIntent = new Intent(ChoosePhotoActivity.this, GalleryActivity.class);
                // The subclass's limit is passed under the key intent_key_max_choose_count.
                mIntent.putExtra("intent_key_max_choose_count", getMaxCount());
                startActivityForResult(mIntent, Constants.REQUEST_OPEN_GALLERY);
            }
        }
    };

    /**
     * 获取最大能够选择的照片数
     * @return	最大能够选择的照片数
     */
    protected abstract int getMaxCount();


    /**
     * 生成图片文件
     * @return	生成的文件
     * @throws IOException	IO异常
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = TimeUtils.getNowString("yyyyMMdd_HHmmss");

        // createTempFile inserts generated digits between this prefix and ".jpg", so two captures
        // in the same second still get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = StorageUtils.getExternalImgFilesDir(mContext);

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is handled, including custom result codes.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case Constants.REQUEST_TAKE_PHOTO:
                {
                    // The photo is in the file passed as EXTRA_OUTPUT, so the returned intent is
                    // not read here.
                    takePhoto(mCurrentPhotoPath);
                    break;
                }
                case Constants.REQUEST_OPEN_GALLERY:
                    // A gallery result with no intent is ignored; the list extra can still be null
                    // if it is absent.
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


    /**
     * 检查是否有访问SD卡的权限 没有则提请用户授权
     * @return 是否有SD Card访问权限
     */
    private boolean ensureExternalStoragePermissionGranted() {
        boolean result = true;
        int permissionResult = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 identifies this request in the permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_READ_EXTERNAL_STORAGE);
            result = false;
        }
        return result;
    }

    private boolean isDebug() {
        return DEBUG;
    }


}
