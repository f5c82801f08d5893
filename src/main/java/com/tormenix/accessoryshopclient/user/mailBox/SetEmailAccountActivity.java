/*
 * Collects an email address and asks the presenter either to bind it or to update it, as chosen by
 * the is_dredge_email extra. The presenter reports back through the view interface, and
 * bindSuccess closes the screen. The title comes from the dredge_mail_title extra, and the
 * keyboard is opened on the input at start.
 */
package com.tormenix.accessoryshopclient.user.mailBox;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.library.utils.SoftInputUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.BaseActivity;
import com.tormenix.briviviaClient.param.EmailParam;

public class SetEmailAccountActivity extends BaseActivity implements IDredgeMailBoxContract.IDredgeMailBoxView {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.et_input_email)
    EditText etInputEmail;
    @Bind(R.id.btn_dredge)
    Button btnDredge;

    private IDredgeMailBoxContract.IDredgeMailBoxPresenter presenter;
    private boolean isDredgeEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the views are bound because it only needs the intent, and the
        // presenter must exist before any click can reach dredge.
        initData();
        setContentView(R.layout.activity_dredge_mail_box);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        presenter = new SetEmailAccountPresenter(this);
        isDredgeEmail = getIntent().getBooleanExtra("is_dredge_email", false);
    }

    private void initView() {

        String mailTitle = getIntent().getStringExtra("dredge_mail_title");
        tvTitle.setText(mailTitle);
        SoftInputUtils.showSoftInput(this, etInputEmail);
    }

    @OnClick(R.id.btn_dredge)
    public void dredge(View view) {
        EmailParam param = new EmailParam();
        // Trimming turns input made only of spaces into an empty string, which the presenter's
        // check then rejects.
        param.email = etInputEmail.getText().toString().trim();
        if (isDredgeEmail) {
            presenter.requestUpdateEmail(param);
        } else {
            presenter.requestBindEmail(param);
        }
    }


    @Override
    public void bindSuccess() {
        finish();
    }

    /**
     * Returns the activity so the presenter can build its token-refresh listener with a Context.
     */
    @Override
    public Context getContext() {
        return this;
    }


}
