/*
 * Drives the direct order flow from the purchase-order tab against the test server's state, using
 * helpers from OrderTestBase. The flow runs: choose the recipient code, open the order form, pick
 * a car through the brand and series screens, add accessories, price each one, then submit and
 * inspect the created order. Results from pickers are returned in one of two ways: bringBack
 * resumes the form's controller, or receiveResult delivers the result by hand. The tests also
 * cover empty and unknown recipient codes, a shop without a bound merchant, missing car or
 * accessories, and copying an existing order.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.AccessoryShopApplication;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.directOrder.carInfo.CarBrandListActivity;
import com.tormenix.accessoryshopclient.directOrder.carInfo.CarSeriesListActivity;
import com.tormenix.accessoryshopclient.directOrder.choseAccessory.AccessoryMenuActivity;
import com.tormenix.accessoryshopclient.directOrder.choseAccessory.ChoseAccessoryActivity;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;
import com.tormenix.accessoryshopclient.orderList.OrderTestBase;
import com.tormenix.accessoryshopclient.orderList.PurchaseOrderFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here starts by logging in, either through startApp or, for the unbound shop, by
 * calling login with an explicit account.
 */
public class DirectOrderTest extends OrderTestBase {

    @Test
    public void recipientComesFromARecentShopOrAContact() throws Exception {
        startApp();
        click(directOrderEntry(orderTab()));
        DirectOrderActivity direct = next(DirectOrderActivity.class);
        // The common-contacts list offers recent shops, and tapping one fills in its recipient
        // code.
        tap((ListView) direct.findViewById(R.id.lv_common_contact), "李修理");
        assertEquals("13800000002", text(direct, R.id.et_recipient_code));
        // The contacts are added only after the login's sync has finished; otherwise the sync
        // could replace the local table and drop them.
        waitUntil("contact sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((AccessoryShopApplication) app()).isContactSycFinished();
            }
        });
        ContactTable contact = new ContactTable();
        contact.setUserId(3);
        contact.setName("王师傅");
        contact.setMobile("13800000003");
        contact.setShopName("王师傅快修");
        contact.setFirstLetter("W");
        contact.setRole(1);
        DatabaseHelper.instance().addContact(contact);
        ContactTable withoutShop = new ContactTable();
        withoutShop.setUserId(6);
        withoutShop.setName("孙师傅");
        withoutShop.setMobile("13800000006");
        // An empty shop name covers the case where a row must show no shop at all.
        withoutShop.setShopName("");
        withoutShop.setFirstLetter("S");
        withoutShop.setRole(1);
        DatabaseHelper.instance().addContact(withoutShop);
        click(direct, R.id.iv_contacts);
        final ContactsListActivity contacts = next(ContactsListActivity.class);
        idleFor(500);
        waitUntil("contacts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) contacts.findViewById(R.id.lv_contact_list)).getAdapter().getCount() > 0;
            }
        });
        // A contact without a shop name is found by its name, and its row shows no other shop.
        ListView found = (ListView) contacts.findViewById(R.id.lv_search_contact);
        // Searching "快修" first fills a row with 王师傅's shop name; the "孙" search then checks that
        // this name does not stay on the reused row.
        setText(contacts, R.id.et_search, "快修");
        idle();
        setText(contacts, R.id.et_search, "孙");
        idle();
        assertEquals(1, found.getAdapter().getCount());
        assertFalse(visibleTexts(found).toString(), visibleTexts(found).contains("王师傅快修"));
        setText(contacts, R.id.et_search, "快修");
        tap(found, "王师傅");
        // The picked contact is sent back by hand through receiveResult, with the contacts
        // screen's own result code and intent.
        assertEquals(DirectOrderActivity.CONTACT_RESULT, shadowOf(contacts).getResultCode());
        shadowOf(direct).receiveResult(new Intent(app(), ContactsListActivity.class), shadowOf(contacts).getResultCode(),
                shadowOf(contacts).getResultIntent());
        assertEquals("13800000003", text(direct, R.id.et_recipient_code));
        click(direct, R.id.btn_submit);
        DirectOrderInfoActivity info = next(DirectOrderInfoActivity.class);
        assertEquals("王师傅快修", text(info, R.id.et_order_company));
        // Company and address come from the server account behind code 13800000003, not from the
        // contact entered locally.
        assertEquals("杭州市-上城区-南星路20号", text(info, R.id.et_order_address));
        assertEquals("13800000003", text(info, R.id.et_order_phone_number));
    }

    @Test
    public void recipientCodeMustBeGivenAndKnown() throws Exception {
        startApp();
        click(directOrderEntry(orderTab()));
        DirectOrderActivity direct = next(DirectOrderActivity.class);
        click(direct, R.id.btn_submit);
        // An empty code is rejected locally with a toast, before anything is sent to the server.
        assertTrue(ShadowToast.showedToast("代收码不能为空~"));
        setText(direct, R.id.et_recipient_code, "13800000004");
        click(direct, R.id.btn_submit);
        waitUntil("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server knows no account for 13800000004, and the form must not open.
                return ShadowToast.showedToast("代收码不存在，请核对后重新输入");
            }
        });
        assertNull(nextIntent());
    }

    @Test
    public void shopWithoutApprovalGetsTheBindDialog() throws Exception {
        main = login("13800000005");
        PurchaseOrderFragment tab = orderTab();
        // nextIntent consumes each queued intent, so this loop empties whatever the login started.
        while (nextIntent() != null) {
            continue;
        }
        click(directOrderEntry(tab));
        // Instead of opening the direct order, the entry shows a dialog saying that no merchant is
        // bound.
        assertEquals("您还未绑定商户,无法使用此功能", shadowOf((AlertDialog) lastDialog()).getMessage().toString());
        assertNull(nextIntent());
    }

    /**
     * The next price screen: its presets are shown while its stored attributes stay unread, then
     * the first preset's names, which come with the attribute rows.
     */
    private DirectOrderAddPriceActivity priceScreen() throws Exception {
        DirectOrderAddPriceActivity price;
        // Holding preferencesLock keeps the screen from reading its stored attributes until both
        // presets have been seen; only then is the text of the first preset awaited.
        synchronized (preferencesLock()) {
            price = next(DirectOrderAddPriceActivity.class);
            waitForPresets(price, 2);
        }
        waitForText(price, "原厂件/一年/现货");
        return price;
    }

    @Test
    public void carAccessoriesAndPricesMakeANewOrder() throws Exception {
        startApp();
        // The account's merchant is flagged as logistics-certified on the server before the order
        // is made.
        server.state().find("accounts", "id", 1).getAsJsonObject("merchant").addProperty("logistics_certification", true);
        final PurchaseOrderFragment tab = orderTab();
        ActivityController<DirectOrderInfoActivity> info = recipient(tab, "13800000002");
        CarBrandListActivity brands = next(CarBrandListActivity.class);
        tap((ListView) brands.findViewById(R.id.brand_list_view), "大众");
        tap((ListView) next(CarSeriesListActivity.class).findViewById(R.id.series_list_view), "速腾");
        // bringBack resumes the form's controller after the series pick, in place of a real
        // activity result.
        bringBack(info, started(DirectOrderInfoActivity.class));
        assertEquals("大众-速腾", text(info.get(), R.id.tv_chose_car_type));

        click(info.get(), R.id.li_add_accessary);
        ChoseAccessoryActivity chose = next(ChoseAccessoryActivity.class);
        setText(chose, R.id.et_search, "机油");
        // The search result and the classify menu each add one accessory, so the quote list ends
        // up with two rows.
        tap((ListView) chose.findViewById(R.id.lv_chose_accessory_list), "机油滤清器");
        click(chose, R.id.iv_select);
        tap((ListView) chose.findViewById(R.id.lv_accessory_classify), "制动系统");
        AccessoryMenuActivity menu = next(AccessoryMenuActivity.class);
        tap((ListView) menu.findViewById(R.id.lv_accessory_detail), "刹车片");
        click(menu, R.id.btn_submit);
        bringBack(info, started(DirectOrderInfoActivity.class));
        ListView accessories = (ListView) info.get().findViewById(R.id.lv_quoted_list);
        assertEquals(2, accessories.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            click(accessories.getAdapter().getView(i, null, accessories).findViewById(R.id.li_add_price));
            DirectOrderAddPriceActivity price = priceScreen();
            setText(price, R.id.et_price, "50");
            ((EditText) price.findViewById(R.id.et_number)).getText().replace(0, 1, "2");
            assertEquals("2", text(price, R.id.et_number));
            tap((ListView) price.findViewById(R.id.lv_level), "原厂件");
            tap((ListView) price.findViewById(R.id.lv_guarantee), "一年");
            tap((ListView) price.findViewById(R.id.lv_arrival), "现货");
            click(price, R.id.btn_submit);
            // Each price screen's result is sent back to the form by hand, one per accessory.
            shadowOf(info.get()).receiveResult(new Intent(app(), DirectOrderAddPriceActivity.class),
                    shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        }
        // Opening the first saved quote shows the three chosen attributes as checked, each
        // followed by a slash.
        click(row((ListView) row(accessories, 0).findViewById(R.id.lv_quoted_list), 0).findViewById(R.id.li_info));
        assertEquals("原厂件/一年/现货/", checkedAttributes(priceScreen()));
        click(info.get(), R.id.btn_submit);
        final OrderListDetailActivity order = loaded(next(OrderListDetailActivity.class));
        assertEquals("大众-速腾", text(order, R.id.tv_car_name));
        // Two accessories, each priced at 50 with quantity 2, give 2 × 50 × 2 = 200.00.
        assertTrue(text(order, R.id.tv_total_price).endsWith("200.00"));
        assertEquals("待付款", text(order, R.id.tv_pay_state));
        assertEquals("城北线路(0571-88880101)", text(order, R.id.et_order_delivery_method));
        tab.onRefresh();
        waitUntil("new order in tab 1", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the first page is compared: the refreshed tab must list 10 orders, with the
                // new order's number at the top.
                return orders(list(tab)).size() == 10 && orders(list(tab)).get(0).getNo().equals(text(order, R.id.tv_order_number));
            }
        });
    }

    @Test
    public void submitNeedsACarAndAccessories() throws Exception {
        startApp();
        ActivityController<DirectOrderInfoActivity> info = recipient(orderTab(), "13800000003");
        click(info.get(), R.id.btn_submit);
        // Submitting without a car shows a toast and also opens the brand picker, which the next
        // line consumes.
        assertTrue(ShadowToast.showedToast("请选择车型"));
        tap((ListView) next(CarBrandListActivity.class).findViewById(R.id.brand_list_view), "通用车型");
        bringBack(info, started(DirectOrderInfoActivity.class));
        // Recreated, the form keeps the chosen car and opens no picker.
        info.recreate();
        assertNull(nextIntent());
        click(info.get(), R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("请选择配件"));
        // Neither rejected submission creates an order, so the server's order table keeps its size
        // of 10.
        assertEquals(10, server.state().table("orders").size());
    }

    @Test
    public void copiedOrderIsSentAgainWithItsCarAndQuotes() throws Exception {
        startApp();
        // The order at position 3 in tab 1 carries a car and two quoted accessories, and all of
        // them are copied.
        OrderListDetailActivity detail = open(list(orderTab()), 3);
        click(detail, R.id.tv_copy_purchase_order);
        DirectOrderActivity direct = next(DirectOrderActivity.class);
        assertEquals("13800000002", text(direct, R.id.et_recipient_code));
        click(direct, R.id.btn_submit);
        DirectOrderInfoActivity info = next(DirectOrderInfoActivity.class);
        assertEquals("大众-速腾", text(info, R.id.tv_chose_car_type));
        assertEquals(2, ((ListView) info.findViewById(R.id.lv_quoted_list)).getAdapter().getCount());
        click(info, R.id.btn_submit);
        OrderListDetailActivity copy = loaded(next(OrderListDetailActivity.class));
        // The copy totals 2530.00 and keeps the company of the original recipient.
        assertTrue(text(copy, R.id.tv_total_price).endsWith("2530.00"));
        assertEquals("李记汽修厂", text(copy, R.id.et_order_company));
        assertEquals(2, ((ListView) copy.findViewById(R.id.lv_purchase_accessory_list)).getAdapter().getCount());
    }

    /** Opens the direct order from tab 1, enters this recipient code and opens the order form. */
    private ActivityController<DirectOrderInfoActivity> recipient(PurchaseOrderFragment tab, String code) throws Exception {
        click(directOrderEntry(tab));
        DirectOrderActivity direct = next(DirectOrderActivity.class);
        setText(direct, R.id.et_recipient_code, code);
        click(direct, R.id.btn_submit);
        return startedController(DirectOrderInfoActivity.class);
    }
}
