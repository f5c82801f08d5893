/*
 * Exercises the purchase-order detail screen end to end against the test server. Each test logs in
 * through OrderTestBase and reaches a detail in one of two ways: tapping its row in the order tab,
 * or launching it with an order_id extra. It then waits in loaded until the order shows, acts on
 * the screen, and checks both the views and the records in server.state(). Screens the detail
 * starts are checked through nextIntent, or through next when the test goes on working in them.
 * chooseReason serves both the suspend and the close path: it picks a reason in the popup,
 * confirms it and waits for the pay-state label to change.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.conversation.ContactDetailActivity;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.quotationDetail.ImageBrowserActivity;
import com.tormenix.accessoryshopclient.quotationDetail.QuotationDetailActivity;

import org.junit.Test;

import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends OrderTestBase {

    @Test
    public void shippedOrderShowsItsLogisticsAndLinksItsScreens() throws Exception {
        startApp();
        ListView list = list(orderTab());
        // open waits until order 5 is among the list's orders, taps the row built for it, and
        // returns the detail once loaded sees its order number.
        OrderListDetailActivity detail = open(list, 5);
        // Order 5 is the one the payment-method test below expects to show only li_pay_wx.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.li_pay_wx).getVisibility());
        assertEquals("待收货", text(detail, R.id.tv_pay_state));
        assertEquals("城北线路(0571-88880101)", text(detail, R.id.et_order_delivery_method));
        click(detail, R.id.li_express);
        final ReceiptsDetailActivity receipt = next(ReceiptsDetailActivity.class);
        // The receipt screen fills in after its own request, so the test polls for the receipt
        // number before it reads any other field; reading sooner could see empty text.
        waitUntil("receipt", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(receipt, R.id.tv_receipt_no).equals("WP202503050001");
            }
        });
        assertEquals("城东汽配商行", text(receipt, R.id.tv_accessory_shop_name));
        // The fixture's receipt is expected to carry two tracking entries.
        assertEquals(2, ((ListView) receipt.findViewById(R.id.lv_tracking)).getAdapter().getCount());

        // Each click is followed at once by nextIntent, so each assertion reads the intent that
        // this click started and not an earlier one.
        click(detail, R.id.tv_check_inquiry);
        Intent inquiry = nextIntent();
        assertActivity(QuotationDetailActivity.class, inquiry);
        assertEquals(5, inquiry.getIntExtra("inquiry_sheet_id", 0));
        click(detail, R.id.iv_repair_shop_avatar);
        Intent shop = nextIntent();
        assertActivity(ContactDetailActivity.class, shop);
        assertEquals(2, shop.getIntExtra("user_id", 0));
        click(detail, R.id.tv_copy_purchase_order);
        Intent copy = nextIntent();
        assertActivity(DirectOrderActivity.class, copy);
        // The copy is prefilled with 13800000002, the same number the call below dials.
        assertEquals("13800000002", copy.getStringExtra("receipt_code"));

        // The permission is granted before the tap, so the flow checked here is the one where the
        // app already holds CALL_PHONE.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.iv_call_him);
        // Item 0 of the first dialog leads to a second dialog, and the positive button of that
        // dialog starts the call.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        click(((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void shippingUploadsThePickedJpegAndTheOrderAwaitsReceipt() throws Exception {
        startApp();
        final PurchaseOrderFragment tab = orderTab();
        // Order 3 is expected to be urgent and to list two accessory lines.
        final OrderListDetailActivity detail = open(list(tab), 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_urgent_seal).getVisibility());
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_purchase_accessory_list)).getAdapter().getCount());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Pick";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        click(detail, R.id.btn_submit);
        // Item 0 of the submit dialog starts the pick intent. receiveResult below matches its
        // result to that started intent.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        // The result hands back a 40x30 bitmap in the data extra. The check below expects the
        // stored file to begin with the JPEG marker FF D8, so the app must encode the bitmap as
        // JPEG before it uploads it.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, photo);
        // The upload and the status change finish asynchronously. The label turning to 待收货 marks
        // the end.
        waitUntil("shipped order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.tv_pay_state).equals("待收货");
            }
        });
        JsonObject order = server.state().find("orders", "id", 3);
        // Status 2 is the value the shortcut test ties to the 待收货 shortcut.
        assertEquals(2, order.get("status").getAsInt());
        // The server stores the upload base64-encoded, under a name built from the order id:
        // invoice-3.jpg for order 3.
        byte[] image = Base64.getDecoder().decode(server.state().find("files", "name", "invoice-3.jpg").get("data").getAsString());
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, new byte[]{image[0], image[1]});
        // Once the order has shipped, the express row opens the uploaded image in the browser
        // instead of a receipt screen.
        click(detail, R.id.li_express);
        Intent browse = nextIntent();
        assertActivity(ImageBrowserActivity.class, browse);
        assertEquals(server.url() + "files/invoice-3.jpg", browse.getStringArrayListExtra("image_list").get(0));

        // Before shipping, the shortcut test lists 3 orders awaiting shipment (4, 3, 2) and 2
        // awaiting receipt (6, 5). After order 3 moves, a refresh should show badges of 2 and 3.
        tab.onRefresh();
        waitUntil("badges", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(tab.liWithoutShipment).contains("2") && visibleTexts(tab.liWithoutTakeDelivery).contains("3");
            }
        });
    }

    @Test
    public void suspendAndCloseTakeTheChosenReason() throws Exception {
        startApp();
        // The detail is launched directly with an order_id extra, without going through the list.
        OrderListDetailActivity detail = loaded(launch(OrderListDetailActivity.class,
                new Intent(app(), OrderListDetailActivity.class).putExtra("order_id", 3)));
        // The same link and popup serve both actions. Its label tells them apart: 暂停订单 for order 3
        // here, 关闭订单 for order 2 below.
        assertEquals("暂停订单", text(detail, R.id.tv_close_trace));
        // Row 2 of the reason list is expected to be 价格有误, which then shows as the pause reason.
        chooseReason(detail, 2);
        assertEquals("已暂停", text(detail, R.id.tv_pay_state));
        assertEquals("价格有误", text(detail, R.id.tv_pause_reason));
        assertEquals("订单已暂停", text(detail, R.id.tv_order_status));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_submit).getVisibility());

        // A second detail, for order 2, is launched on the same run.
        detail = loaded(launch(OrderListDetailActivity.class, new Intent(app(), OrderListDetailActivity.class).putExtra("order_id", 2)));
        assertEquals("关闭订单", text(detail, R.id.tv_close_trace));
        // Row 1 is 客户取消, and the server must store it as the order's closed_reason.
        chooseReason(detail, 1);
        assertEquals("已关闭", text(detail, R.id.tv_pay_state));
        assertEquals("客户取消", server.state().find("orders", "id", 2).get("closed_reason").getAsString());
    }

    @Test
    public void closingWithoutCachedReasonsIsRefused() throws Exception {
        // login() skips the start-up run that startApp makes, so no reasons have been cached and
        // the popup opens with an empty list.
        login();
        OrderListDetailActivity detail = loaded(launch(OrderListDetailActivity.class,
                new Intent(app(), OrderListDetailActivity.class).putExtra("order_id", 2)));
        click(detail, R.id.tv_close_trace);
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals(0, ((ListView) popup.findViewById(R.id.lv_comment)).getAdapter().getCount());
        // Submitting with nothing chosen only shows the toast. Order 2 keeps status 1, the value
        // of the 待发货 shortcut.
        click(popup.findViewById(R.id.btn_submit));
        assertEquals("请先选择一个原因", lastToast());
        assertEquals(1, server.state().find("orders", "id", 2).get("status").getAsInt());
    }

    @Test
    public void eachPaymentMethodShowsItsRow() throws Exception {
        startApp();
        // These arrays run in parallel. For orders[i], rows[i] is the one payment row expected to
        // be visible, and offline[i], when not null, is the text tv_offline must show. Orders 2, 3
        // and 6 share li_pay_offline and differ only in that text.
        int[] orders = {1, 4, 5, 2, 3, 6, 7};
        int[] rows = {R.id.li_without_pay, R.id.li_pay_ali, R.id.li_pay_wx, R.id.li_pay_offline, R.id.li_pay_offline,
                R.id.li_pay_offline, R.id.li_pay_white_finance};
        String[] offline = {null, null, null, "线下支付", "月结", "现付", null};
        int[] all = {R.id.li_without_pay, R.id.li_pay_ali, R.id.li_pay_wx, R.id.li_pay_offline, R.id.li_pay_white_finance};
        for (int i = 0; i < orders.length; i++) {
            OrderListDetailActivity detail = loaded(launch(OrderListDetailActivity.class,
                    new Intent(app(), OrderListDetailActivity.class).putExtra("order_id", orders[i])));
            for (int row : all) {
                // Every row in all is checked: it must be visible exactly when it is rows[i]. An
                // order that shows two payment rows, or none, fails with its id in the message.
                assertEquals("order " + orders[i], row == rows[i], detail.findViewById(row).getVisibility() == View.VISIBLE);
            }
            if (offline[i] != null) {
                assertEquals(offline[i], text(detail, R.id.tv_offline));
            }
        }
    }

    /** Opens the reason popup, picks the reason at this row and confirms it. */
    private void chooseReason(final OrderListDetailActivity detail, int row) throws Exception {
        // The label is captured first, so the wait can detect any change whichever state the
        // action leads to.
        final String before = text(detail, R.id.tv_pay_state);
        click(detail, R.id.tv_close_trace);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView reasons = (ListView) popup.getContentView().findViewById(R.id.lv_comment);
        // The click goes to a row view the adapter builds fresh for that position, not through the
        // list's item click. So the choice must be recorded by a listener on the row view itself.
        click(reasons.getAdapter().getView(row, null, (ViewGroup) reasons));
        click(popup.getContentView().findViewById(R.id.btn_submit));
        waitUntil("new state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(detail, R.id.tv_pay_state).equals(before);
            }
        });
        // Both paths must dismiss the popup and hide the trace link once the server has answered.
        assertFalse(popup.isShowing());
        assertTrue(detail.findViewById(R.id.tv_close_trace).getVisibility() != View.VISIBLE);
    }
}
