/*
 * Shows the car series of the brand held in the cached car info as an alphabetic list with one
 * group, and saves the chosen series back into that cache before going to DirectOrderInfoActivity.
 * onCreate reads the cache, binds the views, sets up the adapter and click handler, then starts
 * the request. GetCarSeriesListListener receives the reply, flattens it into list items and fills
 * the list. isLoad switches a shared overlay between a loading spinner, an empty panel and hidden,
 * and each callback that touches views first checks isFinishing. An expired client token triggers
 * a refresh that sends the same request again.
 */
package com.tormenix.accessoryshopclient.directOrder.carInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderInfoActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CarSeriesListActivity extends BaseActivity {
	/**
	 * These fields are package-private so the companion ViewBinder can assign them. They are null
	 * until ButterKnife.bind runs and again after unbind.
	 */
	@Bind(R.id.series_list_view)
	AlphabeticListView seriesListView;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.spin_kit)
	SpinKitView spinKit;
	@Bind(R.id.li_loading)
	LinearLayout liLoading;
	@Bind(R.id.tv_empty)
	TextView tvEmpty;
	@Bind(R.id.li_empty)
	LinearLayout liEmpty;
	@Bind(R.id.li_loading_view)
	LinearLayout liEmptyView;
	/**
	 * Car info shared through BriviviaCache; requestCarSeriesList reads its brand id, and the item
	 * click writes the chosen series into it.
	 */
	private CarInfo mCarInfo;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData can run before the views exist because it only reads the cache. bind must come
		// before initView, which uses the bound fields.
		initData();
		setContentView(R.layout.activity_car_series_list);
		ButterKnife.bind(this);
		initView();
		requestCarSeriesList();
	}

	public void requestCarSeriesList() {
		// Shows the spinner through isLoad(true, true) before the call. The client-token refresh
		// also reaches this method, so a retry shows the spinner again.
		if (!isFinishing()) isLoad(true, true);
		accessoryShopClientServiceAdapter.selectSeries(mCarInfo.getCarBrand().getId(), BriviviaCache.getAccessToken(), new GetCarSeriesListListener());
	}

	private void initData() {
		mCarInfo = BriviviaCache.getCarInfo();
	}

	private void initView() {
		tvTitle.setText("车系");
		// Index rows and content rows inflate separate layouts and reuse convertView when one is
		// given, resetting only the label text each time.
		seriesListView.setAdapter(new AlphabeticListAdapter(this) {
			@Override public View getIndexView(String indexLabel, View convertView) {
				if (convertView == null) {
					convertView = CarSeriesListActivity.this.getLayoutInflater().inflate(R.layout.brand_list_item_index, null);
				}
				TextView textView = (TextView)convertView.findViewById(R.id.index_label);
				textView.setText(indexLabel);
				return convertView;
			}

			@Override public View getContentView(AlphabeticListItem listItem, View convertView) {
				if (convertView == null) {
					convertView = CarSeriesListActivity.this.getLayoutInflater().inflate(R.layout.brand_list_item, null);
				}
				TextView textView = (TextView)convertView.findViewById(R.id.brand_name);
				textView.setText(listItem.getText());
				return convertView;
			}
		});
		seriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// The clicked row is cast to CarSeriesListItem. Its series replaces the maker in
				// mCarInfo, and the updated info is written back to the cache before the next
				// screen starts.
				CarSeriesListItem listItem = (CarSeriesListItem)parent.getAdapter().getItem(position);
				CarSeriesResponse.CarSeries carSeries = listItem.getCarSeries();
				mCarInfo.setCarMaker(carSeries);
				BriviviaCache.setCarInfo(mCarInfo);
				Intent intent = new Intent(CarSeriesListActivity.this, DirectOrderInfoActivity.class);
				//清除目标Activity之上的所有Activity
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//如果启动的Activity在顶部已经存在，则不重新创建并推进到顶部，直接显示
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("extra_set_car_info", true);
				CarSeriesListActivity.this.startActivity(intent);
			}
		});
	}

	@Override protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("car_info", mCarInfo);
		super.onSaveInstanceState(outState);
	}

	/**
	 * visible decides whether the overlay liEmptyView shows at all; when it shows, isLoad picks
	 * the spinner (true) or the empty panel (false). So (true, true) means loading, (true, false)
	 * means failure, and (false, either value) hides the overlay.
	 */
	private void isLoad(boolean visible, boolean isLoad) {
		if (!isFinishing()) {
			if (visible) {
				liEmptyView.setVisibility(View.VISIBLE);
				if (isLoad) {
					liLoading.setVisibility(View.VISIBLE);
					liEmpty.setVisibility(View.GONE);
				} else {
					liLoading.setVisibility(View.GONE);
					liEmpty.setVisibility(View.VISIBLE);
				}
			} else {
				liEmptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override public void onResume() {
		super.onResume();
		// The page name given to onPageStart here must match the one passed to onPageEnd in
		// onPause so the two calls pair up.
		MobclickAgent.onPageStart("CarSeriesListActivity"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CarSeriesListActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * ListItem
	 */
	private class CarSeriesListItem extends AlphabeticListItem {
		private static final long serialVersionUID = 1L;
		private CarSeriesResponse.CarSeries carSeries;

		private CarSeriesListItem(CarSeriesResponse.CarSeries carSeries) {
			super();
			this.carSeries = carSeries;
		}

		@Override public String getText() {
			return carSeries.getName();
		}

		/**
		 * No first letter is given and isUseFirstLetter returns false. The grouping value comes
		 * from getIndexKey, which returns the automaker that succeed copied onto the series.
		 */
		@Override public String getFirstLetter() {
			return null;
		}

		@Override public boolean isUseFirstLetter() {
			return false;
		}

		@Override public String getIndexKey() {
			return carSeries.getAutomaker();
		}

		public CarSeriesResponse.CarSeries getCarSeries() {
			return carSeries;
		}

		@Override
		public String toString() {
			return "CarSeriesListItem [carSeries=" + carSeries + "]";
		}
	}

	/**
	 * 获取车系列表回调
	 */
	private class GetCarSeriesListListener implements ControllerListener<CarSeriesResponse> {
		@Override
		public void succeed(CarSeriesResponse response) {
			List<CarSeriesResponse.BrandSeries> brandSeries = response.getBrandSeries();
			if (!CarSeriesListActivity.this.isFinishing()) {
				List<CarSeriesResponse.CarSeries> allCarSeries = new ArrayList<>();

				if (brandSeries != null) {
					// Flattens every brand group into one list, skipping null series lists and
					// stamping each series with its group's automaker so getIndexKey can return
					// it. For example, groups holding 3 and 2 series give 5 series, in reply
					// order.
					for (CarSeriesResponse.BrandSeries carMakerInfo : brandSeries) {
						List<CarSeriesResponse.CarSeries> carSeries = carMakerInfo.getSeries();
						if (carSeries != null) {
							for (CarSeriesResponse.CarSeries series : carSeries) {
								series.setAutomaker(carMakerInfo.getAutomaker());
								allCarSeries.add(series);
							}
						}
					}
				}
				LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
				List<CarSeriesListItem> carSeriesListItems = new ArrayList<>();
				for (CarSeriesResponse.CarSeries serie : allCarSeries) {
					CarSeriesListItem listItem = new CarSeriesListItem(serie);
					carSeriesListItems.add(listItem);
				}
				// All items go under the single key 全部, so the list has one section. An empty
				// reply gives an empty section, and the next call still hides the overlay.
				data.put("全部", carSeriesListItems);
				seriesListView.setDataByIndexKey(data);
				isLoad(false, false);
			}
		}

		@Override
		public void fail(int code, String message, CarSeriesResponse errorResponse) {
			if (!CarSeriesListActivity.this.isFinishing()) {
				// Failure and exception both leave the overlay on its empty panel instead of the
				// spinner.
				isLoad(true, false);
				Toast toast = Toast.makeText(getApplicationContext(), "获取车系失败", Toast.LENGTH_SHORT);
				VdsAgent.showToast(toast);
			}
		}

		@Override
		public void occurException(Throwable throwable) {
			if (!CarSeriesListActivity.this.isFinishing()) {
				isLoad(true, false);
				CarSeriesListActivity.this.showMessageByToast(null);
			}
		}

		@Override
		public void accessTokenExpire(CarSeriesResponse source) {
			if (!CarSeriesListActivity.this.isFinishing()) {
			}
		}

		@Override
		public void clientTokenExpire(CarSeriesResponse source) {
			if (!CarSeriesListActivity.this.isFinishing()) {
				// After a successful refresh the whole request is sent again, which shows the
				// spinner once more.
				CarSeriesListActivity.this.refreshClientToken(new AbstractRefreshClientTokenListener(CarSeriesListActivity.this) {
					@Override
					public void refreshTokenSucceed(GetTokenResponse response) {
						CarSeriesListActivity.this.requestCarSeriesList();
					}
				});
			}
		}
	}
}
