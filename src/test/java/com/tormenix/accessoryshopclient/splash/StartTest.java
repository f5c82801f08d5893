/*
 * Robolectric tests of the app start against the test server, using Preference values that later
 * launches read back. The tokens and login_response stored by login decide whether the next splash
 * opens the login screen or the main screen. Private helpers chain the screens: afterGuide,
 * loginAfterStart, register with smsCode, and firstStarted. The token tests expire access tokens
 * on the server between pause and resume of MainActivity. They then check what the requests made
 * on resume do with the refresh token.
 */
package com.tormenix.accessoryshopclient.splash;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.brivivia.library.utils.Preference;
import com.google.gson.Gson;
import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.GuideLineActivity;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.event.CornerMarkEvent;
import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.user.RegisterActivity;
import com.tormenix.accessoryshopclient.user.ResetPasswordActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.response.LoginResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: splash, guide, agreement, login, register, reset password, session and token. */
public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideAndAgreementThenLogin() throws Exception {
        LoginActivity login = start();
        assertTrue(visibleTexts(login.getWindow().getDecorView()).contains("忘记密码"));
        // init stored what later screens read
        assertTrue(Preference.get(SplashActivity.ATTRIBUTES).contains("原厂件"));
        assertTrue(Preference.get(SplashActivity.EVALUATION).contains("客户取消"));
        // With the guide and agreement done, the stored agreement address is "about:blank".
        assertEquals("about:blank", Preference.get("agreement"));
    }

    @Test
    public void nextStartSkipsGuideAndAgreement() throws Exception {
        start();
        launch(SplashActivity.class);
        // A second launch finds the guide already seen and starts the login screen directly.
        assertActivity(LoginActivity.class, firstStarted());
    }

    @Test
    public void noNetworkOffersSettingsOrExit() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash show the "没有网络" dialog; its negative button
        // finishes the splash.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = afterGuide();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有网络", shadowOf(dialog).getMessage());
        click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginStoresSessionAndOpensMainScreenWithItsTabs() throws Exception {
        MainActivity main = loginAfterStart(MOBILE, PASSWORD);
        LoginResponse session = new Gson().fromJson(Preference.get("login_response"), LoginResponse.class);
        assertEquals(MOBILE, session.getUser().getMobile());
        // The token stored on its own must match the one inside the stored login_response.
        assertEquals(session.getToken(), Preference.get("token"));
        assertNotNull(Preference.get("refresh_token"));
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tb_main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_title)).getText().toString());
        }
        assertEquals("[报价, 采购单, 物流, 账务, 我的]", titles.toString());
        // each tab shows its first page from the server: newest inquiry, order, sheet, balance, user
        controller(main).windowFocusChanged(true);
        String[] firstPages = {"丰田-卡罗拉", "CG2025030900009", "AS100001", "￥1049.4", "张配件"};
        for (int i = 0; i < firstPages.length; i++) {
            selectTab(main, i);
            waitForText(main, firstPages[i]);
        }
    }

    @Test
    public void loginRefusesMissingMobileAndWrongPassword() throws Exception {
        LoginActivity login = start();
        // An empty mobile is refused with a toast at once. The wrong password is refused by the
        // server, so that toast is polled.
        click(login, R.id.btn_login);
        assertEquals("请填上您的手机号", lastToast());
        setText(login, R.id.et_mobile, MOBILE);
        setText(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitUntil("the server's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(lastToast());
            }
        });
        // After the refusal no activity is started and no token is stored.
        assertNull(nextIntent());
        assertNull(Preference.get("token"));
    }

    @Test
    public void storedSessionOpensMainScreenOnNextStart() throws Exception {
        loginAfterStart(MOBILE, PASSWORD);
        launch(SplashActivity.class);
        assertActivity(MainActivity.class, firstStarted());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        LoginActivity login = start();
        click(login, R.id.bt_reset_password);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        setText(reset, R.id.mobile_edit, MOBILE);
        click(reset, R.id.send_verifycode_button);
        // smsCode waits until the server has stored a code for this mobile after the send button.
        setText(reset, R.id.verifycode_edit, smsCode(MOBILE));
        setText(reset, R.id.et_new_password, "new54321");
        click(reset, R.id.bt_register_button);
        login = next(LoginActivity.class);
        setText(login, R.id.et_mobile, MOBILE);
        setText(login, R.id.et_password, "new54321");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        register(start(), "13900000009", "孙新店");
        LoginResponse session = new Gson().fromJson(Preference.get("login_response"), LoginResponse.class);
        assertEquals("孙新店", session.getUser().getRealName());
        // The server keeps the password typed by the register helper, "pass0009".
        assertEquals("pass0009", server.state().find("accounts", "mobile", "13900000009").get("password").getAsString());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestGoesOn() throws Exception {
        MainActivity main = loginAfterStart(MOBILE, PASSWORD);
        // idle lets the main screen's start requests settle, so the token read next is the one
        // they used.
        idle();
        String token = Preference.get("token");
        final Corners corners = new Corners();
        // Events posted while the cache still holds this token are not counted by Corners.
        corners.staleToken = token;
        EventBus.getDefault().register(corners);
        try {
            // Tokens expire while the screen is paused, so the requests made on resume meet an
            // expired access token and must refresh.
            controller(main).pause();
            server.expireAccessTokens();
            controller(main).resume();
            waitUntil("badge counters after the refresh", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return corners.count > 0;
                }
            });
        } finally {
            EventBus.getDefault().unregister(corners);
        }
        // The refreshed token is both stored in Preference and held by the cached login user.
        assertNotEquals(token, Preference.get("token"));
        assertEquals(Preference.get("token"), BriviviaCache.getsLoginUser().getToken());
    }

    @Test
    public void refusedRefreshReturnsToLogin() throws Exception {
        MainActivity main = loginAfterStart(MOBILE, PASSWORD);
        idle();
        controller(main).pause();
        server.expireAccessTokens();
        // A refresh token the server does not know makes the refresh fail. The app then returns to
        // login and clears the token and login_response.
        BriviviaCache.setRefreshToken("a-refresh-token-the-server-no-longer-knows");
        controller(main).resume();
        next(LoginActivity.class);
        assertNull(Preference.get("token"));
        assertNull(Preference.get("login_response"));
    }

    @Test
    public void registeredAccountRefreshesItsOwnTokenAfterAnotherLoggedOut() throws Exception {
        MainActivity previous = loginAfterStart(MOBILE, PASSWORD);
        selectTab(previous, 4);
        // Logging out goes through tab 4 and the positive button of a confirmation dialog.
        click(previous, R.id.rl_logout);
        click(((AlertDialog) lastDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        MainActivity main = register(next(LoginActivity.class), "13712345678", "周明");
        idle();
        final String token = Preference.get("token");
        controller(main).pause();
        server.expireAccessTokens();
        // The real name is changed on the server after registering, so the final check can tell
        // whose state the refreshed session reads.
        server.state().find("accounts", "mobile", "13712345678").addProperty("real_name", "周明汽配");
        controller(main).resume();
        waitUntil("the refreshed token", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !token.equals(Preference.get("token"));
            }
        });
        // the server answers with the registered account's state, not the previous user's
        selectTab(main, 4);
        waitForText(main, "周明汽配");
    }

    @Test
    public void unknownStoredSessionRefreshesThenEndsOnLogin() throws Exception {
        loginAfterStart(MOBILE, PASSWORD);
        idle();
        // the API server restarted: it knows neither stored token
        Preference.put("token", "an-access-token-the-server-never-issued");
        Preference.put("refresh_token", "a-refresh-token-the-server-never-issued");
        launch(SplashActivity.class);
        // The stored session opens the main screen first. Only the refused refresh then sends the
        // app to login.
        next(MainActivity.class);
        LoginActivity login = next(LoginActivity.class);
        assertNull(Preference.get("token"));
        // logIn signs in again from that login screen, and the inquiry tab loads once the window
        // has focus.
        MainActivity main = logIn(login, MOBILE);
        controller(main).windowFocusChanged(true);
        waitForText(main, "丰田-卡罗拉");
    }

    /** Counts the badge counter events that the main screen posts for a token other than the stale one. */
    public static class Corners {
        /**
         * The token that was current before the refresh; events seen while the cache still holds
         * it are ignored.
         */
        String staleToken;
        int count;

        /**
         * EventBus calls this on the main thread for each CornerMarkEvent posted while the object
         * is registered.
         */
        public void onEventMainThread(CornerMarkEvent event) {
            // An event counts only once the cached login user holds a token other than the stale
            // one.
            if (!staleToken.equals(BriviviaCache.getsLoginUser().getToken())) {
                count++;
            }
        }
    }

    private MainActivity loginAfterStart(String mobile, String password) throws Exception {
        // Runs the first start up to the login screen, signs in, and returns the main screen that
        // the login starts.
        LoginActivity login = start();
        setText(login, R.id.et_mobile, mobile);
        setText(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    /** Registers this mobile through the register screen that the login screen opens; returns the main screen. */
    private MainActivity register(LoginActivity login, String mobile, String name) throws Exception {
        click(login, R.id.bt_register);
        RegisterActivity register = next(RegisterActivity.class);
        setText(register, R.id.mobile_edit, mobile);
        click(register, R.id.send_verifycode_button);
        setText(register, R.id.verifycode_edit, smsCode(mobile));
        setText(register, R.id.et_real_name, name);
        setText(register, R.id.et_password, "pass0009");
        click(register, R.id.bt_register);
        return next(MainActivity.class);
    }

    /** A first start up to the point where the guide returns to the splash. */
    private SplashActivity afterGuide() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // The guide is entered, and its RESULT_OK is then handed to the splash through its shadow,
        // as if the guide had returned.
        click(next(GuideLineActivity.class), R.id.btn_enter);
        shadowOf(splash).receiveResult(new Intent(app(), GuideLineActivity.class), Activity.RESULT_OK, null);
        return splash;
    }

    /** The first activity that the app starts from now on, without letting the clock run. */
    private Intent firstStarted() throws Exception {
        // A one-element array lets the Callable hand back the intent, since captured locals must
        // be final.
        final Intent[] started = new Intent[1];
        waitUntil("an activity start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = nextIntent();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** The code that the server texted to this mobile, once it has been sent. */
    private String smsCode(final String mobile) throws Exception {
        // Polls the server's sms_codes table until a row for this mobile exists, then reads its
        // code.
        waitUntil("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state().find("sms_codes", "mobile", mobile) != null;
            }
        });
        return server.state().find("sms_codes", "mobile", mobile).get("code").getAsString();
    }
}
