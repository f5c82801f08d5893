/*
 * Screen that lists provinces fetched from the server and returns the one the user taps to the
 * screen that started it. onCreate registers on the default EventBus, builds the adapter and
 * layout manager, then inflates and binds the views. It then requests the province list with the
 * cached access token while a loading dialog shows. GetProvinceListObserver fills the adapter or
 * shows a toast, and on an expired client token refreshes it and requests again. A tap in
 * LocationItemListAdapter posts a SelectLocationEvent, which onEvent turns into a RESULT_OK result
 * before finishing.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.basicInfo.adapter.LocationItemListAdapter;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.event.SelectLocationEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.RequestProvinceResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

public class ProvinceListActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.menu_button)
    ImageView menuButton;
    @Bind(R.id.lv_province_list)
    RecyclerView lvProvinceList;

    private LocationItemListAdapter mLocationListAdpater;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else and unregistered in onDestroy, so onEvent receives a
        // SelectLocationEvent posted on the default bus at any time while the activity is alive.
        EventBus.getDefault().register(this);
        // Must run before initView, which hands this adapter and layout manager to the
        // RecyclerView; without it both would still be null there.
        initData();
        setContentView(R.layout.activity_province);
        // Binding has to follow setContentView so the ids resolve in the inflated layout, and has
        // to precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
        requestGetProvinceList();
    }

    private void initView() {
        tvTitle.setText("选择省");
        lvProvinceList.setLayoutManager(mLayoutManager);
        lvProvinceList.setAdapter(mLocationListAdpater);
    }

    private void initData() {
        mLocationListAdpater = new LocationItemListAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
    }

    private void requestGetProvinceList() {
        showLoadingDialog();
        accessoryShopClientServiceAdapter.requestGetProvinceList(BriviviaCache.getAccessToken(),
                new GetProvinceListObserver());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 请求获取省份列表的回调Observer
     */
    private class GetProvinceListObserver implements ControllerListener<RequestProvinceResponse> {

        @Override
        public void succeed(RequestProvinceResponse response) {
            // A response can arrive after the user has left the screen; when the activity is
            // finishing, the response is dropped and the dialog is not touched.
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            mLocationListAdpater.setData(response.getProvinceList());
        }

        @Override
        public void fail(int code, String message, RequestProvinceResponse response) {
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            showMessageByToast(message);
        }

        @Override
        public void occurException(Throwable e) {
            if (isFinishing()) {
                return;
            }

            dismissLoadingDialog();
            // Passes a null message, so the text shown depends on how showMessageByToast in
            // BaseActivity treats null.
            showMessageByToast(null);
        }

        @Override
        public void accessTokenExpire(RequestProvinceResponse response) {
        }

        @Override
        public void clientTokenExpire(RequestProvinceResponse response) {
            if (isFinishing()) {
                return;
            }

            // On a successful refresh the whole request runs again, including showing the loading
            // dialog once more; a failed refresh is handled by AbstractRefreshClientTokenListener.
            refreshClientToken(new AbstractRefreshClientTokenListener(ProvinceListActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetProvinceList();
                }
            });
        }
    }

    /**
     * 选取省的回调
     */
    public void onEvent(SelectLocationEvent event) {
        Intent intent = new Intent();
        // The tapped Location is returned under the key province_info. setResult must come before
        // finish so the caller receives RESULT_OK and this intent.
        intent.putExtra("province_info", event.location);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
