/*
 * Shows a list of car brands and lets the user search brands and series; the chosen car is stored
 * in BriviviaCache before moving on to the next screen. onCreate sets up the image loader, binds
 * the views, wires the adapter and the click and text listeners, then requests the full brand
 * list. Each edit of the search box sends either a search or a fresh full-list request. The
 * listener inner classes put results into the list only if the search box still fits the request,
 * and they set the shared isSearch flag that row drawing and the click handler read to tell the
 * two kinds of list apart. On an expired client token each listener refreshes the token and
 * repeats its own request.
 */
package com.tormenix.accessoryshopclient.directOrder.carInfo;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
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
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.utils.SoftInputUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderInfoActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.Brand;
import com.tormenix.briviviaClient.Domain.CarInfo;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.SearchSeriesResponse;
import com.tormenix.briviviaClient.response.carInfo.CarBrandListResponse;
import com.tormenix.briviviaClient.response.carInfo.CarModelResponse;
import com.tormenix.briviviaClient.response.carInfo.CarSeriesResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CarBrandListActivity extends BaseActivity {

    /**
     * The ImageLoader singleton, configured once in initData and kept so onDestroy can stop it.
     */
    private ImageLoader mImageLoader;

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
    /**
     * Wrapper around both the loading panel and the empty panel; isLoad shows or hides it as a
     * whole.
     */
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    /**
     * True while the list holds search results ("品牌" and "车系" rows), false while it holds the full
     * brand list. It is set only by the listener whose results get shown, and read when rows are
     * drawn and clicked.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The image loader must be initialised before setData installs the adapter, whose rows
        // load logos through it.
        initData();
        setContentView(R.layout.activity_car_brand_list);
        // The bound fields are null until this call, so setData must come after it.
        ButterKnife.bind(this);
        setData();
        requestGetBrandList();
    }

    /**
     * Shows the spinner and asks for the full brand list; GetBrandListListener fills the list and
     * settles the overlay. It is also called when the search box is cleared and after a client
     * token refresh.
     */
    private void requestGetBrandList() {
        if (!isFinishing()) {
            isLoad(true, true);
        }
        accessoryShopClientServiceAdapter.selectBrand(BriviviaCache.getAccessToken(), new GetBrandListListener());
    }

    /**
     * Unlike the full-list request, this shows no spinner. The listener keeps the text so that a
     * late answer for an older query can be ignored.
     */
    private void requestBrandAndSeriesList(String searchText) {
        accessoryShopClientServiceAdapter.searchSeries(searchText,BriviviaCache.getAccessToken(), new GetBrandAndSeriesListener(searchText));
    }

    /**
     * Configures the global ImageLoader: lower thread priority, LIFO order so the most recently
     * requested logos load first, one cached size per image in memory, and MD5-derived file names
     * on disk.
     */
    private void initData() {
        ImageLoaderConfiguration mConfiguration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(mConfiguration);
        // Logo loads skip the memory cache, use the disk cache and subsample images by a
        // whole-number factor.
        DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .build();//设置图片加入缓存
    }

    private void setData() {

        tvTitle.setText("品牌");
        // Draws two kinds of rows: an index header per group key and a content row per item. Both
        // reuse the given view when it is not null.
        brandListView.setAdapter(new AlphabeticListAdapter(this) {
            @Override
            public View getIndexView(String s, View view) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.brand_list_item_index, null);
                }
                TextView brandName = (TextView) view.findViewById(R.id.index_label);
                brandName.setText(s);
                return view;
            }

            @Override
            public View getContentView(AlphabeticListItem alphabeticListItem, View view) {
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.brand_list_item, null);
                }
                TextView brandName = (TextView) view.findViewById(R.id.brand_name);
                brandName.setText(alphabeticListItem.getText());
                ImageView brandLogo = (ImageView) view.findViewById(R.id.iv_car_logo);
                // Every item the activity passes to setData is a BrandListItem, so this cast
                // holds.
                final BrandListItem brandListItem = (BrandListItem) alphabeticListItem;

                if (isSearch == true) {
                    brandLogo.setVisibility(View.GONE);
                } else {
                    brandLogo.setVisibility(View.GONE);
                    // Rows whose brand has no image skip the download; search rows and the generic
                    // "通用车型" entry are built without one.
                    if (brandListItem.getBrand().getImage() != null) {
                        int imageSize = DisplayUtils.dp2pix(CarBrandListActivity.this, 140.0F);
                        // The same size is passed for width and height, so the requested image is
                        // square.
                        String imageUrl = QiniuImageUtils.generateTargetSizeImage(brandListItem.getBrand().getImage(), imageSize, imageSize);
                        brandLogo.setTag(imageUrl);//防止缓存错位
                        // The load is asynchronous; the row is returned before the image arrives.
                        ImageLoader.getInstance().loadImage(imageUrl, mDisplayImageOptions, new BaseActivityImageLoader(brandLogo, imageUrl));
                    }
                }
                return view;
            }
        });

        // What a tap means depends on isSearch and, in search mode, on the kind tag stored as the
        // item's first letter. Each path builds a new CarInfo, stores it in BriviviaCache, then
        // starts the next screen.
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reports the click to the GrowingIO agent before the screen's own handling.
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                BrandListItem brandItem = (BrandListItem) adapterView.getAdapter().getItem(position);
                Brand brand = brandItem.getBrand();
                if (isSearch == true) {
                    // A brand found by search goes on to series selection, the same as a brand
                    // picked from the full list.
                    if (brandItem.getFirstLetter().equals("品牌")) {
                        CarInfo carInfo = new CarInfo();
                        carInfo.setCarBrand(brand);

                        BriviviaCache.setCarInfo(carInfo);
                        Intent intent = new Intent(CarBrandListActivity.this, CarSeriesListActivity.class);
                        startActivity(intent);
                    } else if (brandItem.getFirstLetter().equals("车系")) {
                        CarInfo carInfo = new CarInfo();
                        Brand brandC = new Brand();
                        brandC.setName(brand.getBrandTitle());//title
                        brandC.setId(brand.getBrandId());//id
                        carInfo.setCarBrand(brandC);//设置品牌id,id

                        CarSeriesResponse.CarSeries carSeries = new CarSeriesResponse.CarSeries();
                        carSeries.setName(brand.getName());
                        carSeries.setId(brand.getId());
                        carSeries.setAutomaker(brand.getBrandTitle());
                        carInfo.setCarMaker(carSeries);

                        BriviviaCache.setCarInfo(carInfo);
                        Intent intent = new Intent(CarBrandListActivity.this, DirectOrderInfoActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP together, an existing
                        // DirectOrderInfoActivity in the back stack is brought forward. The pick
                        // screens above it are removed, and it receives this intent through
                        // onNewIntent instead of being recreated.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("extra_set_car_info", true);
                        intent.putExtra("isSearch", true);
                        startActivity(intent);
                    }
                } else {
                    // Id 0 marks the generic entry placed at the head of the full list. It fills
                    // the series and model with id 0 and the name "通用车型", so both of those pick
                    // screens are skipped.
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

        SoftInputUtils.hideSoftInput(etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a request. Clearing the text reloads the full list. isSearch,
                // set when an answer for the current text is shown, switches how rows are drawn
                // and how clicks are read.
                String searchText = editable.toString();
                // StringUtils.isNotEmpty treats both null and "" as empty. A text of only spaces
                // still counts as non-empty and is searched.
                if (StringUtils.isNotEmpty(searchText)) {
                    requestBrandAndSeriesList(searchText);
                } else {
                    requestGetBrandList();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops pending logo loads. An exception here is printed and swallowed so that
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

    /**
     * When isLoad is false the whole wrapper is hidden and isLoading is ignored. When isLoad is
     * true the wrapper shows the spinner if isLoading is true, or the empty panel if it is false.
     * The calls made here are (true, true) before a full-list request, (false, false) after its
     * success and (true, false) after its failure or exception.
     */
    private void isLoad(boolean isLoad, boolean isLoading) {
        if (!isFinishing()) {
            if (isLoad) {
                liEmptyView.setVisibility(View.VISIBLE);
                if (isLoading) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the page end in onPause so Umeng records time on this screen under this name.
        MobclickAgent.onPageStart("CarBrandListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarBrandListActivity");
        MobclickAgent.onPause(this);
    }

    private class GetBrandAndSeriesListener implements ControllerListener<SearchSeriesResponse> {

        /**
         * The query this request was sent for; it is compared with the current box text before
         * anything is shown.
         */
        private String searchText;

        public GetBrandAndSeriesListener(String searchText) {
            this.searchText = searchText;
        }

        @Override
        public void succeed(SearchSeriesResponse searchSeriesResponse) {
            List<SearchSeriesResponse.QueryBrands> queryBrands = searchSeriesResponse.getBrands();
            List<SearchSeriesResponse.QuerySeries> series = searchSeriesResponse.getSeries();
            if (!isFinishing()) {
                LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
                List<BrandListItem> brandItems = new ArrayList<>();
                // Brand hits come first, then series hits. The first-letter field is used as a
                // kind tag, "品牌" or "车系", which the click handler reads back.
                for (SearchSeriesResponse.QueryBrands buffBrand : queryBrands) {
                    Brand brand = new Brand();
                    brand.setFirst_letter("品牌");
                    brand.setId(buffBrand.getId());
                    brand.setName(buffBrand.getTitle());
                    brand.setImage(null);
                    BrandListItem brandItem = new BrandListItem(brand);
                    brandItems.add(brandItem);
                }
                for (SearchSeriesResponse.QuerySeries seriesBuff : series) {
                    Brand brand = new Brand();
                    brand.setFirst_letter("车系");
                    brand.setId(seriesBuff.getId());
                    brand.setName(seriesBuff.getTitle());
                    // Series rows also carry their parent brand's id and title, which are needed
                    // to rebuild the brand on click.
                    brand.setBrandId(seriesBuff.getBrandId());
                    brand.setBrandTitle(seriesBuff.getBrandTitle());
                    brand.setImage(null);
                    BrandListItem brandItem = new BrandListItem(brand);
                    brandItems.add(brandItem);
                }
                // All rows go under one key, so the list shows a single index header.
                data.put("全部", brandItems);
                // An answer for text the user has since changed is dropped. For example, after
                // typing "a" then "ab", a late reply for "a" no longer matches the box and is
                // ignored.
                if (data != null && searchText.equals(etSearch.getText().toString())) {
                    isSearch = true;
                    brandListView.setData(data);
                }

            }
        }

        @Override
        public void fail(int statusCode, String errorCode, SearchSeriesResponse searchSeriesResponse) {
            // Failure toasts appear only for the query still in the box, so errors from stale
            // queries stay silent.
            if (!isFinishing() && searchText.equals(etSearch.getText().toString())) {
                VdsAgent.showToast(Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT));
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing() && searchText.equals(etSearch.getText().toString())) {
                VdsAgent.showToast(Toast.makeText(getApplicationContext(), "搜索失败", Toast.LENGTH_SHORT));
            }
        }

        @Override
        public void accessTokenExpire(SearchSeriesResponse searchSeriesResponse) {
        }

        @Override
        public void clientTokenExpire(SearchSeriesResponse searchSeriesResponse) {
            if (!isFinishing()) {
                // Once a new client token is obtained, the same query is sent again.
                refreshClientToken(new AbstractRefreshClientTokenListener(CarBrandListActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestBrandAndSeriesList(searchText);
                    }
                });
            }

        }
    }

    /**
     * Adapts a Brand to the alphabetic list: the brand name is the row text, and first_letter is
     * returned as the item's first letter, which the click handler also reads as the search kind
     * tag.
     */
    private class BrandListItem extends AlphabeticListItem {

        private static final long serialVersionUID = 1L;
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

        public Brand getBrand() {
            return brand;
        }
    }

    private class GetBrandListListener implements ControllerListener<CarBrandListResponse> {

        @Override
        public void succeed(CarBrandListResponse carBrandListResponse) {
            if (!isFinishing()) {
                LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();
                List<BrandListItem> brandItems = new ArrayList<>();
                // A generic entry with id 0 and no first letter heads the list; the click handler
                // recognises it by its id.
                Brand brand = new Brand();
                brand.setId(0);
                brand.setName("通用车型");
                BrandListItem brandItembff = new BrandListItem(brand);
                brandItems.add(brandItembff);//设置通用车型
                List<CarBrandListResponse.Brands> brands = carBrandListResponse.getBrands();
                if (brands != null) {
                    for (CarBrandListResponse.Brands brandList : brands) {
                        List<Brand> brandlist = brandList.getBrand();
                        if (brandlist != null) {
                            for (Brand buffBrand : brandlist) {
                                // Each brand is given the first letter of the group it arrived in.
                                buffBrand.setFirst_letter(brandList.getFirst_letter());
                                BrandListItem brandItem = new BrandListItem(buffBrand);
                                brandItems.add(brandItem);
                            }
                        }
                    }
                }
                data.put("全部", brandItems);
                // The full list replaces the view only while the search box is empty, so a slow
                // reply cannot overwrite search results on screen. The overlay is hidden either
                // way.
                if (data != null && data.size() > 0 && etSearch.getText().length() == 0) {
                    isSearch = false;
                    brandListView.setData(data);
                }
                isLoad(false, false);
            }

        }

        @Override
        public void fail(int errorStatus, String errors, CarBrandListResponse carBrandListResponse) {
            if (!isFinishing()) {
                Toast toast = Toast.makeText(getApplicationContext(), "获取品牌信息失败", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                // Swaps the spinner for the empty panel so the screen does not stay in a loading
                // state.
                isLoad(true, false);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                // Same as a failure, but without a toast.
                isLoad(true, false);
            }

        }

        @Override
        public void accessTokenExpire(CarBrandListResponse carBrandListResponse) {

        }

        @Override
        public void clientTokenExpire(CarBrandListResponse carBrandListResponse) {
            if (!isFinishing()) {
                refreshClientToken(new AbstractRefreshClientTokenListener(CarBrandListActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        // The retry goes through requestGetBrandList, so the spinner shows again.
                        requestGetBrandList();
                    }
                });
            }
        }
    }
}
