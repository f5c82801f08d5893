/*
 * Connects each layout view of the direct order screen to its field on DirectOrderInfoActivity and
 * routes three clicks to its methods. bind must run after the activity's layout is set, since
 * every lookup goes through the finder against that source. It fills fourteen fields and wraps
 * three clicks in a debouncing listener that calls addAccessory(View), submitDirectOrder(View) or
 * choseCarType(). unbind sets the same fields back to null so the activity no longer holds the
 * views.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

/**
 * The type parameter is bounded by DirectOrderInfoActivity, so the same binder fills the fields of
 * any subclass. It writes the activity's package-private fields directly, which works because both
 * classes are in the same package.
 */
public class DirectOrderInfoActivity$$ViewBinder<T extends DirectOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the given description when the id is absent from the
        // layout. castView checks the view against the field's declared type before it is
        // assigned.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.et_order_phone_number, "field 'etOrderPhoneNumber'");
        target.etOrderPhoneNumber = finder.castView(view, R.id.et_order_phone_number, "field 'etOrderPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_order_address, "field 'etOrderAddress'");
        target.etOrderAddress = finder.castView(view, R.id.et_order_address, "field 'etOrderAddress'");
        // This field is a plain View, so no cast is needed.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        view = finder.findRequiredView(source, R.id.et_order_logistics_company, "field 'etOrderLogisticsCompany'");
        target.etOrderLogisticsCompany = finder.castView(view, R.id.et_order_logistics_company, "field 'etOrderLogisticsCompany'");
        view = finder.findRequiredView(source, R.id.li_write_logistics_company, "field 'liWriteLogisticsCompany'");
        target.liWriteLogisticsCompany = finder.castView(view, R.id.li_write_logistics_company, "field 'liWriteLogisticsCompany'");
        view = finder.findRequiredView(source, R.id.tv_add_accessory, "field 'tvAddAccessory'");
        target.tvAddAccessory = finder.castView(view, R.id.tv_add_accessory, "field 'tvAddAccessory'");
        // The description names both the field and the click method, since a missing view would
        // break both.
        view = finder.findRequiredView(source, R.id.li_add_accessary, "field 'liAddAccessary' and method 'addAccessory'");
        target.liAddAccessary = finder.castView(view, R.id.li_add_accessary, "field 'liAddAccessary'");
        // The debouncing listener drops a repeated click in quick succession, so a double tap
        // starts the accessory picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addAccessory(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.lv_quoted_list, "field 'lvQuotedList'");
        target.lvQuotedList = finder.castView(view, R.id.lv_quoted_list, "field 'lvQuotedList'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitDirectOrder'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // This listener is debounced as well, so a fast double tap sends only one submit through
        // submitDirectOrder.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitDirectOrder(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_chose_car_type, "field 'tvChoseCarType'");
        target.tvChoseCarType = finder.castView(view, R.id.tv_chose_car_type, "field 'tvChoseCarType'");
        view = finder.findRequiredView(source, R.id.re_chose_car_info, "field 'reChoseCarInfo' and method 'choseCarType'");
        target.reChoseCarInfo = finder.castView(view, R.id.re_chose_car_info, "field 'reChoseCarInfo'");
        // choseCarType takes no argument, so the clicked view is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choseCarType();
            }
        });
        view = finder.findRequiredView(source, R.id.et_order_company, "field 'etOrderCompany'");
        target.etOrderCompany = finder.castView(view, R.id.et_order_company, "field 'etOrderCompany'");
    }

    @Override
    public void unbind(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.etOrderPhoneNumber = null;
        target.etOrderAddress = null;
        target.view = null;
        target.etOrderLogisticsCompany = null;
        target.liWriteLogisticsCompany = null;
        target.tvAddAccessory = null;
        target.liAddAccessary = null;
        target.lvQuotedList = null;
        target.btnSubmit = null;
        target.tvChoseCarType = null;
        target.reChoseCarInfo = null;
        target.etOrderCompany = null;
    }
}
