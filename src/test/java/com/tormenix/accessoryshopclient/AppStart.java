package com.tormenix.accessoryshopclient;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.net.URI;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test (surefire's default run skips it):
 * mvn -q -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * It runs the API replacement on the port of the app's own server setting (server_url in
 * res/values/settings.xml), starts the manifest's launcher activity under Robolectric with the real
 * AccessoryShopApplication and prints what each screen shows as the app moves on: splash, guide
 * and agreement (accepted as a user does), the login screen, and the main screen after logging in
 * with the seeded shop account.
 */
public class AppStart extends AppTestBase {

    @Before
    @Override
    public void startServer() throws Exception {
        int port = URI.create(app().getString(R.string.server_url)).getPort();
        server = new ApiServer(port, new File("stubs/apiserver/seed"));
    }

    @Test
    public void run() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = show(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
        click(show(next(GuideLineActivity.class)), R.id.btn_enter);
        shadowOf(splash).receiveResult(new Intent(app(), GuideLineActivity.class), Activity.RESULT_OK, null);
        click(show(next(WebInfoActivity.class)), R.id.agree_button);
        shadowOf(splash).receiveResult(new Intent(app(), WebInfoActivity.class), Activity.RESULT_OK, null);
        idleFor(6000);
        Activity login = show(next(com.tormenix.accessoryshopclient.login.LoginActivity.class));
        System.out.println("(logging in as " + MOBILE + " / " + PASSWORD + ")");
        setText(login, R.id.et_mobile, MOBILE);
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        Activity main = next(MainActivity.class);
        controller(main).windowFocusChanged(true);
        show(main);
        PopupWindow todo = shadowOf(app()).getLatestPopupWindow();
        if (todo != null && todo.isShowing()) {
            System.out.println("  to-do window: " + visibleTexts(todo.getContentView()));
        }
    }

    /** Prints the screen's texts once they have stopped changing (network answers arrive meanwhile). */
    private Activity show(Activity activity) throws Exception {
        List<String> texts = null;
        for (int stable = 0, polls = 0; stable < 5 && polls < 50; polls++) {
            idle();
            List<String> now = visibleTexts(activity.getWindow().getDecorView());
            stable = now.equals(texts) ? stable + 1 : 0;
            texts = now;
            Thread.sleep(100);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + texts);
        return activity;
    }
}
