/*
 * Shows one shop's profile, chosen by the shop type and id passed in the starting Intent. onCreate
 * reads the extras and builds the adapters, inflates and binds the layout, sets up the lists and
 * labels, then requests either the accessory or the repair shop profile. The matching listener
 * stores the response's profile in mShopProfile and calls displayShopInfo to fill the views, and
 * both listeners refresh the token and resend when the client token has expired. While resumed,
 * the activity opens the image browser for each BrowseImageEvent, and a tap on a user row opens
 * that user's contact detail.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.utils.ImageUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.widget.DropZoomScrollView;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.basicInfo.adapter.ImageListAdapter;
import com.tormenix.accessoryshopclient.basicInfo.adapter.UserListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.conversation.ContactDetailActivity;
import com.tormenix.accessoryshopclient.event.BrowseImageEvent;
import com.tormenix.accessoryshopclient.quotationDetail.ImageBrowserActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Image;
import com.tormenix.briviviaClient.Domain.ShopProfile;
import com.tormenix.briviviaClient.Domain.status.ShopType;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AccessoryShopInfoResponse;
import com.tormenix.briviviaClient.response.ShopInfoResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShopInfoActivity extends BaseActivity {
    /**
     * Intent extra holding a Serializable ShopType; only ACCESSORY_SHOP and REPAIR_SHOP lead to a
     * request, and a missing extra reads as null, so nothing is loaded.
     */
    public static final String EXTRA_SHOP_TYPE = "shop_type";
    /**
     * Intent extra holding the shop id as an int; when absent, initData falls back to 0 and that
     * id is sent as is.
     */
    public static final String EXTRA_SHOP_ID = "shop_id";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_brand_name)
    TextView tvBrandName;
    @Bind(R.id.tv_contact_name)
    TextView tvContactName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.rv_cert_list)
    RecyclerView rvCertList;
    @Bind(R.id.iv_auth_cert)
    ImageView ivAuthCert;
    @Bind(R.id.iv_express_cert)
    ImageView ivExpressCert;
    @Bind(R.id.iv_wp_cert)
    ImageView ivWpCert;
    @Bind(R.id.iv_invoice_cert)
    ImageView ivInvoiceCert;
    @Bind(R.id.rl_shop_avatar_layout)
    RelativeLayout rlShopAvatarLayout;
    @Bind(R.id.major_title)
    TextView majorTitle;
    @Bind(R.id.rl_major_layout)
    RelativeLayout rlMajorLayout;
    @Bind(R.id.tv_contact_title)
    TextView tvContactTitle;
    @Bind(R.id.tv_address_title)
    TextView tvAddressTitle;
    @Bind(R.id.tv_profile_title)
    TextView tvProfileTitle;
    @Bind(R.id.tv_storage_title)
    TextView tvStorageTitle;
    @Bind(R.id.rl_storage_photo)
    RelativeLayout rlStoragePhoto;
    @Bind(R.id.tv_access_title)
    TextView tvAccessTitle;
    @Bind(R.id.rl_access_layout)
    RelativeLayout rlAccessLayout;
    @Bind(R.id.lv_user_list)
    NoScrollListView lvUserList;
    @Bind(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @Bind(R.id.tv_distrct)
    TextView tvDistrct;
    @Bind(R.id.rl_profile)
    RelativeLayout rlProfile;
    @Bind(R.id.rv_store_image_list)
    RecyclerView rvStoreImageList;
    /**
     * Given rl_shop_avatar_layout as its drop-zoom view in initView, and scrolled back to the top
     * each time a profile arrives.
     */
    @Bind(R.id.sv_info)
    DropZoomScrollView svInfo;
    @Bind(R.id.tv_left_count_title)
    TextView tvLeftCountTitle;
    @Bind(R.id.tv_left_count)
    TextView tvLeftCount;
    @Bind(R.id.tv_right_count_title)
    TextView tvRightCountTitle;
    @Bind(R.id.tv_right_count)
    TextView tvRightCount;
    @Bind(R.id.licence_layout)
    LinearLayout licenceLayout;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    //相关信息的存储显示区
    private ShopType mShopType;
    private int mShopId;

    /**
     * The store and certificate lists each get their own adapter and LayoutManager, because a
     * RecyclerView rejects a LayoutManager that is already attached to another one.
     */
    private ImageListAdapter mStoreImageListAdapter;
    private LinearLayoutManager mStoreLayoutManager;

    private ImageListAdapter mCertImageListAdapter;
    private LinearLayoutManager mCertLayoutManager;

    private UserListAdapter mUserListAdapter;

    /**
     * Null until a request succeeds; displayShopInfo does nothing while it is null, and each
     * success replaces it with the newest response's profile.
     */
    private ShopProfile mShopProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, which reads mShopType and attaches the adapters and
        // layout managers created there.
        initData();
        setContentView(R.layout.activity_shop_info);
        // Binding has to follow setContentView so the views exist, and precede initView, whose
        // first call on tvTitle would otherwise hit a null field.
        ButterKnife.bind(this);
        initView();
        if(mShopType == ShopType.ACCESSORY_SHOP){
            requestGetAccessoryShopInfo();
        }else if(mShopType == ShopType.REPAIR_SHOP){
            requestGetRepairShopInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keep the calls balanced, so onEvent only
        // receives posts while the page is in the foreground.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
    }

    @Override
    protected View getLoadingView(){
        return liLoading;
    }

    /**
     * EventBus finds this subscriber by the onEvent name and its BrowseImageEvent parameter type;
     * it passes the event's URL list and position to ImageBrowserActivity under image_list and
     * image_index.
     */
    public void onEvent(BrowseImageEvent event){
        Logger.e("onEvent() -- start");
        Intent intent=new Intent(this, ImageBrowserActivity.class);
        intent.putExtra("image_list" ,event.urlList);
        intent.putExtra("image_index", event.position);
        startActivity(intent);
    }

    private void initData(){
        mShopType = (ShopType) getIntent().getSerializableExtra(EXTRA_SHOP_TYPE);
        mShopId = getIntent().getIntExtra(EXTRA_SHOP_ID, 0);
        mStoreLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mCertLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mStoreImageListAdapter = new ImageListAdapter(this);
        mCertImageListAdapter = new ImageListAdapter(this);
        mUserListAdapter = new UserListAdapter(this);
    }

    private void initView(){
        tvTitle.setText("商户详情");
        svInfo.setDropZoomView(R.id.rl_shop_avatar_layout);
        rvStoreImageList.setLayoutManager(mStoreLayoutManager);
        rvCertList.setLayoutManager(mCertLayoutManager);
        rvStoreImageList.setAdapter(mStoreImageListAdapter);
        rvCertList.setAdapter(mCertImageListAdapter);
        lvUserList.setAdapter(mUserListAdapter);
        if(mShopType == ShopType.ACCESSORY_SHOP){
            tvLeftCountTitle.setText("询报价交易数");
            tvRightCountTitle.setText("宜代收次数");
        }else if(mShopType == ShopType.REPAIR_SHOP){
            tvLeftCountTitle.setText("询价数");
            tvRightCountTitle.setText("交易数");
        }
    }

    private void requestGetAccessoryShopInfo(){
        // Without a logged-in user, the accessory path only shows a toast, while the repair path
        // below refreshes the token and tries again.
        if(BriviviaCache.getsLoginUser() == null){
            showMessageByToast("获取配件商信息失败");
        }else {
            // The loading view is shown only when a request is actually sent; succeed, fail and
            // occurException in the listener each call stopLoadingView to end it.
            showLoadingView();
            accessoryShopClientServiceAdapter.requestGetAccessoryShopInfo(BriviviaCache.getsLoginUser().getToken(), mShopId, new GetAccessoryShopInfoListener());
        }
    }

    private void requestGetRepairShopInfo(){
        if(BriviviaCache.getsLoginUser() == null){
            // The retry calls this same method, so after a successful refresh the login user is
            // checked again before the request goes out.
            refreshToken(new RefreshTokenListener(this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetRepairShopInfo();
                }
            });
        }else {
            showLoadingView();
            accessoryShopClientServiceAdapter.requestGetRepairShopInfo(BriviviaCache.getsLoginUser().getToken(), mShopId, new GetRepairShopInfoListener());
        }
    }

    private void displayShopInfo(){
        if(mShopProfile != null){
            // isFirst puts the separator only between brands: brands A, B and C give "A，B，C", and
            // a single brand gives just "A".
            boolean isFirst = true;
            List<AccessoryShopInfoResponse.Brand> majorList = mShopProfile.getMajorBrands();
            // A null or empty brand list hides the whole major-brands row instead of showing an
            // empty label.
            if(majorList != null && !majorList.isEmpty()){
                StringBuilder majorDesc = new StringBuilder();
                for (AccessoryShopInfoResponse.Brand brand : majorList) {
                    if(isFirst){
                        majorDesc.append(brand.getBrand());
                        isFirst = false;
                    }else{
                        majorDesc.append("，");
                        majorDesc.append(brand.getBrand());
                    }
                }
                rlMajorLayout.setVisibility(View.VISIBLE);
                tvBrandName.setText(majorDesc.toString());
            }else{
                rlMajorLayout.setVisibility(View.GONE);
            }

            StringBuilder contactBuilder = new StringBuilder();
            // The contact is shown as the name followed by the number in parentheses, e.g. name
            // Desk and number 555 give "Desk(555)".
            contactBuilder.append(mShopProfile.getContactName()).append("(")
                    .append(mShopProfile.getContactNumber()).append(")");
            tvContactName.setText(contactBuilder);

            tvAddress.setText(mShopProfile.getAddress());
            tvIntro.setText(mShopProfile.getProfile());
            // The two counters change meaning with the shop type to match the titles set in
            // initView: quotation counts for accessory shops, inquiry counts for repair shops.
            if(mShopType == ShopType.ACCESSORY_SHOP){
                tvLeftCount.setText(mShopProfile.getTotalQuotationCount());
                tvRightCount.setText(mShopProfile.getTotalQuotationOrderCount());
            }else if(mShopType == ShopType.REPAIR_SHOP){
                tvLeftCount.setText(mShopProfile.getTotalInquiryCount());
                tvRightCount.setText(mShopProfile.getTotalInquiryOrderCount());
            }
            // The contact users go to the list adapter; gotoUserDetail later reads them back by
            // row position.
            mUserListAdapter.setData(mShopProfile.getUsers());
            // The avatar is loaded with no target view, so the result reaches the screen only
            // through AvatarLoadObserver.
            ImageLoader.getInstance().loadImage(mShopProfile.getImage(), mDisplayImageOptions,  new AvatarLoadObserver());
            tvShopName.setText(mShopProfile.getName());
            if(mShopProfile.getIsRealNameCertification()){
                ivAuthCert.setVisibility(View.VISIBLE);
            }else{
                ivAuthCert.setVisibility(View.GONE);
            }

            // The Brivivia certification flag gates the whole profile block: the profile row, store
            // photos and certificate images. An uncertified shop hides all three even if images
            // exist.
            if(mShopProfile.getIsBriviviaCertification()){
                ivWpCert.setVisibility(View.VISIBLE);

                rlProfile.setVisibility(View.VISIBLE);
                // imageList is reused for the certificate images below; each list hides its row
                // when null or empty and otherwise hands the images to its own adapter.
                ArrayList<Image> imageList = mShopProfile.getStoreImages();
                if(imageList == null || imageList.isEmpty()){
                    rlStoragePhoto.setVisibility(View.GONE);
                }else{
                    rlStoragePhoto.setVisibility(View.VISIBLE);
                    mStoreImageListAdapter.setData(imageList);
                }
                imageList = mShopProfile.getCertificateImages();
                if(imageList == null || imageList.isEmpty()){
                    rlAccessLayout.setVisibility(View.GONE);
                }else{
                    rlAccessLayout.setVisibility(View.VISIBLE);
                    mCertImageListAdapter.setData(imageList);
                }
            }else{
                ivWpCert.setVisibility(View.GONE);

                rlProfile.setVisibility(View.GONE);
                rlStoragePhoto.setVisibility(View.GONE);
                rlAccessLayout.setVisibility(View.GONE);
            }

            if(mShopProfile.getIsLogisticsCertification()){
                ivExpressCert.setVisibility(View.VISIBLE);
            }else{
                ivExpressCert.setVisibility(View.GONE);
            }

            if(mShopProfile.getIsInvoiceCertification()){
                ivInvoiceCert.setVisibility(View.VISIBLE);
            }else{
                ivInvoiceCert.setVisibility(View.GONE);
            }

            StringBuilder districtBuilder = new StringBuilder();
            // The parts are joined with hyphens, e.g. province P, city C and district D become
            // "P-C-D".
            districtBuilder.append(mShopProfile.getProvinceName()).append("-").append(mShopProfile.getCityName())
                    .append("-").append(mShopProfile.getDistrictName());
            tvDistrct.setText(districtBuilder);
        }
    }

    /**
     * Reached from the binder's item click listener, which passes the raw row position here.
     */
    @OnItemClick(R.id.lv_user_list)
    protected void gotoUserDetail(int position){
        Logger.e("gotoUserDetail() -- position is " + position);
        Intent intent = new Intent(this, ContactDetailActivity.class);
        // The list has no header row, so the clicked position is the adapter item's index.
        intent.putExtra("user_id", mUserListAdapter.getItem(position).getId());
        // user_role is added only when a shop type was passed; otherwise the Intent carries only
        // user_id.
        if(mShopType != null){
            intent.putExtra("user_role", mShopType.getCode());
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles the accessory shop response; succeed, fail and occurException each return early if
     * the activity is finishing, and otherwise end the loading view before updating the screen or
     * showing a toast.
     */
    private class GetAccessoryShopInfoListener implements ControllerListener<AccessoryShopInfoResponse>{

        @Override
        public void succeed(AccessoryShopInfoResponse response) {
            if(isFinishing()) return;
            stopLoadingView();
            mShopProfile = response.getProfile();
            // Scrolls back to the top so a fresh profile is seen from the avatar header down.
            svInfo.smoothScrollTo(0, 0);
            displayShopInfo();
        }

        @Override
        public void fail(int code, String message, AccessoryShopInfoResponse response) {
            if(isFinishing()) return;
            stopLoadingView();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            if(isFinishing()) return;
            stopLoadingView();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(AccessoryShopInfoResponse response) {

        }

        @Override
        public void clientTokenExpire(AccessoryShopInfoResponse response) {
            if(isFinishing()) return;
            // After a refresh, the accessory request is resent only while the page's shop type is
            // still ACCESSORY_SHOP.
            refreshToken(new RefreshTokenListener(ShopInfoActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    if(mShopType == ShopType.ACCESSORY_SHOP){
                        requestGetAccessoryShopInfo();
                    }
                }
            });
        }
    }

    /**
     * Same flow as the accessory listener but for repair shops; after a successful token refresh
     * it resends the repair request.
     */
    private class GetRepairShopInfoListener implements ControllerListener<ShopInfoResponse>{

        @Override
        public void succeed(ShopInfoResponse response) {
            if(isFinishing()) return;
            stopLoadingView();
            mShopProfile = response.getProfile();
            svInfo.smoothScrollTo(0, 0);
            displayShopInfo();
        }

        @Override
        public void fail(int code, String message, ShopInfoResponse response) {
            if(isFinishing()) return;
            stopLoadingView();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable exception) {
            if(isFinishing()) return;
            stopLoadingView();
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(ShopInfoResponse response) {

        }

        @Override
        public void clientTokenExpire(ShopInfoResponse response) {
            if(isFinishing()) return;
            refreshToken(new RefreshTokenListener(ShopInfoActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetRepairShopInfo();
                }
            });
        }
    }

    /**
     * Applies the avatar load result: the avatar layout becomes visible in both the failure and
     * complete callbacks, while ivShopPhoto appears only when a bitmap was loaded and compressed.
     */
    private class AvatarLoadObserver implements ImageLoadingListener{

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if(isFinishing()) return;
            rlShopAvatarLayout.setVisibility(View.VISIBLE);
            ivShopPhoto.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            if(isFinishing()) return;
            // A null result from compressImage2 is handled like a load failure: the layout is
            // shown and the photo is hidden.
            Bitmap compressBmp = ImageUtils.compressImage2(loadedImage);
            if(compressBmp == null){
                rlShopAvatarLayout.setVisibility(View.VISIBLE);
                ivShopPhoto.setVisibility(View.GONE);
                return;
            }
            rlShopAvatarLayout.setVisibility(View.VISIBLE);
            ivShopPhoto.setVisibility(View.VISIBLE);
            ivShopPhoto.setImageBitmap(compressBmp);

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
