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
import static org.junit.Assert.assertTrue;

public class AttentionTest extends MeTabBase {

    @Test
    public void followedBrandsAreSavedWithAWarningBeforeDroppingReminders() throws Exception {
        AttentionActivity attention = open();
        View root = attention.getWindow().getDecorView();
        clickRow(root, "丰田");
        clickRow(root, "本田");
        save(attention);
        assertEquals("[1, 3]", followed().toString());
        clickRow(root, "大众");
        click(attention, R.id.btn_submit);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(attention.getWindowManager())).getViews();
        View warning = windows.get(windows.size() - 1);
        String prompt = ((TextView) warning.findViewById(R.id.tv_prompt)).getText().toString();
        assertTrue(prompt, prompt.contains("大众") && prompt.contains("特别提醒"));
        saveBy(attention, warning.findViewById(R.id.btn_confirm));
        assertEquals("[3]", followed().toString());
        assertEquals(0, server.state().table("focus_series").size());
        click(attention, R.id.iv_attention_all);
        save(attention);
        assertEquals("[1, 2, 3]", followed().toString());
    }

    @Test
    public void remindersAreDeletedAndAdded() throws Exception {
        AttentionActivity attention = open();
        final View root = attention.getWindow().getDecorView();
        click(attention, R.id.rb_attention_prompt);
        waitUntil("the reminders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, "上汽大众—朗逸") != null;
            }
        });
        click(attention, R.id.tv_setting);
        idleFor(200);
        View delete = ((View) find(root, "上汽大众—朗逸").getParent()).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        waitUntil("the empty list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(root).contains("您当前没有设置特别提醒的车型哦~");
            }
        });
        assertEquals(0, server.state().table("focus_series").size());
        click(attention, R.id.tv_setting);
        idleFor(200);
        for (Fragment tab : attention.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SpecialSuggestionFragment) {
                click(tab.getView().findViewById(R.id.btn_submit));
            }
        }
        final AttentionBrandListActivity brands = next(AttentionBrandListActivity.class);
        waitUntil("the followed brands", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(brands.getWindow().getDecorView(), "丰田") != null;
            }
        });
        assertEquals(null, find(brands.getWindow().getDecorView(), "本田"));
        clickRow(brands.getWindow().getDecorView(), "丰田");
        final AttentionSeriesListActivity series = next(AttentionSeriesListActivity.class);
        waitUntil("the series", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(series.getWindow().getDecorView(), "卡罗拉") != null;
            }
        });
        clickRow(series.getWindow().getDecorView(), "卡罗拉");
        click(series, R.id.btn_submit);
        waitUntil("the reminder saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return series.isFinishing();
            }
        });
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
        final View root = attention.getWindow().getDecorView();
        waitUntil("the brands", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(root, "本田") != null;
            }
        });
        return attention;
    }

    private void save(AttentionActivity attention) throws Exception {
        saveBy(attention, attention.findViewById(R.id.btn_submit));
    }

    /** Submits, and waits for the list that the fragment reloads after the save. */
    private void saveBy(AttentionActivity attention, View button) throws Exception {
        final ListView list = (ListView) attention.findViewById(R.id.lv_attention_brand);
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
        Collections.sort(brands);
        return brands;
    }
}
