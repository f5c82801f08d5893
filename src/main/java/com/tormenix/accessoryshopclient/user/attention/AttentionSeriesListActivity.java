/*
 * Lists the vehicle series of one followed brand, grouped by manufacturer, and lets the user
 * choose which of them to follow before submitting that choice. onCreate reads the intent extras,
 * binds the views and requests the list. GetAttentionSeriesListener flattens the manufacturers
 * into a single list, preloads seriesIds with series that are already followed, and fills the
 * alphabetic list. Tapping a row flips that series' focused flag and adds or removes its id in
 * seriesIds. The submit button sends those ids, and the activity finishes on success. Both
 * listeners repeat their request after a client-token refresh succeeds.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.AddFocusSeriesParam;
import com.tormenix.briviviaClient.response.aAttention.AddFocusSeriesResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionSeriesListResponse;
import com.tormenix.briviviaClient.response.aAttention.AttentionSeriesListResponse.VehicleSeries;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 关注车系及其能够操作的接口
 */
public class AttentionSeriesListActivity extends BaseActivity {

    private static final String TAG = "AttentionSeriesListActivity";

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.menu_button)
    ImageView menuButton;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.lv_series)
    AlphabeticListView lvSeries;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;

    private AttentionSeriesAdapter adapter;
    /**
     * Read from the "focus_brand_id" extra, defaulting to 0, and passed as the id argument of both
     * the list request and the add request.
     */
    private int focusId;
    private int brandId;
    /**
     * Ids of the series currently marked as followed, shared by the list listener, the row click
     * handlers and requestAddFocusSeries. SeriesId compares by id, so a newly built instance can
     * remove a matching entry.
     */
    private List<SeriesId> seriesIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which hands the adapter created here to lvSeries.
        initData();

        setContentView(R.layout.activity_attention_series);
        // Binding has to happen after setContentView and before initView, because initView uses
        // the bound fields.
        ButterKnife.bind(this);
        initView();

        requestCarSeriesList();
    }

    private void initData() {
        focusId = getIntent().getIntExtra("focus_brand_id", 0);
        brandId = getIntent().getIntExtra("brand_id", 0);
        adapter = new AttentionSeriesAdapter(this);
    }

    private void initView() {
        tvTitle.setText("选择车系");
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("确定");
        btnSubmit.startProgress();

        lvSeries.setAdapter(adapter);
    }

    public void requestCarSeriesList() {
        showLoadingViews();
        // Uses the token of the cached login user. GetAttentionSeriesListener handles the reply,
        // including hiding the loading overlay shown just before this call.
        accessoryShopClientServiceAdapter.attentionSeries(BriviviaCache.getsLoginUser().getToken(), focusId,
                new GetAttentionSeriesListener());
    }

    @OnClick(R.id.btn_submit)
    public void addFocusSeries(View v) {
        requestAddFocusSeries();
    }

    /**
     * Rebuilds the id list from seriesIds on every call, including the retry after a token
     * refresh, so the request carries the selection as it stands at that moment. An empty
     * selection sends an empty list.
     */
    private void requestAddFocusSeries() {
        showLoadingViews();
        AddFocusSeriesParam addFocusSeriesParam = new AddFocusSeriesParam();
        List<Integer> ids = new ArrayList<>();
        for (SeriesId s : seriesIds) {
            ids.add(s.getFocusId());
        }
        addFocusSeriesParam.setSeriesIds(ids);
        btnSubmit.setLoadingText("确定中");
        btnSubmit.startProgress();
        accessoryShopClientServiceAdapter.addFocusSeries(BriviviaCache.getsLoginUser().getToken(), focusId, addFocusSeriesParam, new GetAddFocusSeriesListener());
    }

    private class GetAddFocusSeriesListener implements ControllerListener<AddFocusSeriesResponse> {

        @Override
        public void succeed(AddFocusSeriesResponse response) {
            // The reply can arrive after the activity has started finishing, so view updates and
            // finish() run only while it is still active.
            if (!isFinishing()) {
                hideLoadingViews();

                btnSubmit.setLoadingText("确定");
                btnSubmit.startProgress();

                VdsAgent.showToast(Toast.makeText(AttentionSeriesListActivity.this, "操作成功", Toast.LENGTH_SHORT));
                // Closes the screen once the server accepts the selection, after the success toast
                // has been shown.
                finish();
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, AddFocusSeriesResponse response) {
            if (!isFinishing()) {
                // On a server failure the overlay is hidden and the server's message is shown. The
                // activity stays open, so the user can submit again.
                hideLoadingViews();
                btnSubmit.stopProgress();
                showMessageByToast(errorMessage);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                hideLoadingViews();
                btnSubmit.stopProgress();
            }
        }

        @Override
        public void accessTokenExpire(AddFocusSeriesResponse response) {

        }

        @Override
        public void clientTokenExpire(AddFocusSeriesResponse response) {
            // Once a new token is obtained, the add request is sent again through
            // requestAddFocusSeries.
            refreshToken(new RefreshTokenListener(AttentionSeriesListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestAddFocusSeries();
                }
            });
        }
    }

    private void showLoadingViews() {
        liLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingViews() {
        liLoadingView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        liEmpty.setVisibility(View.VISIBLE);
        lvSeries.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        liEmpty.setVisibility(View.GONE);
        lvSeries.setVisibility(View.VISIBLE);
    }

    private class GetAttentionSeriesListener implements ControllerListener<AttentionSeriesListResponse> {

        @Override
        public void succeed(AttentionSeriesListResponse response) {
            if (!isFinishing()) {
                hideLoadingViews();

                // Collects the series of all manufacturers into one flat list, in the order the
                // server returned them.
                List<VehicleSeries> allCarSeries = new ArrayList<>();
                List<AttentionSeriesListResponse.Manufacturers> manufacturers = response.getManufacturers();
                // A null or empty manufacturer list, or a manufacturer without series, adds
                // nothing. If no series is collected at all, the empty view is shown below.
                if (manufacturers !=null && manufacturers.size() > 0) {
                    for (AttentionSeriesListResponse.Manufacturers manufacturer : manufacturers) {
                        List<VehicleSeries> vehicleSeriesList = manufacturer.getVehicleSeries();
                        if (vehicleSeriesList != null && vehicleSeriesList.size() > 0) {
                            for (VehicleSeries vehicleSeries: vehicleSeriesList) {
                                // Copies the manufacturer name onto each series, because
                                // CarSeriesListItem.getIndexKey returns that value.
                                vehicleSeries.setManufacturers(manufacturer.getManufacturers());
                                allCarSeries.add(vehicleSeries);

                                // Series the server already reports as followed start out
                                // selected. For example, a focused series with id 12 adds
                                // SeriesId(12), so submitting unchanged keeps it followed.
                                if (vehicleSeries.isFocused()) {
                                    SeriesId seriesId = new SeriesId();
                                    seriesId.setFocusId(vehicleSeries.getId());
                                    seriesIds.add(seriesId);
                                }
                            }
                        }
                    }
                }

                // All items go under the single key "全部". The LinkedHashMap keeps keys in
                // insertion order.
                LinkedHashMap<String,List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
                List<CarSeriesListItem> carSeriesListItems = new ArrayList<>();
                for (VehicleSeries vs : allCarSeries) {
                    CarSeriesListItem carSeriesListItem = new CarSeriesListItem(vs);
                    carSeriesListItems.add(carSeriesListItem);
                }

                // With no items the list is hidden and the empty placeholder is shown instead, and
                // the list data is not set.
                if (carSeriesListItems.size() > 0) {
                    hideEmptyView();
                    data.put("全部", carSeriesListItems);
                    lvSeries.setDataByIndexKey(data);
                } else {
                    showEmptyView();
                }
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, AttentionSeriesListResponse response) {
            if (!isFinishing()) {
                hideLoadingViews();
                showMessageByToast(errorMessage);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                hideLoadingViews();
            }
        }

        @Override
        public void accessTokenExpire(AttentionSeriesListResponse response) {

        }

        @Override
        public void clientTokenExpire(AttentionSeriesListResponse response) {
            refreshToken(new RefreshTokenListener(AttentionSeriesListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    // After a successful token refresh the series list is requested again from the
                    // start.
                    requestCarSeriesList();
                }
            });
        }
    }

    /**
     * Wraps one VehicleSeries for AlphabeticListView. The label is the series name, and the index
     * key is the manufacturer name copied in during loading. getVehicleSeries gives the adapter
     * access to the wrapped object, so it can read and flip the focused flag.
     */
    private class CarSeriesListItem extends AlphabeticListItem {
        private static final long serialVersionUID = 1L;

        private VehicleSeries vehicleSeries;

        private CarSeriesListItem(VehicleSeries vehicleSeries){
            this.vehicleSeries = vehicleSeries;
        }

        @Override
        public String getText() {
            return vehicleSeries.getName();
        }

        @Override
        public String getFirstLetter() {
            return null;
        }

        @Override
        public boolean isUseFirstLetter() {
            return false;
        }

        @Override
        public String getIndexKey() {
            return vehicleSeries.getManufacturers();
        }

        @Override
        public String toString() {
            return "CarSeriesListItem [carSeries=" + vehicleSeries + "]";
        }

        public VehicleSeries getVehicleSeries() {
            return vehicleSeries;
        }
    }

    /**
     * Builds the list's index rows and content rows, reusing convertView when the list passes one
     * in and inflating a layout otherwise.
     */
    private class AttentionSeriesAdapter extends AlphabeticListAdapter {

        AttentionSeriesAdapter(Context context) {
            super(context);
        }

        @Override
        public View getIndexView(String index, View convertView) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.brand_list_item_index, null);
            }
            TextView indexLabel = (TextView) convertView.findViewById(R.id.index_label);
            indexLabel.setText(index);
            return convertView;
        }

        @Override
        public View getContentView(final AlphabeticListItem item, View convertView) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_attention_series, null);
            }
            TextView userName = (TextView) convertView.findViewById(R.id.tv_series_name);
            final ImageView ivAttention = (ImageView)convertView.findViewById(R.id.iv_attention);

            userName.setText(item.getText());
            // The cast holds because every item placed in the list is a CarSeriesListItem created
            // in GetAttentionSeriesListener.succeed.
            final CarSeriesListItem carSeriesListItem = (CarSeriesListItem) item;
            final VehicleSeries vs = carSeriesListItem.getVehicleSeries();
            if (vs != null) {

                // The icon follows the focused flag on the VehicleSeries itself, so a recycled row
                // shows the current state after scrolling.
                if (vs.isFocused()) {
                    ivAttention.setImageResource(R.drawable.check_icon_orange);
                } else {
                    ivAttention.setImageResource(R.drawable.oval_copy);
                }

                // A new listener is attached each time the row is bound, because recycled rows
                // must capture the series and icon of the item now shown.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Any change to the selection stops the submit button's progress state.
                        btnSubmit.stopProgress();
                        SeriesId seriesId = new SeriesId();
                        seriesId.setFocusId(vs.getId());

                        // Toggles the flag, the stored id and the icon together. For example,
                        // tapping a followed series with id 7 clears its flag, removes the entry
                        // equal to SeriesId(7) and shows oval_copy; tapping it again adds
                        // SeriesId(7) back.
                        if (vs.isFocused()) {
                            vs.setFocused(false);
                            seriesIds.remove(seriesId);
                            ivAttention.setImageResource(R.drawable.oval_copy);
                        } else {
                            vs.setFocused(true);
                            seriesIds.add(seriesId);
                            ivAttention.setImageResource(R.drawable.check_icon_orange);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Value holder for a selected series id. equals and hashCode depend only on focusId, which
     * lets List.remove match entries by id.
     */
    private class SeriesId {
        private int focusId;

        public int getFocusId() {
            return focusId;
        }

        public void setFocusId(int focusId) {
            this.focusId = focusId;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final SeriesId seriesId = (SeriesId) o;
            return focusId == seriesId.focusId;
        }

        @Override
        public int hashCode() {
            return focusId;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start under TAG here, and end in onPause, so each visible period is
        // recorded as one page view.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page period opened in onResume with the same TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
