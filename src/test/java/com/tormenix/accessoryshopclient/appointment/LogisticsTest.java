/*
 * Runs the logistics tab of the main screen through the app's own screens and checks both what
 * each screen shows and what the API replacement's state holds afterwards. Every test logs in,
 * selects tab 2 and waits for the sheet list through logisticsTab. It then opens child screens
 * with next and hands their set results back to the caller with returnTo. Lists are read through
 * their adapters' items rather than laid-out rows, and rows are matched by item identity. The
 * private helpers find a shown text and tap its nearest clickable ancestor, run a pager's scroll
 * frame by frame, confirm popups and fill the date picker dialog. Sheet numbers, counts and
 * amounts come from the seeded state, which the base class loads fresh for each test.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.appointment.accountChecking.AccountCheckDetailActivity;
import com.tormenix.accessoryshopclient.appointment.accountChecking.AccountCheckingActivity;
import com.tormenix.accessoryshopclient.appointment.create.ArriveStationListActivity;
import com.tormenix.accessoryshopclient.appointment.create.LogisticsCompanyListActivity;
import com.tormenix.accessoryshopclient.appointment.create.PlaceAppoinetmentSheetActivity;
import com.tormenix.accessoryshopclient.appointment.create.ReceiverInfomationActivity;
import com.tormenix.accessoryshopclient.appointment.detail.AppointmentSheetDetailActivity;
import com.tormenix.accessoryshopclient.appointment.search.AppointmentSheetSearchActivity;
import com.tormenix.accessoryshopclient.appointment.search.SearchAppointmentSheetActivity;
import com.tormenix.accessoryshopclient.appointment.status.AppointmentSheetListActivity;
import com.tormenix.accessoryshopclient.user.mailBox.SetEmailAccountActivity;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.LogisticsPayWay;
import com.tormenix.briviviaClient.response.appointment.AccountCheckDetailResponse;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logistics tab: appointment sheets, placing one, its detail and actions, search and
 * export, freight reconciliation, driven through the app's screens against the API replacement.
 */
public class LogisticsTest extends AppTestBase {

