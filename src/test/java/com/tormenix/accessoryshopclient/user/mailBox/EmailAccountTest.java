/*
 * Tests the mailbox screens of the user tab. The first visit opens the form to bind an address;
 * later visits show the bound address with a way to change it. submit() fills the form and waits
 * for it to close once the address is saved.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import com.tormenix.accessoryshopclient.MainActivity;
import com.tormenix.accessoryshopclient.MeTabBase;
import com.tormenix.accessoryshopclient.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class EmailAccountTest extends MeTabBase {

    @Test
    public void bindThenChangeTheMailbox() throws Exception {
        MainActivity main = login();
        meTab(main);
        click(main, R.id.rl_mail_box);
        SetEmailAccountActivity bind = next(SetEmailAccountActivity.class);
        assertEquals("开通邮箱账户", text(bind, R.id.tv_title));
        submit(bind, "shop@example.com");
        assertEquals("shop@example.com", account().get("email").getAsString());
        // With an email now on the account, the same row opens the mailbox screen instead of the
        // form.
        click(main, R.id.rl_mail_box);
        EmailAccountActivity mailbox = next(EmailAccountActivity.class);
        assertEquals("shop@example.com", text(mailbox, R.id.tv_email));
        click(mailbox, R.id.tv_update);
        SetEmailAccountActivity change = next(SetEmailAccountActivity.class);
        assertEquals("修改邮箱账户", text(change, R.id.tv_title));
        submit(change, "east@example.com");
        assertEquals("邮箱修改成功", lastToast());
        // Back on the mailbox screen, the shown address is the changed one.
        backTo(mailbox);
        assertEquals("east@example.com", text(mailbox, R.id.tv_email));
    }

    @Test
    public void emptyMailboxIsRefused() throws Exception {
        login();
        SetEmailAccountActivity bind = launch(SetEmailAccountActivity.class);
        // Spaces alone count as no address: the form refuses them, stays open, and the account's
        // email stays empty.
        setText(bind, R.id.et_input_email, "  ");
        click(bind, R.id.btn_dredge);
        idleFor(500);
        assertEquals("请输入邮箱", lastToast());
        assertFalse(bind.isFinishing());
        assertEquals("", account().get("email").getAsString());
    }

    private void submit(final SetEmailAccountActivity form, String email) throws Exception {
        setText(form, R.id.et_input_email, email);
        click(form, R.id.btn_dredge);
        waitUntil("the mailbox saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
    }
}
