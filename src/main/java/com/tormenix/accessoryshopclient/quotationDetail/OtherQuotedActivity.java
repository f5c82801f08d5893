/*
 * Shows the detail of one quotation sheet and the quotes given for each accessory. On create it
 * reads the sheet id and quoter name from the intent, starts a background thread that parses
 * cached accessory attributes, binds the views and requests the detail from the service.
 * GetQuotationSheetListener stores the profile and server time on success and fills the header,
 * the image list and a two-level list: OtherQuotedDetailAdapter has one row per quoted accessory,
 * and each row gets its own EnquiryListDetailAdapter for that accessory's quotes. Failures show a
 * toast and switch the overlay to its empty state, and a client token expiry refreshes the token
 * and repeats the request.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DateUtils;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.NoScrollListView;
import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.utils.SetTextColorUtils;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.QuotationDetailResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OtherQuotedActivity extends BaseActivity {

    private Context context = this;

    /**
     * Set only by the success callback and null until then; setData and both click handlers check
     * it before use.
     */
    private QuotationDetailResponse.ProfileEntity profileEntity;
    private List<QuotationDetailResponse.QuotedAccessoriesEntity> quotedList;
    private OtherQuotedDetailAdapter adapter;
    /**
     * Overwritten with the current item on every outer getView call, so it holds the last row
     * rendered, not a selection.
     */
    private QuotationDetailResponse.QuotedAccessoriesEntity quotedAccessories;
    /**
     * Written on the background thread by GetListTask and read on the UI thread by
     * EnquiryListDetailAdapter; while it is null, the quality, guarantee and arrival labels are
     * left untouched.
     */
    private AccessoryAttribute accessoryAttribute;
    /**
     * Server time from the response, used as the reference time when both the quote time and the
     * inquiry time are formatted.
     */
    private long currentTime;

    private Handler mAsyncHandler;
    /**
     * Thread for the single attribute-parsing task; the second argument is passed as the thread
     * priority.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("this", 5);
    /**
     * Read from the "other_quoted_id" extra, defaulting to 0, and reused when the request is
     * retried after a token refresh.
     */
    private int quotedSheetId;
    /**
     * Appearance and VIN image URLs in that order, passed whole to ImageBrowserActivity with the
     * tapped image's index.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Quoter name from the "quoted_name" extra; when it is null, neither the quote line nor the
     * shop line is filled.
     */
    private String name;

    /**
     * These fields are filled by ButterKnife.bind(this) through OtherQuotedActivity$$ViewBinder
     * and stay null before that call.
     */
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ci_avatar)
    CircleImageView ciAvatar;
    @Bind(R.id.tv_car_name)
    TextView tvCarName;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.iv_order_state)
    ImageView ivOrderState;
    @Bind(R.id.tv_accessory_name)
    TextView tvAccessoryName;
    @Bind(R.id.iv_car_photo)
    RoundImageView ivCarPhoto;
    @Bind(R.id.iv_car_vin)
    RoundImageView ivCarVin;
    @Bind(R.id.tv_commercial_name)
    TextView tvCommercialName;
    @Bind(R.id.lv_other_quoted_list)
    NoScrollListView lvOtherQuotedList;
    @Bind(R.id.tv_quoted_time)
    TextView tvQuotedTime;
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
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * Order matters: initData only needs the intent and creates the adapter, the bind must follow
     * setContentView so the views exist, initView needs the bound views, and the request comes
     * last because isLoad touches bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_other_quoted);
        ButterKnife.bind(this);
        initView();
        requestQuotationDetail(quotedSheetId, 0);
    }

    private void initData() {
        quotedSheetId = getIntent().getIntExtra("other_quoted_id", 0);
        name = getIntent().getStringExtra("quoted_name");
        // The thread must be started before getLooper, otherwise there is no looper to build the
        // handler on.
        mAsyncTaskThread.start();
        mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        // Attribute parsing is posted off the UI thread, so it can still be running when the list
        // rows are first drawn.
        mAsyncHandler.post(new GetListTask());
        adapter = new OtherQuotedDetailAdapter(this);
    }

    /**
     * Both callers pass 0 for inquirySheetId, so the request is made by quotation sheet id alone.
     */
    private void requestQuotationDetail(int quotationSheetId, int inquirySheetId) {

        // Skipped once the activity is finishing; otherwise the loading overlay is shown before
        // the request starts.
        if (!isFinishing()) {
            isLoad(true, true);
            accessoryShopClientServiceAdapter.quotationDetail(BriviviaCache.getsLoginUser().getToken(), quotationSheetId, inquirySheetId, new GetQuotationSheetListener());
        }
    }

    private void initView() {
        tvTitle.setText("报价详情");
        lvOtherQuotedList.setAdapter(adapter);
    }

    /**
     * 处理数据
     */
    private void setData() {
        // With a null profile nothing is filled in, although the success callback still hides the
        // overlay afterwards.
        if (profileEntity != null) {
            ciAvatar.setVisibility(View.GONE);
            StringBuilder carInfo = new StringBuilder();
            // Car line is brand and series joined by a dash, for example brand "A" and series "B"
            // give "A-B"; the model goes on the next line.
            carInfo.append(profileEntity.getAutomobile_brand_title())
                    .append("-")
                    .append(profileEntity.getAutomobile_series_title());
            tvCarName.setText(carInfo);
            tvCarType.setText(profileEntity.getAutomobile_model_title());
            ivOrderState.setVisibility(View.GONE);
            // uri stays null when there is no appearance image and is still set as the tag and
            // passed to the image loader; the VIN image is handled the same way below.
            String uri = null;
            if (profileEntity.getAppearance_original() != null) {
                uri = profileEntity.getAppearance_original();
            }
            ivCarPhoto.setTag(uri);
            mImageLoader.loadImage(uri, mDisplayImageOptions, new BaseActivityImageLoader(ivCarPhoto, uri));
            String uriVin = null;
            if (profileEntity.getVin_original() != null) {
                uriVin = profileEntity.getVin_original();
            }
            ivCarVin.setTag(uriVin);
            mImageLoader.loadImage(uriVin, mDisplayImageOptions, new BaseActivityImageLoader(ivCarVin, uriVin));
            // The size guard stops re-adding once two entries exist; with both URLs non-empty the
            // list becomes [appearance, vin], at indices 0 and 1.
            if (imageList.size() < 2) {
                if (StringUtils.isNotEmpty(profileEntity.getAppearance_original())) {
                    imageList.add(profileEntity.getAppearance_original());
                }
                if (StringUtils.isNotEmpty(profileEntity.getVin_original())) {
                    imageList.add(profileEntity.getVin_original());
                }
            }
            // Titles are joined with a trailing space each, for example two accessories "X" and
            // "Y" give "X Y ".
            StringBuilder accessories = new StringBuilder();
            if (profileEntity.getQuoted_accessories().size() > 0) {
                for (QuotationDetailResponse.QuotedAccessoriesEntity quotedAccessoriesEntity : profileEntity.getQuoted_accessories()) {
                    accessories.append(quotedAccessoriesEntity.getAccessoriesTitle()).append(" ");
                }
            }
            tvAccessoryName.setText(accessories);
            // The same list backs the outer adapter, one row per quoted accessory.
            quotedList = profileEntity.getQuoted_accessories();
            adapter.setData(quotedList);
            String createTime = profileEntity.getCreated_at();
            // created_at is parsed with this pattern and then formatted by DateUtils.dateFormat
            // against the server time, not the device clock.
            long quoteTimestamp = DateUtils.getTime(createTime, "yyyy-MM-dd HH:mm:ss");
            String time = DateUtils.dateFormat(currentTime, quoteTimestamp);
            // Builds "<name> 于 <time> 的报价" and passes the name and time parts separately so
            // SetTextColorUtils can style them.
            if (name != null && time != null) {
                String quoteTime = name + " 于 " + time + " 的报价";
                tvQuotedTime.setText(SetTextColorUtils.setQuoteTextColor(this, quoteTime, name, time));
            }
            String repair_shop_name = profileEntity.getRepair_shop_account().getName();
            String inquiryTime = profileEntity.getInquirySheetCreatedAt();
            long inquiry = DateUtils.getTime(inquiryTime, "yyyy-MM-dd HH:mm:ss");
            String inquiryTimes = DateUtils.dateFormat(currentTime, inquiry);
            // Uses the same check as the quote line (name and quote time), so the shop line is set
            // only when both are present.
            if (name != null && time != null) {
                String commercialName = "由 " + repair_shop_name + " 于 " + inquiryTimes + " 发起";
                tvCommercialName.setText(SetTextColorUtils.setTextViewColor(this, commercialName, repair_shop_name, inquiryTimes));
            }
            // Returns the scroll position to the top after the content has been filled in.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 浏览车辆外观图片
     */
    @OnClick(R.id.iv_car_photo)
    public void browserAppearance(View v) {
        // Opens the browser only when the profile is loaded and the appearance URL is non-empty;
        // with both images present the index is 0.
        if (profileEntity != null) {
            if (profileEntity.getAppearance_original() != null) {
                String appearance_original = profileEntity.getAppearance_original();
                if (StringUtils.isNotEmpty(appearance_original)) {
                    Intent intent = new Intent(this, ImageBrowserActivity.class);
                    intent.putExtra("image_list", imageList);
                    intent.putExtra("image_index", imageList.indexOf(appearance_original));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 浏览VIN图片
     */
    @OnClick(R.id.iv_car_vin)
    public void browserVin(View v) {
        // Same checks for the VIN image; with both images present, indexOf gives index 1.
        if (profileEntity != null) {
            if (profileEntity.getVin_original() != null) {
                String vin_original = profileEntity.getVin_original();
                if (StringUtils.isNotEmpty(vin_original)) {
                    Intent intent = new Intent(this, ImageBrowserActivity.class);
                    intent.putExtra("image_list", imageList);
                    intent.putExtra("image_index", imageList.indexOf(vin_original));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 处理加载
     */
    private void isLoad(boolean isArrived, boolean isLoad) {
        if (!isFinishing()) {
            if (isArrived) {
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

    private class GetQuotationSheetListener implements ControllerListener<QuotationDetailResponse> {

        @Override
        public void succeed(QuotationDetailResponse quotationDetailResponse) {
            // The profile and server time are stored even when the activity is finishing; only the
            // view updates are skipped.
            profileEntity = quotationDetailResponse.getProfile();
            currentTime = quotationDetailResponse.getServer_time();
            if (!isFinishing()) {
                setData();
                // Hides the overlay once the data is displayed.
                isLoad(false, false);
            }
        }

        @Override
        public void fail(int errorCode, String errorMessage, QuotationDetailResponse quotationDetailResponse) {
            if (!isFinishing()) {
                showMessageByToast(errorMessage);
                // After an error the overlay stays visible but switches from loading to empty.
                isLoad(true, false);
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                showMessageByToast(null);
                isLoad(true, false);
            }
        }

        @Override
        public void accessTokenExpire(QuotationDetailResponse quotationDetailResponse) {
        }

        @Override
        public void clientTokenExpire(QuotationDetailResponse quotationDetailResponse) {
            if (!isFinishing()) {
                // After the refresh succeeds, the same sheet is requested again, which shows the
                // loading overlay again.
                refreshToken(new RefreshTokenListener(OtherQuotedActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                        requestQuotationDetail(quotedSheetId, 0);
                    }
                });
            }
        }
    }

    private class GetListTask implements Runnable {
        @Override
        public void run() {
            // Reads the attribute JSON stored under "attributes"; Gson returns null for a null
            // string, which leaves accessoryAttribute null.
            String json = Preference.get("attributes");
            Gson gson = new Gson();
            accessoryAttribute = gson.fromJson(json, AccessoryAttribute.class);
            // Quits the looper after this single task, so the thread ends and later posts to
            // mAsyncHandler do not run.
            mAsyncTaskThread.quit();
        }
    }

    /**
     * Outer list adapter: each row shows an accessory's title and type icon, plus a nested list of
     * that accessory's quotes.
     */
    public class OtherQuotedDetailAdapter extends BaseListAdapter<QuotationDetailResponse.QuotedAccessoriesEntity> {
        private LayoutInflater inflater;

        public OtherQuotedDetailAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            QuotationViewHolder viewHolder;
            // A new row is inflated and its child lookups are cached in a holder only when no
            // recycled view is supplied; recycled rows reuse the holder stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_quote_list, null);
                viewHolder = new QuotationViewHolder();
                viewHolder.ivCarType = (ImageView) convertView.findViewById(R.id.iv_car_type);
                viewHolder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
                viewHolder.ivAccessoryPhoto = (ImageView) convertView.findViewById(R.id.iv_accessory_photo);
                viewHolder.lvAccessoryQualityList = (NoScrollListView) convertView.findViewById(R.id.lv_accessory_quality);
                viewHolder.tvAddPrice = (TextView) convertView.findViewById(R.id.tv_add_price);
                viewHolder.liAddPrice = (LinearLayout) convertView.findViewById(R.id.li_add_price);
                viewHolder.liAddPriceRoot = (LinearLayout) convertView.findViewById(R.id.li_add_price_root);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (QuotationViewHolder) convertView.getTag();
            }
            // The add-price section is hidden on every row, recycled or new.
            viewHolder.liAddPriceRoot.setVisibility(View.GONE);
            quotedAccessories = (QuotationDetailResponse.QuotedAccessoriesEntity) getItem(position);
            if (quotedAccessories != null) {
                // A fresh inner adapter is created on every call and fed only this accessory's
                // quotes.
                EnquiryListDetailAdapter detailAdapter = new EnquiryListDetailAdapter(mContext);
                viewHolder.lvAccessoryQualityList.setAdapter(detailAdapter);
                detailAdapter.setData(quotedAccessories.getQuoted());
                String accessoryName = quotedAccessories.getAccessoriesTitle();
                viewHolder.tvAccessoryName.setText(accessoryName);
                // Tag 0 hides the type icon, and 1, 2 and 3 choose the special, universal and
                // customer drawables; any other value leaves the icon as it was.
                int tag = quotedAccessories.getTag();
                if (tag == 0) {
                    viewHolder.ivCarType.setVisibility(View.GONE);
                } else if (tag == 1) {
                    viewHolder.ivCarType.setImageResource(R.drawable.special_accessory);
                } else if (tag == 2) {
                    viewHolder.ivCarType.setImageResource(R.drawable.universally_accessory);
                } else if (tag == 3) {
                    viewHolder.ivCarType.setImageResource(R.drawable.customer_accessory);
                }
            }
            return convertView;
        }

    }

    /**
     * Caches the child views of one outer row so that recycled rows skip the findViewById calls.
     */
    private class QuotationViewHolder {
        ImageView ivCarType;
        TextView tvAccessoryName;
        ImageView ivAccessoryPhoto;
        NoScrollListView lvAccessoryQualityList;
        TextView tvAddPrice;
        LinearLayout liAddPrice;
        LinearLayout liAddPriceRoot;
    }

    /**
     * Inner list adapter: one row per quote, showing quality, guarantee and arrival, price and
     * notes.
     */
    public class EnquiryListDetailAdapter extends BaseListAdapter<QuotationDetailResponse.QuotedEntity> {

        private LayoutInflater inflater;

        public EnquiryListDetailAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccessoryViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_quote_list_detail, null);
                viewHolder = new AccessoryViewHolder();
                viewHolder.tvAccessoryQuality = (TextView) convertView.findViewById(R.id.tv_accessory_quality);
                viewHolder.tvAccessoryGuarantee = (TextView) convertView.findViewById(R.id.tv_accessory_guarantee);
                viewHolder.liInfo = (LinearLayout) convertView.findViewById(R.id.li_info);
                viewHolder.ivDeleteAccessory = (ImageView) convertView.findViewById(R.id.iv_delete_accessory);
                viewHolder.tvAccessoryPrice = (TextView) convertView.findViewById(R.id.tv_accessory_price);
                viewHolder.tvComments = (TextView) convertView.findViewById(R.id.tv_comments);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccessoryViewHolder) convertView.getTag();
            }
            QuotationDetailResponse.QuotedEntity quotedEntity = (QuotationDetailResponse.QuotedEntity) getItem(position);
            if (quotedEntity != null) {
                // The three attribute lists are looked up by the ids carried on the quote; a
                // missing id leaves that part out.
                if (accessoryAttribute != null) {
                    List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
                    List<InitResponse.AttributeSub> guaranteeAttributes = accessoryAttribute.getGuaranteeAttributes();
                    List<InitResponse.AttributeSub> arrivalAttribute = accessoryAttribute.getArrivalAttributes();
                    InitResponse.AttributeSub quality = getAttribute(levelAttributes, quotedEntity.getAccessories_level());
                    if (quality != null) {
                        viewHolder.tvAccessoryQuality.setText(quality.getAttribute_name());
                    }
                    // Guarantee and arrival are joined as "<guarantee> | <arrival>"; if there is
                    // no guarantee match the text starts with " | ", and if there is no arrival
                    // match only the guarantee is shown.
                    StringBuilder stringBuilder = new StringBuilder();
                    InitResponse.AttributeSub guarantee = getAttribute(guaranteeAttributes, quotedEntity.getAccessories_quality_gurantee_period());
                    InitResponse.AttributeSub arrival = getAttribute(arrivalAttribute, quotedEntity.getAccessories_arrival());
                    if (guarantee != null) {
                        stringBuilder.append(guarantee.getAttribute_name());
                    }
                    if (arrival != null) {
                        stringBuilder.append(" | ").append(arrival.getAttribute_name());
                    }
                    viewHolder.tvAccessoryGuarantee.setText(stringBuilder);
                }
                // The price is formatted by DecimalFormat.formatFloatNumber and shown with a ￥
                // prefix.
                String price = DecimalFormat.formatFloatNumber(quotedEntity.getPrice());
                viewHolder.tvAccessoryPrice.setText("￥" + price);
                // Notes are shown only when non-empty; otherwise the view is hidden so a recycled
                // row cannot keep a previous quote's notes.
                if (StringUtils.isNotEmpty(quotedEntity.getNotes())) {
                    viewHolder.tvComments.setText("" + quotedEntity.getNotes());
                    viewHolder.tvComments.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvComments.setVisibility(View.GONE);
                }
            }
            // The delete icon is hidden on every row, whether or not an item was found.
            viewHolder.ivDeleteAccessory.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * 获取配件属性类型
         */
        private InitResponse.AttributeSub getAttribute(List<InitResponse.AttributeSub> attributeSubs, int index) {
            if (attributeSubs != null) {
                for (InitResponse.AttributeSub attributeSub : attributeSubs) {
                    if (attributeSub.getAttribute_id() == index) {
                        return attributeSub;
                    }
                }
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to analytics by name, paired with the page end reported in
        // onPause.
        MobclickAgent.onPageStart("OtherQuotedActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OtherQuotedActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Caches the child views of one quote row for reuse through the row's tag.
     */
    private class AccessoryViewHolder {
        TextView tvAccessoryQuality;
        TextView tvAccessoryGuarantee;
        LinearLayout liInfo;
        ImageView ivDeleteAccessory;
        TextView tvAccessoryPrice;
        TextView tvComments;
    }
}
