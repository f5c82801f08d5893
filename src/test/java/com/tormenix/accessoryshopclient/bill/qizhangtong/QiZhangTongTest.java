/*
 * Covers the 企账通 account screens reached from the 账务 tab: viewing the balance, bound card and
 * trades, registering an account, binding and unbinding a withdrawal card, and withdrawing.
 * Helpers read the test server's stored state, both the qzt_members record for each merchant and
 * the SMS codes it issues. This lets tests seed a condition, such as an unbound card, and check
 * what each submit saved. Card submits go through a confirmation popup. Each flow then waits for
 * its screen to finish, goes back to the account screen and waits for the refreshed figures.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.BankListActivity;
import com.tormenix.accessoryshopclient.basicInfo.CitylistActivity;
import com.tormenix.accessoryshopclient.basicInfo.ProvinceListActivity;
import com.tormenix.accessoryshopclient.bill.BillTabTestBase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QiZhangTongTest extends BillTabTestBase {

    /**
     * Opens the account screen from the 账务 tab through the li_goto_qizhangtong row and takes the
     * activity that starts.
     */
    private QiZhangTongActivity openQiZhangTong(String mobile) throws Exception {
        MainActivity main = openBillTab(mobile);
        click(main, R.id.li_goto_qizhangtong);
        return next(QiZhangTongActivity.class);
    }

    /**
     * Returns the server's qzt_members record whose merchant_id matches, or whatever find gives
     * when none does; tests both set and read its properties.
     */
    private JsonObject member(int merchantId) {
        return server.state().find("qzt_members", "merchant_id", merchantId);
    }

    /** The SMS code the QiZhangTong service sent to this mobile, once it is sent. */
    private String smsCode(final String mobile) throws Exception {
        // The code exists only after the screen's send request reaches the server, so reading it
        // at once could find no record and fail on get.
        waitUntil("SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().find("qzt_sms_codes", "mobile", mobile) != null;
            }
        });
        return server.state().find("qzt_sms_codes", "mobile", mobile).get("code").getAsString();
    }

    /**
     * The wait's description is the activity's simple class name followed by done, which names the
     * screen in a timeout message.
     */
    private void waitUntilFinished(final Activity activity) throws Exception {
        waitUntil(activity.getClass().getSimpleName() + " done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Clicks tv_confirm in the latest popup window Robolectric recorded for the app, so it must
     * come right after the click that opened that popup.
     */
    private void confirmPopup() {
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
    }

    /** Opens a picker from its row, taps the choice and hands it back. */
    private void pick(Activity caller, int row, Class<? extends Activity> picker, String choice) throws Exception {
        // The picker's list loads after it opens, so the choice is awaited before the tap, and
        // returnTo then brings the caller back to receive the result.
        click(caller, row);
        Activity opened = next(picker);
        waitForText(opened, choice);
        tap(opened, choice);
        returnTo(caller, opened);
    }

    @Test
    public void accountShowsBalanceCardAndRecentTrades() throws Exception {
        QiZhangTongActivity qzt = openQiZhangTong(MOBILE);
        waitForText(qzt, "¥ 1280.50");
        assertTrue(visibleTexts(qzt.getWindow().getDecorView()).contains("中国工商银行(张配件: 6222021234567890123)"));
        waitForText(qzt, "+780.50");
    }

    @Test
    public void shopWithoutAccountRegisters() throws Exception {
        QiZhangTongActivity qzt = openQiZhangTong("13800000004");
        waitForText(qzt, "开通企账通");
        click(qzt, R.id.btn_qzt_register);
        QZTRegisterActivity register = next(QZTRegisterActivity.class);
        setText(register, R.id.et_phone, "13800000004");
        click(register, R.id.btn_verification_code);
        setText(register, R.id.et_verification_code, smsCode("13800000004"));
        setText(register, R.id.et_real_name, "赵配件");
        setText(register, R.id.et_id_card, "330106198502020022");
        setText(register, R.id.et_bank_code, "6228481234567890");
        click(register, R.id.btn_register_submit);
        waitUntilFinished(register);
        backTo(qzt);
        waitForText(qzt, "¥ 0.00");
        // A newly registered account has no card yet, so the link to bind one is visible.
        assertEquals(View.VISIBLE, qzt.findViewById(R.id.tv_unbind_bank).getVisibility());
    }

    @Test
    public void bindPublicCardNeedsCodeAndCity() throws Exception {
        // Marks merchant 1 as having no bound card before the screen opens, so the screen loads
        // the unbound state.
        member(1).addProperty("is_bind_bank", false);
        QiZhangTongActivity qzt = openQiZhangTong(MOBILE);
        waitForText(qzt, "绑定提现银行卡");
        click(qzt, R.id.tv_unbind_bank);
        QztBindBankCardActivity bind = next(QztBindBankCardActivity.class);
        setText(bind, R.id.et_bank_code, "6217001234567890");
        click(bind, R.id.btn_submit);
        confirmPopup();
        // The first submit is refused for the empty code only after the popup is confirmed.
        assertEquals("请填写验证码", lastToast());

        click(bind, R.id.send_verifycode_button);
        setText(bind, R.id.et_verify_code, smsCode("13800000001"));
        click(bind, R.id.cb_public_account);
        // The province picker first fetches the client token that the splash screen, skipped
        // here, gets at the program's start; the bank picker then uses it.
        pick(bind, R.id.li_province_layout, ProvinceListActivity.class, "江苏省");
        pick(bind, R.id.tv_choose_bank, BankListActivity.class, "中国建设银行");
        click(bind, R.id.btn_submit);
        confirmPopup();
        assertEquals("请选择开户行所在市", lastToast());
        // The refused submit left the server's record unbound.
        assertFalse(member(1).get("is_bind_bank").getAsBoolean());

        pick(bind, R.id.li_city_layout, CitylistActivity.class, "苏州市");
        click(bind, R.id.btn_submit);
        confirmPopup();
        waitUntilFinished(bind);
        assertEquals("中国建设银行", member(1).get("deposit_bank").getAsString());
        // The picked city is saved as its id, 4, and the bank as its name.
        assertEquals(4, member(1).get("city").getAsInt());
        backTo(qzt);
        waitForText(qzt, "中国建设银行(张配件: 6217001234567890)");
    }

    @Test
    public void unbindCard() throws Exception {
        QiZhangTongActivity qzt = openQiZhangTong(MOBILE);
        waitForText(qzt, "¥ 1280.50");
        click(qzt, R.id.li_bank_info);
        QZTUnbindBankCardActivity unbind = next(QZTUnbindBankCardActivity.class);
        assertEquals("6222021234567890123", text(unbind, R.id.tv_card_number));
        click(unbind, R.id.tv_unbind_bank);
        confirmPopup();
        waitUntilFinished(unbind);
        backTo(qzt);
        waitForText(qzt, "绑定提现银行卡");
        assertFalse(member(1).get("is_bind_bank").getAsBoolean());
    }

    @Test
    public void withdrawWithinBalanceShowsInTradesAndRecords() throws Exception {
        QiZhangTongActivity qzt = openQiZhangTong(MOBILE);
        waitForText(qzt, "¥ 1280.50");
        click(qzt, R.id.li_withdraw);
        QZTWithdrawActivity withdraw = next(QZTWithdrawActivity.class);
        // 1280.51 is one cent over the 1280.50 balance, so this submit is refused and the screen
        // stays open.
        setText(withdraw, R.id.et_input_amount, "1280.51");
        click(withdraw, R.id.btn_submit);
        assertEquals("提现金额不能多于最大金额", lastToast());
        setText(withdraw, R.id.et_input_amount, "100.29");
        click(withdraw, R.id.btn_submit);
        waitUntilFinished(withdraw);
        backTo(qzt);
        // The new balance is 1280.50 − 100.29 = 1180.21.
        waitForText(qzt, "¥ 1180.21");

        click(qzt, R.id.tv_turnover);
        waitForText(next(QZTTradeListActivity.class), "-100.29");
        click(qzt, R.id.tv_withdraw_record);
        WithdrawRecordHistoryActivity records = next(WithdrawRecordHistoryActivity.class);
        // After two direct refreshes the record list holds 2 rows, one of them the new ￥100.29
        // withdrawal.
        records.onRefresh();
        records.onRefresh();
        waitForText(records, "￥100.29");
        assertEquals(2, ((RecyclerView) records.findViewById(R.id.rv_record_list)).getAdapter().getItemCount());
    }
}
