/*
 * Connects QZTRegisterActivity's nine view fields to their layout views by id, and wires the
 * verification-code and submit buttons to the activity's click methods. unbind clears the same
 * fields again. bind must run after the content view is set, because each lookup searches the
 * source for an id.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tormenix.accessoryshopclient.R;

/**
 * The type parameter lets the generated code assign the activity's package-private fields
 * directly, for the activity or any subclass of it.
 */
public class QZTRegisterActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.bill.qizhangtong.QZTRegisterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout missing any of these views stops binding instead of leaving a null field.
        // castView then checks the view against the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
        target.etVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'etVerificationCode'");
        view = finder.findRequiredView(source, R.id.btn_verification_code, "field 'btnVerificationCode' and method 'verificationCode'");
        target.btnVerificationCode = finder.castView(view, R.id.btn_verification_code, "field 'btnVerificationCode'");
        // The listener goes on the same view just stored in btnVerificationCode. ButterKnife's
        // debouncing wrapper filters rapid repeated taps before calling verificationCode.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificationCode(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_real_name, "field 'etRealName'");
        target.etRealName = finder.castView(view, R.id.et_real_name, "field 'etRealName'");
        view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
        target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
        view = finder.findRequiredView(source, R.id.et_bank_code, "field 'etBankCode'");
        target.etBankCode = finder.castView(view, R.id.et_bank_code, "field 'etBankCode'");
        view = finder.findRequiredView(source, R.id.btn_register_submit, "field 'btnRegisterSubmit' and method 'registerSubmit'");
        target.btnRegisterSubmit = finder.castView(view, R.id.btn_register_submit, "field 'btnRegisterSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerSubmit(p0);
            }
        });
    }

    /**
     * Nulls each bound field so the activity no longer holds view references; the click listeners
     * set in bind remain on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etVerificationCode = null;
        target.btnVerificationCode = null;
        target.etRealName = null;
        target.etIdCard = null;
        target.etBankCode = null;
        target.btnRegisterSubmit = null;
    }
}
