/*
 * Drives the user tab of the main screen, and the screens it opens, against the local API server.
 * Each test checks both what the screens show and what the server's account record holds
 * afterwards. Each test begins with login() before any screen or account() use. account() is read
 * and changed directly as a JSON object, so a change made before meTab(main) is what the tab's
 * requests see. A click that starts another screen is followed by next(...) or nextIntent().
 * Anything loaded over the network is awaited with waitUntil, which polls a condition instead of
 * asserting at once.
 */
package com.tormenix.accessoryshopclient.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.avoscloud.leanchatlib.controller.ChatManager;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.MeTabBase;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.splash.SplashActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends MeTabBase {

    @Test
    public void tabShowsTheAccountAsTheServerHoldsIt() throws Exception {
        final MainActivity main = login();
        // The score screen in the exchange test shows 300 without any change, so setting 320 here
        // shows that the tab displays the value read from the server's account and not a fixed
        // one. It is set before meTab(main) so that the tab's load sees it.
        account().addProperty("credits", 320);
        LoginUserInfoFragment me = meTab(main);
        View tab = me.getView();
        assertEquals("张配件", text(main, R.id.tv_user_name));
        // Only the first three and last two digits of the mobile are shown; the rest are
        // asterisks.
        assertEquals("138******01", text(main, R.id.tv_mobile));
        assertEquals("城东汽配商行", text(main, R.id.tv_repair_shop_name));
        // With a merchant on the account, the panel for applying for a licence stays hidden; the
        // next test removes the merchant to see the opposite.
        assertEquals(View.GONE, tab.findViewById(R.id.li_unlicence).getVisibility());
        assertEquals("320", text(main, R.id.tv_credit_text));
        assertEquals("10", text(main, R.id.tv_free_call_time_text));
        // The followed-brand count comes with its own request, after the user info.
        waitUntil("the followed-brand count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "2".equals(text(main, R.id.tv_attention_count));
            }
        });
        click(main, R.id.rl_about_text);
        WebInfoActivity about = next(WebInfoActivity.class);
        assertEquals("关于示例", text(about, R.id.tv_title));
        // A link followed inside the page is left by back, which stays on the screen.
        WebView page = (WebView) about.findViewById(R.id.webView);
        // Two history entries, the first page and then the followed link, make canGoBack true
        // before the back key.
        shadowOf(page).pushEntryToHistory("http://shop.example/pages/About.html");
        // shouldOverrideUrlLoading is called the way the WebView would call it on a link, so the
        // screen's own client decides about the link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://shop.example/pages/Call.html");
        shadowOf(page).pushEntryToHistory("http://shop.example/pages/Call.html");
        about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back steps the page to its first entry instead of closing the screen: the activity is
        // not finishing, and with nothing left behind it, canGoBack is now false.
        assertFalse(about.isFinishing());
        assertFalse(page.canGoBack());
        // Opened again while on top, the screen shows the new page and title.
        WebInfoActivity.actionIntent(about, "http://shop.example/info/Points.html", "关于积分");
        // nextIntent() takes the intent that actionIntent started, and controller(about).newIntent
        // hands it to the same instance, as a screen already on top would receive it.
        controller(about).newIntent(nextIntent());
        assertEquals("关于积分", text(about, R.id.tv_title));
        // page is the WebView looked up before, so the same view loaded the new address.
        assertEquals("http://shop.example/info/Points.html", page.getUrl());
    }

    @Test
    public void accountWithoutShopSeesTheApplyPanel() throws Exception {
        MainActivity main = login();
        // Without merchant the account has no shop, which hides the shop info and shows the apply
        // panel.
        account().remove("merchant");
        View tab = meTab(main).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.li_shop_info).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.li_unlicence).getVisibility());
        click(main, R.id.bt_apply_license);
        // The apply button opens the web screen; its title extra identifies the registration page.
        assertEquals("配件商注册与认证", nextIntent().getStringExtra(WebInfoActivity.AD_TITLE));
    }

    @Test
    public void pictureFromTheGalleryBecomesTheAvatar() throws Exception {
        MainActivity main = login();
        // Granted before the avatar is tapped, so the picker flow runs with these permissions
        // already held.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registering an activity for the image GET_CONTENT intent gives the package manager a
        // gallery to resolve, so the pick can be sent.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        final LoginUserInfoFragment me = meTab(main);
        // Kept to check later that the shown drawable was replaced by another object.
        Drawable placeholder = ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable();
        click(main, R.id.iv_avatar);
        // The first item of the avatar dialog is the gallery choice, as the action asserted below
        // shows.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        pick = nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 64 by 48 picture in one colour is written as PNG into the cache and returned as the
        // gallery's result by its file Uri.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3a7bd5);
        File file = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Both conditions are waited for, so the assertions below see the tab after its loading
        // panel is hidden, not only the server's record.
        waitUntil("the avatar upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account().has("avatar") && me.getView().findViewById(R.id.li_loading).getVisibility() == View.GONE;
            }
        });
        String url = account().get("avatar").getAsString();
        // The url must point under the server's files path; the part after the last slash is the
        // name under which the files table stores the upload.
        assertTrue(url, url.startsWith(server.url() + "files/avatar-1-"));
        // The stored data is Base64. Its first two bytes, 0xff 0xd8, are the JPEG start marker, so
        // the PNG picked here was re-encoded as JPEG before the upload.
        byte[] stored = Base64.getDecoder().decode(server.state().find("files", "name",
                url.substring(url.lastIndexOf('/') + 1)).get("data").getAsString());
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, new byte[]{stored[0], stored[1]});
        Drawable shown = ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable();
        assertNotSame(placeholder, shown);
        // The source is 64 pixels wide, yet the shown bitmap's width equals 60dp in pixels, so the
        // tab scales the avatar to a 60dp side.
        int side = DisplayUtils.dp2pix(main, 60);
        assertEquals(side, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void newNameIsSavedAndShownOnTheTab() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.tv_user_name);
        final UpdateUserNameActivity rename = next(UpdateUserNameActivity.class);
        assertEquals("张配件", text(rename, R.id.et_name));
        // The spaces around the name are deliberate; the account is expected to hold the name
        // trimmed.
        setText(rename, R.id.et_name, " 张老板 ");
        click(rename, R.id.btn_submit);
        // The screen's finishing is taken as the end of the save, since the account is read right
        // after it.
        waitUntil("the rename", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rename.isFinishing();
            }
        });
        assertEquals("张老板", account().get("real_name").getAsString());
        // Returning to the main screen, the tab shows the new name without another login.
        backTo(main);
        assertEquals("张老板", text(main, R.id.tv_user_name));
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.rl_update_password);
        final UpdatePasswordActivity update = next(UpdatePasswordActivity.class);
        setText(update, R.id.et_old_password, PASSWORD);
        setText(update, R.id.et_new_password, "xyz98765");
        click(update, R.id.bt_confirm);
        waitUntil("the password change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.isFinishing();
            }
        });
        // A fresh login screen checks the change end to end: the old password must be refused with
        // the server's message, then the new one must reach the main screen.
        final LoginActivity login = launch(LoginActivity.class);
        setText(login, R.id.et_mobile, MOBILE);
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(lastToast());
            }
        });
        setText(login, R.id.et_password, "xyz98765");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void newPasswordEqualToTheOldIsRefused() throws Exception {
        login();
        UpdatePasswordActivity update = launch(UpdatePasswordActivity.class);
        setText(update, R.id.et_old_password, PASSWORD);
        setText(update, R.id.et_new_password, PASSWORD);
        click(update, R.id.bt_confirm);
        // There is no waitUntil here: within 500 ms the screen shows the toast and stays open.
        idleFor(500);
        assertEquals("新密码不能和旧密码一样", lastToast());
        assertEquals(false, update.isFinishing());
    }

    @Test
    public void exchangeTurnsCreditsIntoCallTime() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.li_credit);
        final ScoreDetailActivity score = next(ScoreDetailActivity.class);
        // 300 is the credit count the account has before the exchange.
        assertEquals("300", text(score, R.id.tv_score));
        click(score, R.id.tv_exchange_text);
        ExchangeCreditActivity exchange = next(ExchangeCreditActivity.class);
        assertEquals("分钟", text(exchange, R.id.tv_call_duration_unit));
        // Confirming the exchange as offered spends 100 credits: 300 becomes 200, and the
        // account's exchange_talk_time becomes 600.
        click(exchange, R.id.bt_confirm);
        // A one-slot array is used because the anonymous Callable can only capture final locals.
        // It keeps the intent that nextIntent() returned once that was no longer null.
        final Intent[] back = new Intent[1];
        waitUntil("the exchange", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                back[0] = nextIntent();
                return back[0] != null;
            }
        });
        assertActivity(ScoreDetailActivity.class, back[0]);
        assertEquals(200, account().get("credits").getAsInt());
        assertEquals(600, account().get("exchange_talk_time").getAsInt());
        // The intent back to the score screen is delivered to the open instance, which then
        // reloads and shows 200.
        controller(score).newIntent(back[0]);
        waitUntil("the new credits", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "200".equals(text(score, R.id.tv_score));
            }
        });
    }

    @Test
    public void exchangeWithTooFewCreditsIsRefused() throws Exception {
        login();
        // Too few credits for the exchange; the toast below starts with 积分不足 for it.
        account().addProperty("credits", 50);
        ExchangeCreditActivity exchange = launch(ExchangeCreditActivity.class);
        click(exchange, R.id.bt_confirm);
        waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastToast() != null && lastToast().startsWith("积分不足");
            }
        });
        // A refusal leaves the credits as they were and starts no other screen.
        assertEquals(50, account().get("credits").getAsInt());
        assertEquals(null, nextIntent());
    }

    @Test
    public void settingsPushPageAndCustomerServiceCall() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.li_common_setting);
        // Both settings rows are clicked on the main screen in turn; next(...) takes the screen
        // each click started.
        assertEquals("通用设置", text(next(CommonSettingActivity.class), R.id.tv_title));
        click(main, R.id.rl_message_push);
        assertEquals("消息推送", text(next(PushMessageActivity.class), R.id.tv_title));
        // ACTION_CALL dials directly, which needs CALL_PHONE, so it is granted before the customer
        // service row is used.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.rl_customer_service);
        // The first item picks the number; the positive button of the dialog that follows places
        // the call.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        click(((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void logoutClearsTheSessionAndTheNextStartShowsLogin() throws Exception {
        MainActivity main = login();
        // A saved contact lets the test show that logout empties the local contact table.
        ContactTable contact = new ContactTable();
        contact.setUserId(2);
        contact.setName("李修理");
        DatabaseHelper.instance().addContact(contact);
        meTab(main);
        // The chat client exists while logged in, so the null after logout shows that logout
        // closes it.
        assertNotNull(ChatManager.getInstance().getImClient());
        click(main, R.id.rl_logout);
        click(((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertActivity(LoginActivity.class, nextIntent());
        // The cached user and chat client are gone by the time the login screen is started. The
        // contact wipe is only polled for below, so it may finish later.
        assertEquals(null, BriviviaCache.getsLoginUser());
        assertEquals(null, ChatManager.getInstance().getImClient());
        waitUntil("the contacts wiped", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return DatabaseHelper.instance().queryAllContacts().isEmpty();
            }
        });
        // The splash is started with these two preferences set, and the test waits until its
        // bootstrap has stored agreement.
        Preference.putInt("key_guide_line_version", 1);
        Preference.putBoolean("is_agree", true);
        launch(SplashActivity.class);
        waitUntil("the bootstrap", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Preference.get("agreement") != null;
            }
        });
        // 6000 ms of idle time lets the splash's delayed steps run before the next screen is
        // expected. With the session cleared, that screen is the login screen.
        idleFor(6000);
        next(LoginActivity.class);
    }
}
