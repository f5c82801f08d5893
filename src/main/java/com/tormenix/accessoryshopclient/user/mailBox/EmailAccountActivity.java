/*
 * Shows the logged-in user's email from the shared login cache and opens SetEmailAccountActivity
 * in update mode when the update view is tapped. Views are bound in onCreate, but the email is
 * read in onResume, so a change saved on the other screen shows on return.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.BaseActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.UserInfo;

import org.apache.commons.lang3.StringUtils;

public class EmailAccountActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.tv_email)
    TextView tvEmail;

    private UserInfo userInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_box_account);
        ButterKnife.bind(this);
    }


    private void initView() {
        userInfo = BriviviaCache.getsLoginUser().getUser();
        // With no user or an empty email, the text view keeps whatever it showed before, which on
        // first display is the layout's own text.
        if (userInfo != null) {
            if (StringUtils.isNotEmpty(userInfo.getEmail())) {
                tvEmail.setText(userInfo.getEmail());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @OnClick(R.id.tv_update)
    public void updateEmail(View view) {
        // Passing true for is_dredge_email makes the next screen send the update request instead
        // of the bind request.
        Intent it = new Intent(this, SetEmailAccountActivity.class);
        it.putExtra("dredge_mail_title", "修改邮箱账户");
        it.putExtra("is_dredge_email", true);
        startActivity(it);
    }
}