    @Test
    public void tabShowsSheetsCodeBadgeAndOpensStatusListAndDetail() throws Exception {
        final AppointmentSheetFragment tab = logisticsTab();
        final View view = tab.getView();
        // The tab lists six sheets in this order. The search test later reaches AS100012, so the
        // tab shows only part of the seeded sheets.
        assertEquals(Arrays.asList("AS100001", "AS100002", "AS100003", "AS100004", "AS100005", "AS100009"),
                sheetNos((ListView) view.findViewById(R.id.lv_appointment_list)));
        assertEquals("CD8801", text(view, R.id.tv_send_code));
        // A "3" somewhere in the tab matches the three waiting sheets that the status list below
        // shows.
        assertTrue(visibleTexts(view).contains("3"));
        click(view.findViewById(R.id.tv_copy));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CD8801", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(view.findViewById(R.id.tv_check_desc));
        // The description link starts a web info screen; only its title extra is checked, and the
        // screen itself is not run.
        assertEquals("发货码说明", nextIntent().getStringExtra("advertisement_title"));

        click(view.findViewById(R.id.li_wait_confirmed));
        final AppointmentSheetListActivity confirmed = next(AppointmentSheetListActivity.class);
        // The status list fills after a network answer, so the whole number list is compared on
        // each poll rather than once.
        waitUntil("confirmed sheets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sheetNos((ListView) confirmed.findViewById(R.id.lv_appointment_status))
                        .equals(Arrays.asList("AS100003", "AS100004", "AS100009"));
            }
        });
        assertEquals("待确认", text(confirmed, R.id.tv_title));
        clickRow((ListView) confirmed.findViewById(R.id.lv_appointment_status), "AS100004");
        // The detail screen receives the tapped sheet's number as an extra.
        assertEquals("AS100004", next(AppointmentSheetDetailActivity.class).getIntent().getStringExtra("third_party_no"));
    }

    @Test
    public void placeSheetThroughStationCompanySystemReceiverAndPayWay() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.li_appointment));
        PlaceAppoinetmentSheetActivity place = next(PlaceAppoinetmentSheetActivity.class);
        // A station and a company are chosen first, because submit checks for the company before
        // the receiver.
        chooseStationAndCompany(place, "上城配送中心", "顺路物流");

        click(place, R.id.rl_service_shop_root_layout);
        ReceiverInfomationActivity receiver = next(ReceiverInfomationActivity.class);
        // Waiting for a known entry ensures the receiver list has loaded before the tap.
        waitForText(receiver, "西城配件行");
        tap(receiver, "王师傅快修");
        // The receiver screen sets its result and the result is handed back by hand, which is what
        // fills the shop name on the place screen.
        returnTo(place, receiver);
        assertEquals("王师傅快修", text(place, R.id.tv_service_shop_name));

        click(place, R.id.li_payway_window);
        // The pay-way popup lists the multi-pay choice, but the now-pay row is picked.
        PopupWindow payWays = shadowOf(app()).getLatestPopupWindow();
        assertTrue(visibleTexts(payWays.getContentView()).contains(LogisticsPayWay.MULTI_PAY.getDesc()));
        click(payWays.getContentView().findViewById(R.id.li_now_pay));
        assertEquals("现付", text(place, R.id.tv_payway));
        setText(place, R.id.et_goods_count, "3");
        setText(place, R.id.et_goods_pay, "268.5");
        click(place, R.id.cb_return_bill);
        click(place, R.id.btn_submit);

        // A successful submit opens the new sheet's detail, and its number is the key to the
        // server row.
        AppointmentSheetDetailActivity detail = detail();
        String no = detail.getIntent().getStringExtra("third_party_no");
        JsonObject sheet = server.state().find("appointment_sheets", "third_party_no", no);
        // The server row keeps the picked receiver's id 102, station 3, the typed expense and the
        // receipt flag. freight_pay_way is 2 here, against 1 in the test that never opens the
        // pay-way window.
        assertEquals(102, sheet.get("receiver_id").getAsInt());
        assertEquals(3, sheet.get("station_id").getAsInt());
        assertEquals(268.5, sheet.get("receivable_goods_expense").getAsDouble(), 0);
        assertEquals(2, sheet.get("freight_pay_way").getAsInt());
        assertTrue(sheet.get("is_receipt").getAsBoolean());
        waitForText(detail, "取消预约");
        // The amount shows with a ￥ prefix and one decimal, so 268.5 reads as ￥268.5.
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("王师傅快修", "现付", "￥268.5")));
    }

    @Test
    public void withoutQiZhangTongTheAppointmentButtonOffersHowToBind() throws Exception {
        // Removing merchant 1's membership row before login makes the appointment entry find no
        // binding.
        server.state().table("qzt_members").remove(server.state().find("qzt_members", "merchant_id", 1));
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.li_appointment));
        // The dialog comes after a server answer, so it is polled for rather than read at once.
        waitUntil("dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastDialog() != null;
            }
        });
        AlertDialog dialog = (AlertDialog) lastDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts a web info screen whose title extra is checked.
        assertEquals("绑定企账通", nextIntent().getStringExtra("advertisement_title"));
    }

    @Test
    public void submitRefusesEmptyStepsAndZeroCountThenPlacesForATypedReceiver() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.li_appointment));
        PlaceAppoinetmentSheetActivity place = next(PlaceAppoinetmentSheetActivity.class);
        // The table size is taken first so the refused submits can be shown to post nothing.
        int before = server.state().table("appointment_sheets").size();
        // Submit checks its steps in a fixed order: company, receiver, missing count, and a count
        // of 0. Each failure only shows a toast.
        click(place, R.id.btn_submit);
        assertEquals("请选择物流公司", lastToast());
        chooseStationAndCompany(place, "北仑配送中心", "顺路物流");
        click(place, R.id.btn_submit);
        assertEquals("请选择收货信息", lastToast());

        click(place, R.id.rl_service_shop_root_layout);
        ReceiverInfomationActivity receiver = next(ReceiverInfomationActivity.class);
        // The receiver screen's second tab is the typed form, reached through this file's pager
        // helper with that screen's own view ids.
        selectTab(receiver, R.id.tb_receiver_header, R.id.vp_merchant, 1);
        setText(receiver, R.id.et_receiver_name, "北仑汽修");
        setText(receiver, R.id.et_receiver_phone, "13955556666");
        setText(receiver, R.id.et_receiver_address, "北仑大道1号");
        click(receiver, R.id.btn_confirm);
        returnTo(place, receiver);
        assertEquals("13955556666", text(place, R.id.tv_service_shop_phone));

        click(place, R.id.btn_submit);
        assertEquals("请填写货物件数", lastToast());
        setText(place, R.id.et_goods_count, "0");
        click(place, R.id.btn_submit);
        assertEquals("货物数量不能为0", lastToast());
        assertEquals(before, server.state().table("appointment_sheets").size());

        setText(place, R.id.et_goods_count, "1");
        click(place, R.id.btn_submit);
        // The typed receiver is stored with receiver_id 0 and its name. The server also fills in
        // the city name that is checked.
        String no = detail().getIntent().getStringExtra("third_party_no");
        JsonObject sheet = server.state().find("appointment_sheets", "third_party_no", no);
        assertEquals(0, sheet.get("receiver_id").getAsInt());
        assertEquals("北仑汽修", sheet.get("receiver").getAsString());
        assertEquals("宁波市", sheet.get("receiver_city_name").getAsString());
        // With no pay way chosen the sheet is stored with freight_pay_way 1.
        assertEquals(1, sheet.get("freight_pay_way").getAsInt());
    }

    @Test
    public void detailCancelsAnAcceptedSheetAndLogsIt() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        clickRow((ListView) tab.getView().findViewById(R.id.lv_appointment_list), "AS100001");
        final AppointmentSheetDetailActivity detail = detail();
        waitForText(detail, "取消预约");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("李记汽修厂"));
        // no delivery sheet yet: the title and the sheet's status still show
        assertEquals("预约单详情", text(detail, R.id.tv_title));
        TextView status = (TextView) detail.findViewById(R.id.tv_deliver_sheet_status);
        assertTrue(status.isShown());
        assertEquals("已受理", status.getText().toString());
        // confirm taps the submit button, then the confirm text of the popup that the tap opens.
        confirm(detail, R.id.btn_submit);
        final JsonObject sheet = server.state().find("appointment_sheets", "third_party_no", "AS100001");
        // Both the server status and the hidden button layout are waited for, because the screen
        // updates only after the answer arrives.
        waitUntil("cancelled", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sheet.get("status").getAsInt() == AppointmentStatus.Status.CANCEL.getStatusId()
                        && detail.findViewById(R.id.li_button_layout).getVisibility() == View.GONE;
            }
        });
        // The detail's second tab holds the operation log, where the operator line and the
        // cancelled status appear.
        selectTab(detail, R.id.tb_main, R.id.vp_recei, 1);
        waitForText(detail, "操作人：张配件");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("已取消"));
    }

    @Test
    public void detailConfirmsAPauseAndAChangeTheLogisticsSideAsked() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.li_wait_confirmed));
        final AppointmentSheetListActivity list = next(AppointmentSheetListActivity.class);
        // Three waiting sheets are expected, the same three the tab test saw.
        waitForRows((ListView) list.findViewById(R.id.lv_appointment_status), AppointmentSheetInfo.class, 3);
        clickRow((ListView) list.findViewById(R.id.lv_appointment_status), "AS100003");
        AppointmentSheetDetailActivity paused = detail();
        waitForText(paused, "确认暂停");
        confirm(paused, R.id.btn_submit);
        // Once the pause is confirmed, the detail shows the pause reason taken from the sheet.
        waitForText(paused, "暂停原因：收货方暂时歇业");
        JsonObject sheet = server.state().find("appointment_sheets", "third_party_no", "AS100003");
        assertEquals(AppointmentStatus.Status.PAUSED.getStatusId(), sheet.get("status").getAsInt());

        // The list screen is still alive under the detail, so its row can be tapped again for a
        // second detail.
        clickRow((ListView) list.findViewById(R.id.lv_appointment_status), "AS100004");
        final AppointmentSheetDetailActivity changed = detail();
        waitForText(changed, "确认修改");
        assertTrue(visibleTexts(changed.getWindow().getDecorView()).contains("￥300.0"));
        confirm(changed, R.id.btn_submit);
        waitUntil("change confirmed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> texts = visibleTexts(changed.getWindow().getDecorView());
                // A confirmed change drops the old ￥300.0 price and the confirm button, and both
                // must be gone.
                return !texts.contains("￥300.0") && !texts.contains("确认修改");
            }
        });
        sheet = server.state().find("appointment_sheets", "third_party_no", "AS100004");
        assertEquals(AppointmentStatus.Status.CARRIER.getStatusId(), sheet.get("status").getAsInt());
        // The newest log entry comes first in the logs array, at index 0.
        assertEquals("确认修改", sheet.getAsJsonArray("logs").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void searchFiltersByKeywordDatesAndSettlementExportsAndSimpleSearchFinds() throws Exception {
        // Giving account 1 an email lets the export go through; the next test runs without one.
        server.state().find("accounts", "id", 1).addProperty("email", "shop@example.com");
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.tv_more_appointment));
        final AppointmentSheetSearchActivity search = next(AppointmentSheetSearchActivity.class);
        final ListView list = (ListView) search.findViewById(R.id.lv_search);
        waitForRows(list, AppointmentSheetInfo.class, 10);
        // The adapter's last entry, built as a view and clicked, loads the next page. The 10 sheet
        // rows become 11, and the eleventh is AS100012.
        click(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
        waitForRows(list, AppointmentSheetInfo.class, 11);
        assertEquals("AS100012", sheetNos(list).get(10));
        // Typing alone starts the search. The three matches come back in this order, which is not
        // their number order.
        setText(search, R.id.et_search, "王师傅");
        waitForRows(list, AppointmentSheetInfo.class, 3);
        assertEquals(Arrays.asList("AS100002", "AS100009", "AS100007"), sheetNos(list));

        click(search, R.id.el_date);
        click(search, R.id.rl_start_date);
        // The month counts from 0, so 4 means May. A start date of 2024-05-01 narrows the three
        // matches to two.
        pickDate(2024, 4, 1);
        click(search, R.id.tv_date_confirm);
        waitForRows(list, AppointmentSheetInfo.class, 2);
        // Resetting the date brings back the three keyword matches. The settled filter then leaves
        // one sheet, AS100007.
        click(search, R.id.tv_date_reset);
        waitForRows(list, AppointmentSheetInfo.class, 3);
        click(search, R.id.el_status);
        click(search, R.id.tv_already_settle);
        waitForRows(list, AppointmentSheetInfo.class, 1);
        assertEquals("AS100007", sheetNos(list).get(0));

        click(search, R.id.iv_more);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.li_export));
        waitUntil("export", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The export toast names the account's email.
                return "预约单已导出并发送至shop@example.com".equals(lastToast());
            }
        });

        click(tab.getView().findViewById(R.id.li_search));
        SearchAppointmentSheetActivity simple = next(SearchAppointmentSheetActivity.class);
        // The tab's simple search finds AS100008 from the lowercase keyword.
        setText(simple, R.id.et_search, "g0425");
        ListView found = (ListView) simple.findViewById(R.id.lv_search);
        waitForRows(found, AppointmentSheetInfo.class, 1);
        assertEquals("AS100008", sheetNos(found).get(0));
    }

    @Test
    public void exportWithoutEmailOffersToOpenATitledBindScreen() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.tv_more_appointment));
        AppointmentSheetSearchActivity search = next(AppointmentSheetSearchActivity.class);
        click(search, R.id.iv_more);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.li_export));
        final View[] offer = new View[1];
        // Until the bind offer opens, the more menu is still the latest popup, so the wait looks
        // for the bind button itself.
        waitUntil("bind offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                offer[0] = shadowOf(app()).getLatestPopupWindow().getContentView();
                return offer[0].findViewById(R.id.tv_bind) != null;
            }
        });
        assertEquals("您还未开通邮箱账户，开通后即可将预约单导出到邮箱", text(offer[0], R.id.tv_prompt_text));
        click(offer[0].findViewById(R.id.tv_bind));
        SetEmailAccountActivity bind = next(SetEmailAccountActivity.class);
        assertEquals("开通邮箱账户", text(bind, R.id.tv_title));
    }

    @Test
    public void reconciliationFiltersByCompanyAndKeywordAndOpensSheets() throws Exception {
        AppointmentSheetFragment tab = logisticsTab();
        click(tab.getView().findViewById(R.id.li_account_checking));
        final AccountCheckingActivity checking = next(AccountCheckingActivity.class);
        final ListView list = (ListView) checking.findViewById(R.id.lv_account_list);
        // Two transfers show at first. A start date of 2024-04-25 (month 3 is April) leaves only
        // TR20240428002.
        waitForRows(list, AccountCheckingResponse.AccountCheckingInfo.class, 2);
        click(checking, R.id.el_date);
        click(checking, R.id.rl_start_date);
        pickDate(2024, 3, 25);
        click(checking, R.id.btn_date_confirm);
        waitForRows(list, AccountCheckingResponse.AccountCheckingInfo.class, 1);
        assertEquals("TR20240428002", items(list, AccountCheckingResponse.AccountCheckingInfo.class).get(0).getNo());
        click(checking, R.id.el_date);
        click(checking, R.id.rl_start_date);
        // Reopening the start date shows the 25th still picked, so the filter keeps its date until
        // reset.
        assertEquals(25, findPicker(lastDialog().getWindow().getDecorView()).getDayOfMonth());
        lastDialog().dismiss();
        click(checking, R.id.btn_reset);
        waitForRows(list, AccountCheckingResponse.AccountCheckingInfo.class, 2);
        click(checking, R.id.el_deliver);
        // The company filter is a recycler view, so tapIn climbs from the company's text to its
        // clickable row.
        tapIn(checking.findViewById(R.id.rv_deliver), "顺路物流");
        waitForRows(list, AccountCheckingResponse.AccountCheckingInfo.class, 1);
        AccountCheckingResponse.AccountCheckingInfo transfer = items(list, AccountCheckingResponse.AccountCheckingInfo.class).get(0);
        assertEquals("TR20240423001", transfer.getNo());
        // The transfer's totals are read as the server sent them: 740 of goods expense and 736.3
        // transferred.
        assertEquals(740, transfer.getTotalGoodsExpense(), 0.001);
        assertEquals(736.3, transfer.getTransferAmount(), 0.001);
        setText(checking, R.id.et_search, "快捷");
        // A keyword matching nothing hides the list rather than emptying it. Clearing the keyword
        // shows it again with the company filter still applied.
        waitUntil("keyword", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.GONE;
            }
        });
        setText(checking, R.id.et_search, "");
        waitUntil("all of company", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE;
            }
        });

        transfer = items(list, AccountCheckingResponse.AccountCheckingInfo.class).get(0);
        // row builds the view for this exact transfer object, and its root layout handles the tap.
        click(row(list, transfer).findViewById(R.id.li_root));
        final AccountCheckDetailActivity detail = next(AccountCheckDetailActivity.class);
        final ListView sheets = (ListView) detail.findViewById(R.id.lv_detail);
        waitForRows(sheets, AccountCheckDetailResponse.AppointmentSheetInfo.class, 2);
        // The second detail row is the sheet with goods number G0421. It opens AS100007, the sheet
        // the search test found as settled.
        AccountCheckDetailResponse.AppointmentSheetInfo paid = items(sheets, AccountCheckDetailResponse.AppointmentSheetInfo.class).get(1);
        assertEquals("G0421", paid.getGoodsNo());
        click(row(sheets, paid));
        assertEquals("AS100007", next(AppointmentSheetDetailActivity.class).getIntent().getStringExtra("third_party_no"));
    }

    // ---- helpers ----

    /** Selects a tab of a screen's pager and lets its scroll run frame by frame until it settles (no frames are drawn). */
    private void selectTab(Activity activity, int tabs, int pager, int index) {
        ((TabLayout) activity.findViewById(tabs)).getTabAt(index).select();
        // 40 steps of 16 ms give the scroll about 640 ms of looper time to settle.
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            activity.findViewById(pager).computeScroll();
        }
    }

    /** Taps the view, then 确认 on the CommonConfirmPopupWindow it opens. */
    private void confirm(Activity activity, int id) {
        click(activity, id);
        // The confirm popup is taken as the latest popup, so no other popup may open between the
        // two taps.
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
    }

    private void waitForRows(final ListView list, final Class<?> type, final int count) throws Exception {
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only items of the given type are counted, so entries of other types in the
                // adapter do not reach the count.
                return items(list, type).size() == count;
            }
        });
    }

    /** Sets the shown DatePickerDialog to the date (month from 0) and taps 确定. */
    private void pickDate(int year, int month, int day) {
        // The latest dialog is taken to be the date picker that the preceding click opened.
        Dialog picker = lastDialog();
        // updateDate takes its month from 0, as pickDate's callers pass it.
        findPicker(picker.getWindow().getDecorView()).updateDate(year, month, day);
        tapIn(picker.getWindow().getDecorView(), "确定");
    }

    private static DatePicker findPicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        // The search goes depth first and returns the first DatePicker found; a leaf that is not
        // one gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = findPicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The detail screen the app opens, given window focus as the system does once it shows. */
    private AppointmentSheetDetailActivity detail() throws Exception {
        AppointmentSheetDetailActivity detail = next(AppointmentSheetDetailActivity.class);
        // The activity's focus method is called directly, because the detail's buttons are checked
        // right after it opens.
        detail.onWindowFocusChanged(true);
        return detail;
    }

    /** Logs in, selects tab 2 and waits for its sheets. */
    private AppointmentSheetFragment logisticsTab() throws Exception {
        MainActivity main = login();
        selectTab(main, 2);
        // If more than one matching fragment exists, the last one found is used.
        AppointmentSheetFragment found = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppointmentSheetFragment) {
                found = (AppointmentSheetFragment) fragment;
            }
        }
        final ListView list = (ListView) found.getView().findViewById(R.id.lv_appointment_list);
        waitUntil("sheet list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list fills after the server answers, so the tab is ready once any sheet
                // number shows.
                return !sheetNos(list).isEmpty();
            }
        });
        return found;
    }

    /** Arrival station, then company, each picked on its own screen and handed back as the result. */
    private void chooseStationAndCompany(PlaceAppoinetmentSheetActivity place, String station, String company) throws Exception {
        click(place, R.id.li_arrive_station);
        ArriveStationListActivity stations = next(ArriveStationListActivity.class);
        waitForText(stations, station);
        tap(stations, station);
        // Each choice reaches the place screen only through the result handed back here.
        returnTo(place, stations);
        click(place, R.id.rl_company_root_layout);
        LogisticsCompanyListActivity companies = next(LogisticsCompanyListActivity.class);
        waitForText(companies, company);
        tap(companies, company);
        returnTo(place, companies);
        // The company's name on the place screen proves both results arrived.
        assertEquals(company, text(place, R.id.tv_company_name));
    }

    /** Taps the text shown under root: the nearest view, itself or a parent, that has a click listener. */
    private void tapIn(View root, String text) {
        // The text must match exactly, untrimmed, unlike the base class's tap.
        TextView label = find(root, text);
        assertNotNull("no text " + text, label);
        View view = label;
        // Precondition: some ancestor of the label has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The search goes depth first over shown views only, so a hidden match is skipped together
     * with all its children.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows of a type a list holds (headers aside), in order. */
    private static <T> List<T> items(ListView list, Class<T> type) {
        // A list with no adapter yields an empty list. Adapter positions include any headers, but
        // only items of the type are kept.
        List<T> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                items.add(type.cast(adapter.getItem(i)));
            }
        }
        return items;
    }

    private static List<String> sheetNos(ListView list) {
        List<String> nos = new ArrayList<>();
        for (AppointmentSheetInfo sheet : items(list, AppointmentSheetInfo.class)) {
            nos.add(sheet.getThirdPartyNo());
        }
        return nos;
    }

    /** The row view the list's own adapter builds for an item. */
    private static View row(ListView list, Object item) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity, so the item must be the adapter's own object, such as
            // one returned by items.
            if (adapter.getItem(i) == item) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + item);
    }

    /** Taps a sheet's row. */
    private void clickRow(ListView list, String no) {
        // The item is taken by its index among sheet items and its row found by identity, so
        // entries of other types cannot shift the match. A number not in the list makes get(-1)
        // throw.
        click(row(list, items(list, AppointmentSheetInfo.class).get(sheetNos(list).indexOf(no))));
    }

    /**
     * Reads a text under any root view, such as a fragment's view or a popup's content.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
