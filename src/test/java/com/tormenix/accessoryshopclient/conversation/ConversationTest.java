/*
 * Drives the contact and chat screens after login against the test server's in-memory tables and
 * the in-memory IM client. Most tests build on a chain of helpers: openConversations logs in and
 * opens the conversation screen, openContactsFrom moves on to the contact list, and openDetail
 * opens one contact's detail page. Each helper waits until its screen has loaded before handing it
 * to the next step. Assertions cover the local database through DatabaseHelper, server rows
 * through server.state(), and what the views show through visibleTexts. The @Before method empties
 * the static stores that would otherwise carry contacts, users and conversations from one test
 * into the next.
 */
package com.tormenix.accessoryshopclient.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avoscloud.leanchatlib.activity.AVChatActivity;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.avoscloud.leanchatlib.utils.Constants;
import com.avoscloud.leanchatlib.utils.ThirdPartDataCache;
import com.brivivia.library.utils.Preference;
import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.tormenix.accessoryshopclient.AppTestBase;
import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity;
import com.tormenix.accessoryshopclient.common.AccessoryShopApplication;
import com.tormenix.accessoryshopclient.common.CallActivity;
import com.tormenix.accessoryshopclient.db.ContactTable;
import com.tormenix.accessoryshopclient.db.DatabaseHelper;
import com.tormenix.accessoryshopclient.db.UserTable;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderActivity;
import com.tormenix.accessoryshopclient.splash.SplashActivity;
import com.tormenix.briviviaClient.Domain.status.ShopType;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts, new friends, contact detail, calls and chat, from the login on.
 */
public class ConversationTest extends AppTestBase {

    /**
     * The chat member id of the contact 李修理, whose user id is 2 and who belongs to account 1.
     */
    private static final String LI_UUID = "a1b2c3d4-0002";

    /**
     * The app's database helper, its chat user cache and the in-memory IM cloud are static and
     * outlive a test's application: each test starts with them empty, like a newly installed app.
     */
    @Before
    public void startAsNewlyInstalled() throws Exception {
        // Both tables are emptied, not dropped, so the helper's schema stays usable for the
        // login's sync.
        TableUtils.clearTable(DatabaseHelper.instance().getConnectionSource(), ContactTable.class);
        TableUtils.clearTable(DatabaseHelper.instance().getConnectionSource(), UserTable.class);
        // sConversations is a static field, so null is passed as the owner.
        clear(AVIMClient.class, null, "sConversations");
        clear(ThirdPartDataCache.class, ThirdPartDataCache.getInstance(), "users");
    }

    /**
     * Empties a private Map field through reflection; it throws if the field is missing or is not
     * a Map.
     */
    private static void clear(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        ((Map<?, ?>) field.get(owner)).clear();
    }

    @Test
    public void menuOpensConversationsWithNewFriendBadgeAndContacts() throws Exception {
        ConversationActivity conversations = openConversations();
        // The badge counts new friends, and the server data holds exactly one unseen friend for
        // this account.
        assertEquals("1", badge(conversations).getText().toString());
        click(conversations, R.id.li_contact_layout);
        next(ContactListActivity.class);
    }

    @Test
    public void loginReplacesLocalContactsWithTheServerOnes() throws Exception {
        // User 99 is not on the server, so it must disappear once the login's sync replaces local
        // contacts.
        ContactTable stale = new ContactTable();
        stale.setUserId(99);
        DatabaseHelper.instance().addContact(stale);
        loginAndSync();
        // Contacts come grouped by first letter, which is why 李修理 (letter "L") comes first.
        List<ContactTable> contacts = DatabaseHelper.instance().queryAllContactsByGroupOfFirstLetter();
        assertEquals(2, contacts.size());
        assertEquals("李修理", contacts.get(0).getName());
        assertEquals("L", contacts.get(0).getFirstLetter());
        assertEquals(LI_UUID, contacts.get(0).getUuid());
        assertEquals("西城配件行", contacts.get(1).getShopName());
    }

