package com.evmetro.znj.mine.settings.bank;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.shows;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.ui.AddBankCardActivity;
import com.evmetro.znj.mine.settings.bank.ui.BankListActivity;
import com.evmetro.znj.mine.settings.bank.ui.BankTypeActivity;
import com.evmetro.znj.mine.settings.bank.ui.MyBankCardActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Bank cards of a new user with a real name, against the stand-in server: the
 * list with its default, deleting, adding a card, and the checks the add form makes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BankCardTest {

    /**
     * The holder name the add form must accept; it is also the profile's authenticationName.
     */
    private static final String REAL_NAME = "李四";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void newUserWithARealName() {
        // Enabled before any screen is built, because the clicks below go through
        // ButterKnife-bound listeners.
        ButterKnifeClicks.enable();
        // Registers and logs in a new user, so each test starts with no cards.
        NewUsers.register(null);
        ServerState.User user = server.state().userByUid(LoginManager.getUid());
        // The profile is changed under the user's lock, on the same object the server hands out
        // for this uid.
        synchronized (user) {
            // The add form shows this name and compares the holder field against it.
            user.profile.addProperty("authenticationName", REAL_NAME);
            user.profile.addProperty("identityId", "410102199202021234");
        }
    }

    @Test
    public void myCardsSetTheDefaultAndDeleteOne() {
        // Two cards are added straight to the server before the screen opens, so the list loads
        // both; the default test reads them back as index 0 and index 1.
        addCard(0, "6212260000000000011");
        addCard(4, "6217000000000000022");
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();

        // Making the second card the default has to clear the flag on the first, so both cards are
        // checked on the server.
        swipeAndClick(activity, "6217000000000000022", R.id.bank_card_set_default);
        Await.until("the new default", () -> cards().get(1).getIsDefault() == 1 && cards().get(0).getIsDefault() == 0);
        // The list reloads after the change, so the default tag on the new default's row is
        // polled.
        Await.until("its default tag", () -> card(activity, "6217000000000000022")
                .findViewById(R.id.bank_card_default).getVisibility() == View.VISIBLE);

        swipeAndClick(activity, "6212260000000000011", R.id.bank_card_del);
        // The server must lose the card and the list must drop its row; both are polled because
        // each changes asynchronously.
        Await.until("the card deleted", () -> cards().size() == 1);
        Await.until("its row gone", () -> !shows(activity, "6212260000000000011"));
    }

    @Test
    public void addACardOfTheRealNamesHolder() {
        MyBankCardActivity cards = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        click(cards, R.id.add_bank_card_button);
        // The add screen is built from the intent the list started, so it gets whatever extras the
        // list passes.
        Intent intent = next(cards, AddBankCardActivity.class);
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        // The real name is loaded from the server before the form is filled.
        Await.until("the real name", () -> textOf(activity, R.id.add_bank_auth_name).equals(REAL_NAME));

        chooseBank(activity, "建设银行");
        // The label comes from the app's strings, so it matches the picker's row text.
        chooseType(activity, activity.getString(R.string.settings_saving_card));
        fill(activity, "6217000000000000333", REAL_NAME, "郑州市二七区");
        click(activity, R.id.toolbar_right_tv);

        // A successful add finishes the form, and by then the card exists on the server.
        Await.until("the card added", activity::isFinishing);
        assertEquals(1, cards().size());
        // The form returns the added card under "intent_key_object", and its id must match the
        // card the server now lists.
        BankInfo added = shadowOf(activity).getResultIntent().getParcelableExtra("intent_key_object");
        assertEquals(cards().get(0).getId(), added.getId());
        assertEquals("建设银行", cards().get(0).getBankName());
    }

    /** The add form checks bank, number length, type and holder (the real name) before sending. */
    @Test
    public void theAddFormRefusesBeforeAnyRequest() {
        // Built without an intent, as the checks need no extras.
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        Await.until("the real name", () -> textOf(activity, R.id.add_bank_auth_name).equals(REAL_NAME));
        // A valid number, holder and place but no bank, so the bank check is the one that fails.
        fill(activity, "6217000000000000333", REAL_NAME, "郑州市");
        assertRefused(activity, R.string.toast_select_bankname);

        chooseBank(activity, "建设银行");
        // With the bank chosen, a 14-digit number fails the length check.
        fill(activity, "62170000000000", REAL_NAME, "郑州市");
        assertRefused(activity, R.string.toast_input_bankno_error);
        // A 19-digit number passes the length check, and the missing type fails next.
        fill(activity, "6217000000000000333", REAL_NAME, "郑州市");
        assertRefused(activity, R.string.toast_select_bankcard_type);

        chooseType(activity, activity.getString(R.string.settings_credit_card));
        // The type is now set, so only the holder differs from the real name, and that check
        // fails.
        fill(activity, "6217000000000000333", "王五", "郑州市");
        assertRefused(activity, R.string.toast_account_name_error);
        // None of the refused attempts may have reached the server.
        assertTrue(cards().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static void addCard(int bankId, String number) {
        Map<String, String> map = new HashMap<>();
        // The fields match what the add form sends, with type "0" and the real name as holder;
        // blockingFirst waits for the server's answer.
        map.put("service_name", "gdmmUserBank");
        map.put("bankId", String.valueOf(bankId));
        map.put("bankNum", number);
        map.put("type", "0");
        map.put("ownerName", REAL_NAME);
        map.put("bankPlace", "郑州市");
        RetrofitManager.getInstance().getUserService().addBankCard(map)
                .map(RxUtil.transformerJson()).blockingFirst();
    }

    private static List<BankInfo> cards() {
        // Reads up to 100 cards from the first page, in the order the server returns them, which
        // the default test indexes into.
        return RetrofitManager.getInstance().getUserService().getBankCardList("gdmmUserBank", 1, 100)
                .map(RxUtil.<List<BankInfo>>transformerJson()).blockingFirst();
    }

    /** The swipe row of the card with that number. */
    private static SwipeLayout card(Activity activity, String number) {
        // Waits for the number to appear, then climbs from its text view to the enclosing swipe
        // row.
        Await.until("the card " + number, () -> shows(activity, number));
        View view = Screens.withText(activity.getWindow().getDecorView(), number);
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeLayout) view;
    }

    /** Swipes the card's row open and clicks one of the actions under it. */
    private static void swipeAndClick(Activity activity, String number, int action) {
        SwipeLayout row = card(activity, number);
        // Opening the swipe is animated, so the main looper runs a second of time before the state
        // is checked.
        row.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
        // The action sits under the opened row, so it is looked up within that row.
        click(row.findViewById(action));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks the bank on the bank list the form opens and hands the choice back. */
    private static void chooseBank(AddBankCardActivity activity, String name) {
        click(activity, R.id.add_bank_choose_bank_box);
        Intent intent = next(activity, BankListActivity.class);
        // The picker is built as its own activity from the intent the form started, since nothing
        // runs it automatically.
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        clickRow(banks, name);
        click(banks, R.id.toolbar_right_tv);
        // Delivers the picker's result to the form as the answer to the same intent, which is how
        // the form learns the chosen bank.
        shadowOf(activity).receiveResult(intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    private static void chooseType(AddBankCardActivity activity, String label) {
        click(activity, R.id.add_bank_choose_bank_type_box);
        Intent intent = next(activity, BankTypeActivity.class);
        BankTypeActivity types = Robolectric.buildActivity(BankTypeActivity.class, intent).setup().get();
        clickRow(types, label);
        click(types, R.id.toolbar_right_tv);
        // The type picker's result is handed back the same way as the bank's.
        shadowOf(activity).receiveResult(intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** Clicks the row (the text's parent) of a picker list. */
    private static void clickRow(Activity activity, String text) {
        Await.until("\"" + text + "\" on screen", () -> shows(activity, text));
        // The row, not the text view, carries the click listener.
        click((View) Screens.withText(activity.getWindow().getDecorView(), text).getParent());
    }

    /**
     * Sets the number, holder and place; values from an earlier call are simply overwritten.
     */
    private static void fill(AddBankCardActivity activity, String number, String holder, String place) {
        ((EditText) activity.findViewById(R.id.add_bank_input_number)).setText(number);
        ((EditText) activity.findViewById(R.id.add_bank_holder_name)).setText(holder);
        ((EditText) activity.findViewById(R.id.add_bank_place)).setText(place);
    }

    private static void assertRefused(AddBankCardActivity activity, int message) {
        // Lets earlier work, such as the real-name load, finish so the request count is stable
        // before the tap.
        Await.idleFor(200);
        int requests = server.requestCount();
        click(activity, R.id.toolbar_right_tv);
        assertEquals(activity.getString(message), Toasts.latest());
        // The count must not change, because the refusal has to happen before any request.
        assertEquals("a request was sent", requests, server.requestCount());
        // A refused form stays open.
        assertFalse(activity.isFinishing());
    }
}
