/*
 * Robolectric tests of quoting an inquiry from its detail screen. A first submit puts the detail
 * into quoting mode. AddPriceActivity then collects level, guarantee, arrival, price and comments
 * for one accessory, and a second submit sends the quotes. Presets of common attributes are added,
 * changed and deleted through SettingCommonAttributesActivity, and the tests check a limit of
 * five. Answers from the test server arrive later than the clicks, so the helpers poll visible
 * text, toasts and finishing state. addPrice holds the preferences lock so that presets are
 * counted before the stored attributes load.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotation.InquiryTestBase;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuotingTest extends InquiryTestBase {

    /**
     * Polls until the view's visible texts, joined through the list's toString, contain the text,
     * so a fragment of one text also matches.
     */
    private void waitForText(final View view, final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(view).toString().contains(text);
            }
        });
    }

    /**
     * Opens AddPriceActivity from a view of the detail and waits for its presets, while its stored
     * attributes stay unread, then for its attribute rows.
     */
    private AddPriceActivity addPrice(View opener, final int presets) throws Exception {
        click(opener);
        final AddPriceActivity addPrice;
        // The presets must reach their count inside this block, because attribute rows cannot load
        // while the lock is held.
        synchronized (preferencesLock()) {
            addPrice = next(AddPriceActivity.class);
            waitForPresets(addPrice, presets);
        }
        // Once the lock is released the stored attributes load, and the level list is expected to
        // show two rows.
        waitUntil("level rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) addPrice.findViewById(R.id.lv_level)).getCount() == 2;
            }
        });
        return addPrice;
    }

    /** The row of the first quote of the first accessory. */
    private static View quote(ListView accessories) {
        return row((ListView) row(accessories, 0).findViewById(R.id.lv_accessory_quality), 0);
    }

    @Test
    public void quoteIsCreatedShownThenUpdatedAndMovesTheInquiry() throws Exception {
        startApp();
        QuotationDetailActivity detail = openDetail(0);
        // The first submit starts quoting, and the button switches to "确定" only when the screen is
        // ready, so the test waits for that text.
        click(detail, R.id.btn_submit);
        waitForText(detail.findViewById(R.id.btn_submit), "确定");
        final ListView accessories = (ListView) detail.findViewById(R.id.lv_add_price_list);
        // Row 0's add-price view opens the screen for the first accessory, with two presets
        // expected.
        AddPriceActivity addPrice = addPrice(row(accessories, 0).findViewById(R.id.li_add_price), 2);
        ListView presets = (ListView) addPrice.findViewById(R.id.lv_common_setting);
        assertTrue(visibleTexts(presets).toString(), visibleTexts(presets).contains("原厂件/一年/现货"));
        // Picking preset 0 checks its level, guarantee and arrival; the edit screen later shows
        // them as "原厂件/一年/现货/".
        presets.performItemClick(row(presets, 0), 0, 0);
        setText(addPrice, R.id.et_price, "350.5");
        setText(addPrice, R.id.et_comments, "原厂正品");
        click(addPrice, R.id.btn_submit);
        // The result code is checked on the finished screen before returnTo passes control back to
        // the detail.
        assertEquals(QuotationDetailActivity.RESULT_CODE, shadowOf(addPrice).getResultCode());
        returnTo(detail, addPrice);
        // The second submit sends the quote; the title changing to "报价详情" marks the answer. After
        // that the button reads "修改报价".
        click(detail, R.id.btn_submit);
        waitForText(detail.findViewById(R.id.tv_title), "报价详情");
        assertEquals("修改报价", text(detail, R.id.btn_submit));
        String shown = visibleTexts(quote(accessories)).toString();
        // The typed 350.5 is shown as "￥350.50" with two decimals, and guarantee and arrival are
        // joined by " | ".
        assertTrue(shown, shown.contains("原厂件") && shown.contains("一年 | 现货") && shown.contains("￥350.50")
                && shown.contains("原厂正品"));

        click(detail, R.id.btn_submit);
        // Clicking the shown quote reopens AddPriceActivity filled from it. Each checked attribute
        // is followed by a slash, and the price appears as typed, "350.5".
        AddPriceActivity edit = addPrice(quote(accessories), 2);
        assertEquals("原厂件/一年/现货/", checkedAttributes(edit));
        assertEquals("350.5", text(edit, R.id.et_price));
        setText(edit, R.id.et_price, "330");
        click(edit, R.id.btn_submit);
        returnTo(detail, edit);
        click(detail, R.id.btn_submit);
        // The update is sent on the next submit, and "330" must come back formatted as "￥330.00".
        waitUntil("updated quote", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(quote(accessories)).contains("￥330.00");
            }
        });

        // After a refresh, the header shows the tab counts 13, 18 and 3 once this inquiry has
        // moved into the quoted tab.
        inbox.onRefresh();
        waitUntil("moved to quoted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(inbox.getView().findViewById(R.id.li_header)).toString()
                        .equals("[搜索询价单, 13, 新的询价, 18, 未报价, 3, 已报价]");
            }
        });
    }

    @Test
    public void lateQuoteWarnsAndEmptyZeroPriceOrNoQuoteIsRefused() throws Exception {
        startApp();
        // Position 13 holds an inquiry whose first submit raises a warning dialog. Confirming it
        // still enters quoting mode with "确定".
        QuotationDetailActivity detail = openDetail(13);
        assertEquals("丰田-卡罗拉", text(detail, R.id.tv_car_name));
        click(detail, R.id.btn_submit);
        waitUntil("warning", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastDialog() != null && lastDialog().isShowing();
            }
        });
        click(((AlertDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("确定", text(detail, R.id.btn_submit));
        // A submit with no quote added is refused with a toast, and the screen stays in quoting
        // mode.
        click(detail, R.id.btn_submit);
        assertEquals("请添加报价", lastToast());
        assertEquals("确定", text(detail, R.id.btn_submit));

        ListView accessories = (ListView) detail.findViewById(R.id.lv_add_price_list);
        AddPriceActivity addPrice = addPrice(row(accessories, 1).findViewById(R.id.li_add_price), 2);
        // A submit with nothing filled gives the price toast. Then row 0 of each attribute list is
        // picked, so the next submit fails on the zero price.
        click(addPrice, R.id.btn_submit);
        assertEquals("请填写价格", lastToast());
        for (int list : new int[]{R.id.lv_level, R.id.lv_guarantee, R.id.lv_arrival}) {
            click(row((ListView) addPrice.findViewById(list), 0));
        }
        setText(addPrice, R.id.et_price, "0");
        click(addPrice, R.id.btn_submit);
        assertEquals("价格不能为0", lastToast());
        // A refused submit leaves the screen open.
        assertFalse(addPrice.isFinishing());
    }

    /** Fills a preset screen with the given rows of level, guarantee and arrival, and submits it. */
    private void submitPreset(SettingCommonAttributesActivity setting, int level, int guarantee, int arrival) {
        click(row((ListView) setting.findViewById(R.id.lv_level), level));
        click(row((ListView) setting.findViewById(R.id.lv_guarantee), guarantee));
        click(row((ListView) setting.findViewById(R.id.lv_arrival), arrival));
        click(setting, R.id.btn_submit);
    }

    private void waitFinished(final SettingCommonAttributesActivity setting) throws Exception {
        // Finishing of the setting screen is the sign that the preset was saved, so it is polled
        // after each submit.
        waitUntil("preset saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setting.isFinishing();
            }
        });
    }

    @Test
    public void presetsAreAddedUpToFiveUpdatedAndDeleted() throws Exception {
        startApp();
        QuotationDetailActivity detail = openDetail(0);
        click(detail, R.id.btn_submit);
        AddPriceActivity addPrice = addPrice(
                row((ListView) detail.findViewById(R.id.lv_add_price_list), 0).findViewById(R.id.li_add_price), 2);
        // These three presets join the two that the screen started with, making five. Each triple
        // holds row indexes for level, guarantee and arrival.
        int[][] choices = {{1, 1, 2}, {0, 0, 1}, {1, 2, 0}};
        for (int[] choice : choices) {
            click(addPrice, R.id.tv_add_setting);
            SettingCommonAttributesActivity add = next(SettingCommonAttributesActivity.class);
            submitPreset(add, choice[0], choice[1], choice[2]);
            waitFinished(add);
        }
        // A sixth preset is refused with a toast, and its screen stays open.
        click(addPrice, R.id.tv_add_setting);
        SettingCommonAttributesActivity sixth = next(SettingCommonAttributesActivity.class);
        submitPreset(sixth, 0, 1, 1);
        waitForToast("常用配置最多5个");
        assertFalse(sixth.isFinishing());

        backTo(addPrice);
        // Back on AddPriceActivity the presets show five, and the add control is hidden at that
        // limit.
        waitForPresets(addPrice, 5);
        assertEquals(View.GONE, addPrice.findViewById(R.id.tv_add_setting).getVisibility());
        ListView presets = (ListView) addPrice.findViewById(R.id.lv_common_setting);
        // Row 2 follows the two starting presets, so it holds the first added choice {1, 1, 2}.
        assertEquals("品牌件/三个月/三天", text(row(presets, 2), R.id.tv_setting));
        click(row(presets, 2).findViewById(R.id.iv_setting));
        SettingCommonAttributesActivity update = next(SettingCommonAttributesActivity.class);
        // Only the arrival is changed, to row 0. After row 0 is deleted, this preset moves up to
        // row 1 and reads "品牌件/三个月/现货".
        click(row((ListView) update.findViewById(R.id.lv_arrival), 0));
        click(update, R.id.btn_submit);
        waitFinished(update);
        click(row(presets, 0).findViewById(R.id.iv_setting));
        SettingCommonAttributesActivity delete = next(SettingCommonAttributesActivity.class);
        // On a screen opened from an existing preset, the cancel button deletes that preset. This
        // drops the count to four and shows the add control again.
        click(delete, R.id.btn_cancel);
        waitFinished(delete);

        backTo(addPrice);
        waitForPresets(addPrice, 4);
        assertEquals(View.VISIBLE, addPrice.findViewById(R.id.tv_add_setting).getVisibility());
        assertEquals("品牌件/三个月/现货", text(row(presets, 1), R.id.tv_setting));
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void quotingAClosedInquiryOrUpdatingToNoQuoteIsRefused() throws Exception {
        login();
        // Inquiry 3 is closed, so the submit is refused with a toast and the button keeps its
        // start label.
        QuotationDetailActivity closed = detail(3);
        click(closed, R.id.btn_submit);
        waitForToast("本次询价已结束");
        assertEquals("开始报价", text(closed, R.id.btn_submit));

        QuotationDetailActivity quoted = detail(4);
        click(quoted, R.id.btn_submit);
        final ListView accessories = (ListView) quoted.findViewById(R.id.lv_add_price_list);
        // Deleting the first quote of both accessories leaves no quote to send. The update is
        // refused, and the quote at ￥450.00 is shown again.
        for (int i = 0; i < 2; i++) {
            ListView quotes = (ListView) row(accessories, i).findViewById(R.id.lv_accessory_quality);
            click(row(quotes, 0).findViewById(R.id.iv_delete_accessory));
        }
        click(quoted, R.id.btn_submit);
        waitForToast("请添加报价");
        waitUntil("quote shown again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(quote(accessories)).contains("￥450.00");
            }
        });
    }

    /**
     * Opens the detail for a server inquiry id through the "inquiry_sheet_id" extra, without going
     * through the inbox, and passes it to loaded before returning it.
     */
    private QuotationDetailActivity detail(int inquiry) throws Exception {
        Intent intent = new Intent(app(), QuotationDetailActivity.class).putExtra("inquiry_sheet_id", inquiry);
        return loaded(launch(QuotationDetailActivity.class, intent));
    }

    /**
     * Polls until the latest toast equals the text exactly.
     */
    private void waitForToast(final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }
}
