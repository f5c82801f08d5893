/*
 * Looks up each annotated view of an AccessoryMenuActivity in the given source, casts it to the
 * field's type and stores it on the target, then attaches click handlers to the select icon and
 * the submit button. bind must run before the activity reads any of these fields, and unbind
 * clears them again so the activity stops holding the views. The string passed with each lookup
 * only labels the field or method in the error raised when a view is missing or has the wrong
 * type.
 */
package com.tormenix.accessoryshopclient.directOrder.choseAccessory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.widget.ProgressButton;

public class AccessoryMenuActivity$$ViewBinder<T extends AccessoryMenuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the layout,
        // so every field set here is non-null once bind returns.
        view = (View) finder.findRequiredView(source, R.id.lv_accessory_detail, "field 'lvAccessoryDetail'");
        target.lvAccessoryDetail = (ListView) finder.castView(view, R.id.lv_accessory_detail, "field 'lvAccessoryDetail'");
        view = (View) finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = (SpinKitView) finder.castView(view, R.id.spin_kit, "field 'spinKit'");
        view = (View) finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = (LinearLayout) finder.castView(view, R.id.li_loading, "field 'liLoading'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty_icon, "field 'ivEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = (LinearLayout) finder.castView(view, R.id.li_empty, "field 'liEmpty'");
        view = (View) finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = (LinearLayout) finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // This view is both a field and a click target, so its description names both, and the
        // listener below is attached to the view just found.
        view = (View) finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'select'");
        target.ivSelect = (ImageView) finder.castView(view, R.id.iv_select, "field 'ivSelect'");
        // DebouncingOnClickListener drops a further click that arrives before the first one's
        // handling has finished, so a quick double tap does not run select twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.select(p0);
            }
        });
        // submit takes no argument, so the clicked view handed to doClick is not passed on.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        target.btnSubmit = (ProgressButton) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the views from the activity; the listeners set in bind stay
        // on the views themselves.
        target.lvAccessoryDetail = null;
        target.spinKit = null;
        target.liLoading = null;
        target.ivEmpty = null;
        target.tvEmpty = null;
        target.liEmpty = null;
        target.liEmptyView = null;
        target.tvTitle = null;
        target.ivSelect = null;
        target.btnSubmit = null;
    }
}
