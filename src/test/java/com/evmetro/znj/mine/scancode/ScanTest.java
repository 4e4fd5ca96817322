/*
 * Exercises the scanner opened by NavigationUtil.toScan. Each test feeds one synthetic preview
 * frame holding a QR code through Robolectric's shadow camera, then checks which screen opens
 * next. A URI carrying a bid parameter leads to ScanCodePayActivity, or to LoginActivity first
 * when nobody is logged in. Any other text leads to QrResultActivity and sends no server request.
 * payer() creates a user on the shared StandInServer with a payment password and a balance of 200,
 * then logs that user in; one test pays a merchant and checks the balance afterwards. Another test
 * uploads a QR picture to the photo wall and reads it through the preview's long-press action.
 */
package com.evmetro.znj.mine.scancode;

import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.tap;
import static com.evmetro.znj.testing.Fingers.typeDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Camera;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.os.Looper;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.ui.EditMyPageActivity;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.mine.order.detail.PaySuccessQRCodeActivity;
import com.evmetro.znj.mine.scancode.pay.ScanCodePayActivity;
import com.evmetro.znj.photo.preview.PreviewAlbumActivity;
import com.evmetro.znj.photo.preview.photo.PhotoDraweeView;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PickedPhotos;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.facebook.drawee.drawable.FadeDrawable;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scanning a QR code with the camera (a merchant's code leads to scan-pay, anything
 * else to the text result) and paying the merchant, from NavigationUtil.toScan. The camera
 * is Robolectric's: the test hands it preview frames that show a QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** A merchant of the stand-in (seed-shop.json). */
    private static final int SHOP_ID = 3;
    /**
     * Started once per class and shared with other test classes, so its users persist between
     * tests; each test therefore makes its own user.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before every test, so each one starts logged out with empty preferences; tests that
     * need a payer log in through payer().
     */
    @Before
    public void loggedOut() {
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    private static CaptureActivity openScanner() {
        // toScan needs a starting activity. Robolectric only records the intent it starts, so the
        // next line takes that intent and opens it as the scanner.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toScan(mine);
        return (CaptureActivity) open(shadowOf(mine).getNextStartedActivity());
    }

    /** Shows the code to the camera: one preview frame (NV21) with the QR code of text in it. */
    private static void showToCamera(CaptureActivity scanner, String text) throws Exception {
        // mCamera is private, so it is read by reflection to reach the shadow camera behind it;
        // renaming that field breaks every scan test.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        // The frame is built at the preview size the scanner set, so that its byte layout matches
        // what the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        // Idling the main looper lets the decode result be delivered and the next activity be
        // started before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] frame(String text, int width, int height) throws WriterException {
        // The code is a square three quarters of the shorter side. For a 640x480 preview, side is
        // 360, left is 140 and top is 60.
        int side = Math.min(width, height) * 3 / 4;
        // The UTF-8 hint lets non-Latin text, such as the plain-text test's, be encoded into the
        // code at all.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // NV21 is width*height luma bytes followed by width*height/2 interleaved chroma bytes;
        // 640x480 gives 460800 bytes, and the chroma part stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        // Only the luma plane gets a uniform light background; the QR modules are written over it
        // below.
        Arrays.fill(frame, 0, width * height, (byte) 0xC8);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Set modules become a dark byte and unset ones a light byte. Each is written at
                // row (top + y) and column (left + x) of the luma plane, so the code sits in the
                // middle of the frame.
                frame[(top + y) * width + left + x] = code.get(x, y) ? (byte) 0x10 : (byte) 0xF0;
            }
        }
        return frame;
    }

    /** A user of this run with a payment password and money in the balance, logged in. */
    private static ServerState.User payer() {
        // Prefixes a random eight-digit number with 134 to get an eleven-digit phone, so that
        // users from earlier tests on the shared server are not reused.
        String phone = "134" + String.format("%08d", new Random().nextInt(100000000));
        ServerState.User user = server.state().addUser(phone, "abc12345", new JsonObject());
        user.setPayPassword("258036");
        // The deposit of 200 is what payAMerchantAfterScanning waits to see, and it leaves 163.5
        // after paying 36.5.
        Shop.of(server).deposit(user.uid, 200);
        // blockingFirst makes the login finish before returning, so LoginManager holds this user
        // before the scanner opens.
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
        return user;
    }

    @Test
    public void scanAMerchantCodeToPay() throws Exception {
        payer();
        CaptureActivity scanner = openScanner();
        // The bid query parameter names SHOP_ID; a code of this form is routed to scan-pay with
        // that shop.
        showToCamera(scanner, "maomaopersonallypay://?bid=" + SHOP_ID);

        Activity pay = open(Screens.next(scanner, ScanCodePayActivity.class));
        // The scanner finishes itself once it hands over to scan-pay.
        assertTrue(scanner.isFinishing());
        assertEquals("老城火锅", Screens.textOf(pay, R.id.scodepay_shop_name));
    }

    /** A logged-out user scans a merchant's code, logs in, and lands on scan-pay. */
    @Test
    public void scanAMerchantCodeLoggedOutThenLogIn() throws Exception {
        CaptureActivity scanner = openScanner();
        showToCamera(scanner, "maomaopersonallypay://?bid=" + SHOP_ID);
        // When logged out, the merchant code leads to LoginActivity first. The test logs in only
        // afterwards and then replays the login screen's RESULT_OK, so the scanner itself
        // continues to scan-pay.
        Intent login = Screens.next(scanner, LoginActivity.class);
        payer();
        shadowOf(scanner).receiveResult(login, Activity.RESULT_OK, null);

        Activity pay = open(Screens.next(scanner, ScanCodePayActivity.class));
        assertEquals("老城火锅", Screens.textOf(pay, R.id.scodepay_shop_name));
    }

    @Test
    public void scanPlainTextToSeeIt() throws Exception {
        CaptureActivity scanner = openScanner();
        // Taken after the scanner is open, so the comparison below counts only what the scan
        // itself requests.
        int requests = server.requestCount();
        showToCamera(scanner, "停车场B2-17号");

        Activity result = open(Screens.next(scanner, QrResultActivity.class));
        assertEquals("停车场B2-17号", Screens.textOf(result, R.id.qr_result_tv));
        assertEquals("plain text asks the server nothing", requests, server.requestCount());
    }

    @Test
    public void payAMerchantAfterScanning() throws Exception {
        ServerState.User user = payer();
        CaptureActivity scanner = openScanner();
        showToCamera(scanner, "maomaopersonallypay://?bid=" + SHOP_ID);
        Activity pay = open(Screens.next(scanner, ScanCodePayActivity.class));
        // The balance arrives from the server asynchronously; waiting for 200 makes sure the
        // screen has the payer's account before paying.
        Await.until("the balance", () -> Screens.textOf(pay, R.id.scodepay_balance_tv).contains("200"));

        ((EditText) pay.findViewById(R.id.scodepay_price_edit)).setText("36.5");
        tap(pay.findViewById(R.id.scodepay_confirm_tv));
        // Confirming opens the password dialog. Its six digits are typed, and the 500 ms idle lets
        // the delayed submission and the server reply run.
        Dialog password = ShadowDialog.getLatestDialog();
        typeDigits(password.findViewById(R.id.payment_password), "258036");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Screens.next(pay, PaySuccessQRCodeActivity.class);
        // 200 minus 36.5 is 163.5; the 0.001 delta absorbs double rounding.
        assertEquals(163.5, Shop.of(server).balance(user.uid), 0.001);
    }

    /**
     * A picture of a merchant's code, put on the user's photo wall, previewed and
     * long-pressed; "识别二维码" reads it and opens scan-pay. Real pixels need native graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readAMerchantCodeInAPreviewedPicture() throws Exception {
        // A freshly registered user; opening MyPageActivity with that user's own uid shows the
        // edit button the test taps.
        ServerState.User user = server.state().userByPhone(NewUsers.register(null));
        Activity page = Robolectric.buildActivity(MyPageActivity.class, new Intent().putExtra("key_user_id", user.uid)).setup().get();
        Await.until("the own page", () -> page.findViewById(R.id.me_to_edit) != null);
        // The extra idle lets the page finish loading before the tap, and again on the edit screen
        // below.
        Await.idleFor(300);
        tap(page.findViewById(R.id.me_to_edit));
        Activity edit = open(Screens.next(page, EditMyPageActivity.class));
        Await.idleFor(300);
        tap(edit.findViewById(R.id.me_add_image));
        // The edit screen's first fragment receives the picked file, a PNG of the merchant code
        // made by qrPicture.
        PickedPhotos.choose(((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0),
                qrPicture("maomaopersonallypay://?bid=" + SHOP_ID));
        // The upload is confirmed by polling the server through wall() until the first wall
        // picture has an address.
        Await.until("the picture on the wall", () -> wall(user.uid) != null);

        NavigationUtil.toPreviewAlbum(edit, new ArrayList<>(Collections.singletonList(wall(user.uid))));
        Activity preview = open(Screens.next(edit, PreviewAlbumActivity.class));
        PhotoDraweeView picture = Screens.views(preview.getWindow().getDecorView(), PhotoDraweeView.class).get(0);
        // Recognition reads the displayed pixels, so the long press waits until the image has
        // actually loaded.
        Await.until("the picture", () -> loaded(picture));
        picture.performLongClick();
        ListView actions = Screens.views(preview.getWindow().getDecorView(), ListView.class).get(0);
        // Scans every action and keeps the index of the one whose text matches, then clicks it as
        // a user would.
        int read = -1;
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if ("识别二维码".equals(actions.getAdapter().getItem(i))) {
                read = i;
            }
        }
        actions.performItemClick(actions.getAdapter().getView(read, null, actions), read, read);

        Activity pay = open(Screens.next(preview, ScanCodePayActivity.class));
        assertEquals("老城火锅", Screens.textOf(pay, R.id.scodepay_shop_name));
    }

    /** Whether the drawee shows its loaded image (Fresco's actual-image layer). */
    private static boolean loaded(PhotoDraweeView picture) {
        // Only a FadeDrawable with layer 2 switched on and holding a drawable counts as loaded; a
        // placeholder or any other top drawable gives false.
        Drawable top = picture.getHierarchy().getTopLevelDrawable().getCurrent();
        return top instanceof FadeDrawable && ((FadeDrawable) top).isLayerOn(2)
                && ((FadeDrawable) top).getDrawable(2) != null;
    }

    /** A picture file of the QR code of text, as a phone's camera would save it. */
    private static String qrPicture(String text) throws Exception {
        // Each of the 300x300 matrix cells becomes one black or white bitmap pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // A fixed name in the app's files directory, so each call overwrites the previous picture.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "merchant-code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the modules keep their exact colours; the quality value does not
            // affect PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The address of the first picture on the user's photo wall, or null. */
    private static String wall(int uid) {
        // Asks the server directly through the app's own Retrofit service and waits for the parsed
        // page.
        MainPageBean page = RetrofitManager.getInstance().getUserService()
                .getMainPageInfo("gdmmUsers", "homePageDetail", uid)
                .map(RxUtil.<MainPageBean>transformerJson()).blockingFirst();
        // Returns null for both a missing and an empty list, which keeps the caller's Await
        // polling.
        return page.getHomepageImgList() == null || page.getHomepageImgList().isEmpty() ? null
                : page.getHomepageImgList().get(0).getImgUrl();
    }
}
