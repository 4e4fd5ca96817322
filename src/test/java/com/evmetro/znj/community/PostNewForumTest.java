/*
 * Drives PostNewForumActivity under Robolectric against the shared StandInServer. Each test logs
 * in as one fixed user and opens the form for module 101 through open(); the first two fill the
 * title and body views and submit with the toolbar's right text view. The publish test then reads
 * the stored subject and image count from the server. The refusal test loads sensitive words
 * through LoadIntentService first, then uses assertRefused to compare the latest toast and the
 * server's request count around each click. The third test calls the fragment's emoji delete
 * directly.
 */
package com.evmetro.znj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.PostNewForumActivity;
import com.evmetro.znj.community.forum.PostNewForumFragment;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.Community;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.util.Util;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a forum post with photos, and the checks PostNewForumFragment makes before
 * any request: the title and body lengths and the sensitive words loaded at launch.
 */
@RunWith(RobolectricTestRunner.class)
public class PostNewForumTest {

    /** A user who may post in module 101 (no rights asked) and moderates nothing. */
    private static final String PHONE = "13800000003";
    private static final String PASSWORD = "abc12345";

    /**
     * Comes from StandInServer.shared(), so its request count is shared with earlier tests;
     * assertRefused therefore compares counts before and after a click, never absolute numbers.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void clicksArmed() {
        // Enabled before every test; the performClick calls below rely on it.
        ButterKnifeClicks.enable();
    }

    /** A post with a title, a body and a photo is published in the module. */
    @Test
    public void postWithAPhotoIsPublishedInTheModule() {
        // Clearing first means the login that follows is the only stored user when the screen
        // opens.
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
        PostNewForumActivity screen = open();
        PostNewForumFragment form = (PostNewForumFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ((EditText) screen.findViewById(R.id.et_forum_post_topic)).setText("周末去哪吃羊肉汤");
        ((EditText) screen.findViewById(R.id.et_forum_post_content)).setText("求推荐郑州好喝的羊肉汤，最好在东区。");
        screen.findViewById(R.id.icon_forum_post_img).performClick();
        // Hands one JPEG to the fragment as if picked after the icon click above; idleFor(0) lets
        // queued work run before submitting.
        PickedPhotos.choose(form, PickedPhotos.jpeg("new-post"));
        Await.idleFor(0);

        screen.findViewById(R.id.toolbar_right_tv).performClick();
        // Submission completes asynchronously, so the test waits for the activity to finish before
        // reading its result code.
        Await.until("the screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Both checks read the server's records under "sq": the subject stored for module 101 and
        // the photo count of the newest post.
        assertEquals("周末去哪吃羊肉汤", Community.of(server).subjects("sq", 101).get(0));
        assertEquals(1, Community.of(server).imageCount("sq", Community.of(server).newestPost("sq")));
    }

    /** Rule: a title of 1-50 characters, a body of 5-5000, no sensitive word; else refused with no request. */
    @Test
    public void lengthsAndSensitiveWordsAreRefusedBeforeAnyRequest() {
        // Runs the service's handling directly on the test thread; the wait after it holds until a
        // known word can be read back, so the checks below see the loaded list.
        Robolectric.buildIntentService(LoadIntentService.class,
                new Intent(RuntimeEnvironment.getApplication(), LoadIntentService.class)).create().handleIntent();
        Await.until("the sensitive words", () -> !Util.getRealmHelper().getSensitiveWord("赌博").isEmpty());
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
        PostNewForumActivity screen = open();
        Await.idleFor(300);

        // A char[51] starts as all '\0'; replacing each gives 51 copies of one character, one over
        // the 50 allowed.
        String fiftyOne = new String(new char[51]).replace('\0', '长');
        assertRefused(screen, "", "正文正文正文", "标题字数为1-50字");
        assertRefused(screen, fiftyOne, "正文正文正文", "标题字数为1-50字");
        assertRefused(screen, "赌博技巧", "正文正文正文", screen.getString(R.string.toast_submit_error_sensitive_word, "赌博"));
        // The body here has four characters, one below the minimum of 5.
        assertRefused(screen, "好标题", "四个字啊", "正文字数为5-5000字");
        assertRefused(screen, "好标题", "这里可以代开发票哦", screen.getString(R.string.toast_submit_error_sensitive_word, "代开发票"));
        // None of the refused submissions closed the screen.
        assertTrue(!screen.isFinishing());
    }

    /** Rule: the emoji panel's delete key removes one ordinary character. */
    @Test
    public void emojiDeleteKeyRemovesOneCharacter() {
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
        PostNewForumActivity screen = open();
        PostNewForumFragment form = (PostNewForumFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        EditText content = screen.findViewById(R.id.et_forum_post_content);
        content.setText("羊肉汤好喝");
        // With the caret at the end, the delete key removes the last character, leaving four.
        content.setSelection(content.length());

        form.onEmojiDelete();
        assertEquals("羊肉汤好", content.getText().toString());
    }

    private static PostNewForumActivity open() {
        // The post id is passed as the string "101", the module the publish test checks.
        Intent intent = new Intent().putExtra("forum_post_id", "101").putExtra("key_forum_name", "郑州吃货")
                .putExtra("intent_key_post_forum_type", 1);
        return Robolectric.buildActivity(PostNewForumActivity.class, intent).setup().get();
    }

    private static void assertRefused(PostNewForumActivity screen, String title, String body, String toast) {
        // Reset so the toast read below comes from this click, not from an earlier case.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_forum_post_topic)).setText(title);
        ((EditText) screen.findViewById(R.id.et_forum_post_content)).setText(body);
        // Taken just before the click; an unchanged count afterwards shows the form refused
        // without a request.
        int requests = server.requestCount();
        screen.findViewById(R.id.toolbar_right_tv).performClick();
        Await.idleFor(300);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals("requests sent for \"" + title + "\"", requests, server.requestCount());
    }
}
