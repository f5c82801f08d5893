/*
 * Checks how push messages become notifications and how tapping them opens the app, by sending
 * broadcasts to the app's own package and inspecting what Robolectric records. Pushes arrive on
 * two routes: a LeanCloud broadcast carrying JSON in the "com.avos.avoscloud.Data" extra, and a
 * Xiaomi broadcast carrying the same JSON in "content". Each test starts from the state that
 * noMainScreen sets up. The tap tests run twice, before and after login(), to show that the same
 * tap leads somewhere different depending on that state.
 */
package com.tormenix.accessoryshopclient.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.utils.Constants;
import com.brivivia.library.utils.AppManager;
import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Pushes from both channels become notifications; their taps and chat taps open the app. */
public class PushReceiverTest extends AppTestBase {

    /**
     * Read through Robolectric's shadow to reach posted notifications; the real manager is still
     * used to look up their channels.
     */
    private NotificationManager notifications;

    /**
     * Runs AppManager's exit on the application before every test, so the first taps in each test
     * happen with no main screen open.
     */
    @Before
    public void noMainScreen() {
        notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        AppManager.getAppManager().appExit(app());
    }

    @Test
    public void eachPushTypeGetsItsOwnSoundOnBothChannels() throws Exception {
        // Indexed by sound_type: types 0 and 1 share the inquiry sound and types 3 and 4 share the
        // payment sound, so seven types map to five sounds.
        int[] sounds = {R.raw.new_inquiry, R.raw.new_inquiry, R.raw.new_offer, R.raw.pay_order, R.raw.pay_order,
                R.raw.new_direct_order, R.raw.special_attention_series};
        for (int type = 0; type < sounds.length; type++) {
            // Each type gets its own alert text, so an assertion cannot pass on the notification
            // left by the previous push.
            String json = "{\"alert\":\"消息" + type + "\",\"sound_type\":" + type + "}";
            app().sendBroadcast(new Intent("com.tormenix.accessoryshopclient.PUSH_MESSAGE")
                    .setPackage(app().getPackageName()).putExtra("com.avos.avoscloud.Data", json));
            idle();
            assertSound("LeanCloud type " + type, "消息" + type, sounds[type]);
            // The Xiaomi copy swaps the text prefix, so its check must see a fresh notification
            // rather than the LeanCloud one just posted.
            app().sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED").setPackage(app().getPackageName())
                    .putExtra("content", json.replace("消息", "小米")));
            idle();
            assertSound("Xiaomi type " + type, "小米" + type, sounds[type]);
        }
    }

    @Test
    public void notificationTapOpensSplashOnlyWithoutMainScreen() throws Exception {
        app().sendBroadcast(new Intent("com.tormenix.accessoryshopclient.PUSH_MESSAGE")
                .setPackage(app().getPackageName()).putExtra("com.avos.avoscloud.Data", "{\"alert\":\"新询价\",\"sound_type\":1}"));
        idle();
        // Every assertion reads notification id 2, so each push is expected to replace the
        // notification under that id.
        Notification notification = shadowOf(notifications).getNotification(2);
        // Firing the notification's PendingIntent stands in for the user tapping it.
        notification.contentIntent.send();
        idle();
        assertActivity(SplashActivity.class, nextIntent());

        login();
        // Drains the intents queued by the login, so the null check below sees only what the
        // second tap starts.
        while (nextIntent() != null) {
            idle();
        }
        // The same PendingIntent is fired again, so any difference in outcome comes from the app's
        // state, not from the intent.
        notification.contentIntent.send();
        idle();
        assertNull(nextIntent());
    }

    @Test
    public void chatTapOpensTheConversationOrTheSplash() throws Exception {
        // Carries the conversation id and the chat member id that the chat screen should receive
        // once the user is logged in.
        Intent tap = new Intent(Constants.ACTION_MESSAGE_NOTIFICATION).setPackage(app().getPackageName())
                .putExtra(Constants.CONVERSATION_ID, "c-1").putExtra(Constants.MEMBER_ID, "a1b2c3d4-0002");
        app().sendBroadcast(tap);
        idle();
        Intent started = nextIntent();
        assertActivity(SplashActivity.class, started);
        // Before login the tap is routed to the splash screen without forwarding the conversation
        // id.
        assertNull(started.getStringExtra(Constants.CONVERSATION_ID));

        login();
        while (nextIntent() != null) {
            idle();
        }
        app().sendBroadcast(tap);
        idle();
        started = nextIntent();
        assertActivity(AVChatActivity.class, started);
        assertEquals("c-1", started.getStringExtra(Constants.CONVERSATION_ID));
        assertEquals("a1b2c3d4-0002", started.getStringExtra(Constants.MEMBER_ID));
    }

    /**
     * Compares the content text and the sound of notification id 2 against what this push type
     * should produce.
     */
    private void assertSound(String what, String text, int sound) {
        Notification notification = shadowOf(notifications).getNotification(2);
        assertEquals(what, text, shadowOf(notification).getContentText());
        String expected = "android.resource://" + app().getPackageName() + "/" + sound;
        // The sound is read from the notification's channel, because Android plays the channel's
        // sound; each sound therefore needs a channel of its own.
        assertEquals(what, expected, notifications.getNotificationChannel(notification.getChannelId()).getSound().toString());
    }
}
