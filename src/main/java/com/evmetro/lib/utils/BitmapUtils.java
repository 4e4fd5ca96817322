package com.evmetro.lib.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, scaling, compressing and saving bitmaps.
 */
public class BitmapUtils {

    /** Longest side of a picture prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 1280;

    /**
     * A picture prepared for upload: decoded at most 1280 px on its longer side, turned upright
     * as its EXIF orientation says. Null when the file can't be decoded.
     */
    public static Bitmap decodeFile(String path) {
        try {
            return decodeFile(path, true, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
        } catch (IOException e) {
            // The EXIF data could not be read: use the picture as it is stored.
            return scaleDown(decodeSampled(path, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE),
                    UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
        }
    }

    /**
     * Decodes the file so that it fits within maxWidth x maxHeight, keeping its proportions.
     *
     * @param rotate whether to turn the picture upright as its EXIF orientation says
     * @throws IOException when rotate is set and the file's EXIF data can't be read
     */
    public static Bitmap decodeFile(String path, boolean rotate, int maxWidth, int maxHeight)
            throws IOException {
        int degrees = rotate ? readRotation(path) : 0;
        // A picture turned by 90 or 270 degrees has its sides swapped once upright.
        boolean swap = degrees == 90 || degrees == 270;
        int w = swap ? maxHeight : maxWidth;
        int h = swap ? maxWidth : maxHeight;
        Bitmap bitmap = scaleDown(decodeSampled(path, w, h), w, h);
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap to the file as JPEG (quality 90), creating its directory if needed.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures directory and tells the media scanner,
     * so that it shows in the gallery. Returns the file, or null when it could not be written.
     */
    public static File saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, fileName);
        try {
            saveBitmap(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
            return saveToMediaStore(context, bitmap, fileName);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * Where the public directory can't be written (scoped storage), the picture goes through
     * the MediaStore instead; the file is then not directly reachable and null is returned.
     */
    private static File saveToMediaStore(Context context, Bitmap bitmap, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Puts the bitmap on a white background, so transparent parts show white rather than black
     * where transparency is not supported (JPEG, share thumbnails). The original is recycled.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        return result;
    }

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes encoded image bytes so that the result is at least reqWidth x reqHeight (sampled
     * down by powers of two, never below the requested size). Null when the bytes are no image.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Encoded image bytes made into a thumbnail that fits width x height, returned as JPEG bytes
     * on a white background (for share thumbnails, which must stay small). The input bytes are
     * returned unchanged when they are no image.
     */
    public static byte[] decodeBitmapFromByteArray(byte[] data, int width, int height) {
        Bitmap bitmap = scaleDown(decodeSampledBitmapFromByteArray(data, width, height), width, height);
        if (bitmap == null) {
            return data;
        }
        Bitmap white = changeColor(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        white.compress(Bitmap.CompressFormat.JPEG, 85, out);
        white.recycle();
        return out.toByteArray();
    }

    /**
     * Puts the logo in the middle of the frame: the logo is scaled to 3/5 of the frame's smaller
     * side and drawn over it. Returns a new bitmap of the frame's size.
     */
    public static Bitmap modifyLogo(Bitmap frame, Bitmap logo) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(frame, 0, 0, null);
        if (logo != null) {
            int side = Math.min(width, height) * 3 / 5;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        }
        return result;
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Scales the bitmap down, keeping its proportions, until it fits maxWidth x maxHeight; a
     * bitmap that already fits is returned as it is.
     */
    private static Bitmap scaleDown(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static int readRotation(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
