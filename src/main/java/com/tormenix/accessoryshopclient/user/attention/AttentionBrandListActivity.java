/*
 * Lists the brands the logged-in user follows and opens the series list for a tapped brand.
 * onResume requests brand data from the service with the cached login token and user id. The
 * response listener hides the loading overlay and, on success, stores the returned list; setData
 * then gives only the focused brands to the adapter and switches between the list and the empty
 * view. When the client token expires, the listener refreshes it and repeats the request. The
 * inner adapter renders each brand's name and, when the brand has series, how many there are.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AttentionBrandListActivity extends BaseActivity {

    /**
     * Intent extra keys that pass the tapped record's id and its brand id to
     * AttentionSeriesListActivity.
     */
    public static final String FOCUS_BRAND_ID = "focus_brand_id";
    public static final String BRAND_ID = "brand_id";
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
    @Bind(R.id.lv_brand_list)
    NoScrollListView lvBrandList;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;

    private static final String TAG = "AttentionBrandListActivity";

    private AttentionBrandListAdapter adapter;
    /**
     * Replaced by the list from each successful response. setData filters it before anything
     * reaches the adapter.
     */
    private List<AttentionBrandResponse.AttentionBrand> shopBrandList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the views are bound, so initView can attach it to the
        // list.
        initData();
        setContentView(R.layout.activity_add_focus_brand_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        adapter = new AttentionBrandListAdapter(this);
    }

    private void initView() {
        tvTitle.setText("选择品牌");

        lvBrandList.setAdapter(adapter);
        lvBrandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The item comes from the adapter, so it is one of the focused brands that setData
                // passed on.
                AttentionBrandResponse.AttentionBrand brand = (AttentionBrandResponse.AttentionBrand) parent.getItemAtPosition(position);

                Intent intent = new Intent(AttentionBrandListActivity.this, AttentionSeriesListActivity.class);
                intent.putExtra(FOCUS_BRAND_ID, brand.getId());
                intent.putExtra(BRAND_ID, brand.getBrandId());
                startActivity(intent);
            }
        });

    }


    private void requestAttentionBrandList() {
        // A request needs a cached login user with a user, a non-zero id and a non-empty token.
        // Otherwise the method returns without showing the loading overlay, and the list keeps its
        // previous content.
        if (BriviviaCache.getsLoginUser() == null || BriviviaCache.getsLoginUser().getUser() == null
                || BriviviaCache.getsLoginUser().getUser().getId() == 0
                || StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())) {
            return;
        }

        showLoadingViews();
        // The call returns at once, and the outcome arrives at GetAttentionBrandResponseListener.
        accessoryShopClientServiceAdapter.attentionBrandSeries(BriviviaCache.getsLoginUser().getToken(),
                BriviviaCache.getsLoginUser().getUser().getId(), "focusSeries", new GetAttentionBrandResponseListener());
    }

    private class GetAttentionBrandResponseListener implements ControllerListener<AttentionBrandResponse> {
        @Override
        public void succeed(AttentionBrandResponse response) {
            // Once the activity is finishing, the response leaves the views untouched.
            if (!isFinishing()) {
                hideLoadingViews();
                // A null response only hides the loading overlay and leaves the list as it was.
                if (response != null) {
                    shopBrandList = response.getAttentionBrandList();
                    setData();
                }
            }
        }

        @Override
        public void fail(int statusCode, String message, AttentionBrandResponse response) {
            if (!isFinishing()) {
                hideLoadingViews();
                showMessageByToast(message);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                hideLoadingViews();
            }
        }

        @Override
        public void accessTokenExpire(AttentionBrandResponse response) {

        }

        @Override
        public void clientTokenExpire(AttentionBrandResponse response) {
            // After a successful refresh the whole request runs again, including its login checks
            // and the loading overlay.
            refreshToken(new RefreshTokenListener(AttentionBrandListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    requestAttentionBrandList();
                }
            });
        }
    }

    /**
     * Example: with three brands returned and one of them focused, the adapter gets one row and
     * the list is shown. With none focused, it gets an empty list and the empty view is shown.
     * With an empty response list, the adapter is not updated, but the empty view hides it.
     */
    private void setData() {
        if (shopBrandList.size() > 0) {

            List<AttentionBrandResponse.AttentionBrand> brands = new ArrayList<>();
            for (AttentionBrandResponse.AttentionBrand attentionBrand : shopBrandList) {
                if (attentionBrand.isFocused()) {
                    brands.add(attentionBrand);
                }
            }

            adapter.setData(brands);
            adapter.notifyDataSetChanged();
            if (brands.size() > 0) {
                hideEmptyView();
            } else {
                showEmptyView();
            }
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        // mImageLoader is inherited. Any exception from stop is printed and swallowed, so
        // super.onDestroy still runs.
        if (mImageLoader != null) {
            try {
                mImageLoader.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        // The request runs on every resume, so the list reloads each time the user comes back, for
        // example from the series list.
        requestAttentionBrandList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Only the outer loading container is toggled; liLoading and spinKit are never changed in this
     * class.
     */
    private void showLoadingViews() {
        liLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingViews() {
        liLoadingView.setVisibility(View.GONE);
    }

    /**
     * The empty view and the list are always shown one at a time.
     */
    private void showEmptyView() {
        liEmpty.setVisibility(View.VISIBLE);
        lvBrandList.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        liEmpty.setVisibility(View.GONE);
        lvBrandList.setVisibility(View.VISIBLE);
    }

    public class AttentionBrandListAdapter extends BaseListAdapter<AttentionBrandResponse.AttentionBrand> {

        AttentionBrandListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AttentionViewHolder viewHolder;
            // Inflates a row only when there is none to recycle, and caches its text views in a
            // holder kept in the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_attention_brand, null);
                viewHolder = new AttentionViewHolder();
                viewHolder.tvBrand = (TextView) convertView.findViewById(R.id.tv_brand);
                viewHolder.tvAttentionCount = (TextView) convertView.findViewById(R.id.tv_attention_count);
                convertView.setTag(viewHolder);

            } else {

                viewHolder = (AttentionViewHolder) convertView.getTag();
            }

            AttentionBrandResponse.AttentionBrand item = (AttentionBrandResponse.AttentionBrand) getItem(position);
            if (item != null) {

                // A null or empty name sets blank text, so a recycled row does not keep the
                // previous brand's name.
                if (StringUtils.isNotEmpty(item.getBrandName())) viewHolder.tvBrand.setText(item.getBrandName());
                else viewHolder.tvBrand.setText("");

                AttentionBrandResponse.FocusSeries focusSeries = item.getFocusSeries();
                if (null != focusSeries) {
                    List<AttentionBrandResponse.AttentionSeries> series = focusSeries.getSeriesList();
                    // The count shows only when the brand has series; for example, three series
                    // display "3". A missing or empty series list hides the count.
                    if (null != series && series.size() > 0) {
                        int seriesCount = series.size();
                        viewHolder.tvAttentionCount.setText(seriesCount + "");
                        viewHolder.tvAttentionCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvAttentionCount.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvAttentionCount.setVisibility(View.GONE);
                }

            }
            return convertView;
        }
    }

    private class AttentionViewHolder {
        public TextView tvBrand;
        public TextView tvAttentionCount;
    }
}
