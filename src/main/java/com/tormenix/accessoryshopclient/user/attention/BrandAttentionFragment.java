/*
 * Shows the logged-in user's brands as a checklist of followed and unfollowed brands, and sends
 * the edited selection back to the server. Each GetFocusBrandEvent received while the fragment is
 * resumed fetches the list. setData then fills the adapter, gathers the focused brands into
 * attentionList and copies them into the preAttentionList snapshot. Row taps and the select-all
 * icon flip each brand's focused flag and keep attentionList and the select-all icon in step.
 * submit compares the snapshot with the current selection and asks for confirmation in a popup
 * when nothing is left or a dropped brand has series. Otherwise it posts the chosen ids and
 * reloads quietly on success.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.GetFocusBrandEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AttentionBrandParam;
import com.tormenix.briviviaClient.response.UpdateAttentionBrandResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse.AttentionBrand;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse.AttentionSeries;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse.FocusSeries;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 关注管理
 */
public class BrandAttentionFragment extends BaseFragment {

    @Bind(R.id.iv_attention_all)
    ImageView ivAttentionAll;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    @Bind(R.id.lv_attention_brand)
    NoScrollListView lvAttentionBrand;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;

    /**
     * A single popup is reused for every confirmation, and showPopupWindow gives it new content
     * each time.
     */
    private PopupWindow popupWindow;
    private SelfAttentionAdapter adapter;
    /**
     * Every brand from the last response. The same objects are shared with the adapter and the two
     * selection lists, so flipping a brand's focused flag shows up in all of them.
     */
    private List<AttentionBrand> shopBrandList = new ArrayList<>();
    /**
     * Focused brands as of the last successful load. submit compares against this list, and the
     * popup's cancel button restores it.
     */
    private List<AttentionBrand> preAttentionList = new ArrayList<>();
    /**
     * Brands that are checked right now. Their ids are exactly what
     * requestUpdateAttentionBrandList sends.
     */
    private List<AttentionBrand> attentionList = new ArrayList<>();
    /**
     * True only between onCreateView and onDestroyView. Network callbacks check it before touching
     * views, because a response can arrive after the views are unbound.
     */
    private boolean mIsBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        // The adapter is created once per fragment instance, before any view exists, and initView
        // attaches it to each newly inflated list.
        adapter = new SelfAttentionAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_self_attention,  null);
        ButterKnife.bind(this, rootView);
        // Set only after ButterKnife.bind has filled the view fields.
        mIsBind = true;
        initView();
        return rootView;
    }

    private void initView() {

        btnSubmit.setText("确认");
        btnSubmit.setLoadingText("确认");
        // The button starts in the same startProgress state it goes back to after a successful
        // update. Every edit, whether a row tap or select-all, calls stopProgress.
        btnSubmit.startProgress();

        popupWindow = new PopupWindow();
        lvAttentionBrand.setAdapter(adapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here means reload events reach only a resumed
        // fragment. Nothing else starts the first load, so the list stays empty until a
        // GetFocusBrandEvent arrives.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers GetFocusBrandEvent to this method by its onEvent name. It always reloads
     * with the loading overlay shown.
     */
    public void onEvent(GetFocusBrandEvent event){
        requestAttentionBrandList(true);
    }

    /**
     * Returns silently when there is no usable login. isNeedLoading is false only for the reload
     * that follows a successful update, so that reload runs without the overlay.
     */
    private void requestAttentionBrandList(boolean isNeedLoading) {

        // Both lists keep their contents until a reload succeeds. setData replaces them, so a failed
        // reload leaves them in step with the focused flags.

        if (BriviviaCache.getsLoginUser() == null || BriviviaCache.getsLoginUser().getUser() == null
                || BriviviaCache.getsLoginUser().getUser().getId() == 0
                || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            return;
        }

        if (isNeedLoading){
            showLoadingViews();
        }
        accessoryShopClientServiceAdapter.attentionBrandSeries(BriviviaCache.getsLoginUser().getToken(),
                BriviviaCache.getsLoginUser().getUser().getId(), "focusSeries",
                new GetAttentionBrandResponseListener());
    }

    private class GetAttentionBrandResponseListener implements ControllerListener<AttentionBrandResponse> {

        @Override
        public void succeed(AttentionBrandResponse response) {
            // When the view is gone, the response is dropped and shopBrandList stays unchanged.
            if (mIsBind) {
                hideLoadingViews();
                if (response != null) {
                    // An empty list still goes through setData, so the adapter and the selection
                    // lists are emptied together.
                    shopBrandList = response.getAttentionBrandList();
                    setData();
                }
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, AttentionBrandResponse response) {
            if (mIsBind) {
                hideLoadingViews();
                // The server message is shown as a toast, and the old list and selection stay on
                // screen.
                showMessageByToast(errorMessage);
            }
        }

        @Override
        public void occurException(Throwable t) {
            if (mIsBind) {
                // Exceptions only hide the overlay and show no message.
                hideLoadingViews();
            }
        }

        @Override
        public void accessTokenExpire(AttentionBrandResponse response) {

        }

        @Override
        public void clientTokenExpire(AttentionBrandResponse response) {
            // After the token is refreshed, the same request is made again with the overlay shown.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestAttentionBrandList(true);
                }
            });
        }
    }

    /**
     * The order matters. setAttentionList must rebuild attentionList from the new flags before the
     * snapshot copies it, or preAttentionList would keep the previous load's selection.
     */
    private void setData() {
        adapter.setData(shopBrandList);
        adapter.notifyDataSetChanged();
        setAttentionList();
        preAttentionList.clear();
        preAttentionList.addAll(attentionList);
    }

    /**
     * Rebuilds attentionList from the focused flags and sets the select-all icon. For example, 3
     * of 3 focused gives the checked icon and 2 of 3 gives the empty oval. An empty list also
     * counts as all selected, because 0 equals 0.
     */
    private void setAttentionList() {
        attentionList.clear();
        for (AttentionBrandResponse.AttentionBrand brand : shopBrandList) {
            if (brand.isFocused()) {
                attentionList.add(brand);
            }
        }

        if (attentionList.size() == shopBrandList.size()) {
            ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
        } else {
            ivAttentionAll.setImageResource(R.drawable.oval_copy);
        }
    }

    /**
     * Toggles every row at once by comparing sizes. For example, with 5 brands and 3 checked, all
     * five become focused and attentionList holds all five. Pressing again with 5 of 5 clears them
     * all.
     */
    @OnClick(R.id.iv_attention_all)
    public void attentionOrCancelAll(View view){

        btnSubmit.stopProgress();
        if (attentionList.size() == shopBrandList.size()) {
            cancelAll();
            adapter.setData(shopBrandList);
            adapter.notifyDataSetChanged();
            ivAttentionAll.setImageResource(R.drawable.oval_copy);
        } else {
            attentionAll();
            adapter.setData(shopBrandList);
            adapter.notifyDataSetChanged();
            ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
        }
    }

    /**
     * shopBrandList ends up with the same objects in the same order. Only their flags change and
     * attentionList is emptied.
     */
    private void cancelAll() {

        List<AttentionBrand> cancelBrandList = new ArrayList<>();
        for (AttentionBrand brand : shopBrandList) {
            brand.setFocused(false);
            cancelBrandList.add(brand);
        }
        shopBrandList.clear();
        shopBrandList.addAll(cancelBrandList);
        attentionList.clear();
    }

    /**
     * attentionList receives the same object references as shopBrandList, so later row taps remove
     * and add those exact brands.
     */
    private void attentionAll() {

        List<AttentionBrand> attentionAllList = new ArrayList<>();
        for (AttentionBrand brand : shopBrandList) {
            brand.setFocused(true);
            attentionAllList.add(brand);
        }
        shopBrandList.clear();
        shopBrandList.addAll(attentionAllList);
        attentionList.clear();
        attentionList.addAll(shopBrandList);
    }

    /**
     * Used when the user cancels the popup. Brands found in the snapshot get their focused flag
     * back, where contains relies on AttentionBrand's equals. setAttentionList then rebuilds the
     * selection and the select-all icon from the flags.
     */
    private void attentionBack() {

        List<AttentionBrand> attentionBackList = new ArrayList<>();
        for (AttentionBrand attentionBrand : shopBrandList) {
            if (preAttentionList.contains(attentionBrand)) {
                attentionBrand.setFocused(true);
            }
            attentionBackList.add(attentionBrand);
        }
        shopBrandList.clear();
        shopBrandList.addAll(attentionBackList);
        setAttentionList();
    }

    /**
     * Decides among three outcomes. With nothing checked, it shows the clear-all confirmation.
     * Otherwise it finds brands in the snapshot but no longer checked. For example, with snapshot
     * {A,B} and selection {B}, A is dropped. If A's focus series list is non-empty, a popup names
     * it. If no dropped brand has series, the update is sent at once.
     */
    @OnClick(R.id.btn_submit)
    public void submit(View view){

        btnSubmit.setLoadingText("确认中");

        // An empty selection always asks for confirmation, even when nothing was focused before.
        if (attentionList.size() == 0) {
            showPopupWindow(false, null);
        } else {
            List<AttentionBrand> unFocusBrands = new ArrayList<>();
            List<AttentionBrand> unFocusSeries = new ArrayList<>();
            unFocusBrands.clear();
            unFocusSeries.clear();
            for (AttentionBrand attentionBrand : preAttentionList) {
                if (!attentionList.contains(attentionBrand)) {
                    unFocusBrands.add(attentionBrand);
                }
            }
            if (unFocusBrands.size() > 0) {
                for (AttentionBrand unFocusBrand : unFocusBrands) {

                    FocusSeries focusSeries = unFocusBrand.getFocusSeries();
                    if (focusSeries != null) {
                        List<AttentionSeries> seriesList = focusSeries.getSeriesList();
                        if (seriesList != null && seriesList.size() > 0) {
                            unFocusSeries.add(unFocusBrand);
                        }
                    }
                }
            }
            if (unFocusSeries.size() > 0) {
                // Each name is followed by a space, so A and C produce "A C ".
                StringBuilder brandName = new StringBuilder();
                for (AttentionBrand unFocusSery : unFocusSeries) {
                    brandName.append(unFocusSery.getBrandName()).append(" ");
                }
                showPopupWindow(true, brandName.toString());
            } else {
                requestUpdateAttentionBrandList();
            }

        }
    }

    /**
     * hasFocus picks the prompt, and name is used only in the series warning. Confirm sends the
     * current selection. Cancel restores the snapshot and redraws the rows.
     */
    private void showPopupWindow(boolean hasFocus, String name) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.window_cancel_all_attention,  null);
        TextView tvPrompt = (TextView) rootView.findViewById(R.id.tv_prompt);
        ProgressButton btnConfirm = (ProgressButton) rootView.findViewById(R.id.btn_confirm);
        ProgressButton btnCancel = (ProgressButton) rootView.findViewById(R.id.btn_cancel);

        if (hasFocus) {
            tvPrompt.setText("您取消关注的品牌中：" + name + "有特别提醒，取消关注将无法收到设置的特别提醒音");
        } else {
            tvPrompt.setText("确定取消全部关注？取消全部关注将无法收到询价消息。");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateAttentionBrandList();
                popupWindow.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionBack();
                adapter.setData(shopBrandList);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });


        popupWindow.setContentView(rootView);
        // MATCH_PARENT in both directions makes the popup cover the whole window, so touches land
        // on its content.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Lowers the activity window's alpha to 0.6 and dims behind it while the popup is open.
        // The dismiss listener below sets alpha back to 1.0 and clears the dim flag.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.6f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.popup_window_attention_cancel);

        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Builds the id list from attentionList in its current order, so brands 7 and 12 give [7, 12].
     * An empty selection sends an empty list. The login check comes after the list is built, and a
     * missing login sends nothing.
     */
    private void requestUpdateAttentionBrandList() {
        AttentionBrandParam param = new AttentionBrandParam();
        List<Integer> brandIdList = new ArrayList<>();
        for (AttentionBrand brand : attentionList) {
            brandIdList.add(brand.getBrandId());
        }
        param.setBrandIdList(brandIdList);

        if (BriviviaCache.getsLoginUser() == null || BriviviaCache.getsLoginUser().getUser() == null
                || BriviviaCache.getsLoginUser().getUser().getId() == 0
                || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            return;
        }
        // This can be reached from a popup click or a token-refresh retry, so the views are
        // touched only while bound.
        if (mIsBind) {
            btnSubmit.startProgress();
            showLoadingDialog();
        }
        accessoryShopClientServiceAdapter.attentionBrand(BriviviaCache.getsLoginUser().getToken(),
                BriviviaCache.getsLoginUser().getUser().getId(), param, new GetUpdateAttentionBrandListener());
    }

    private class GetUpdateAttentionBrandListener implements ControllerListener<UpdateAttentionBrandResponse> {

        @Override
        public void succeed(UpdateAttentionBrandResponse response) {
            // Puts the button back into its initial text and state. It then reloads without the
            // overlay, and that reload's setData takes a fresh snapshot.
            if (mIsBind) {
                btnSubmit.setLoadingText("确认");
                btnSubmit.startProgress();
                dismissLoadingDialog();
                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                requestAttentionBrandList(false);
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, UpdateAttentionBrandResponse response) {
            if (mIsBind) {
                showMessageByToast(errorMessage);
                // The local selection is kept as edited, so the user can submit again.
                btnSubmit.stopProgress();
                dismissLoadingDialog();
            }
        }

        @Override
        public void occurException(Throwable t) {
            if (mIsBind) {
                btnSubmit.stopProgress();
                dismissLoadingDialog();
            }
        }

        @Override
        public void accessTokenExpire(UpdateAttentionBrandResponse response) {

        }

        @Override
        public void clientTokenExpire(UpdateAttentionBrandResponse response) {
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    // After the token is refreshed, the update is rebuilt from whatever
                    // attentionList holds at that moment.
                    requestUpdateAttentionBrandList();
                }
            });
        }
    }

    private void showLoadingViews() {
        // Only liLoadingView is toggled. liLoading and spinKit are bound, but this class never
        // changes them.
        liLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingViews() {
        liLoadingView.setVisibility(View.GONE);
    }


    /**
     * Stored as each row view's tag, so recycled rows skip the findViewById lookups.
     */
    private class SelfAttentionViewHolder {
        ImageView ivBrand;
        TextView tvBrand;
        ImageView ivAttention;
    }

    /**
     * Each row shows a brand's image, name and focus icon. Tapping a row flips that brand's
     * focused flag in place and updates the shared selection state of the enclosing fragment.
     */
    public class SelfAttentionAdapter extends BaseListAdapter<AttentionBrand> {

        private int imageWidth;
        private int imageHeight;

        SelfAttentionAdapter(Context context) {
            super(context);
            // The target image size of 80 by 60 dp is converted once to pixels and passed to
            // QiniuImageUtils for each brand image URL.
            imageWidth = DisplayUtils.dp2pix(context, 80);
            imageHeight = DisplayUtils.dp2pix(context, 60);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SelfAttentionViewHolder viewHolder;
            // A null convertView means the list has no row to recycle, so a new one is inflated
            // and its holder attached.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_self_attention, null);
                viewHolder = new SelfAttentionViewHolder();
                viewHolder.ivBrand = (ImageView) convertView.findViewById(R.id.iv_brand);
                viewHolder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
                viewHolder.ivAttention = (ImageView) convertView.findViewById(R.id.iv_attention);

                convertView.setTag(viewHolder);
            } else {
                //此处利用缓存，防止控件错乱
                viewHolder = (SelfAttentionViewHolder) convertView.getTag();
            }

            final AttentionBrandResponse.AttentionBrand brand = (AttentionBrandResponse.AttentionBrand) getItem(position);
            if (brand != null) {
                final SelfAttentionViewHolder finalViewHolder = viewHolder;

                //品牌图片
                String brandImageUrl = null;
                if (StringUtils.isNotEmpty(brand.getBrandImage())) {
                    brandImageUrl = QiniuImageUtils.generateTargetSizeImage(brand.getBrandImage(), imageWidth, imageHeight);
                }
                // When the brand has no image, the URL stays null and is still passed to
                // displayImage and to the observer along with the view's tag.
                viewHolder.ivBrand.setTag(brandImageUrl);
                ImageLoader.getInstance().displayImage(brandImageUrl, viewHolder.ivBrand,
                        mDisplayImageOptions, new BaseAdapterImageLoadObserver(viewHolder.ivBrand, brandImageUrl));

                //品牌名称
                if (StringUtils.isNotEmpty(brand.getBrandName())) {
                    // Both branches set the text, and likewise the icon below, because a recycled
                    // row still shows the previous brand's values.
                    viewHolder.tvBrand.setText(brand.getBrandName());
                } else {
                    viewHolder.tvBrand.setText("");
                }
                //是否关注
                if (brand.isFocused()) {
                    viewHolder.ivAttention.setImageResource(R.drawable.check_icon_orange);
                } else {
                    viewHolder.ivAttention.setImageResource(R.drawable.oval_copy);
                }

                // The listener is replaced on every getView, so it always captures the brand
                // currently shown in this row.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecking always shows the empty select-all icon. Checking compares
                        // sizes, so with 4 brands and 3 checked, checking the fourth gives 4 == 4
                        // and the checked icon.
                        btnSubmit.stopProgress();
                        if (brand.isFocused()) {
                            brand.setFocused(false);
                            // remove and add change attentionList directly, so submit sees the new
                            // selection without any reload.
                            attentionList.remove(brand);
                            finalViewHolder.ivAttention.setImageResource(R.drawable.oval_copy);
                            ivAttentionAll.setImageResource(R.drawable.oval_copy);
                        } else {
                            brand.setFocused(true);
                            attentionList.add(brand);
                            finalViewHolder.ivAttention.setImageResource(R.drawable.check_icon_orange);
                            if (attentionList.size() == shopBrandList.size()) {
                                ivAttentionAll.setImageResource(R.drawable.check_icon_orange);
                            } else {
                                ivAttentionAll.setImageResource(R.drawable.oval_copy);
                            }
                        }
                        // The icons were already set directly, and this redraw makes all visible
                        // rows match the flags.
                        SelfAttentionAdapter.this.notifyDataSetChanged();
                    }
                });

            }
            return convertView;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields are nulled first. Callbacks arriving afterwards see mIsBind false and skip all
        // view work.
        ButterKnife.unbind(this);
        mIsBind = false;
    }
}
