/*
 * Copies the activity's layout views into its fields and wires one list click, then clears those
 * fields again. bind() looks up each view id in the source with findRequiredView, casts it to the
 * field's declared type with castView and stores it directly on the target, which is why the
 * activity's fields cannot be private. A missing id stops binding with an exception that carries
 * the field description. unbind() nulls the same fields, so the two methods must change together
 * whenever a field is added or removed.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tormenix.accessoryshopclient.R;

/**
 * The bound on T lets this binder serve the activity or any subclass of it, because each
 * assignment only needs fields declared on the activity.
 */
public class ShopInfoActivity$$ViewBinder<T extends com.tormenix.accessoryshopclient.basicInfo.ShopInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reached through ButterKnife.bind(this) after setContentView, so source is the activity and
   * every lookup searches its content view; binding before the layout is set makes the first
   * required lookup fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A scratch variable: each lookup overwrites it before the matching cast reads it, so every
    // cast must directly follow its own lookup.
    View view;
    // The description string only appears in error messages; if tv_title is absent,
    // findRequiredView throws and none of the later fields are bound.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_brand_name, "field 'tvBrandName'");
    target.tvBrandName = finder.castView(view, R.id.tv_brand_name, "field 'tvBrandName'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    // castView returns the field's concrete type, so a layout whose view at this id has another
    // class fails here with a cast error rather than later in the activity.
    view = finder.findRequiredView(source, R.id.rv_cert_list, "field 'rvCertList'");
    target.rvCertList = finder.castView(view, R.id.rv_cert_list, "field 'rvCertList'");
    view = finder.findRequiredView(source, R.id.iv_auth_cert, "field 'ivAuthCert'");
    target.ivAuthCert = finder.castView(view, R.id.iv_auth_cert, "field 'ivAuthCert'");
    view = finder.findRequiredView(source, R.id.iv_express_cert, "field 'ivExpressCert'");
    target.ivExpressCert = finder.castView(view, R.id.iv_express_cert, "field 'ivExpressCert'");
    view = finder.findRequiredView(source, R.id.iv_wp_cert, "field 'ivWpCert'");
    target.ivWpCert = finder.castView(view, R.id.iv_wp_cert, "field 'ivWpCert'");
    view = finder.findRequiredView(source, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    target.ivInvoiceCert = finder.castView(view, R.id.iv_invoice_cert, "field 'ivInvoiceCert'");
    view = finder.findRequiredView(source, R.id.rl_shop_avatar_layout, "field 'rlShopAvatarLayout'");
    target.rlShopAvatarLayout = finder.castView(view, R.id.rl_shop_avatar_layout, "field 'rlShopAvatarLayout'");
    view = finder.findRequiredView(source, R.id.major_title, "field 'majorTitle'");
    target.majorTitle = finder.castView(view, R.id.major_title, "field 'majorTitle'");
    view = finder.findRequiredView(source, R.id.rl_major_layout, "field 'rlMajorLayout'");
    target.rlMajorLayout = finder.castView(view, R.id.rl_major_layout, "field 'rlMajorLayout'");
    view = finder.findRequiredView(source, R.id.tv_contact_title, "field 'tvContactTitle'");
    target.tvContactTitle = finder.castView(view, R.id.tv_contact_title, "field 'tvContactTitle'");
    view = finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
    target.tvAddressTitle = finder.castView(view, R.id.tv_address_title, "field 'tvAddressTitle'");
    view = finder.findRequiredView(source, R.id.tv_profile_title, "field 'tvProfileTitle'");
    target.tvProfileTitle = finder.castView(view, R.id.tv_profile_title, "field 'tvProfileTitle'");
    view = finder.findRequiredView(source, R.id.tv_storage_title, "field 'tvStorageTitle'");
    target.tvStorageTitle = finder.castView(view, R.id.tv_storage_title, "field 'tvStorageTitle'");
    view = finder.findRequiredView(source, R.id.rl_storage_photo, "field 'rlStoragePhoto'");
    target.rlStoragePhoto = finder.castView(view, R.id.rl_storage_photo, "field 'rlStoragePhoto'");
    view = finder.findRequiredView(source, R.id.tv_access_title, "field 'tvAccessTitle'");
    target.tvAccessTitle = finder.castView(view, R.id.tv_access_title, "field 'tvAccessTitle'");
    view = finder.findRequiredView(source, R.id.rl_access_layout, "field 'rlAccessLayout'");
    target.rlAccessLayout = finder.castView(view, R.id.rl_access_layout, "field 'rlAccessLayout'");
    // The description names both the field and the click method because this one view serves both
    // bindings; it is stored first, and the same reference is then reused for the listener.
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'lvUserList' and method 'gotoUserDetail'");
    target.lvUserList = finder.castView(view, R.id.lv_user_list, "field 'lvUserList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // The annotation and the first statement pass the click to the analytics agent before the
      // activity handles it, so the tap is recorded even if gotoUserDetail throws.
      @Override @Instrumented public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        VdsAgent.onItemClick(this, p0, p1, p2, p3);
        // p2 is the ListView position as reported.
        target.gotoUserDetail(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    target.ivShopPhoto = finder.castView(view, R.id.iv_shop_photo, "field 'ivShopPhoto'");
    view = finder.findRequiredView(source, R.id.tv_distrct, "field 'tvDistrct'");
    target.tvDistrct = finder.castView(view, R.id.tv_distrct, "field 'tvDistrct'");
    view = finder.findRequiredView(source, R.id.rl_profile, "field 'rlProfile'");
    target.rlProfile = finder.castView(view, R.id.rl_profile, "field 'rlProfile'");
    view = finder.findRequiredView(source, R.id.rv_store_image_list, "field 'rvStoreImageList'");
    target.rvStoreImageList = finder.castView(view, R.id.rv_store_image_list, "field 'rvStoreImageList'");
    view = finder.findRequiredView(source, R.id.sv_info, "field 'svInfo'");
    target.svInfo = finder.castView(view, R.id.sv_info, "field 'svInfo'");
    view = finder.findRequiredView(source, R.id.tv_left_count_title, "field 'tvLeftCountTitle'");
    target.tvLeftCountTitle = finder.castView(view, R.id.tv_left_count_title, "field 'tvLeftCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_left_count, "field 'tvLeftCount'");
    target.tvLeftCount = finder.castView(view, R.id.tv_left_count, "field 'tvLeftCount'");
    view = finder.findRequiredView(source, R.id.tv_right_count_title, "field 'tvRightCountTitle'");
    target.tvRightCountTitle = finder.castView(view, R.id.tv_right_count_title, "field 'tvRightCountTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_count, "field 'tvRightCount'");
    target.tvRightCount = finder.castView(view, R.id.tv_right_count, "field 'tvRightCount'");
    view = finder.findRequiredView(source, R.id.licence_layout, "field 'licenceLayout'");
    target.licenceLayout = finder.castView(view, R.id.licence_layout, "field 'licenceLayout'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    target.spinKit = finder.castView(view, R.id.spin_kit, "field 'spinKit'");
    view = finder.findRequiredView(source, R.id.li_loading, "field 'liLoading'");
    target.liLoading = finder.castView(view, R.id.li_loading, "field 'liLoading'");
    // The id li_loading_view ends up in the field liEmptyView, so search by id rather than by
    // field name when editing the layout.
    view = finder.findRequiredView(source, R.id.li_loading_view, "field 'liEmptyView'");
    target.liEmptyView = finder.castView(view, R.id.li_loading_view, "field 'liEmptyView'");
  }

  /**
   * Reached from ButterKnife.unbind in the activity's onDestroy; clearing every field drops the
   * activity's references to the destroyed views, and any later use of a field throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBrandName = null;
    target.tvContactName = null;
    target.tvAddress = null;
    target.tvIntro = null;
    target.rvCertList = null;
    target.ivAuthCert = null;
    target.ivExpressCert = null;
    target.ivWpCert = null;
    target.ivInvoiceCert = null;
    target.rlShopAvatarLayout = null;
    target.majorTitle = null;
    target.rlMajorLayout = null;
    target.tvContactTitle = null;
    target.tvAddressTitle = null;
    target.tvProfileTitle = null;
    target.tvStorageTitle = null;
    target.rlStoragePhoto = null;
    target.tvAccessTitle = null;
    target.rlAccessLayout = null;
    target.lvUserList = null;
    target.ivShopPhoto = null;
    target.tvDistrct = null;
    target.rlProfile = null;
    target.rvStoreImageList = null;
    target.svInfo = null;
    target.tvLeftCountTitle = null;
    target.tvLeftCount = null;
    target.tvRightCountTitle = null;
    target.tvRightCount = null;
    target.licenceLayout = null;
    target.tvShopName = null;
    target.spinKit = null;
    target.liLoading = null;
    target.liEmptyView = null;
  }
}
