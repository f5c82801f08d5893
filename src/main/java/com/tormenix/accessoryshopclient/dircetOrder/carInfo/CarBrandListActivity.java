/*
 * Shows car brands in an alphabetic list with a fixed generic-model entry at the top, and switches
 * to server-side brand and series search while the search box holds text. Each edit to the search
 * box sends a new request, and the listener for that request replaces the list only if the list's
 * current mode still fits. The isSearch flag records which kind of data the list last received.
 * The adapter and the click handler both read it to interpret each item. Tapping an item stores a
 * CarInfo in BriviviaCache, then opens either the series list or the order info screen.
 */
package com.tormenix.accessoryshopclient.dircetOrder.carInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.HideSoftInputUtils;
import com.brivivia.library.utils.QiniuImageUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.AbstractAccessTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.dircetOrder.DirectOrderInfoActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Brand;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.CarBrandListResponse;
import com.tormenix.briviviaClient.response.CarModelResponse;
import com.tormenix.briviviaClient.response.CarSeriesResponse;
import com.tormenix.briviviaClient.response.SearchSeriesResponse;
import com.tormenix.briviviaClient.response.BriviviaAccessTokenResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CarBrandListActivity extends
		BaseActivity {

	@Bind(R.id.brand_list_view)
    AlphabeticListView brandListView;

	@Bind(R.id.et_search)
	EditText etSearch;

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

	@Bind(R.id.li_empty_view)
	LinearLayout liEmptyView;

	private ImageLoaderConfiguration mConfiguration;
	/**
	 * The shared ImageLoader singleton. initData configures it and onDestroy stops it.
	 */
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDisplayImageOptions;
	/**
	 * True once search results fill the list and false once the full brand list does. Each item's
	 * getFirstLetter value means something different in each mode.
	 */
	private boolean isSearch = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		initData();
        // The layout must be set before ButterKnife.bind, because binding looks up required views.
        // The bind must happen before setData, which uses the bound fields.
        setContentView(R.layout.activity_car_brand_list);
		ButterKnife.bind(this);

        setData();
		requestGetBrandList();

    }

	/**
	 * 获取品牌信息
	 */
	private void requestGetBrandList() {
		if (!isFinishing()) {
			// Shows the overlay with the spinner and hides the empty message until the listener
			// reports back.
			isLoad(true, true);
		}
		accessoryShopClientServiceAdapter
                        .selectBrand(BriviviaCache.getAccessToken(),
								new GetBrandListListener());
	}

	/**
	 * 搜索品牌和车系
	 * @param queryText 关键字
	 */
	private void requestBrandAndSeriesList(String queryText) {
		// Unlike the brand-list request, this shows no loading overlay. The listener keeps the
		// query so a late reply can be compared with the current text.
		accessoryShopClientServiceAdapter.searchSeries(queryText, BriviviaCache
						.getAccessToken(), new GetBrandAndSeriesListener(queryText));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Uses lower-priority worker threads and last-in-first-out task order, so the most
		// recently requested logos load first. Disc cache files are named by MD5 hash.
		mConfiguration = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(mConfiguration);

		// Images are cached on disc only, not in memory, and are decoded with integer subsampling.
		mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).build();
	}

	private void setData() {
        tvTitle.setText("品牌");
		brandListView.setAdapter(new AlphabeticListAdapter() {
			@Override
			public View getIndexView(String s, View convertView) {
				if (null == convertView) {
					convertView = getLayoutInflater().inflate(R.layout.brand_list_item_index, null);
				}
				TextView textView = (TextView) convertView.findViewById(R.id.index_label);
                textView.setText(s);
				return convertView;
			}

			@Override
			public View getContentView(AlphabeticListItem alphabeticListItem,
                    View convertView) {
				if (null == convertView) {
					convertView = getLayoutInflater().inflate(R.layout.brand_list_item, null);
				}

				TextView textView = (TextView) convertView.findViewById(R.id.brand_name);
				textView.setText(alphabeticListItem.getText());

				ImageView ivCarBrand = (ImageView) convertView.findViewById(R.id.iv_car_logo);
				// The cast holds because both listeners fill the list only with BrandListItem
				// objects.
				BrandListItem item = (BrandListItem) alphabeticListItem;
				Brand brand = item.getBrand();

				if (isSearch){
					ivCarBrand.setVisibility(View.GONE);
				}else {
					ivCarBrand.setVisibility(View.GONE);
					if(item.getBrand().getImage() != null){
						// The logo is requested as a square of 140 dp converted to pixels on both
						// sides.
						int width = DisplayUtils.dp2pix(CarBrandListActivity.this, 140);
						String imageUrl = QiniuImageUtils.generateTargetSizeImage(item.getBrand()
								.getImage(), width, width);
						ivCarBrand.setTag(imageUrl);
						ImageLoader.getInstance().loadImage(
								imageUrl, mDisplayImageOptions,new BaseActivityImageLoader(ivCarBrand, imageUrl));
					}
				}
				return convertView;
			}
		});

		brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				BrandListItem brandListItem =
						(BrandListItem) parent.getAdapter().getItem(position);
				Brand brand = brandListItem.getBrand();

				if(isSearch){
					// In search mode the first-letter field holds a kind label set by
					// GetBrandAndSeriesListener. "品牌" marks a brand hit, which stores only the
					// brand and opens the series list.
					if (brandListItem.getFirstLetter().equals("品牌")){
						CarInfo carInfo = new CarInfo();
						carInfo.setCarBrand(brand);
						BriviviaCache.setCarInfo(carInfo);
						Intent intent = new Intent(CarBrandListActivity.this, CarSeriesListActivity.class);
						startActivity(intent);
					}else if (brandListItem.getFirstLetter().equals("车系")){
						CarInfo carInfo = new CarInfo();
						// A series hit stores the series id and name in its Brand object, with the
						// parent brand in brandId and brandTitle. These lines split it back into a
						// real Brand and a CarSeries.
						Brand br = new Brand();
						br.setName(brand.getBrandTitle());
						br.setId(brand.getBrandId());
						carInfo.setCarBrand(br);
						CarSeriesResponse.CarSeries series = new CarSeriesResponse.CarSeries();
						series.setName(brand.getName());
						series.setId(brand.getId());
						series.setAutomaker(brand.getBrandTitle());
						carInfo.setCarMaker(series);
						BriviviaCache.setCarInfo(carInfo);
						Intent intent = new Intent(CarBrandListActivity.this, DirectOrderInfoActivity.class);
						// With both flags, an existing DirectOrderInfoActivity in the task has the
						// activities above it finished and receives this intent, instead of a new
						// instance being created.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("extra_set_car_info", true);
						intent.putExtra("isSearch", true);
						startActivity(intent);
					}
				}else{
					// Id 0 is the generic entry that GetBrandListListener adds first. It fills
					// series and model with id 0 and the same generic name, then skips straight to
					// the order screen.
					if (brand.getId() == 0) {
						CarInfo carInfo = new CarInfo();
						carInfo.setCarBrand(brand);
						CarSeriesResponse.CarSeries carSeries = new CarSeriesResponse.CarSeries();
						carSeries.setId(0);
						carSeries.setName("通用车型");
						carInfo.setCarMaker(carSeries);
						CarModelResponse.CarModel carModel = new CarModelResponse.CarModel();
						carModel.setId(0);
						carModel.setName("通用车型");
						carInfo.setCarModelDetail(carModel);
						BriviviaCache.setCarInfo(carInfo);
						Intent intent = new Intent(CarBrandListActivity.this, DirectOrderInfoActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("extra_set_car_info", true);
						startActivity(intent);
					} else {
						CarInfo carInfo = new CarInfo();
						carInfo.setCarBrand(brand);
						BriviviaCache.setCarInfo(carInfo);
						Intent intent = new Intent(CarBrandListActivity.this, CarSeriesListActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		HideSoftInputUtils.hideSoftInput(etSearch);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				String searchText = s.toString();
				// Any non-empty text searches. Clearing the box reloads the full brand list with
				// the loading overlay.
				if (StringUtils.isNotEmpty(searchText)){
					requestBrandAndSeriesList(searchText);
				}else{
					requestGetBrandList();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mImageLoader!=null) {
			// The stop call is guarded so that a failure there still lets super.onDestroy run.
			try {
				mImageLoader.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onDestroy();
	}

	/**
	 * If isVisible is false, the whole overlay is hidden. If it is true, the overlay shows either
	 * the spinner (isLoad true) or the empty message (isLoad false). For example, a failed brand
	 * request calls isLoad(true, false) to show the empty message.
	 */
	private void isLoad(boolean isVisible, boolean isLoad) {
		if (!isFinishing()) {
			if (isVisible) {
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

	/**
	 * Wraps a Brand for the alphabetic list. getFirstLetter returns the brand's group letter in
	 * the full list, or a kind label in search results.
	 */
	private class BrandListItem extends AlphabeticListItem {

		private Brand brand;

		private BrandListItem(Brand brand) {
			this.brand = brand;
		}

		@Override
		public String getText() {
			return brand.getName();
		}

		@Override
		public String getFirstLetter() {
			return brand.getFirst_letter();
		}

        public Brand getBrand(){
			return brand;
		}

		private static final long serialVersionUID = 1L;
	}

	private class GetBrandListListener implements ControllerListener<CarBrandListResponse>{

		@Override
        public void succeed(CarBrandListResponse carBrandListResponse) {
			if (!isFinishing()) {
				// Builds one section, "全部", with the generic entry first and then every brand of
				// every group, each tagged with its group's letter. For example, group "A" with
				// two brands and group "B" with one gives four items.
				final LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap();
				List<BrandListItem> brandListItems = new ArrayList<>();

				Brand temp = new Brand();
				temp.setId(0);
				temp.setName("通用车型");
				BrandListItem item = new BrandListItem(temp);
				brandListItems.add(item);
				List<CarBrandListResponse.Brands> brandGroups = carBrandListResponse.getBrands();
				if (brandGroups != null) {
					for (CarBrandListResponse.Brands brandGroup : brandGroups) {
						List<Brand> brands = brandGroup.getBrand();
						if (brands != null) {
							for (Brand brand : brands) {
								brand.setFirst_letter(brandGroup.getFirst_letter());
								BrandListItem brandListItem = new BrandListItem(brand);
								brandListItems.add(brandListItem);
							}
						}
					}
				}

				data.put("全部", brandListItems);
				// The data is applied only while the search box is empty, so a brand list that
				// arrives after the user has typed does not replace search results.
				if (data != null && data.size() > 0 && etSearch.getText().length() == 0) {
					isSearch = false;
					brandListView.setData(data);
				}
				// The overlay is hidden even when the list was left unchanged.
				isLoad(false, false);
			}
        }

		@Override
		public void fail(int stateCode, String message, CarBrandListResponse carBrandListResponse) {
			if (!isFinishing()) {
				Toast.makeText(getApplicationContext(), "获取品牌信息失败", Toast.LENGTH_SHORT)
						.show();
				isLoad(true, false);
			}
		}

        @Override
        public void occurException(Throwable throwable) {
			if (!isFinishing()) {
				isLoad(true, false);
			}
        }

		@Override
		public void accessTokenExpire(CarBrandListResponse carBrandListResponse) {
			if (!isFinishing()) {
				// Fetches a new access token, then repeats the whole brand request.
				requestAccessToken(new AbstractAccessTokenListener(CarBrandListActivity.this) {
					@Override
					public void accessTokenSucceed(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
						requestGetBrandList();
					}
				});
			}
		}

		@Override
		public void clientTokenExpire(CarBrandListResponse carBrandListResponse) {

		}
	}

	private class GetBrandAndSeriesListener implements ControllerListener<SearchSeriesResponse>{

		private String queryText;

		public GetBrandAndSeriesListener(String queryText){
			this.queryText = queryText;
		}

		@Override
		public void succeed(SearchSeriesResponse searchSeriesResponse) {
			List<SearchSeriesResponse.QueryBrands> queryBrands = searchSeriesResponse.getBrands();
			List<SearchSeriesResponse.QuerySeries> querySeries = searchSeriesResponse.getSeries();
			if (!isFinishing()) {
				final LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap();
				List<BrandListItem> brandListItems = new ArrayList<>();

				// Brand hits go first and series hits after them, all in one section. Each gets
				// the kind label that the click handler checks.
				for (SearchSeriesResponse.QueryBrands brand : queryBrands){
					Brand temp = new Brand();
					temp.setFirst_letter("品牌");
					temp.setId(brand.getId());
					temp.setName(brand.getTitle());
					temp.setImage(null);
					BrandListItem item = new BrandListItem(temp);
					brandListItems.add(item);
				}

				for(SearchSeriesResponse.QuerySeries series : querySeries){
					Brand s = new Brand();
					s.setFirst_letter("车系");
					s.setId(series.getId());
					s.setName(series.getTitle());
					// The parent brand's id and title are kept so that tapping a series can
					// rebuild the brand.
					s.setBrandId(series.getBrandId());
					s.setBrandTitle(series.getBrandTitle());
					s.setImage(null);
					BrandListItem item = new BrandListItem(s);
					brandListItems.add(item);
				}

				data.put("全部", brandListItems);
				// Results are applied only if the query still equals the box's text. For example,
				// if the user types "ab" and then "abc", a late reply for "ab" is dropped.
				if (data != null && queryText.equals(etSearch.getText().toString())) {
					isSearch = true;
					brandListView.setData(data);
				}
			}
		}

		@Override
		public void fail(int statusCode, String message, SearchSeriesResponse searchSeriesResponse) {
			// The same staleness check keeps errors from superseded queries silent.
			if (!isFinishing() && queryText.equals(etSearch.getText().toString())) {
				Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void occurException(Throwable throwable) {
			if (!isFinishing() && queryText.equals(etSearch.getText().toString())) {
				Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void accessTokenExpire(SearchSeriesResponse searchSeriesResponse) {
			// After a new token arrives, the same query text is searched again.
			requestAccessToken(new AbstractAccessTokenListener(CarBrandListActivity.this){
				@Override
				public void accessTokenSucceed(BriviviaAccessTokenResponse briviviaAccessTokenResponse) {
					requestBrandAndSeriesList(queryText);
				}
			});
		}

		@Override
		public void clientTokenExpire(SearchSeriesResponse searchSeriesResponse) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls use the same page name and are paired across onResume and
		// onPause.
		MobclickAgent.onPageStart("CarBrandListActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CarBrandListActivity");
		MobclickAgent.onPause(this);
	}


}
