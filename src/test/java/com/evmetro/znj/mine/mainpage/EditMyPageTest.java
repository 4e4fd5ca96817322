/*
 * Robolectric tests for the own home page's editor on StandInServer, confirming what each screen
 * sent by reading the user's profile straight from the server's state. Each sub-screen is reached
 * the way the app reaches it: a tap, Screens.next for the started Intent, Fingers.open to build
 * it, then a wait for it to finish. receiveResult then hands its result back to the parent by
 * hand. The photo tests feed JPEGs through PickedPhotos into the editor's fragment and act on wall
 * photos through the preview's long-press menu. The nickname test counts server requests to prove
 * that refused names send nothing.
 */
package com.evmetro.znj.mine.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.ui.CropImageActivity;
import com.evmetro.znj.mine.mainpage.ui.EditMyPageActivity;
import com.evmetro.znj.mine.mainpage.ui.EditUserInfoActivity;
import com.evmetro.znj.mine.mainpage.ui.EditUserNameActivity;
import com.evmetro.znj.mine.mainpage.ui.MottoActivity;
import com.evmetro.znj.photo.gallery.GalleryActivity;
import com.evmetro.znj.photo.preview.PreviewAlbumActivity;
import com.evmetro.znj.photo.preview.photo.PhotoDraweeView;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The own home page's editor: the profile (nickname, gender, motto,
 * interests; EditUserNameActivity's checks), the avatar (crop and upload) and the photo wall
 * (add, set as background, delete), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyPageTest {

    /**
     * Kept so the tests can read the server's user records and count its requests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void editNicknameGenderMottoAndInterestsFromTheOwnPage() {
        String phone = NewUsers.register(null);
        // The server's record for the new user supplies the uid for opening pages and the profile
        // map that profile reads.
        ServerState.User user = server.state().userByPhone(phone);
        Activity page = MyPageTest.open(user.uid);
        // New users are named "用户" plus the last four digits of their phone: for "13800000001",
        // substring(7) gives "0001".
        Await.until("the own page", () -> Screens.shows(page, "用户" + phone.substring(7)));
        Intent toEdit = next(page, R.id.me_to_edit, EditMyPageActivity.class);
        Activity edit = Fingers.open(toEdit);
        Await.until("the profile", () -> Screens.textOf(edit, R.id.me_username).equals("用户" + phone.substring(7)));

        Intent toRename = next(edit, R.id.me_username_box, EditUserNameActivity.class);
        Activity rename = Fingers.open(toRename);
        submit(rename, "晨跑的猫");
        Await.until("the nickname saved", rename::isFinishing);
        // Passing the finished rename screen's result Intent to the editor is what makes the
        // editor show the new name.
        shadowOf(edit).receiveResult(toRename, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        assertEquals("晨跑的猫", Screens.textOf(edit, R.id.me_username));

        tap(edit.findViewById(R.id.me_gender_box));
        // The gender choices are taken as the first ListView found in the editor's window.
        ListView genders = Screens.views(edit.getWindow().getDecorView(), ListView.class).get(0);
        // Position 1 and id 1 pick the second choice, which the next lines expect to show as "女".
        genders.performItemClick(genders.getAdapter().getView(1, null, genders), 1, 1);
        Await.until("the gender", () -> "女".equals(Screens.textOf(edit, R.id.me_gender_et)));
        // The server stores the gender as the number 1 for this choice, not as the label.
        assertEquals(1, profile(user, "gender").getAsInt());

        Intent toMotto = next(edit, R.id.me_motto_box, MottoActivity.class);
        Activity motto = Fingers.open(toMotto);
        ((EditText) motto.findViewById(R.id.motto_et)).setText("热爱生活");
        tap(((ToolbarActionbar) motto.findViewById(R.id.toolbar)).getRightText());
        Await.until("the motto saved", motto::isFinishing);
        // The motto is on the server under "title" before the screen finishes, so it is checked
        // before the result reaches the editor.
        assertEquals("热爱生活", profile(user, "title").getAsString());
        shadowOf(edit).receiveResult(toMotto, Activity.RESULT_OK, shadowOf(motto).getResultIntent());
        assertEquals("热爱生活", Screens.textOf(edit, R.id.me_motto_et));

        Intent toInterests = next(edit, R.id.me_interest_box, EditUserInfoActivity.class);
        Activity interests = Fingers.open(toInterests);
        Await.until("the choices", () -> Screens.shows(interests, "摄影"));
        // box climbs from the label to its row, so the tap lands on the clickable row and not the
        // text.
        tap(box(Screens.withText(interests.getWindow().getDecorView(), "美食")));
        tap(box(Screens.withText(interests.getWindow().getDecorView(), "摄影")));
        // Back is what saves the interests: after the screen finishes, "favourite" must hold both
        // choices joined by a comma.
        interests.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Await.until("the interests saved", interests::isFinishing);
        assertEquals("美食,摄影", profile(user, "favourite").getAsString());
        shadowOf(edit).receiveResult(toInterests, Activity.RESULT_OK, shadowOf(interests).getResultIntent());
        assertEquals("美食,摄影", Screens.textOf(edit, R.id.me_interest_et));
        // The later edits send the profile as loaded, old nickname included; the new one stays.
        assertEquals("晨跑的猫", profile(user, "nickName").getAsString());

        edit.finish();
        // The page gets the editor's own result code and Intent, as a real return would deliver
        // them, and then shows the new motto.
        shadowOf(page).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("热爱生活", Screens.textOf(page, R.id.me_motto));
    }

    @Test
    public void changeTheAvatarByCroppingAPickedPhoto() {
        String phone = NewUsers.register(null);
        ServerState.User user = server.state().userByPhone(phone);
        Activity edit = openEditPage(user.uid, phone);

        tap(edit.findViewById(R.id.me_avatar));
        // pickFromGallery answers the editor's first fragment, which PickedPhotos hands the chosen
        // JPEG to.
        Fragment fragment = pickFromGallery(edit);
        PickedPhotos.choose(fragment, PickedPhotos.jpeg("avatar"));
        Intent toCrop = Screens.next(edit, CropImageActivity.class);
        Activity crop = Fingers.open(toCrop);
        tap(crop.findViewById(R.id.chooseBtn));
        Await.until("the upload", crop::isFinishing);
        String avatar = profile(user, "headImg").getAsString();
        // The stored avatar must be an uploaded URL, and the crop screen returns that same URL
        // under key_edit_user_info_back.
        assertTrue(avatar, avatar.contains("/upload/"));
        assertEquals(avatar, shadowOf(crop).getResultIntent().getStringExtra("key_edit_user_info_back"));
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        edit.finish();
        // On finishing, the editor passes the avatar back to the page under key_avatar_string.
        assertEquals(avatar, shadowOf(edit).getResultIntent().getStringExtra("key_avatar_string"));
    }

    @Test
    public void photoWallAddSetAsBackgroundAndDelete() {
        String phone = NewUsers.register(null);
        ServerState.User user = server.state().userByPhone(phone);
        Activity edit = openEditPage(user.uid, phone);
        ViewGroup photos = edit.findViewById(R.id.me_add_photo_box);

        tap(edit.findViewById(R.id.me_add_image));
        PickedPhotos.choose(pickFromGallery(edit), PickedPhotos.jpeg("wall1"), PickedPhotos.jpeg("wall2"));
        // The box holds one child per photo plus one more, so two photos make three children; the
        // wait also requires both photos on the server.
        Await.until("two photos on the wall", () -> photos.getChildCount() == 3 && wall(user.uid).size() == 2);

        // Child 1 is the second photo. After setting it as background, the wall read back marks
        // only its second entry with isBackground 1.
        choose(edit, photos.getChildAt(1), "设为背景图片");
        List<MainPageImageBean> wall = wall(user.uid);
        assertEquals(0, wall.get(0).getIsBackground());
        assertEquals(1, wall.get(1).getIsBackground());

        // Deleting child 0 leaves the background photo, whose id must now come first on the
        // server's wall, with two children left in the box.
        choose(edit, photos.getChildAt(0), "删除");
        assertEquals(2, photos.getChildCount());
        assertEquals(wall.get(1).getHomepageImgId(), wall(user.uid).get(0).getHomepageImgId());
        assertEquals(1, wall(user.uid).size());
    }

    @Test
    public void deletingTheLastWallPhotoLetsNinePhotosBePickedAgain() {
        String phone = NewUsers.register(null);
        ServerState.User user = server.state().userByPhone(phone);
        Activity edit = openEditPage(user.uid, phone);
        ViewGroup photos = edit.findViewById(R.id.me_add_photo_box);
        tap(edit.findViewById(R.id.me_add_image));
        PickedPhotos.choose(pickFromGallery(edit), PickedPhotos.jpeg("wall1"));
        Await.until("one photo on the wall", () -> photos.getChildCount() == 2 && wall(user.uid).size() == 1);

        choose(edit, photos.getChildAt(0), "删除");
        Await.until("the empty wall", () -> photos.getChildCount() == 1);

        tap(edit.findViewById(R.id.me_add_image));
        // Read permission was already granted by pickFromGallery earlier in this test, so the
        // dialog's gallery item is tapped directly.
        tap(edit.findViewById(R.id.dialog_gallery));
        // The extra is read with a default of 0, so a missing extra fails. With the wall empty,
        // the gallery must allow all 9 picks again.
        assertEquals(9, Screens.next(edit, GalleryActivity.class).getIntExtra("intent_key_max_choose_count", 0));
    }

    /** Opens the photo preview from a photo of the wall, long-presses it and picks the action. */
    private static void choose(Activity edit, View photo, String action) {
        tap(photo);
        Intent toPreview = Screens.next(edit, PreviewAlbumActivity.class);
        Activity preview = Fingers.open(toPreview);
        // A long press on the first PhotoDraweeView opens the action list.
        Screens.views(preview.getWindow().getDecorView(), PhotoDraweeView.class).get(0).performLongClick();
        ListView actions = Screens.views(preview.getWindow().getDecorView(), ListView.class).get(0);
        // Items are compared with equals against the label, so the adapter must hold the label
        // strings. If none matches, nothing is clicked and the wait below times out.
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (action.equals(actions.getAdapter().getItem(i))) {
                actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, i);
            }
        }
        Await.until(action, preview::isFinishing);
        // Handing the preview's result to the editor lets the editor update its wall before the
        // caller checks the box.
        shadowOf(edit).receiveResult(toPreview, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
    }

    /** The user's photo wall as the home page loads it. */
    private static List<MainPageImageBean> wall(int uid) {
        // Reads the wall through getMainPageInfo and the JSON transformer, blocking for the first
        // answer.
        return RetrofitManager.getInstance().getUserService().getMainPageInfo("gdmmUsers", "homePageDetail", uid)
                .map(RxUtil.<MainPageBean>transformerJson()).blockingFirst().getHomepageImgList();
    }

    /** Opens the profile editor from the user's own home page. */
    private static Activity openEditPage(int uid, String phone) {
        Activity page = MyPageTest.open(uid);
        Await.until("the own page", () -> Screens.shows(page, "用户" + phone.substring(7)));
        Activity edit = Fingers.open(next(page, R.id.me_to_edit, EditMyPageActivity.class));
        Await.until("the profile", () -> Screens.textOf(edit, R.id.me_username).equals("用户" + phone.substring(7)));
        return edit;
    }

    /** Picks "gallery" in the photo dialog; answers the fragment the gallery answers to. */
    private static Fragment pickFromGallery(Activity edit) {
        // Read permission is granted before the gallery item is tapped, so the pick goes ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(edit.findViewById(R.id.dialog_gallery));
        Screens.next(edit, GalleryActivity.class);
        // The editor's first support fragment is taken as the one the gallery reports back to.
        return ((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void nicknameChecksLengthCharactersSpacesAndSensitiveWordsBeforeSaving() {
        // Running LoadIntentService's handleIntent directly loads the sensitive words into the
        // Realm store the nickname check reads. The wait below confirms "赌博" is there before any
        // name is tried.
        Robolectric.buildIntentService(LoadIntentService.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadIntentService.class)).create().handleIntent();
        Await.until("the sensitive words", () -> !Util.getRealmHelper().getSensitiveWord("赌博").isEmpty());
        String phone = NewUsers.register(null);
        Activity screen = Robolectric.buildActivity(EditUserNameActivity.class,
                new Intent().putExtra("KEY_EDIT_USER_INFO", "用户" + phone.substring(7))).setup().get();
        // The launch's region list follows its own first request; let every request land before counting.
        int landed;
        // Repeats 300 ms idle periods until one passes with no new request: counts of 5 then 6
        // loop again, 6 then 6 stop. After that, assertRefused's before-and-after counts reflect
        // only its own submit.
        do {
            landed = server.requestCount();
            Await.idleFor(300);
        } while (landed != server.requestCount());

        // The minimum-length message is formatted with 2, so a one-character name is refused.
        assertRefused(screen, "猫", screen.getString(R.string.tips_user_name_min_length, 2));
        assertRefused(screen, "小猫#1", screen.getString(R.string.register_nickname_illegal_1));
        assertRefused(screen, "小猫 咪", screen.getString(R.string.register_nickname_illegal));
        assertRefused(screen, "我爱赌博", screen.getString(R.string.toast_submit_error_sensitive_word, "赌博"));

        // Built from the phone's last four digits, so the name differs for each registered user
        // and passes every check above.
        String name = "猫咪" + phone.substring(7);
        submit(screen, name);
        Await.until("the saved nickname", screen::isFinishing);
        assertEquals(name, shadowOf(screen).getResultIntent().getStringExtra("key_edit_user_info_back"));
        // A fresh fetch of the user info confirms the server kept the name, not just the result
        // Intent.
        assertEquals(name, LoginManager.getUserInfoFromServer().blockingFirst().getNickName());
    }

    private static void assertRefused(Activity screen, String name, String toast) {
        // A refused name must raise its toast, leave the screen open and leave the server's
        // request count unchanged.
        int requests = server.requestCount();
        submit(screen, name);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("nothing sent for " + name, requests, server.requestCount());
    }

    private static void submit(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.username_et)).setText(name);
        tap(((ToolbarActionbar) screen.findViewById(R.id.toolbar)).getRightText());
    }

    private static com.google.gson.JsonElement profile(ServerState.User user, String key) {
        // The read holds the user record's monitor, so it does not interleave with any writer that
        // synchronizes on the same user.
        synchronized (user) {
            return user.profile.get(key);
        }
    }

    /** The clickable box of a choice row that holds the view. */
    private static View box(View view) {
        View v = view;
        // The view must lie inside a choice row, since the climb has no other stop.
        while (v.getId() != R.id.edit_user_info_item_box) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view and answers the screen it opened, which must be of the type. */
    private static Intent next(Activity activity, int viewId, Class<? extends Activity> screen) {
        tap(activity.findViewById(viewId));
        return Screens.next(activity, screen);
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
