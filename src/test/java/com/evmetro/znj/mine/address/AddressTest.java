/*
 * Robolectric tests of the shipping-address screens, run for a freshly registered user in each
 * test. Addresses are created and read straight through the user service (add and addresses), so
 * setup and checks skip the UI, while the screen under test is built by Robolectric and driven
 * with the Screens helpers. Intent extras choose the mode: intent_key_type 1 opens the list for
 * picking, 0 for managing, and addressType 2 with an item opens the form to edit that item. The
 * tall screen qualifier gives the lists room for their rows.
 */
package com.evmetro.znj.mine.address;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.clickItem;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.rowOrNull;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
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
 * Shipping addresses of a new user against the stand-in server: picking one for
 * an order, deleting, adding with the region picker (the Realm region dictionary), editing, and
 * the phone check of the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class AddressTest {

    /**
     * This field keeps the shared server so the phone test can compare its request count before
     * and after the save click.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void newUser() {
        // ButterKnife clicks are enabled, then a new user is registered, before each test, so no
        // test sees another test's addresses.
        ButterKnifeClicks.enable();
        NewUsers.register(null);
    }

    @Test
    public void pickAnAddressForTheOrderAndDeleteAnother() {
        // Both ids come back from the service, and the rows are found by these ids later rather
        // than by position.
        String home = add("王芳", "花园路1号");
        String office = add("王芳", "大学路2号");
        // As the order confirmation opens it: to pick one.
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("intent_key_type", 1)).setup().get();

        // The row's delete button only opens a dialog; the address is removed once the dialog is
        // confirmed.
        click(row(activity, AddressItemBean.class, a -> a.getUserAddressId().equals(home)).findViewById(R.id.address_delete_tv));
        click(activity, R.id.dialod_confirm_tv);
        // The server count is checked first, then the list, since the row disappears only after
        // the screen refreshes.
        Await.until("the address deleted", () -> addresses().size() == 1);
        Await.until("its row gone", () -> rowOrNull(activity, AddressItemBean.class, a -> a.getUserAddressId().equals(home)) == null);

        // In pick mode, tapping a row finishes the screen. It puts the address into the result
        // intent and stores its id as the selected address.
        click(row(activity, AddressItemBean.class, a -> a.getUserAddressId().equals(office)));
        assertTrue(activity.isFinishing());
        AddressItemBean picked = (AddressItemBean) shadowOf(activity).getResultIntent().getSerializableExtra("intent_key_adddress_item");
        assertEquals("大学路2号", picked.getAddressName());
        assertEquals(office, SharedPreferenceManager.instance().getSelectAddress());
    }

    @Test
    public void addAnAddressWithTheRegionPicker() {
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("intent_key_type", 0)).setup().get();
        click(manage, R.id.address_add_btn_ll);
        // next returns the intent the list screen started, and the form is built from it, so it
        // opens in the mode the list chose.
        AddressAddOrEditActivity activity = Robolectric.buildActivity(AddressAddOrEditActivity.class,
                next(manage, AddressAddOrEditActivity.class)).setup().get();

        fill(activity, "赵强", "13912345678", "农业路3号");
        // The picker is walked one level at a time, province then city then district, and each tap
        // lists the level below by its visible text.
        click(activity, R.id.address_region_layout);
        clickItem(activity, "河南省");
        clickItem(activity, "郑州市");
        clickItem(activity, "金水区");
        // The region text is filled in asynchronously, so the test waits for the district name
        // before saving.
        Await.until("the region", () -> textOf(activity, R.id.address_region_tv).contains("金水区"));
        click(activity, R.id.address_save_tv);

        Await.until("the address saved", activity::isFinishing);
        List<AddressItemBean> saved = addresses();
        assertEquals(1, saved.size());
        // The district picked in the UI must be saved with the same region id that add() sends,
        // 410105.
        assertEquals("410105", saved.get(0).getRegionId());
        // startsWith allows for extra text after the three names, such as the trailing space add()
        // sends.
        assertTrue(saved.get(0).getRegionName().startsWith("河南省 郑州市 金水区"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void editAnAddress() {
        String id = add("孙丽", "文化路4号");
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("intent_key_type", 0)).setup().get();
        click(row(manage, AddressItemBean.class, a -> a.getUserAddressId().equals(id)).findViewById(R.id.address_edit_tv));
        AddressAddOrEditActivity activity = Robolectric.buildActivity(AddressAddOrEditActivity.class,
                next(manage, AddressAddOrEditActivity.class)).setup().get();
        // The form is prefilled from the chosen address before anything is typed.
        assertEquals("文化路4号", textOf(activity, R.id.address_detail_edittext));

        ((EditText) activity.findViewById(R.id.address_detail_edittext)).setText("文化路40号");
        click(activity, R.id.address_save_tv);

        Await.until("the address saved", activity::isFinishing);
        assertEquals("文化路40号", addresses().get(0).getAddressName());
        // Only the street changed, so the region id must come through the save unchanged.
        assertEquals("410105", addresses().get(0).getRegionId());
    }

    /** An 11-digit number that is no mobile number is refused with a toast before any request. */
    @Test
    public void theFormRefusesAWrongPhoneBeforeAnyRequest() {
        String id = add("周杰", "经三路5号");
        // addressType 2 with the bean opens the form straight in edit mode, without going through
        // the list screen.
        Intent intent = new Intent().putExtra("addressType", 2)
                .putExtra("addressitemBean", addresses().get(0));
        AddressAddOrEditActivity activity = Robolectric.buildActivity(AddressAddOrEditActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.address_phone_edittext)).setText("23912345678");

        // Idling first lets any request started while the form opens finish, so the count taken
        // next is settled.
        Await.idleFor(200);
        int requests = server.requestCount();
        click(activity, R.id.address_save_tv);

        assertEquals(activity.getString(R.string.toast_input_phone_error), Toasts.latest());
        // An unchanged count shows that the save click sent nothing, even though a toast appeared.
        assertEquals("a request was sent", requests, server.requestCount());
        assertFalse(activity.isFinishing());
        // The one address still has its old id, so nothing was replaced or added.
        assertEquals(id, addresses().get(0).getUserAddressId());
    }

    // ---------------------------------------------------------------- helpers

    /** Adds an address in 金水区 as the form does; answers its id. */
    private static String add(String consignee, String street) {
        // The keys match the fields the form sends. The region name ends with a space, and 0
        // leaves the address as not the default.
        Map<String, String> params = new HashMap<>();
        params.put("consignee", consignee);
        params.put("phone", "13912345678");
        params.put("regionName", "河南省 郑州市 金水区 ");
        params.put("regionId", "410105");
        params.put("addressName", street);
        params.put("isDefault", "0");
        // The service answers with the new address id, which transformerJson unwraps from the
        // response body.
        return RetrofitManager.getInstance().getUserService().addAddress("gdmmUserAddress", params)
                .map(RxUtil.<String>transformerJson()).blockingFirst();
    }

    private static List<AddressItemBean> addresses() {
        // This fetches the whole list with a blocking call on the first answer, and it is used as
        // the server-side source of truth in the assertions.
        return RetrofitManager.getInstance().getUserService().getAddressList("gdmmUserAddress")
                .map(RxUtil.<List<AddressItemBean>>transformerJson()).blockingFirst();
    }

    /**
     * The three text fields are filled, and the region is left to the picker.
     */
    private static void fill(AddressAddOrEditActivity activity, String name, String phone, String street) {
        ((EditText) activity.findViewById(R.id.address_name_edittext)).setText(name);
        ((EditText) activity.findViewById(R.id.address_phone_edittext)).setText(phone);
        ((EditText) activity.findViewById(R.id.address_detail_edittext)).setText(street);
    }
}
