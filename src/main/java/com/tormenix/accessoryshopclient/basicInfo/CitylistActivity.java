/*
 * Screen that lists the cities of a province passed in the intent and returns the chosen one. It
 * requests the list with the cached access token and the province's id and shows it through
 * LocationItemListAdapter. On a SelectLocationEvent from EventBus it sets RESULT_OK with the
 * location under "city_info" and finishes. GetCityListObserver closes the loading dialog and fills
 * the adapter or shows a toast; on client-token expiry it refreshes that token and requests again.
 */
package com.tormenix.accessoryshopclient.basicInfo;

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
import com.tormenix.briviviaClient.Domain.Location;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.RequestCityResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

public class CitylistActivity extends BaseActivity {

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.menu_button) ImageView menuButton;
    @Bind(R.id.lv_city_list) RecyclerView lvCitylist;

    /**
     * Intent key under which callers must supply the province Location; without it mProvince is
     * null when the request reads its id.
     */
    public static final String EXTRA_PROVINCE = "province";
    private Location mProvince;

    private LocationItemListAdapter mLocationListAdpater;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set up, so events can arrive from onCreate on; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initData();
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        initView();
        requestGetCityList();
    }

    private void initView(){
        lvCitylist.setLayoutManager(mLayoutManager);
        lvCitylist.setAdapter(mLocationListAdpater);
        tvTitle.setText("选择城市");
    }

    private void initData(){
        // The Serializable extra is cast to Location, so any other type stored under this key
        // throws a ClassCastException.
        mProvince = (Location)(getIntent().getSerializableExtra(EXTRA_PROVINCE));
        mLocationListAdpater = new LocationItemListAdapter(this);
        mLayoutManager = new LinearLayoutManager(this);
    }

    private void requestGetCityList(){
        showLoadingDialog();
        // Unlike the bank list screen, no empty-token check is made here; the cached token is sent
        // as it is.
        accessoryShopClientServiceAdapter.requestGetCityList(BriviviaCache.getAccessToken(),mProvince.getId(),new GetCityListObserver());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(SelectLocationEvent event) {
        Intent intent = new Intent();
        intent.putExtra("city_info",event.location);
        setResult(RESULT_OK,intent);
        finish();
    }

    private class GetCityListObserver implements ControllerListener<RequestCityResponse> {

        @Override
        public void succeed(RequestCityResponse response) {
            // Every callback checks isFinishing before touching the dialog or adapter of a screen
            // that is closing.
            if (!isFinishing()){
                dismissLoadingDialog();
                // The response list is passed straight to the adapter.
                mLocationListAdpater.setData(response.getCityList());
            }
        }

        @Override
        public void fail(int i, String message, RequestCityResponse response) {
            if (!isFinishing()){
                dismissLoadingDialog();
                // The server message is shown as it is, with no fallback text.
                showMessageByToast(message);
            }

        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()){
                dismissLoadingDialog();
                showMessageByToast(null);
            }

        }

        @Override
        public void accessTokenExpire(RequestCityResponse response) {

        }

        @Override
        public void clientTokenExpire(RequestCityResponse response) {
            if (!isFinishing()){
                // After a new client token arrives, the city request runs again and reopens the
                // loading dialog.
                refreshClientToken(new AbstractRefreshClientTokenListener(CitylistActivity.this){
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                        requestGetCityList();
                    }
                });
            }

        }
    }
}
