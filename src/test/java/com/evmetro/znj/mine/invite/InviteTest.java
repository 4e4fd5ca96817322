/*
 * Robolectric tests for the invite screens on StandInServer, each logging in or registering
 * through NewUsers before building its activity. The home test compares the displayed totals with
 * a direct getInviteRewardTotal call and follows each icon to the screen it starts. The link test
 * renders the QR code natively, decodes it with ZXing, and checks copy, save and share through the
 * clipboard, a toast, a saved file and the WXAPI log. tap and share drain the main looper after
 * each click so its effects land before the next step.
 */
package com.evmetro.znj.mine.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.help.HelpCenterActivity;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.mine.invite.ui.CopyLinkActivity;
import com.evmetro.znj.mine.invite.ui.InviteDetailActivity;
import com.evmetro.znj.mine.invite.ui.InviteMainActivity;
import com.evmetro.znj.mine.invite.ui.InviteRewardDetailActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Tool;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite home (totals, monthly rewards, help), the invite link with its QR
 * code (save, copy, share), the reward details by month and the invited users, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void inviteHomeShowsTotalsThisMonthsRewardsAndTheHelp() {
        // Logs in with a phone number whose server data gives the ¥9.50 total and the ¥3.30 daily
        // reward that the waits below expect.
        NewUsers.logIn("13800000001");
        Activity home = Robolectric.buildActivity(InviteMainActivity.class).setup().get();
        // The totals are fetched through the same service and JSON transformer the app uses, so
        // the invite count is checked against the server's own figure, not a fixed number.
        RewardTotalBean totals = RetrofitManager.getInstance().getUserService()
                .getInviteRewardTotal("gdmmInvitationReward", "statistics", null)
                .map(RxUtil.<RewardTotalBean>transformerJson()).blockingFirst();
        // The total must read exactly "¥9.50": yuan sign, two decimals.
        Await.until("the totals", () -> Screens.textOf(home, R.id.invite_total_tv).equals("¥9.50"));
        assertEquals(totals.getInvitationNum() + "人", Screens.textOf(home, R.id.invite_nums_tv));
        Await.until("today's reward", () -> Screens.shows(home, "You earned ¥3.30"));

        // Each tap is followed by Screens.next before the next tap, so every icon is matched to
        // the activity it started.
        tap(home.findViewById(R.id.toolbar_right));
        assertEquals("HELPCENTER_INVITEDTALENT", Screens.next(home, HelpCenterActivity.class)
                .getStringExtra("key_help_center_module"));
        tap(home.findViewById(R.id.invite_total_iv));
        Screens.next(home, InviteRewardDetailActivity.class);
        tap(home.findViewById(R.id.invite_nums_iv));
        Screens.next(home, InviteDetailActivity.class);
        tap(home.findViewById(R.id.invite_link_iv));
        Screens.next(home, CopyLinkActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inviteLinkQrCodeIsSavedCopiedAndShared() throws Exception {
        // A null inviter registers a user invited by nobody.
        NewUsers.register(null);
        Activity link = Robolectric.buildActivity(CopyLinkActivity.class).setup().get();
        ImageView qr = link.findViewById(R.id.invite_qrcode_iv);
        // Polls until the view holds a BitmapDrawable, the only drawable kind decode is given.
        Await.until("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        String url = decode(((BitmapDrawable) qr.getDrawable()).getBitmap());
        assertTrue(url, url.contains("service_name=gdmmInvitationPreRegister&method_name=shareJsp&uid="));

        share(link, R.id.sheet_copy_iv);
        ClipboardManager clipboard = (ClipboardManager) link.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put exactly the decoded URL in the clipboard's first item.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The write permission is granted before saving so the save's permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share(link, R.id.sheet_save_iv);
        assertEquals(link.getString(R.string.toast_save_success), ShadowToast.getTextOfLatestToast());
        // The save writes qrcode.jpg into the public Pictures directory.
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qrcode.jpg").isFile());

        // Clearing the log first makes entry 0 under WXAPI the share's own request, not an earlier
        // line.
        ShadowLog.clear();
        share(link, R.id.sheet_share_hy_iv);
        assertTrue(ShadowLog.getLogsForTag("WXAPI").get(0).msg.contains("request webpage"));
    }

    @Test
    public void rewardDetailsShowTodaysSettledReward() {
        NewUsers.logIn("13800000001");
        Activity details = Robolectric.buildActivity(InviteRewardDetailActivity.class).setup().get();
        // Today's date is taken in the Asia/Shanghai zone rather than the machine's default, and
        // compared with the row's day string as "yyyy-MM-dd".
        String today = LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
        // The row must match both today's date and the "3.30" amount, the same reward the home
        // test waits for.
        View row = Screens.row(details, DayProfitBean.class, day -> today.equals(day.getDay()) && "3.30".equals(day.getMoney()));
        assertEquals(today, ((TextView) row.findViewById(R.id.item_time_tv)).getText().toString());
    }

    @Test
    public void invitedUsersListTheUserWhoNamedTheInviter() {
        String inviter = NewUsers.register(null);
        // The friend is registered with the inviter's phone as inviter, and the inviter logs back
        // in before opening the list.
        String friend = NewUsers.register(inviter);
        NewUsers.logIn(inviter);
        Activity invited = Robolectric.buildActivity(InviteDetailActivity.class).setup().get();
        // The list shows the friend's phone masked by Tool.hidePhoneBy4, so the expected text is
        // built with the same helper.
        Await.until("the invited friend", () -> Screens.shows(invited, Tool.hidePhoneBy4(friend)));
        assertTrue(Screens.shows(invited, "1 friends invited"));
    }

    /** Opens the share sheet and picks the item. */
    private static void share(Activity link, int item) {
        tap(link.findViewById(R.id.invite_share_btn));
        tap(link.findViewById(item));
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // getPixels fills one ARGB int per pixel, row by row, with a stride of the bitmap width.
        // RGBLuminanceSource turns these into luminance and HybridBinarizer into black and white.
        // QRCodeReader throws if it finds no code, which fails the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** Clicks the view and lets the main looper run (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
