package com.tormenix.accessoryshopclient.splash;

import android.app.Activity;
import android.content.Intent;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.GuideLineActivity;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.WebInfoActivity;
import com.tormenix.accessoryshopclient.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideAgreementThenLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        GuideLineActivity guide = next(GuideLineActivity.class);
        System.out.println("guide: " + visibleTexts(guide.getWindow().getDecorView()));
        click(guide, R.id.btn_enter);
        shadowOf(splash).receiveResult(new Intent(app(), GuideLineActivity.class), Activity.RESULT_OK, null);
        WebInfoActivity agreement = next(WebInfoActivity.class);
        System.out.println("agreement: " + visibleTexts(agreement.getWindow().getDecorView()));
        click(agreement, R.id.agree_button);
        shadowOf(splash).receiveResult(new Intent(app(), WebInfoActivity.class), Activity.RESULT_OK, null);
        idleFor(6000);
        LoginActivity login = next(LoginActivity.class);
        System.out.println("login: " + visibleTexts(login.getWindow().getDecorView()));
    }
}
