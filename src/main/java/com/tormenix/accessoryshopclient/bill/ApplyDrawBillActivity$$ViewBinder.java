/*
 * Binds the views of ApplyDrawBillActivity's layout to the activity's fields and wires the submit
 * button's click to confirmDraw. bind must run after the activity's content view is set, because
 * each lookup goes through the finder against the source. unbind later clears every field that
 * bind filled, so the activity no longer refers to those views.
 */
package com.tormenix.accessoryshopclient.bill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

/**
 * The binder is generic over T so the same code serves ApplyDrawBillActivity and any subclass. It
 * writes the activity's package-private fields directly.
 */
public class ApplyDrawBillActivity$$ViewBinder<T extends ApplyDrawBillActivity>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_draw_price, "field 'tvDrawPrice'");
        target.tvDrawPrice = finder.castView(view, R.id.tv_draw_price, "field 'tvDrawPrice'");
        view = finder.findRequiredView(source, R.id.lv_account_lst, "field 'lvAccountLst'");
        target.lvAccountLst = finder.castView(view, R.id.lv_account_lst, "field 'lvAccountLst'");
        view = finder.findRequiredView(source, R.id.lv_undraw_list, "field 'lvUndrawList'");
        target.lvUndrawList = finder.castView(view, R.id.lv_undraw_list, "field 'lvUndrawList'");
        view = finder.findRequiredView(source, R.id.sv_draw_record, "field 'svDrawRecord'");
        target.svDrawRecord = finder.castView(view, R.id.sv_draw_record, "field 'svDrawRecord'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tv_empty_order_list, "field 'tvEmptyOrderList'");
        target.tvEmptyOrderList = finder.castView(view, R.id.tv_empty_order_list, "field 'tvEmptyOrderList'");
        view = finder.findRequiredView(source, R.id.li_empty_order_list, "field 'liEmptyOrderList'");
        target.liEmptyOrderList = finder.castView(view, R.id.li_empty_order_list, "field 'liEmptyOrderList'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        // This description names both the field and the handler because this one view carries both
        // bindings.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'confirmDraw'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being dispatched. A quick double tap therefore calls confirmDraw once, with the tapped
        // view as its argument.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.confirmDraw(p0);
                }
            }
        );
        view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
        view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
        view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
        // The field liEmptyView takes the view whose id is li_loading_view, so look up that id
        // when tracing this field in the layout.
        view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvDrawPrice = null;
        target.lvAccountLst = null;
        target.lvUndrawList = null;
        target.svDrawRecord = null;
        target.tvDesc = null;
        target.tvEmptyOrderList = null;
        target.liEmptyOrderList = null;
        target.tvEmpty = null;
        target.btnSubmit = null;
        target.liEmpty = null;
        target.spinKit = null;
        target.liLoading = null;
        target.liEmptyView = null;
    }
}
