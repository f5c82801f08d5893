package com.tormenix.accessoryshopclient.bill;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.login.LoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ways through the 账务 tab's screens shared by its tests, on a screen tall enough to show the
 * lists below their headers.
 */
@Config(qualifiers = "h1200dp")
public abstract class BillTabTestBase extends AppTestBase {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Keeps each screen's controller, so that a test can return to it and close it. */
    @Override
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Closes the screens, which lets them leave the event bus as the system would. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    /** Comes back to a screen once the one above it has closed: it resumes. */
    protected void backTo(Activity activity) {
        for (ActivityController<?> controller : screens) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /** Logs in with this shop account and opens the 账务 tab, which loads its figures. */
    protected MainActivity openBillTab(String mobile) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        setText(login, R.id.et_mobile, mobile);
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        final MainActivity main = next(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tb_main)).getTabAt(3).select();
        // Robolectric draws no frames, so the pager's scroll runs frame by frame here until it
        // settles, which posts the tab's event.
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            pager.computeScroll();
        }
        waitForText(main, "申请提款");
        return main;
    }

    protected void waitForText(final Activity activity, final String text) throws Exception {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** Taps the shown text: the control or list row around it handles the tap. */
    protected void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" shown: " + visibleTexts(activity.getWindow().getDecorView()));
        }
        for (; view != null; view = (View) view.getParent()) {
            if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            if (view.hasOnClickListeners()) {
                click(view);
                return;
            }
        }
        fail("\"" + text + "\" cannot be tapped");
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The intent with which the app started a screen of this type (the screen itself not run). */
    protected Intent started(Class<? extends Activity> type) {
        for (Intent intent = nextIntent(); intent != null; intent = nextIntent()) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        fail("no start of " + type.getSimpleName());
        return null;
    }

    /** Hands the result that a finished screen set back to the screen that started it. */
    protected void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }
}
