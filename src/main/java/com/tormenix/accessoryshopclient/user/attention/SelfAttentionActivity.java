/*
 * Shows the logged-in user's brands, each marked as followed or not, and lets the user toggle them
 * one at a time or all at once before sending the chosen brand ids to the server. onCreate creates
 * the adapter, binds the views and then requests the list. The response fills shopBrandList, and
 * setData builds attentionList from each brand's focused flag. Row taps, the select-all icon,
 * cancelAll and attentionAll all change the same brand objects and keep attentionList in step with
 * those flags. Submitting with nothing selected first asks for confirmation in a dimmed popup, and
 * both requests reissue themselves after a client token refresh.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivivia.library.common.BaseAdapterImageLoadObserver;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AttentionBrandParam;
import com.tormenix.briviviaClient.response.UpdateAttentionBrandResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelfAttentionActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_attention_all)
    ImageView ivAttentionAll;
    @Bind(R.id.lv_attention_brand)
    NoScrollListView lvAttentionBrand;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;


    /**
     * shopBrandList holds every brand from the server. attentionList holds the subset currently
     * marked as followed, and comparing their sizes decides the select-all icon.
     */
    private SelfAttentionAdapter adapter;

    private List<AttentionBrandResponse.AttentionBrand> shopBrandList = new ArrayList<>();
    private List<AttentionBrandResponse.AttentionBrand> attentionList = new ArrayList<>();

    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter must exist before initView gives it to the list view, so it is created
        // before the layout is set.
        initData();
        setContentView(R.layout.activity_self_attention);
        // bind must come after setContentView, because the generated binder finds the views by id
        // in the inflated layout.
        ButterKnife.bind(this);

        initView();

        requestAttentionBrandList();
    }

    private void initData(){
        adapter = new SelfAttentionAdapter(this);
    }

    private void initView() {

        tvTitle.setText("我的关注");

        btnSubmit.setText("确认");
        btnSubmit.setLoadingText("确认");
        // The submit button starts in its progress state. Only stopProgress, called on a selection
        // change or a failed update, takes it out of that state.
        btnSubmit.startProgress();

        // One PopupWindow is kept for the activity and given new content each time showPopupWindow
        // runs.
        popupWindow = new PopupWindow();

        lvAttentionBrand.setAdapter(adapter);

    }


    private void requestAttentionBrandList(){

        // The request goes out only when the cache holds a login with a user, a non-zero id and a
        // non-empty token. Otherwise nothing happens and no loading view is shown.
        if (BriviviaCache.getsLoginUser() != null
                && BriviviaCache.getsLoginUser().getUser() != null
                && BriviviaCache.getsLoginUser().getUser().getId() != 0
                && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {

            showLoadingViews();

            accessoryShopClientServiceAdapter.attentionBrand(BriviviaCache.getsLoginUser().getToken(),
                    BriviviaCache.getsLoginUser().getUser().getId(), new GetAttentionBrandResponseListener());

        }
    }


    /**
     * Callbacks for the list request. Each UI branch checks isFinishing first, so views are not
     * touched once the activity is closing.
     */
    private class GetAttentionBrandResponseListener implements ControllerListener<AttentionBrandResponse> {

        @Override
        public void succeed(AttentionBrandResponse response) {

            if (!isFinishing()) {
                hideLoadingViews();

                if(response != null) {
                    // shopBrandList is replaced by the response's list, so the adapter and every
                    // later toggle work on these brand objects.
                    shopBrandList = response.getAttentionBrandList();
                    // With an empty list setData is skipped, so the list stays empty and the
                    // select-all icon keeps its layout image.
                    if (shopBrandList.size() > 0) {
                        setData();
                    }

                }
            }
        }

        @Override
        public void accessTokenExpire(AttentionBrandResponse response) {

        }

        @Override
        public void clientTokenExpire(AttentionBrandResponse response) {

            // After a successful token refresh the whole request runs again, including the login
            // check and the loading view.
            refreshToken(new RefreshTokenListener(SelfAttentionActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {

                    requestAttentionBrandList();
                }
            });
        }

        @Override
        public void fail(int errorCode, String errorMessage, AttentionBrandResponse object) {

            if (!isFinishing()) {
                hideLoadingViews();

                showMessageByToast(errorMessage);
            }
        }

        @Override
        public void occurException(Throwable ex) {

            if (!isFinishing()) {
                hideLoadingViews();
            }
        }
    }

    /**
     * Gives the list to the adapter and copies the already-followed brands into attentionList.
     * attentionList is appended to here and is not cleared first.
     */
    private void setData(){

        adapter.setData(shopBrandList);
        adapter.notifyDataSetChanged();

        for (AttentionBrandResponse.AttentionBrand brand : shopBrandList){
            if (brand.isFocused()){
                attentionList.add(brand);
            }
        }

        // Example: 5 brands with 5 focused gives equal sizes and the checked icon, while 5 brands
        // with 3 focused gives the empty circle.
        if (attentionList.size() == shopBrandList.size()){
            ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
        } else {
            ivAttentionAll.setImageResource(R.drawable.oval_copy);
        }
    }

    /**
     * If every brand is already followed, all of them are unfollowed; otherwise all are followed.
     * Each branch resets the adapter's data because the flags on the shared brand objects have
     * changed.
     */
    @OnClick(R.id.iv_attention_all)
    public void attentionOrCancelAll(View view){

        btnSubmit.stopProgress();

        // Before any data loads, both lists have size 0, so a tap takes this branch, cancelAll
        // loops over nothing, and the icon shows the empty circle.
        if(attentionList.size() == shopBrandList.size()){
            cancelAll();
            adapter.setData(shopBrandList);
            adapter.notifyDataSetChanged();
            ivAttentionAll.setImageResource(R.drawable.oval_copy);
        } else{
            attentionAll();
            adapter.setData(shopBrandList);
            adapter.notifyDataSetChanged();
            ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
        }

    }

    /**
     * Clears the focused flag on every brand. Copying and refilling keeps shopBrandList the same
     * list object, holding the same brands in the same order.
     */
    private void cancelAll() {
        List<AttentionBrandResponse.AttentionBrand> cancelBrandList = new ArrayList<>();
        for (AttentionBrandResponse.AttentionBrand brand : shopBrandList) {
            brand.setFocused(false);
            cancelBrandList.add(brand);
        }
        shopBrandList.clear();
        shopBrandList.addAll(cancelBrandList);

        attentionList.clear();
    }

    private void attentionAll(){
        List<AttentionBrandResponse.AttentionBrand> attentionAllList = new ArrayList<>();
        for (AttentionBrandResponse.AttentionBrand brand : shopBrandList){
            brand.setFocused(true);
            attentionAllList.add(brand);
        }
        shopBrandList.clear();
        shopBrandList.addAll(attentionAllList);

        // After this, attentionList holds exactly the brands in shopBrandList, so the next size
        // comparison finds them equal.
        attentionList.clear();
        attentionList.addAll(shopBrandList);
    }


    @OnClick(R.id.btn_submit)
    public void submit(View view){

        btnSubmit.setLoadingText("确认中");

        // An empty selection means following no brand at all, so that case asks for confirmation
        // first. Any other selection is sent at once.
        if(attentionList.size() == 0){

            showPopupWindow();
        } else {
            requestUpdateAttentionBrandList();
        }
    }

    /**
     * Inflates new popup content on every call and dims the activity window to 0.6 alpha behind
     * it. Full alpha is restored when the popup is dismissed.
     */
    private void showPopupWindow(){

        View view = getLayoutInflater().inflate(R.layout.window_cancel_all_attention, null);

        ProgressButton btnConfirm = (ProgressButton) view.findViewById(R.id.btn_confirm);
        ProgressButton btnCancel = (ProgressButton) view.findViewById(R.id.btn_cancel);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The update is sent before dismissing. dismiss then triggers the listener below,
                // which removes the dimming.
                requestUpdateAttentionBrandList();
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(false);
        // Focusable and not outside-touchable, so the popup takes input while shown and a tap
        // outside it does not close it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setAnimationStyle(R.style.popup_window_attention_cancel);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0,0);

        // This listener is registered after showAtLocation. It runs when either button dismisses
        // the popup and reverses the alpha and the dim flag set above.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {


                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * Sends the id of every brand now in attentionList, in that list's order. An empty list is
     * sent as is. If the login check fails, nothing is sent and the button and dialog stay as they
     * were.
     */
    private void requestUpdateAttentionBrandList(){

        AttentionBrandParam param = new AttentionBrandParam();

        List<Integer> brandIdList = new ArrayList<>();

        for (AttentionBrandResponse.AttentionBrand brand : attentionList){
            brandIdList.add(brand.getBrandId());
        }

        param.setBrandIdList(brandIdList);


        if (BriviviaCache.getsLoginUser() != null
                && BriviviaCache.getsLoginUser().getUser() != null
                && BriviviaCache.getsLoginUser().getUser().getId() != 0
                && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {


            // The button enters progress and the loading dialog is shown only when a request is
            // actually made. Each callback below dismisses the dialog again, except
            // accessTokenExpire.
            btnSubmit.startProgress();

            showLoadingDialog();

            accessoryShopClientServiceAdapter.attentionBrand(BriviviaCache.getsLoginUser().getToken(),
                    BriviviaCache.getsLoginUser().getUser().getId(), param,  new GetUpdateAttentionBrandListener());

        }
    }



    /**
     * Callbacks for the update request. On success the button returns to the label and progress
     * state set in initView. On failure or an exception stopProgress is called. A token refresh
     * reruns requestUpdateAttentionBrandList, which rebuilds the id list from the current
     * attentionList.
     */
    private class GetUpdateAttentionBrandListener implements ControllerListener<UpdateAttentionBrandResponse> {

        @Override
        public void succeed(UpdateAttentionBrandResponse response) {

            if (!isFinishing()) {


                btnSubmit.setLoadingText("确认");
                btnSubmit.startProgress();

                dismissLoadingDialog();

                Toast.makeText(SelfAttentionActivity.this, "操作成功", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void accessTokenExpire(UpdateAttentionBrandResponse response) {

        }

        @Override
        public void clientTokenExpire(UpdateAttentionBrandResponse response) {

            refreshToken(new RefreshTokenListener(SelfAttentionActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {

                    requestUpdateAttentionBrandList();
                }
            });
        }

        @Override
        public void fail(int errorCode, String errorMessage, UpdateAttentionBrandResponse object) {

            if (!isFinishing()) {

                showMessageByToast(errorMessage);

                btnSubmit.stopProgress();

                dismissLoadingDialog();


            }
        }

        @Override
        public void occurException(Throwable ex) {

            if (!isFinishing()) {

                btnSubmit.stopProgress();

                dismissLoadingDialog();


            }
        }
    }


    /**
     * Holds the three row views found once per inflated row, so a recycled row skips findViewById.
     */
    private class SelfAttentionViewHolder {
        ImageView ivBrand;
        TextView tvBrand;
        ImageView ivAttention;

    }

    /**
     * Draws each brand row and handles row taps. As an inner class it updates the activity's
     * attentionList, btnSubmit and select-all icon directly.
     */
    public class SelfAttentionAdapter extends BaseListAdapter<AttentionBrandResponse.AttentionBrand> {

        private int imageWidth;
        private int imageHeight;

        SelfAttentionAdapter(Context context) {
            super(context);

            // The image size is 80 by 60 dp converted to pixels and passed to QiniuImageUtils to
            // build a sized image URL.
            this.imageWidth = DisplayUtils.dp2pix(context, 80);
            this.imageHeight = DisplayUtils.dp2pix(context, 60);

        }


        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {


            final SelfAttentionViewHolder viewHolder;

            // A null view means a new row: it is inflated and its holder is stored as the tag. A
            // recycled row gets its holder back from that tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_self_attention, null);

                viewHolder = new SelfAttentionViewHolder();
                viewHolder.ivBrand = (ImageView) view.findViewById(R.id.iv_brand);
                viewHolder.tvBrand = (TextView) view.findViewById(R.id.tv_brand);
                viewHolder.ivAttention = (ImageView) view.findViewById(R.id.iv_attention);
                view.setTag(viewHolder);
            } else {
                viewHolder = (SelfAttentionViewHolder) view.getTag();
            }

            final AttentionBrandResponse.AttentionBrand brand = (AttentionBrandResponse.AttentionBrand) getItem(position);
            if ( brand != null){

                // 品牌图
                String brandImageUrl = null;
                // A brand with no image leaves the URL null, and that null is what the tag and the
                // image loader receive.
                if (StringUtils.isNotEmpty(brand.getBrandImage())) {
                    brandImageUrl = QiniuImageUtils.generateTargetSizeImage(brand.getBrandImage(), imageWidth, imageHeight);
                }

                viewHolder.ivBrand.setTag(brandImageUrl);
                ImageLoader.getInstance().displayImage(brandImageUrl, viewHolder.ivBrand,
                        mDisplayImageOptions,
                        new BaseAdapterImageLoadObserver(viewHolder.ivBrand, brandImageUrl));

                // 品牌名
                if (StringUtils.isNotEmpty(brand.getBrandName())){
                    viewHolder.tvBrand.setText(brand.getBrandName());
                } else {
                    viewHolder.tvBrand.setText("");
                }

                if (brand.isFocused()){
                    viewHolder.ivAttention.setImageResource(R.drawable.check_icon_orange);
                } else {
                    viewHolder.ivAttention.setImageResource(R.drawable.oval_copy);
                }

                final SelfAttentionViewHolder finalViewHolder = viewHolder;
                // A new listener is attached each time the row is bound, holding this position's
                // brand, so a recycled row always toggles the brand it currently shows.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        btnSubmit.stopProgress();

                        // Unfollowing removes the brand from attentionList and always clears the
                        // select-all icon, since at least one brand is now unfollowed. Following
                        // adds the brand and checks the select-all icon only when the counts
                        // match, for example when the 5th of 5 brands is followed.
                        if (brand.isFocused()){
                            brand.setFocused(false);
                            attentionList.remove(brand);
                            finalViewHolder.ivAttention.setImageResource(R.drawable.oval_copy);
                            ivAttentionAll.setImageResource(R.drawable.oval_copy);
                        } else {
                            brand.setFocused(true);
                            attentionList.add(brand);
                            finalViewHolder.ivAttention.setImageResource(R.drawable.check_icon_orange);
                            if (attentionList.size() == shopBrandList.size()){
                                ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
                            } else {
                                ivAttentionAll.setImageResource(R.drawable.oval_copy);
                            }
                        }

                        // Redraws every row so the icons stay in line with the brands' focused
                        // flags.
                        notifyDataSetChanged();

                    }
                });
            }

            return view;
        }
    }


    /**
     * Only the outer loading container changes visibility here; spinKit and liLoading are left as
     * they are.
     */
    private void showLoadingViews(){

        liLoadingView.setVisibility(View.VISIBLE);

    }

    private void hideLoadingViews(){

        liLoadingView.setVisibility(View.GONE);
    }

}
