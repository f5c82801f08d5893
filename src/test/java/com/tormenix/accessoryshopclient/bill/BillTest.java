/*
 * Drives the 账务 tab and the screens it opens, each test starting through openBillTab. It covers
 * the tab's amounts and settled orders, the empty state for a shop with no bills, applying for a
 * draw, and browsing draw history. A screen opened by a click is checked either through the intent
 * that started it or by taking it with next and waiting for its text. The application test changes
 * the test server's draw_applications record between clicks, so the test decides how the server
 * answers each submit.
 */
package com.tormenix.accessoryshopclient.bill;

import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.orderList.OrderListDetailActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BillTest extends BillTabTestBase {

    @Test
    public void tabShowsUndrawnAmountLastDrawAndSettledOrders() throws Exception {
        MainActivity main = openBillTab(MOBILE);
        List<String> texts = visibleTexts(main.findViewById(R.id.li_root));
        assertTrue(texts.toString(), texts.contains("￥1049.4"));
        assertTrue(texts.toString(), texts.contains("已完成"));
        click(main, R.id.rl_last_draw);
        // Tapping the last-draw row starts its detail screen with bill_id 1 as the extra.
        assertEquals(1, started(DrawRecordDetailActivity.class).getIntExtra("bill_id", 0));
        // Newest settled order first: the first row is order 3.
        tap(main, "￥257.4");
        assertEquals(3, started(OrderListDetailActivity.class).getIntExtra("order_id", 0));
    }

    @Test
    public void shopWithoutBillsShowsHelpLink() throws Exception {
        // This account has no settled bills, so the tab shows its empty layout, and that row opens
        // the web page titled 提款.
        MainActivity main = openBillTab("13800000004");
        assertTrue(visibleTexts(main.findViewById(R.id.li_root)).contains("暂无结算账单"));
        click(main, R.id.rl_last_draw_empty_layout);
        assertEquals("提款", started(WebInfoActivity.class).getStringExtra(WebInfoActivity.AD_TITLE));
    }

    @Test
    public void applyDrawReloadsTabAndBlocksSecondApplication() throws Exception {
        MainActivity main = openBillTab(MOBILE);
        click(main, R.id.li_apply_draw);
        final ApplyDrawBillActivity apply = next(ApplyDrawBillActivity.class);
        waitForText(apply, "银行转账");
        waitForText(apply, "￥792.0");
        // The rows first shown come from the tab's data; the screen submits only once the
        // server's undrawn bills have arrived, which nothing on screen tells apart.
        final Field undrawn = ApplyDrawBillActivity.class.getDeclaredField("mBillOrderList");
        // The field is read by reflection, and setAccessible lets get work even if the field is
        // not public.
        undrawn.setAccessible(true);
        waitUntil("undrawn bills", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The list stays null until the server's undrawn bills are set, and submitting
                // before that would not send the application.
                return undrawn.get(apply) != null;
            }
        });
        // A refused application leaves the button ready for another try.
        server.state().find("draw_applications", "id", 1).addProperty("status", 0);
        click(apply, R.id.btn_submit);
        waitUntil("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您上次的提款申请还未处理，请处理完毕后再申请".equals(lastToast());
            }
        });
        assertTrue(apply.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("申请提款", text(apply, R.id.btn_submit));
        // Status 2 on the same record lets the next submit through, and the screen then finishes.
        server.state().find("draw_applications", "id", 1).addProperty("status", 2);
        click(apply, R.id.btn_submit);
        waitUntil("application sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.isFinishing();
            }
        });
        // Returning to the tab reloads it: the row now reads 已申请 and the undrawn total reads ￥0.0,
        // since the ￥792.0 has been applied for.
        returnTo(main, apply);
        waitForText(main, "已申请");
        assertTrue(visibleTexts(main.findViewById(R.id.li_root)).contains("￥0.0"));
        click(main, R.id.li_apply_draw);
        // A second tap shows a dialog instead of opening the apply screen; a null nextIntent shows
        // that no activity was started.
        assertTrue(lastDialog().isShowing());
        assertEquals(null, nextIntent());
    }

    @Test
    public void drawHistoryOpensDetailAndItsOrders() throws Exception {
        MainActivity main = openBillTab(MOBILE);
        click(main, R.id.li_draw_record);
        DrawRecordListActivity list = next(DrawRecordListActivity.class);
        // The list's rows arrive after the screen opens, so the test waits for the amount before
        // tapping it.
        waitForText(list, "￥792.0");
        tap(list, "￥792.0");
        DrawRecordDetailActivity detail = next(DrawRecordDetailActivity.class);
        waitForText(detail, "王师傅快修");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("已完成"));
        tap(detail, "王师傅快修");
        // The detail's order row for that shop opens order 6.
        assertEquals(6, started(OrderListDetailActivity.class).getIntExtra("order_id", 0));
    }
}
