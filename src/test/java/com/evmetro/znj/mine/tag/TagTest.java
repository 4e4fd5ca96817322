package com.evmetro.znj.mine.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.MyPageTest;
import com.evmetro.znj.mine.mainpage.ui.EditMyPageActivity;
import com.evmetro.znj.mine.tag.ui.TagApplicationActivity;
import com.evmetro.znj.mine.tag.ui.TagsActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tags, opened from the profile editor, and applying for one (its page
 * and the tips), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TagTest {

    /**
     * Read for its URL, which the application page's address must start with.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void tagsOpenFromTheProfileEditor() {
        String phone = NewUsers.register(null);
        Activity page = MyPageTest.open(LoginManager.getUid());
        // The own page shows "用户" followed by the phone's last four digits once it has loaded, so
        // the edit entry is tapped only after that.
        Await.until("the own page", () -> Screens.shows(page, "用户" + phone.substring(7)));
        tap(page.findViewById(R.id.me_to_edit));
        Activity edit = Fingers.open(Screens.next(page, EditMyPageActivity.class));
        tap(edit.findViewById(R.id.me_add_more_tag));

        Activity tags = Fingers.open(Screens.next(edit, TagsActivity.class));
        Await.until("the tags", () -> Screens.shows(tags, "资深版主") && Screens.shows(tags, "热心邻居"));
        // With tags listed, the empty-list view stays hidden.
        assertEquals(View.GONE, tags.findViewById(R.id.tags_no_data).getVisibility());
    }

    @Test
    public void applyForATagOnItsPageWithTheTips() {
        NewUsers.register(null);
        Activity tags = Robolectric.buildActivity(TagsActivity.class).setup().get();
        Await.until("the tags", () -> Screens.shows(tags, "热心邻居"));
        // Taps the text view of the tag itself.
        tap(Screens.withText(tags.getWindow().getDecorView(), "热心邻居"));

        Intent toApply = Screens.next(tags, TagApplicationActivity.class);
        // The tapped tag is passed on as id 4, and the page loaded below is tag_4.html.
        assertEquals(4, toApply.getIntExtra("key_tag_id", 0));
        Activity apply = Fingers.open(toApply);
        assertEquals(server.url() + "static/c/tag_4.html",
                shadowOf((WebView) apply.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(apply.findViewById(R.id.tag_application));
        View close = apply.findViewById(R.id.pop_tag_application_btn);
        assertNotNull("the tips", close);
        // The tips pop-up must be present and actually visible after the apply tap.
        assertTrue(close.isShown());
        tap(close);
        // Closing removes the tips from the window, so the button can no longer be found.
        assertNull(apply.findViewById(R.id.pop_tag_application_btn));
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
