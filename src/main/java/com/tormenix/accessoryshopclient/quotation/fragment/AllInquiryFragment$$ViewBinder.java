/*
 * Wires the fragment's view fields to their layout views by resource id when a view is created,
 * and clears the same fields on unbind. Each lookup goes through ButterKnife's Finder, which fails
 * with an error naming the field if a required view is absent.
 */
package com.tormenix.accessoryshopclient.quotation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.PullToRefreshListView;
import com.tormenix.accessoryshopclient.R;

public class AllInquiryFragment$$ViewBinder<T extends AllInquiryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each pair of lines looks up a view by id, then casts it to the field's declared type;
        // the string names the field in any error.
        view = finder.findRequiredView(source, R.id.lv_all, "field 'lvAll'");
        target.lvAll = finder.castView(view, R.id.lv_all, "field 'lvAll'");
        view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
        view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
        view = finder.findRequiredView(source, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
        target.ivEmptyIcon = finder.castView(view, R.id.iv_empty_icon, "field 'ivEmptyIcon'");
        view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
        view = finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = finder.castView(view, R.id.li_empty, "field 'liEmpty'");
        // The liEmptyView field is bound to the li_loading_view id, which the fragment later
        // passes to setEmptyView.
        view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the fragment's views be released after its view is destroyed.
        target.lvAll = null;
        target.spinKit = null;
        target.liLoading = null;
        target.ivEmptyIcon = null;
        target.tvEmpty = null;
        target.liEmpty = null;
        target.liEmptyView = null;
    }
}
