/*
 * Robolectric tests of the quotation detail screen, reached with openDetail from the inbox built
 * by InquiryTestBase. Each test checks the fields the screen shows and the intents that its
 * controls send. The image browser and the other-quote screen are then launched from those intents
 * to check what they display. The PC quote test reads the server's pc_quotations table before and
 * after a confirmation dialog. It does this to show that only the confirmation creates the row.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.utils.Constants;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity;
import com.tormenix.accessoryshopclient.common.CallActivity;
import com.tormenix.accessoryshopclient.quotation.InquiryTestBase;
import com.tormenix.briviviaClient.Domain.status.ShopType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotationDetailTest extends InquiryTestBase {

    @Test
    public void detailShowsInquiryPhotosOtherQuotesAndShop() throws Exception {
        startApp();
        QuotationDetailActivity detail = openDetail(0);
        assertEquals("丰田-卡罗拉", text(detail, R.id.tv_car_name));
        assertEquals("询价备注:保险杠有裂纹，需要配套卡扣", text(detail, R.id.tv_comments));
        assertEquals("李记汽修厂", text(detail, R.id.tv_repair_shop));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_order_state).getVisibility());
        // The accessory list holds three rows for this inquiry, one per requested part.
        assertEquals(3, ((ListView) detail.findViewById(R.id.lv_add_price_list)).getAdapter().getCount());

        click(detail, R.id.iv_car_vin);
        Intent browse = nextIntent();
        ArrayList<String> images = browse.getStringArrayListExtra("image_list");
        // All three photos are passed, and index 1 selects the second one. The browser shows the
        // zero-based index one-based, so its label reads "2/3".
        assertEquals(3, images.size());
        assertEquals(1, browse.getIntExtra("image_index", -1));
        ImageBrowserActivity browser = launch(ImageBrowserActivity.class, browse);
        assertEquals("2/3", text(browser, R.id.tv_page_desc));

        click(detail, R.id.li_shop_info);
        Intent shop = nextIntent();
        assertActivity(ShopInfoActivity.class, shop);
        // The shop info intent carries the repair shop's id, 101, and its type as a Serializable
        // extra.
        assertEquals(101, shop.getIntExtra("shop_id", 0));
        assertEquals(ShopType.REPAIR_SHOP, shop.getSerializableExtra("shop_type"));

        RecyclerView others = (RecyclerView) detail.findViewById(R.id.lv_quoted_list);
        // One other shop has quoted this inquiry, so the recycler holds a single item, and its
        // first view holder is clicked.
        assertEquals(1, others.getAdapter().getItemCount());
        click(others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.li_detail_quoted));
        Intent otherIntent = nextIntent();
        assertEquals("西城配件行", otherIntent.getStringExtra("quoted_name"));
        final OtherQuotedActivity other = launch(OtherQuotedActivity.class, otherIntent);
        // The other-quote screen fills its list after launch, so the test polls until three rows
        // exist before reading the visible text.
        waitUntil("other quote", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) other.findViewById(R.id.lv_other_quoted_list)).getAdapter().getCount() == 3;
            }
        });
        String quote = visibleTexts(other.getWindow().getDecorView()).toString();
        assertTrue(quote, quote.contains("￥860") && quote.contains("原厂件，含雾灯框"));
    }

    @Test
    public void repairShopCanBeMessagedAndCalledFree() throws Exception {
        startApp();
        QuotationDetailActivity detail = openDetail(0);
        click(detail, R.id.tv_send_message);
        Intent chat = nextIntent();
        assertActivity(AVChatActivity.class, chat);
        assertEquals("a1b2c3d4-0002", chat.getStringExtra(Constants.MEMBER_ID));

        // CALL_PHONE is granted on the Robolectric shadow application before the call button is
        // clicked.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.tv_call_him);
        AlertDialog choices = (AlertDialog) lastDialog();
        // Picking list item 0 of the choice dialog yields a CallActivity intent that carries the
        // repair shop's mobile.
        choices.getListView().performItemClick(null, 0, 0);
        Intent call = nextIntent();
        assertActivity(CallActivity.class, call);
        assertEquals("13800000002", call.getStringExtra("called_mobile"));
    }

    @Test
    public void pcQuoteIsSentAfterConfirmation() throws Exception {
        startApp();
        QuotationDetailActivity detail = openDetail(0);
        click(detail, R.id.li_computer_quoted);
        AlertDialog confirm = (AlertDialog) lastDialog();
        // The table is checked empty first, so the row found later must come from the confirmation
        // and not from opening the screen or the dialog.
        assertEquals(0, server.state().table("pc_quotations").size());
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The row is not written in step with the click, so the test polls the server state until
        // exactly one row exists.
        waitUntil("pc quote", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().table("pc_quotations").size() == 1;
            }
        });
        // The stored row refers to inquiry sheet 24, the id of the inquiry that openDetail(0)
        // opened.
        assertEquals(24, server.state().table("pc_quotations").get(0).get("inquiry_sheet_id").getAsInt());
    }
}
