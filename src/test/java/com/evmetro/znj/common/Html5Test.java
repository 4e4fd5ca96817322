/*
 * Tests Html5Activity's JavaScript bridge by calling its methods through reflection, as the page's
 * script would, and reading the results from the WebView shadow or the activity. The covered cases
 * are a proxy request answered back into the page, the presenter's encryption of named parameters,
 * sharing to moments from script and from the menu, and a recharge page closing after payment.
 * Each page is opened on PAGE through open(), except the recharge test, which adds its type extra.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.evmetro.znj.R;
import com.evmetro.znj.common.html5.Html5Activity;
import com.evmetro.znj.common.html5.Html5Presenter;
import com.evmetro.znj.common.html5.widget.X5WebView;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.util.AesEncryptionUtil;
import com.evmetro.znj.util.Constants;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The H5 page's JavaScript bridge (the proxy request whose named parameters go
 * AES-encrypted with the server time; the share), the AES rule of the proxy's parameters, and the
 * page's share button on a phone without WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class Html5Test {

    private static final String PAGE = "http://www.portal.example/activity/spring.html";

    @BeforeClass
    public static void startServer() throws IOException {
        // Started only; no test queries it.
        StandInServer.shared();
    }

    @Test
    public void pageProxyRequestReachesTheStandInDecryptedAndItsAnswerGoesBackToThePage() throws Exception {
        // The proxy answer carries the user's data, so the user must be logged in first.
        LoginManager.getUserInfo("13800000020", "abc12345").blockingFirst();
        Html5Activity page = open();

        // Arguments: the proxy URL, the parameters as JSON, the name of the parameter to encrypt,
        // and "undefined", which a script passes for an argument it leaves out.
        js(page, "agentRequest", Constants.Host.ROOT_URL + "h5/agentRequest",
                "{\"phone\":\"13800000020\",\"amount\":\"10\"}", "phone", "undefined");

        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.webview)).getView();
        // The answer comes back as a javascript: URL loaded into the WebView, so its last loaded
        // URL is polled.
        Await.until("the answer to the page", () -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:agentRequest"));
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:agentRequestSuccess("));
        // The JSON inside the script call is escaped, so \\\" in Java source matches a backslash
        // and a quote in the URL.
        assertTrue(answer, answer.contains("\\\"uid\\\":10020"));
        assertTrue(answer, answer.contains("\\\"phone\\\":\\\"13800000020\\\""));
    }

    @Test
    public void namedProxyParametersAreEncryptedWithTheServerTimeAndDecryptBack() throws Exception {
        Html5Activity page = open();
        // The presenter is built directly to test the parameter rule without the bridge.
        Html5Presenter presenter = new Html5Presenter(page, page);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000020");
        params.put("amount", "10");

        // Arguments: server time 1700000000, the parameter to encrypt, the map and the cipher
        // name; encode_phone receives the AES form of value_time.
        presenter.encrypHandleParam(1700000000, "phone", params, "3DES");

        // A plus in the cipher text is stored as %2B, so it is turned back before decoding.
        assertEquals("13800000020_1700000000", AesEncryptionUtil.decode(params.get("encode_phone").replace("%2B", "+")));
        assertFalse(params.containsKey("encode_amount"));
        assertEquals("13800000020", params.get("phone"));
        HashMap<String, String> otherCipher = new HashMap<>(params);
        // With the cipher name RSA no encode_ key is added, even for a named parameter.
        presenter.encrypHandleParam(1700000000, "amount", otherCipher, "RSA");
        assertFalse(otherCipher.containsKey("encode_amount"));
    }

    @Test
    public void shareToMomentsWithoutWeChatTellsTheUser() throws Exception {
        Html5Activity page = open();
        String unsupported = page.getString(R.string.share_friend_circle_not_support);

        // From the page's script ("1": moments).
        js(page, "shareToWx", b64("春季活动"), b64("参与活动赢好礼"), URLEncoder.encode(PAGE, "UTF-8"), "", "1");
        Await.until("the toast", () -> unsupported.equals(ShadowToast.getTextOfLatestToast()));

        // From the page's menu: share, then moments.
        ShadowToast.reset();
        page.findViewById(R.id.toolbar_right).performClick();
        PopupWindow menu = shadowOf(page.getApplication()).getLatestPopupWindow();
        // In the toolbar's popup menu the item tagged 2 is share; clicking it shows the share
        // panel, whose moments item is then clicked.
        withTag(menu.getContentView(), 2).performClick();
        page.getWindow().getDecorView().findViewById(R.id.news_share_ppq_ll).performClick();
        Await.until("the toast", () -> unsupported.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rechargePageReportingThePaymentDoneClosesWithTheDoneResult() throws Exception {
        Intent intent = new Intent().setData(Uri.parse(PAGE)).putExtra("type", "pa_recharge");
        intent.setClassName("com.lorverio.zzz", Html5Activity.class.getName());
        Html5Activity page = Robolectric.buildActivity(Html5Activity.class, intent).setup().get();

        // paySuccess takes no arguments, so js looks it up with an empty parameter list.
        js(page, "paySuccess");

        assertTrue(page.isFinishing());
        // The page finishes with result code 1 for a done payment.
        assertEquals(1, shadowOf(page).getResultCode());
    }

    /** Opens the page as NavigationUtil.toHtml5 does. */
    private static Html5Activity open() {
        Intent intent = new Intent().setData(Uri.parse(PAGE));
        intent.setClassName("com.lorverio.zzz", Html5Activity.class.getName());
        return Robolectric.buildActivity(Html5Activity.class, intent).setup().get();
    }

    /** Calls the page's JavaScript bridge as the page's script does. */
    private static void js(Activity page, String method, String... args) throws Exception {
        WebView web = (WebView) ((X5WebView) page.findViewById(R.id.webview)).getView();
        // The bridge is the object registered on the WebView under the name JS.
        Object bridge = shadowOf(web).getJavascriptInterface("JS");
        // Each bridge method takes only Strings, so the signature is built as one String per
        // argument.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        // setAccessible lets the call go through even when the bridge class itself is not public.
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
    }

    private static String b64(String text) throws Exception {
        // NO_WRAP keeps line breaks out of the Base64 text, as a script would send it.
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    /**
     * Depth-first search that returns the first view whose tag equals the given one, or null if
     * none does. The Integer 2 passed in matches a tag set as the boxed int 2.
     */
    private static View withTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
