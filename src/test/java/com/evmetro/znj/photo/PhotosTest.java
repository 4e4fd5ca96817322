/*
 * Robolectric tests of adding photos to a new user's photo wall from the profile editor: one taken
 * with the camera, and some picked in the gallery. A third test previews a wall image and saves
 * it. Each test registers a new user, opens EditMyPageActivity from MyPageActivity through
 * openEditPage, grants the permissions its path needs, and drives the add-image dialog. It then
 * polls the server through wall until the upload lands. The gallery test puts MediaStoreImages at
 * the media store's authority, so the gallery lists two JPEGs made by PickedPhotos.
 */
package com.evmetro.znj.photo;

import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.ui.EditMyPageActivity;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.photo.preview.PreviewAlbumActivity;
import com.evmetro.znj.photo.preview.photo.PhotoDraweeView;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Photos: taking one with the camera and picking some in the gallery for the
 * photo wall of the profile editor, their compression and upload, and previewing an image to save
 * it. The camera app and the device's media store are Robolectric's: the test writes the photo
 * the camera intent asks for, and lists the gallery's images in the media store.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Kept so tests can look up registered users in the server's state.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void freshApp() {
        // Each test starts from reset preferences.
        FreshPreferences.reset();
    }

    /** The profile editor of a new user, opened from the user's own page. */
    private static Activity openEditPage(ServerState.User user) {
        // Opening MyPageActivity with the user's own id gives the page that offers the edit
        // button.
        Activity page = Robolectric.buildActivity(MyPageActivity.class,
                new Intent().putExtra("key_user_id", user.uid)).setup().get();
        Await.until("the own page", () -> page.findViewById(R.id.me_to_edit) != null);
        // After the button appears, the page gets an idle period of 300 before the tap, and the
        // editor gets the same after it opens.
        Await.idleFor(300);
        tap(page.findViewById(R.id.me_to_edit));
        // open builds and starts the activity from the intent that next found for
        // EditMyPageActivity.
        Activity edit = open(Screens.next(page, EditMyPageActivity.class));
        Await.idleFor(300);
        return edit;
    }

    /** The user's photo wall as the home page loads it. */
    private static List<MainPageImageBean> wall(int uid) {
        // Reads the wall through the app's own Retrofit user service and JSON transformer, the
        // request the home page sends. blockingFirst waits for the answer.
        List<MainPageImageBean> wall = RetrofitManager.getInstance().getUserService()
                .getMainPageInfo("gdmmUsers", "homePageDetail", uid)
                .map(RxUtil.<MainPageBean>transformerJson()).blockingFirst().getHomepageImgList();
        // A missing image list counts as empty, so Await can compare sizes before anything is
        // uploaded.
        return wall == null ? Collections.<MainPageImageBean>emptyList() : wall;
    }

    @Test
    public void takeAPhotoAndUploadItCompressed() throws IOException {
        // NewUsers.register returns the phone number the server state is searched by. A new user
        // means the wall starts empty, so a size of 1 is this test's upload.
        ServerState.User user = server.state().userByPhone(NewUsers.register(null));
        Activity edit = openEditPage(user);
        // Camera and vibrate permissions are granted after the editor opens and before the
        // take-picture choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        tap(edit.findViewById(R.id.me_add_image));
        tap(edit.findViewById(R.id.dialog_take_picture));

        // The camera app writes its photo where the intent asks, and answers OK.
        Intent camera = Screens.next(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app chooses where the camera must write. The test writes to exactly that URI.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // A 64 by 48 bitmap, stored as JPEG at quality 90, serves as the camera's photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the app has to read the photo from the URI it
        // chose.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);

        Await.until("the photo on the wall", () -> wall(user.uid).size() == 1);
        File photos = StorageUtils.getExternalImgFilesDir(edit);
        // Files whose names do not start with "JPEG_" count as the kept compressed copies.
        File[] compressed = photos.listFiles((dir, name) -> !name.startsWith("JPEG_"));
        assertTrue("a compressed copy is kept", compressed != null && compressed.length > 0);
    }

    @Test
    public void pickPhotosInTheGalleryAndUploadThem() {
        ServerState.User user = server.state().userByPhone(NewUsers.register(null));
        String first = PickedPhotos.jpeg("gallery1");
        String second = PickedPhotos.jpeg("gallery2");
        // The provider gets (second, first), so second has the higher _ID and is the newer image.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreImages(second, first));
        // Read permission is granted before the editor opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity edit = openEditPage(user);
        tap(edit.findViewById(R.id.me_add_image));
        tap(edit.findViewById(R.id.dialog_gallery));

        Intent toGallery = Screens.next(edit, GalleryActivity.class);
        Activity gallery = open(toGallery);
        RecyclerView grid = gallery.findViewById(R.id.gallery_recycler_view);
        // Both media store rows appear as grid cells.
        Await.until("the images", () -> grid.getChildCount() == 2);
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // The toolbar's right text confirms the choice, and the gallery finishes with its result.
        tap(((ToolbarActionbar) gallery.findViewById(R.id.toolbar)).getRightText());
        assertTrue(gallery.isFinishing());
        ArrayList<String> chosen = shadowOf(gallery).getResultIntent().getStringArrayListExtra("intent_key_choose_image_list");
        // The chosen paths come back in the order tapped: second, then first, as cells 0 and 1
        // show them.
        assertEquals(java.util.Arrays.asList(second, first), chosen);
        // Hands the gallery's own result intent to the editor, as the system would on return.
        shadowOf(edit).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());

        // Two images on the server means both picks were uploaded.
        Await.until("two photos on the wall", () -> wall(user.uid).size() == 2);
    }

    @Test
    public void previewAnImageAndSaveIt() {
        ServerState.User user = server.state().userByPhone(NewUsers.register(null));
        Activity edit = openEditPage(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.me_add_image));
        // PickedPhotos.choose gets the editor's first support fragment after the add-image tap,
        // together with a new JPEG's path.
        PickedPhotos.choose(((android.support.v4.app.FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0),
                PickedPhotos.jpeg("saved"));
        Await.until("the photo on the wall", () -> wall(user.uid).size() == 1);
        // The uploaded image's URL goes into a mutable ArrayList, the type toPreviewAlbum takes.
        ArrayList<String> urls = new ArrayList<>(Collections.singletonList(wall(user.uid).get(0).getImgUrl()));

        NavigationUtil.toPreviewAlbum(edit, urls);
        Activity preview = open(Screens.next(edit, PreviewAlbumActivity.class));
        // One image gives the counter "1/1".
        assertEquals("1/1", Screens.textOf(preview, R.id.images_num_tv));
        // A long click on the first photo view opens the list of image actions.
        Screens.views(preview.getWindow().getDecorView(), PhotoDraweeView.class).get(0).performLongClick();
        ListView actions = Screens.views(preview.getWindow().getDecorView(), ListView.class).get(0);
        int save = -1;
        // Finds the "保存到相册" (save to album) action by its text. If more than one item matches, the
        // last one is used.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if ("保存到相册".equals(actions.getAdapter().getItem(i))) {
                save = i;
            }
        }
        // performItemClick needs the row's view, so it is built from the adapter at the same
        // position.
        actions.performItemClick(actions.getAdapter().getView(save, null, actions), save, save);

        String saved = Util.getString(R.string.toast_save_success);
        Await.until("the saved picture", () -> saved.equals(Toasts.latest()));
        // The saved picture goes under the "<package>/pictures" folder of the preview's own cache
        // directory.
        File pictures = StorageUtils.getOwnCacheDirectory(preview, preview.getPackageName().concat("/pictures"));
        File[] files = pictures.listFiles((dir, name) -> name.startsWith("picture"));
        // Exactly one non-empty file whose name starts with "picture" must be there.
        assertTrue(files != null && files.length == 1 && files[0].length() > 0);
    }

    /** The device's media store as the gallery reads it: the images' paths, newest first. */
    private static final class MediaStoreImages extends ContentProvider {
        /**
         * The paths are listed in the given order, newest first.
         */
        private final String[] paths;

        MediaStoreImages(String... paths) {
            this.paths = paths;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Each row has a DATA column holding the path and an _ID column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < paths.length; i++) {
                // Ids count down from the array length, so the first path gets the highest id.
                // With (second, first), second gets 2 and first gets 1. The query's selection and
                // sort arguments are not used.
                cursor.addRow(new Object[]{paths[i], paths.length - i});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The gallery only reads from this provider, so writes throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }
}
