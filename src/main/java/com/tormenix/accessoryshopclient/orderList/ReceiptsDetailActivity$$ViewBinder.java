/*
 * Wires the receipt detail screen's views into its fields and clears them again. bind looks up
 * each required view by id in source through the finder, casts it to the field's declared type and
 * assigns it to the target. unbind nulls the same fourteen fields. bind must run before the
 * activity touches any of these fields, and after unbind they are null again.
 */
package com.tormenix.accessoryshopclient.orderList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;

/**
 * The type parameter accepts the activity or any subclass, so the same binder can assign the
 * package-private fields of any such target.
 */
public class ReceiptsDetailActivity$$ViewBinder<T extends ReceiptsDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each pair first requires a view under the id, then casts it to the field's type. The
        // quoted field description names the field in the exception ButterKnife throws when the
        // view is missing or has the wrong type, so binding stops at that field.
        View view = (View) finder.findRequiredView(source, R.id.tv_receipt_no, "field 'tvReceiptNo'");
        target.tvReceiptNo = (TextView) finder.castView(view, R.id.tv_receipt_no, "field 'tvReceiptNo'");
        View view2 = (View) finder.findRequiredView(source, R.id.tv_status_string, "field 'tvStatusString'");
        target.tvStatusString = (TextView) finder.castView(view2, R.id.tv_status_string, "field 'tvStatusString'");
        View view3 = (View) finder.findRequiredView(source, R.id.tv_accessory_shop_name, "field 'tvAccessoryShopName'");
        target.tvAccessoryShopName = (TextView) finder.castView(view3, R.id.tv_accessory_shop_name, "field 'tvAccessoryShopName'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
        target.tvNotes = (TextView) finder.castView(view4, R.id.tv_notes, "field 'tvNotes'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_receipt_type, "field 'tvReceiptType'");
        target.tvReceiptType = (TextView) finder.castView(view5, R.id.tv_receipt_type, "field 'tvReceiptType'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_carriage, "field 'tvCarriage'");
        target.tvCarriage = (TextView) finder.castView(view6, R.id.tv_carriage, "field 'tvCarriage'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_receivable_charge, "field 'tvReceivableCharge'");
        target.tvReceivableCharge = (TextView) finder.castView(view7, R.id.tv_receivable_charge, "field 'tvReceivableCharge'");
        // The tracking list is cast to NoScrollListView, so the layout element under lv_tracking
        // must be that widget or a subclass of it.
        View view8 = (View) finder.findRequiredView(source, R.id.lv_tracking, "field 'lvTracking'");
        target.lvTracking = (NoScrollListView) finder.castView(view8, R.id.lv_tracking, "field 'lvTracking'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view9, R.id.tv_title, "field 'tvTitle'");
        View view10 = (View) finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
        target.spinKit = (SpinKitView) finder.castView(view10, R.id.spin_kit, "field 'spinKit'");
        View view11 = (View) finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
        target.liLoading = (LinearLayout) finder.castView(view11, R.id.li_loading, "field 'liLoading'");
        View view12 = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view12, R.id.tv_empty, "field 'tvEmpty'");
        View view13 = (View) finder.findRequiredView(source, R.id.li_empty, "field 'liEmpty'");
        target.liEmpty = (LinearLayout) finder.castView(view13, R.id.li_empty, "field 'liEmpty'");
        // The field liEmptyView takes the view with id li_loading_view. The activity shows or
        // hides this container as the parent of both the loading panel and the empty panel.
        View view14 = (View) finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
        target.liEmptyView = (LinearLayout) finder.castView(view14, R.id.li_loading_view, "field 'liEmptyView'");
    }

    /**
     * Releases the view references so the target keeps no views after unbinding; the order of the
     * assignments does not matter.
     */
    @Override
    public void unbind(T target) {
        target.tvReceiptNo = null;
        target.tvStatusString = null;
        target.tvAccessoryShopName = null;
        target.tvNotes = null;
        target.tvReceiptType = null;
        target.tvCarriage = null;
        target.tvReceivableCharge = null;
        target.lvTracking = null;
        target.tvTitle = null;
        target.spinKit = null;
        target.liLoading = null;
        target.tvEmpty = null;
        target.liEmpty = null;
        target.liEmptyView = null;
    }
}
