/*
 * Opens HelpCenterActivity for the coupon module, taps the topic titled "优惠券使用规则" and checks that
 * a dialog showing the same title appears. topic scans the dialogs Robolectric has recorded as
 * shown and answers the first one still showing that has a title view, so Await can poll it until
 * the topic dialog is up.
 */
package com.evmetro.znj.mine.help;

import static com.evmetro.znj.testing.Screens.clickItem;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.util.Constants;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The help centre of one module, opened as NavigationUtil.toHelpCenterMain opens it,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class HelpCenterTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void helpCentreListsTheModulesTopicsAndShowsOne() {
        // The module code goes in the "key_help_center_module" extra, the same key the invite
        // home's help link is checked for.
        Intent intent = new Intent().putExtra("key_help_center_module", Constants.HelpCenterCode.HELPCENTER_COUPON);
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, intent).setup().get();

        clickItem(activity, "优惠券使用规则");

        Await.until("the topic", () -> topic() != null);
        assertEquals("优惠券使用规则", topic().getText().toString());
    }

    /** The title of the shown topic dialog, or null. */
    private static TextView topic() {
        // getShownDialogs also keeps dialogs that were shown earlier, so isShowing filters out any
        // that have since been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_title) != null) {
                return dialog.findViewById(R.id.tv_title);
            }
        }
        return null;
    }
}