    @Test
    public void newContactListShowsContactsUnderItsNewFriendsRowOrAnEmptyRow() throws Exception {
        loginAndSync();
        NewContactListActivity contacts = launch(NewContactListActivity.class);
        waitShown(contacts, "赵配件 |");
        tap(contacts, "新的朋友");
        assertActivity(NewUsersActivity.class, nextIntent());
        tap(contacts, "赵配件 |");
        Intent detail = nextIntent();
        assertActivity(ContactDetailActivity.class, detail);
        // Extras for user 4: the user id, and a role value of 2.
        assertEquals(4, detail.getIntExtra("user_id", 0));
        assertEquals(2, detail.getIntExtra("user_role", 0));

        // With the table empty, the list shows a placeholder row, and tapping it must start
        // nothing.
        DatabaseHelper.instance().removeAllContacts();
        NewContactListActivity empty = launch(NewContactListActivity.class);
        waitShown(empty, "暂无联系人");
        tap(empty, "暂无联系人");
        assertNull(nextIntent());
    }

    @Test
    public void contactDetailOffersShopDirectOrderAndChat() throws Exception {
        ContactDetailActivity detail = openDetail(openContacts(), "李修理 |");
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("李修理", "李记汽修厂")));
        click(detail, R.id.li_shop_detail);
        Intent shop = nextIntent();
        assertActivity(ShopInfoActivity.class, shop);
        assertEquals(101, shop.getIntExtra("shop_id", 0));
        assertEquals(ShopType.REPAIR_SHOP, shop.getSerializableExtra("shop_type"));
        click(detail, R.id.li_send_yi_collection);
        Intent directOrder = nextIntent();
        assertActivity(DirectOrderActivity.class, directOrder);
        assertEquals("13800000002", directOrder.getStringExtra("receipt_code"));
        click(detail, R.id.tv_send_message);
        Intent chat = nextIntent();
        assertActivity(AVChatActivity.class, chat);
        assertEquals(LI_UUID, chat.getStringExtra(Constants.MEMBER_ID));
    }

    @Test
    public void removingAContactRemovesItsRowAndAddingPutsItBack() throws Exception {
        final ContactDetailActivity detail = openDetail(openContacts(), "李修理 |");
        // The page switches from the remove control to the add control only after the server has
        // confirmed the removal.
        click(detail, R.id.bt_remove);
        waitUntil("removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.li_add_contact).getVisibility() == View.VISIBLE;
            }
        });
        // Removal shows in three places: the local contact, the server row for account 1 and user
        // 2, and a freshly opened list.
        assertNull(DatabaseHelper.instance().findContactById(2));
        assertNull(contactRow(1, 2));
        ContactListActivity contacts = launch(ContactListActivity.class);
        waitShown(contacts, "赵配件 |");
        assertFalse(visibleTexts(contacts.getWindow().getDecorView()).contains("李修理 |"));

        // The same page that was just used for removal now re-adds the contact, and the remove
        // control comes back.
        click(detail, R.id.li_add_contact);
        waitUntil("added", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.li_remove_contact).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(LI_UUID, DatabaseHelper.instance().findContactById(2).getUuid());
        assertNotNull(contactRow(1, 2));

        // Removed elsewhere meanwhile: the server refuses, and the screen and the row stay.
        server.state().table("contacts").remove(contactRow(1, 2));
        click(detail, R.id.bt_remove);
        waitUntil("refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该用户不在通讯录中".equals(lastToast());
            }
        });
        // After the refusal, both the remove control and the local contact are still there.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.li_remove_contact).getVisibility());
        assertNotNull(DatabaseHelper.instance().findContactById(2));
    }

    @Test
    public void newFriendsAreListedOnceAndAddedToContacts() throws Exception {
        ContactListActivity contacts = openContacts();
        waitUntil("badge", badgeShown(contacts));
        assertEquals("1", badge(contacts).getText().toString());
        click(contacts, R.id.tv_contact_text);
        final NewUsersActivity newUsers = next(NewUsersActivity.class);
        waitShown(newUsers, "王师傅");
        // 王师傅 is not yet a contact, so his row offers an add button; 李修理 already is, so his row
        // shows a status instead.
        View wang = row(newUsers.findViewById(R.id.lv_new_friends), "王师傅");
        View li = row(newUsers.findViewById(R.id.lv_new_friends), "李修理");
        assertEquals(View.VISIBLE, wang.findViewById(R.id.bt_add).getVisibility());
        assertEquals(View.VISIBLE, li.findViewById(R.id.tv_status).getVisibility());
        click(wang.findViewById(R.id.bt_add));
        waitUntil("added", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Polls the local database, because the add request finishes asynchronously.
                return DatabaseHelper.instance().findContactById(3) != null;
            }
        });
        assertEquals("王师傅快修", DatabaseHelper.instance().findContactById(3).getShopName());
        assertNotNull(contactRow(1, 3));
        // Listed new friends count as seen.
        ContactListActivity again = launch(ContactListActivity.class);
        waitShown(again, "王师傅 |");
        // Just opening the new-friends list clears the badge, even though only one friend was
        // added.
        assertEquals(View.GONE, badge(again).getVisibility());
    }

    @Test
    public void freeCallShowsTheCalleeAndBothCallsAreReported() throws Exception {
        // Granting CALL_PHONE lets the app start a direct ACTION_CALL, which assertDialed expects.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        ContactDetailActivity detail = openDetail(openContacts(), "李修理 |");
        click(detail, R.id.tv_call_him);
        // Item 0 of the call menu goes through CallActivity, which shows the callee before
        // dialing.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        CallActivity call = next(CallActivity.class);
        assertTrue(visibleTexts(call.getWindow().getDecorView())
                .containsAll(Arrays.asList("李修理", "修理厂 李记汽修厂", "13800000002")));
        click(call, R.id.btn_call);
        assertDialed("tel:13800000002");
        // waitForCallMessages waits for an exact table size, so it is passed a running total: 1
        // here, 2 after the second call.
        waitForCallMessages(1);

        click(detail, R.id.tv_call_him);
        // Item 1 skips CallActivity: a confirmation dialog appears, and its positive button dials
        // directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertDialed("tel:13800000002");
        waitForCallMessages(2);
        // Row 1 is the second call message; its "to" field holds user id 2, the callee.
        assertEquals(2, server.state().table("call_messages").get(1).get("to").getAsInt());
    }

    @Test
    public void messagesSentInTheChatShowInTheListAndJoinOneConversation() throws Exception {
        final ConversationActivity conversations = openConversations();
        ContactListActivity contacts = openContactsFrom(conversations);
        ContactDetailActivity detail = openDetail(contacts, "李修理 |");
        // The conversation screen stays open underneath, so the sent text must reach its list
        // while the chat is still running.
        send(detail, "你好");
        waitShown(conversations, "你好");
        waitShown(conversations, "李修理");
        // The chat is created on the first send; the second send must reuse it, leaving one
        // conversation holding two messages.
        assertEquals(1, ChatManager.getInstance().getImClient().getConversations().size());

        send(detail, "在吗");
        waitShown(conversations, "在吗");
        AVIMConversation conversation = ChatManager.getInstance().getImClient().getConversations().get(0);
        assertEquals(1, ChatManager.getInstance().getImClient().getConversations().size());
        assertEquals(2, conversation.getMessages().size());
        // The chat user was resolved through the server and kept in the local user table.
        assertNotNull(DatabaseHelper.instance().queryUserInformationByUuid(LI_UUID));
    }

    @Test
    public void incomingMessageCountsUnreadUntilItsChatIsOpened() throws Exception {
        final ConversationActivity conversations = openConversations();
        // A second IM client plays the contact, so the message arrives from outside the app under
        // test.
        final AVIMClient li = AVIMClient.getInstance(LI_UUID);
        li.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                // Each step starts inside the previous step's callback because it needs that
                // result; errors are ignored, and a failure surfaces as the wait below timing out.
                li.createConversation(Arrays.asList("a1b2c3d4-0001"), "刹车片询价", null, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        AVIMTextMessage message = new AVIMTextMessage();
                        message.setText("刹车片有货吗");
                        conversation.sendMessage(message, new AVIMConversationCallback() {
                            @Override
                            public void done(AVIMException e) {
                            }
                        });
                    }
                });
            }
        });
        waitShown(conversations, "刹车片有货吗");
        View row = row(conversations.findViewById(R.id.lv_conversation_list), "刹车片有货吗");
        // One received message that has not been read yet gives an unread count of 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_count)).getText().toString());
        // The sender's display name fills in later than the message text, so it is waited for
        // separately.
        waitShown(conversations, "李修理");
        tap(conversations, "刹车片有货吗");
        AVChatActivity chat = next(AVChatActivity.class);
        waitShown(chat, "李修理：刹车片有货吗");
        backTo(conversations);
        row = row(conversations.findViewById(R.id.lv_conversation_list), "刹车片有货吗");
        // Opening the chat marks the message as read, so the returning list hides the counter.
        assertEquals(View.GONE, row.findViewById(R.id.tv_unread_count).getVisibility());
    }

    @Test
    public void restartWithTheStoredLoginConnectsTheChat() throws Exception {
        login();
        // A new process knows no chat user; the guide, agreement and init data are stored.
        ChatManager.getInstance().closeWithCallback(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
            }
        });
        // These stored values let the splash screen skip the guide and the agreement and go
        // straight to the main screen.
        Preference.putInt("key_guide_line_version", 1);
        Preference.putBoolean("is_agree", true);
        Preference.put(SplashActivity.ATTRIBUTES, "{}");
        launch(SplashActivity.class);
        next(MainActivity.class);
        // The splash screen has to reopen the chat with the stored login's id, the same id the
        // incoming-message test addresses.
        assertEquals("a1b2c3d4-0001", ChatManager.getInstance().getImClient().getClientId());
    }

    /**
     * Many tests need contacts already in the local table, so this waits for the application's
     * sync flag after login.
     */
    private void loginAndSync() throws Exception {
        login();
        final AccessoryShopApplication application = (AccessoryShopApplication) app();
        waitUntil("contact sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return application.isContactSycFinished();
            }
        });
    }

    private ConversationActivity openConversations() throws Exception {
        MainActivity main = login();
        click(main, R.id.menu_button);
        ConversationActivity conversations = next(ConversationActivity.class);
        // Waiting for the badge marks the point where the screen has finished loading its
        // new-friend data.
        waitUntil("new-friend badge", badgeShown(conversations));
        return conversations;
    }

    private ContactListActivity openContacts() throws Exception {
        return openContactsFrom(openConversations());
    }

    private ContactListActivity openContactsFrom(ConversationActivity conversations) throws Exception {
        click(conversations, R.id.li_contact_layout);
        ContactListActivity contacts = next(ContactListActivity.class);
        // A visible 李修理 row means the contact list has finished loading from the database.
        waitShown(contacts, "李修理 |");
        return contacts;
    }

    private ContactDetailActivity openDetail(ContactListActivity contacts, String name) throws Exception {
        tap(contacts, name);
        final ContactDetailActivity detail = next(ContactDetailActivity.class);
        waitUntil("contact detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A hidden loading view together with a visible remove control means the contact
                // is loaded and known as a contact.
                return detail.findViewById(R.id.li_loading).getVisibility() == View.GONE
                        && detail.findViewById(R.id.li_remove_contact).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    /** Opens the chat with the contact of the detail screen and sends a text. */
    private void send(ContactDetailActivity detail, String text) throws Exception {
        click(detail, R.id.tv_send_message);
        AVChatActivity chat = next(AVChatActivity.class);
        waitShown(chat, "李修理");
        View root = chat.getWindow().getDecorView();
        // The first EditText and first Button in depth-first order are taken to be the chat's
        // input and send button.
        find(root, EditText.class).setText(text);
        click(find(root, Button.class));
        // The echo prefixed with "我：" appears only after the message has been sent.
        waitShown(chat, "我：" + text);
    }

    private void assertDialed(String uri) {
        // Takes the next started intent off the queue, so each call check consumes exactly one
        // intent.
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(uri, dial.getDataString());
    }

    private void waitForCallMessages(final int count) throws Exception {
        waitUntil("call message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact comparison means too many rows fail the wait just as too few do.
                return server.state().table("call_messages").size() == count;
            }
        });
    }

    private JsonObject contactRow(int accountId, int userId) {
        // Looks up the server's contact row for this account and user pair; null when none
        // matches, which the absence checks rely on.
        for (JsonObject row : server.state().findAll("contacts", "account_id", accountId)) {
            if (row.get("user_id").getAsInt() == userId) {
                return row;
            }
        }
        return null;
    }

    private Callable<Boolean> badgeShown(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BadgeView badge = badge(activity);
                // Null when no BadgeView is in the tree yet, so polling can begin before the
                // screen builds one.
                return badge != null && badge.getVisibility() == View.VISIBLE;
            }
        };
    }

    private static BadgeView badge(Activity activity) {
        return find(activity.getWindow().getDecorView(), BadgeView.class);
    }

    /** Waits until a text shows; the clock runs on for the screens' delayed database reads. */
    private void waitShown(final Activity activity, final String text) throws Exception {
        waitUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the clock forward 100 ms, so posted delayed reads run between
                // checks.
                idleFor(100);
                return visibleTexts(activity.getWindow().getDecorView()).contains(text);
            }
        });
    }

    /** The row of a list that shows this text. */
    private static View row(View list, String text) {
        // Only direct children are searched, and a ListView only has children for its on-screen
        // rows.
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (visibleTexts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        // The failure message lists every visible text, which makes a mismatched row easy to spot.
        throw new AssertionError("no row " + text + " in " + visibleTexts(list));
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
