package com.tormenix.accessoryshopclient;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.login.LoginActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: starts the API replacement on a free local port, points the app's
 * server setting at it, and drives the app's own screens under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String MOBILE = "13800000001";
    protected static final String PASSWORD = "abc12345";

    protected ApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0, new File("stubs/apiserver/seed"));
        BriviviaCache.setServerUrl(server.url());
    }

    /** Closes the screens and stops the server, as the system would end the app. */
    @After
    public void stopServer() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper (network answers arrive there). */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on, e.g. past a screen's delayed task. */
    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view of a data row, as the list lays it out. */
    protected static View row(ListView list, int index) {
        int position = list.getHeaderViewsCount() + index;
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /**
     * The lock that each read of the app's stored preferences takes. Holding it while a screen is
     * created makes the screen's background read of them end only afterwards.
     */
    protected Object preferencesLock() {
        return ReflectionHelpers.getField(app().getSharedPreferences("brivivia_preference", Context.MODE_PRIVATE), "mLock");
    }

    /** Waits until a price screen's common-setting list holds this many presets. */
    protected void waitForPresets(Activity screen, final int count) throws Exception {
        final ListView presets = (ListView) screen.findViewById(R.id.lv_common_setting);
        waitUntil(count + " presets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presets.getCount() == count;
            }
        });
    }

    /** The checked rows' names of a price screen's level, guarantee and arrival lists, each ended by "/". */
    protected static String checkedAttributes(Activity screen) {
        StringBuilder names = new StringBuilder();
        for (int id : new int[]{R.id.lv_level, R.id.lv_guarantee, R.id.lv_arrival}) {
            ListView list = (ListView) screen.findViewById(id);
            for (int i = 0; i < list.getCount(); i++) {
                View row = row(list, i);
                if (row.findViewById(R.id.cb_chose_attribute).getVisibility() == View.VISIBLE) {
                    names.append(((TextView) row.findViewById(R.id.tv_attribute)).getText()).append('/');
                }
            }
        }
        return names.toString();
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    protected void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Starts an activity as the system would, up to resumed and visible. */
    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /** The intent of the activity the app started last, or null. */
    protected Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of this type and launches it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(final Class<T> type) throws Exception {
        final Intent[] found = new Intent[1];
        waitUntil("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent;
                while ((intent = nextIntent()) != null) {
                    if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                        found[0] = intent;
                        return true;
                    }
                }
                return false;
            }
        });
        return launch(type, found[0]);
    }

    /** Logs in through the login screen and returns the main screen that it opens. */
    protected MainActivity login() throws Exception {
        return login(MOBILE);
    }

    /** Logs in with this seeded account (password PASSWORD) through the login screen. */
    protected MainActivity login(String mobile) throws Exception {
        return logIn(launch(LoginActivity.class), mobile);
    }

    /** Types the account into the login screen, taps 登录 and returns the main screen it opens. */
    protected MainActivity logIn(LoginActivity login, String mobile) throws Exception {
        setText(login, R.id.et_mobile, mobile);
        setText(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        return next(MainActivity.class);
    }

    protected void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a user sees on a screen: every shown, non-empty TextView in the view tree. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected void assertActivity(Class<? extends Activity> expected, Intent intent) {
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** A first start from the launcher screen: the guide and the agreement accepted, then the login screen. */
    protected LoginActivity start() throws Exception {
        Activity splash = launch(com.tormenix.accessoryshopclient.splash.SplashActivity.class);
        click(next(GuideLineActivity.class), R.id.btn_enter);
        shadowOf(splash).receiveResult(new Intent(app(), GuideLineActivity.class), Activity.RESULT_OK, null);
        click(next(WebInfoActivity.class), R.id.agree_button);
        shadowOf(splash).receiveResult(new Intent(app(), WebInfoActivity.class), Activity.RESULT_OK, null);
        idleFor(6000);
        return next(LoginActivity.class);
    }

    /** The user leaves the app (home key) and comes back: every screen stops, the unfinished ones start again. */
    protected void leaveAndReturn() {
        List<ActivityController<?>> shown = new ArrayList<>();
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop();
            if (!controller.get().isFinishing()) {
                shown.add(controller);
            }
        }
        for (ActivityController<?> controller : shown) {
            controller.restart().resume();
        }
        idle();
    }

    /** Comes back to a screen once the one above it has closed: it resumes. */
    protected void backTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        idle();
    }

    /**
     * Selects a tab of the main screen. Robolectric draws no frames, so the pager's scroll runs
     * frame by frame here until it settles, which posts the tab's event.
     */
    protected void selectTab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tb_main)).getTabAt(index).select();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            pager.computeScroll();
        }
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

    /** The controller of a screen that launch or next started, to drive its lifecycle (new intent, window focus). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                return (ActivityController<T>) controller;
            }
        }
        return null;
    }
}
