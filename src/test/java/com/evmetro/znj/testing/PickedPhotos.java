package com.evmetro.znj.testing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * Photos as the photo picker hands them over: a small JPEG file, and the gallery's answer to a
 * ChoosePhotoFragment (request 7, the chosen paths under intent_key_choose_image_list).
 */
public final class PickedPhotos {

    private PickedPhotos() {
    }

    /** A small JPEG file in the app's files folder. */
    public static String jpeg(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getAbsolutePath();
    }

    /** The gallery's result for the fragment that opened it: the chosen paths. */
    public static void choose(Fragment chooser, String... paths) {
        ArrayList<String> list = new ArrayList<>();
        for (String path : paths) {
            list.add(path);
        }
        chooser.onActivityResult(7, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_key_choose_image_list", list));
    }
}
