/*
 * Lets the user price one accessory by picking a level, a guarantee and an arrival option and
 * typing a price and notes, then returns the result to the calling screen. The option lists come
 * from a JSON string in preferences. It is parsed on a background HandlerThread, then filtered and
 * shown on the main thread, where an earlier quote from the intent preselects its choices. Saved
 * common settings are fetched from the server on every resume. Tapping one applies its ids to the
 * three lists, and the add-setting link hides once five exist. On submit the inputs are validated
 * in order, written into the quote object and sent back with setResult before the activity
 * finishes.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.quotationDetail.adapter.CommonAttributeAdapter;
import com.tormenix.accessoryshopclient.utils.EditInputFilter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.QuotedAccessory;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.CreateQuotationSheetParam;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 报价维度
 */
public class AddPriceActivity extends BaseActivity {
    @Bind(R.id.tv_accessory_name)
    TextView tvAccessoryName;
    @Bind(R.id.lv_level)
    NoScrollListView lvLevel;
    @Bind(R.id.lv_guarantee)
    NoScrollListView lvGuarantee;
    @Bind(R.id.lv_arrival)
    NoScrollListView lvArrival;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_comments)
    EditText etComments;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.li_add_price_root)
    LinearLayout liAddPriceRoot;
    @Bind(R.id.lv_common_setting)
    NoScrollListView lvCommonSetting;
    @Bind(R.id.tv_add_setting)
    TextView tvAddSetting;

    private LevelListAdapter levelListAdapter;
    private GuaranteeListAdapter guaranteeListAdapter;
    private ArrivalListAdapter arrivalListAdapter;
    private CommonAttributeAdapter commonAttributeAdapter;
    /**
     * Parsed from the stored "attributes" JSON on the background thread and read on the main
     * thread. It stays null when nothing is stored, and then showAttributes and common-setting
     * taps do nothing.
     */
    private AccessoryAttribute accessoryAttribute;
    /**
     * Never null after initData: without an "accessory_quoted" extra it is a fresh object. Its
     * price, ids and notes are only shown or preselected when above zero or non-empty.
     */
    private QuotedAccessory quoted; //已报过价的维度
    /**
     * Set only by checkValidation, when the typed price parses to a value above zero, and read by
     * setResult right after.
     */
    private double price;
    /**
     * The accessory passed in as "accessory". Its title heads the screen, and it goes back with
     * the result under the same key.
     */
    private CreateQuotationSheetParam.QuotedAccessoriesList quotedAccessories;
    /**
     * Started in initData and quit in onDestroy; the only work posted to it is GetListTask.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("this");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches no views, so it can run before setContentView and ButterKnife.bind;
        // initView needs both and comes last.
        initData();
        setContentView(R.layout.activity_chose_price);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        // Cast without a null check, and initView reads its title, so the caller must supply this
        // extra.
        quotedAccessories = (CreateQuotationSheetParam.QuotedAccessoriesList) getIntent().getSerializableExtra("accessory");
        quoted = (QuotedAccessory) getIntent().getSerializableExtra("accessory_quoted");
        if (quoted == null) {
            quoted = new QuotedAccessory();
        }
        // The thread must be started before getLooper, which returns null for a thread that is not
        // yet running.
        mAsyncTaskThread.start();
        Handler mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        // GetListTask parses the stored attributes on mAsyncTaskThread and hands them back to the
        // main thread, which fills the lists after initView.
        mAsyncHandler.post(new GetListTask());

        levelListAdapter = new LevelListAdapter(this);
        guaranteeListAdapter = new GuaranteeListAdapter(this);
        arrivalListAdapter = new ArrivalListAdapter(this);

        commonAttributeAdapter = new CommonAttributeAdapter(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AddPriceActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
        // Requested on every resume, so coming back from SettingCommonAttributesActivity, which
        // addSetting opens, shows the updated list.
        requestCommonAttributes();
    }

    /**
     * Hides the add-setting link once five or more common settings are loaded: 4 entries keep it
     * visible, 5 hide it. It is called only after a fetch succeeds and refills dataList.
     */
    private void isAddAttributes(){
        if(dataList.size()>= 5){
            tvAddSetting.setVisibility(View.GONE);
        }else{
            tvAddSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AddPriceActivity"); // onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    private void initView() {
        tvAccessoryName.setText(quotedAccessories.getAccessories_title());
        btnSubmit.setText("确定");
        lvLevel.setAdapter(levelListAdapter);
        lvGuarantee.setAdapter(guaranteeListAdapter);
        lvArrival.setAdapter(arrivalListAdapter);
        lvCommonSetting.setAdapter(commonAttributeAdapter);

        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Typing into the price goes through EditInputFilter. checkValidation still parses the
        // final text itself.
        InputFilter[] filters = {new EditInputFilter(this)};
        etPrice.setFilters(filters);
        SoftInputUtils.hideSoftInput(etPrice);
        SoftInputUtils.hideSoftInput(etComments);

        // Prefills from the earlier quote only when its price is above zero. Double.toString(12.5)
        // shows "12.5", and a whole price such as 30 shows "30.0".
        if (quoted.getPrice() > 0) {
            etPrice.setText(Double.toString(quoted.getPrice()));
        }
        if (StringUtils.isNotEmpty(quoted.getNotes())) {
            etComments.setText(quoted.getNotes());
        }

        // Tapping a common setting copies each of its ids above zero into the matching list's
        // selection, so a setting with an id of 0 keeps the current choice for that dimension.
        // accessoryAttribute is required because the setX methods search its lists.
        lvCommonSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput();
                CommonAttributesResponse.AttributesList common = (CommonAttributesResponse.AttributesList) parent.getItemAtPosition(position);
                if (common != null && accessoryAttribute != null) {
                    if (common.getArrivalId() > 0) {
                        setArrivalId(common.getArrivalId());
                    }
                    if (common.getLevelId() > 0) {
                        setLevelId(common.getLevelId());
                    }
                    if (common.getGuaranteeId() > 0) {
                        setGuaranteeId(common.getGuaranteeId());
                    }
                }
            }
        });
    }



    /**
     * Fills the three lists, names the common settings' attributes and preselects the earlier
     * quote's choices. Runs on the main thread once GetListTask has parsed the stored attributes.
     */
    private void showAttributes() {
        // Nothing is drawn when GetListTask found no stored attributes. Quote ids not above zero
        // mean no earlier choice, so that list starts unselected.
        if (accessoryAttribute != null) {
            getAttributeList();
            // Redrawn here because getAttributeList only handed it new lists, and server rows may
            // already be showing.
            commonAttributeAdapter.notifyDataSetChanged();

            if (quoted.getLevel() > 0) {
                setLevelId(quoted.getLevel());
            }

            if (quoted.getGuarantee() > 0) {
                setGuaranteeId(quoted.getGuarantee());
            }

            if (quoted.getArrival() > 0) {
                setArrivalId(quoted.getArrival());
            }

        }
    }

    /**
     * Builds each shown list from entries whose isValid is exactly "yes" (case-sensitive). For
     * example, levels [A yes, B no, C yes] show A and C. Each filtered list goes to its own
     * adapter and also to commonAttributeAdapter.
     */
    private void getAttributeList() {
        List<InitResponse.AttributeSub> levesList = new ArrayList<>();
        for (InitResponse.AttributeSub sub : accessoryAttribute.getLevelAttributes()) {
            if (sub.getIsValid().equals("yes")) {
                levesList.add(sub);
            }
        }
        levelListAdapter.setData(levesList);
        commonAttributeAdapter.setLevels(levesList);

        List<InitResponse.AttributeSub> guaranteesList = new ArrayList<>();
        for (InitResponse.AttributeSub sub : accessoryAttribute.getGuaranteeAttributes()) {
            if (sub.getIsValid().equals("yes")) {
                guaranteesList.add(sub);
            }
        }
        guaranteeListAdapter.setData(guaranteesList);
        commonAttributeAdapter.setGuarantees(guaranteesList);

        List<InitResponse.AttributeSub> arrivalsList = new ArrayList<>();
        for (InitResponse.AttributeSub sub : accessoryAttribute.getArrivalAttributes()) {
            if (sub.getIsValid().equals("yes")) {
                arrivalsList.add(sub);
            }
        }
        arrivalListAdapter.setData(arrivalsList);
        commonAttributeAdapter.setArrivals(arrivalsList);
    }

    /**
     * Selects the arrival option with the given id, searching the full stored list rather than the
     * filtered one. An id with no match leaves the current selection as it was.
     */
    private void setArrivalId(int id) {
        List<InitResponse.AttributeSub> list = accessoryAttribute.getArrivalAttributes();
        if (list != null) {
            for (InitResponse.AttributeSub sub : list) {
                if (id == sub.getAttribute_id()) {
                    arrivalListAdapter.selectAttribute = sub;
                    arrivalListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same lookup as setArrivalId, on the guarantee list and its adapter.
     */
    private void setGuaranteeId(int id) {
        List<InitResponse.AttributeSub> list = accessoryAttribute.getGuaranteeAttributes();
        if (list != null) {
            for (InitResponse.AttributeSub sub : list) {
                if (id == sub.getAttribute_id()) {
                    guaranteeListAdapter.selectAttribute = sub;
                    guaranteeListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same lookup as setArrivalId, on the level list and its adapter.
     */
    private void setLevelId(int id) {
        List<InitResponse.AttributeSub> list = accessoryAttribute.getLevelAttributes();
        if (list != null) {
            for (InitResponse.AttributeSub sub : list) {
                if (id == sub.getAttribute_id()) {
                    levelListAdapter.selectAttribute = sub;
                    levelListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Common settings from the latest successful fetch. The list is handed to
     * commonAttributeAdapter through setData, and isAddAttributes counts it.
     */
    private List<CommonAttributesResponse.AttributesList> dataList = new ArrayList<>();

    /**
     * Clears dataList first, then sends no request when there is no logged-in user, no token, or
     * no user id above 0. A reply arrives in GetCommonAttributesListener.
     */
    private void requestCommonAttributes() {
        dataList.clear();
        if (BriviviaCache.getsLoginUser() == null) {
            return;
        }
        if(StringUtils.isEmpty(BriviviaCache.getsLoginUser().getToken())){
            return;
        }
        if (BriviviaCache.getsLoginUser().getUser() == null || BriviviaCache.getsLoginUser().getUser().getId() == 0) {
            return;
        }
        int uid = BriviviaCache.getsLoginUser().getUser().getId();
        accessoryShopClientServiceAdapter.commonAttributes(BriviviaCache.getsLoginUser().getToken(), uid, new GetCommonAttributesListener());
    }

    @OnClick(R.id.btn_submit)
    public void submitResult(View view) {
        setResult();
    }

    /**
     * attrs is the same object as quoted, so the quote passed in is updated in place before going
     * back under "attribute". The three selectAttribute reads cannot be null here, because
     * checkValidation requires all of them.
     */
    private void setResult() {
        if (checkValidation()) {
            btnSubmit.startProgress();
            QuotedAccessory attrs = quoted;
            attrs.setPrice(price);
            attrs.setLevel(levelListAdapter.selectAttribute.getAttribute_id());
            attrs.setGuarantee(guaranteeListAdapter.selectAttribute.getAttribute_id());
            attrs.setArrival(arrivalListAdapter.selectAttribute.getAttribute_id());
            String comment = StringUtils.trimToEmpty(etComments.getText().toString());
            attrs.setNotes(comment);
            Intent intent = new Intent();
            intent.putExtra("attribute", attrs);
            intent.putExtra("accessory", quotedAccessories);
            // The caller recognises this result by QuotationDetailActivity.RESULT_CODE.
            setResult(QuotationDetailActivity.RESULT_CODE, intent);
            finish();
        }
    }

    /**
     * Checks in a fixed order and toasts only the first failure: empty price, then missing level,
     * guarantee and arrival, then the parsed price. For example, " 12.5 " trims to 12.5 and
     * passes, and "0" parses but is not above zero. "1,5" throws and lands in the catch. A price
     * of only spaces is not empty untrimmed, but it trims to "" and also lands in the catch.
     */
    private boolean checkValidation() {
        boolean valid = false;
        if (StringUtils.isEmpty(etPrice.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写价格", Toast.LENGTH_SHORT).show();
        } else if (levelListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择配件级别", Toast.LENGTH_SHORT).show();
        } else if (guaranteeListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择质保", Toast.LENGTH_SHORT).show();
        } else if (arrivalListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择到达方式", Toast.LENGTH_SHORT).show();
        } else {
            String s_price = StringUtils.trimToEmpty(etPrice.getText().toString());
            try {
                double dbPrice = Double.parseDouble(s_price);
                if (dbPrice > 0) {
                    price = dbPrice;
                    valid = true;
                } else {
                    Toast.makeText(getApplicationContext(), "价格不能为0", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "价格格式不正确", Toast.LENGTH_SHORT).show();
            }
        }
        return valid;
    }

    /**
     * Opens the common-setting editor in add mode. The new setting appears when onResume fetches
     * the list again.
     */
    @OnClick(R.id.tv_add_setting)
    public void addSetting(){
        Intent addAttributes = new Intent(this, SettingCommonAttributesActivity.class);
        addAttributes.putExtra("add_attributes", true);
        startActivity(addAttributes);
    }

    /**
     * Shows the filtered level options with a check mark on selectAttribute. The guarantee and
     * arrival adapters below repeat this code for their own dimensions.
     */
    private class LevelListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        /**
         * Null until a row tap, the earlier quote or a common setting picks one. checkValidation
         * requires it, and setResult reads its id.
         */
        private InitResponse.AttributeSub selectAttribute;
        private LayoutInflater inflater = getLayoutInflater();

        public LevelListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            AttributeViewHolder holder;
            // A recycled row brings its holder along in the tag. So both branches below reset the
            // check box state for every row.
            if (v == null) {
                v = inflater.inflate(R.layout.item_add_price, null);
                holder = new AttributeViewHolder();
                holder.tvAttribute = (TextView) v.findViewById(R.id.tv_attribute);
                holder.cbChoseAttribute = (CheckBox) v.findViewById(R.id.cb_chose_attribute);
                v.setTag(holder);
            } else {
                holder = (AttributeViewHolder) v.getTag();
            }
            final InitResponse.AttributeSub sub = getItem(i);
            if (sub != null) {
                holder.tvAttribute.setText(sub.getAttribute_name());
                if (sub.equals(selectAttribute)) {
                    holder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    holder.cbChoseAttribute.setChecked(true);
                } else {
                    holder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    holder.cbChoseAttribute.setChecked(false);

                }
            }
            // A new listener is set on each bind so that it captures this row's sub. A tap hides
            // the keyboard and redraws all rows to move the check mark.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });

            return v;
        }

        /**
         * Tapping the option that is already selected keeps it selected, so a dimension can be
         * changed but not cleared by tapping.
         */
        private void checked(InitResponse.AttributeSub clickAttribute) {
            if (clickAttribute.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = clickAttribute;
            }
        }
    }

    /**
     * Works as LevelListAdapter does, for guarantee options.
     */
    private class GuaranteeListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private InitResponse.AttributeSub selectAttribute;
        private LayoutInflater inflater = getLayoutInflater();

        public GuaranteeListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            AttributeViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.item_add_price, null);
                holder = new AttributeViewHolder();
                holder.tvAttribute = (TextView) v.findViewById(R.id.tv_attribute);
                holder.cbChoseAttribute = (CheckBox) v.findViewById(R.id.cb_chose_attribute);
                v.setTag(holder);
            } else {
                holder = (AttributeViewHolder) v.getTag();
            }

            final InitResponse.AttributeSub sub = getItem(i);
            if (sub != null) {
                holder.tvAttribute.setText(sub.getAttribute_name());
                if (sub.equals(selectAttribute)) {
                    holder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    holder.cbChoseAttribute.setChecked(true);
                } else {
                    holder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    holder.cbChoseAttribute.setChecked(false);
                }
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });

            return v;
        }

        private void checked(InitResponse.AttributeSub clickAttribute) {
            if (clickAttribute.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = clickAttribute;
            }
        }

    }

    /**
     * Works as LevelListAdapter does, for arrival options.
     */
    private class ArrivalListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        private InitResponse.AttributeSub selectAttribute;
        private LayoutInflater inflater = getLayoutInflater();


        public ArrivalListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            AttributeViewHolder holder;
            if (v == null) {
                v = inflater.inflate(R.layout.item_add_price, null);
                holder = new AttributeViewHolder();
                holder.tvAttribute = (TextView) v.findViewById(R.id.tv_attribute);
                holder.cbChoseAttribute = (CheckBox) v.findViewById(R.id.cb_chose_attribute);
                v.setTag(holder);
            } else {
                holder = (AttributeViewHolder) v.getTag();
            }

            final InitResponse.AttributeSub sub = getItem(i);
            if (sub != null) {
                holder.tvAttribute.setText(sub.getAttribute_name());
                if (sub.equals(selectAttribute)) {
                    holder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    holder.cbChoseAttribute.setChecked(true);
                } else {
                    holder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    holder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    holder.cbChoseAttribute.setChecked(false);
                }
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });

            return v;
        }

        private void checked(InitResponse.AttributeSub clickAttribute) {
            if (clickAttribute.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = clickAttribute;
            }
        }

    }

    /**
     * Caches a row's label and check box in the row's tag, so recycled rows skip findViewById.
     */
    private class AttributeViewHolder {
        TextView tvAttribute;
        CheckBox cbChoseAttribute;
    }

    /**
     * Hides the keyboard for whichever view has focus. Every list tap calls it first.
     */
    public void hideSoftInput() {
        SoftInputUtils.hideSoftInput(this ,getCurrentFocus());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // quit discards queued messages, so a GetListTask that has not started yet is dropped when
        // the screen closes early.
        mAsyncTaskThread.quit();
        super.onDestroy();
    }

    /**
     * Runs on mAsyncTaskThread. It reads the "attributes" preference and parses it with Gson into
     * accessoryAttribute. It posts showAttributes back to the main thread even when nothing was
     * stored.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            final String fullList = Preference.get("attributes");
            if (StringUtils.isNotEmpty(fullList)) {
                Logger.e("test,attribute is not empty:" + fullList);
                Gson gson = new Gson();
                accessoryAttribute = gson.fromJson(fullList, AccessoryAttribute.class);
                Logger.e("test,getArrivalAttributes:" + accessoryAttribute.getArrivalAttributes().size());
            } else {
                Logger.e("test, attribute null");
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAttributes();
                }
            });
        }
    }

    private class GetCommonAttributesListener implements ControllerListener<CommonAttributesResponse> {
        @Override
        public void succeed(CommonAttributesResponse result) {
            // Ignores replies that arrive while the activity is finishing.
            if (isFinishing()) {
                return;
            }
            List<CommonAttributesResponse.AttributesList> attributesLists;
            // A null result or null data counts as no settings, which leaves the add-setting link
            // visible because 0 is below 5.
            if(result == null){
                attributesLists = new ArrayList<>();
            }else{
                attributesLists = result.getData();
                if(attributesLists == null){
                    attributesLists = new ArrayList<>();
                }
            }
            // Replaces the contents of dataList, so an earlier request still in flight does not
            // add its items a second time.
            dataList.clear();
            dataList.addAll(attributesLists);
            commonAttributeAdapter.setData(dataList);
            isAddAttributes();
        }

        @Override
        public void accessTokenExpire(CommonAttributesResponse result) {

        }

        @Override
        public void clientTokenExpire(CommonAttributesResponse result) {
            if (isFinishing()) {
                return;
            }
            // Once a client token refresh succeeds, the same request is sent again, and it reads
            // the token from BriviviaCache anew.
            refreshToken(new RefreshTokenListener(AddPriceActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse result) {
                    requestCommonAttributes();
                }
            });
        }

        @Override
        public void occurException(Throwable e) {

        }

        @Override
        public void fail(int errorCode, String msg, CommonAttributesResponse result) {
        }
    }

}
