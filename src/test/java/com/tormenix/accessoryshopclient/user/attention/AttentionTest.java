/*
 * Tests the followed-brand and reminder screens reached from the user tab, checking each change in
 * the server's focus_brands and focus_series tables. open() logs in and brings up the attention
 * screen once its brand list shows. save and saveBy submit and then wait until the list is
 * rebuilt. followed() reads back the logged-in account's followed brand ids in sorted order for
 * comparison.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.MeTabBase;
import com.tormenix.accessoryshopclient.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttentionTest extends MeTabBase {

    @Test
    public void followedBrandsAreSavedWithAWarningBeforeDroppingReminders() throws Exception {
        AttentionActivity attention = open();
        tap(attention, "丰田");
        tap(attention, "本田");
        save(attention);
        // After tapping 丰田 and 本田 and saving, brand ids 1 and 3 are followed.
        assertEquals("[1, 3]", followed().toString());
        tap(attention, "大众");
        // Submitting now brings up a warning first. It is a view added to the window manager,
        // taken as the last one in its list.
        click(attention, R.id.btn_submit);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(attention.getWindowManager())).getViews();
        View warning = windows.get(windows.size() - 1);
        String prompt = ((TextView) warning.findViewById(R.id.tv_prompt)).getText().toString();
        assertTrue(prompt, prompt.contains("大众") && prompt.contains("特别提醒"));
        // Confirming the warning saves the change: one brand id leaves the list, and the reminder
        // table empties along with it.
        saveBy(attention, warning.findViewById(R.id.btn_confirm));
        assertEquals("[3]", followed().toString());
        assertEquals(0, server.state().table("focus_series").size());
        // The select-all control follows every brand, here the three ids 1, 2 and 3.
        click(attention, R.id.iv_attention_all);
        save(attention);
        assertEquals("[1, 2, 3]", followed().toString());
    }

    @Test
    public void remindersAreDeletedAndAdded() throws Exception {
        AttentionActivity attention = open();
        click(attention, R.id.rb_attention_prompt);
        waitForText(attention, "上汽大众—朗逸");
        click(attention, R.id.tv_setting);
        // tv_setting switches the reminder list into the state in which rows show a delete icon.
        idleFor(200);
        // getChildAt(1) is the second child view of the list; it carries the visible delete icon.
        View delete = ((ListView) attention.findViewById(R.id.lv_special_suggestion)).getChildAt(1).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        waitForText(attention, "您当前没有设置特别提醒的车型哦~");
        assertEquals(0, server.state().table("focus_series").size());
        click(attention, R.id.tv_setting);
        idleFor(200);
        // The activity's lookup by btn_submit finds the brand tab's button, the one save() uses.
        // The click therefore goes through the SpecialSuggestionFragment's own view.
        for (Fragment tab : attention.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SpecialSuggestionFragment) {
                click(tab.getView().findViewById(R.id.btn_submit));
            }
        }
        AttentionBrandListActivity brands = next(AttentionBrandListActivity.class);
        waitForText(brands, "丰田");
        // The brand picker lists 丰田 but leaves 本田 out.
        assertFalse(visibleTexts(brands.getWindow().getDecorView()).contains("本田"));
        tap(brands, "丰田");
        final AttentionSeriesListActivity series = next(AttentionSeriesListActivity.class);
        waitForText(series, "卡罗拉");
        tap(series, "卡罗拉");
        click(series, R.id.btn_submit);
        waitUntil("the reminder saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return series.isFinishing();
            }
        });
        // The only reminder row now carries focus_brand_id 2 and series_id 201 from the picks
        // above.
        JsonObject reminder = server.state().table("focus_series").get(0);
        assertEquals(2, reminder.get("focus_brand_id").getAsInt());
        assertEquals(201, reminder.get("series_id").getAsInt());
    }

    private AttentionActivity open() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.li_self_attention);
        AttentionActivity attention = next(AttentionActivity.class);
        controller(attention).windowFocusChanged(true);
        waitForText(attention, "本田");
        return attention;
    }

    private void save(AttentionActivity attention) throws Exception {
        saveBy(attention, attention.findViewById(R.id.btn_submit));
    }

    /** Submits, and waits for the list that the fragment reloads after the save. */
    private void saveBy(AttentionActivity attention, View button) throws Exception {
        final ListView list = (ListView) attention.findViewById(R.id.lv_attention_brand);
        // The first item is compared by identity. A reload that builds new item objects ends the
        // wait, while a list that kept the same object would make it time out.
        final Object before = list.getAdapter().getItem(0);
        click(button);
        waitUntil("the saved brands", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItem(0) != before;
            }
        });
    }

    private List<Integer> followed() {
        List<Integer> brands = new ArrayList<>();
        for (JsonObject focus : server.state().findAll("focus_brands", "account_id", 1)) {
            brands.add(focus.get("brand_id").getAsInt());
        }
        // Sorted so that the string the tests compare does not depend on row order; for example,
        // rows 3 then 1 give [1, 3].
        Collections.sort(brands);
        return brands;
    }
}
