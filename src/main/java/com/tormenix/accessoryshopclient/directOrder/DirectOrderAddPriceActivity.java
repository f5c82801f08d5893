/*
 * Collects a quote for one order accessory and returns it to the caller: price, quantity, one
 * level, guarantee and arrival option, and notes. onCreate reads the accessory and any earlier
 * quote from the intent. A background thread then parses the stored attribute catalogue and hands
 * it to showAttributes on the main thread, which fills the three option lists and restores earlier
 * picks. Each onResume fetches the user's saved presets, and tapping a preset applies its ids to
 * the option lists. Two text watchers keep the total in step with price and quantity, and submit
 * writes the validated values into the same DirectOrderQuoted and finishes with
 * DirectOrderInfoActivity.ADD_RESULT.
 */
package com.tormenix.accessoryshopclient.directOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.utils.SoftInputUtils;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.quotationDetail.SettingCommonAttributesActivity;
import com.tormenix.accessoryshopclient.quotationDetail.adapter.CommonAttributeAdapter;
import com.tormenix.accessoryshopclient.utils.EditInputFilter;
import com.tormenix.accessoryshopclient.utils.MaxCountFilter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.DirectOrderQuoted;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderAddPriceActivity extends BaseActivity {

    @Bind(R.id.tv_accessory_name) TextView tvAccessoryName;
    @Bind(R.id.lv_level) NoScrollListView lvLevel;
    @Bind(R.id.lv_guarantee) NoScrollListView lvGuarantee;
    @Bind(R.id.lv_arrival) NoScrollListView lvArrival;
    @Bind(R.id.et_price) EditText etPrice;
    @Bind(R.id.et_comments) EditText etComments;
    @Bind(R.id.btn_submit) ProgressButton btnSubmit;
    @Bind(R.id.et_number) EditText etNumber;
    @Bind(R.id.tv_total_price) TextView tvTotalPrice;
    @Bind(R.id.lv_common_setting) NoScrollListView lvCommonSetting;
    @Bind(R.id.tv_add_setting) TextView tvAddSetting;

    /**
     * The accessory being quoted, taken from the "accessory" extra and returned under the same key
     * on submit.
     */
    private ImmediateOrderParam.OrderAccessories quotedAccessory;
    /**
     * Attribute catalogue, written on the background thread and read on the main thread. It stays
     * null when nothing is stored; then the option lists stay empty and preset taps change no
     * pick.
     */
    private AccessoryAttribute accessoryAttribute;

    private LevelListAdapter levelListAdapter;
    private GuaranteeListAdapter guaranteeListAdapter;
    private ArrivalListAdapter arrivalListAdapter;
    private CommonAttributeAdapter commonAttributeAdapter;

    /**
     * Set only by checkValidation from the parsed price and quantity text, and read by setResult
     * right after it.
     */
    private double price;
    private int number;

    /**
     * Quote being edited: the "accessory_quoted" extra, or a new object when none was passed. It
     * is modified in place and returned on submit.
     */
    private DirectOrderQuoted directQuoted;
    /**
     * Started once in initData and quit by GetListTask after its single run.
     */
    private HandlerThread mAsyncTaskThread = new HandlerThread("this");
    /**
     * User's saved presets from the last successful request; its size decides whether the add link
     * shows.
     */
    private List<CommonAttributesResponse.AttributesList> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the views are bound, so it creates the adapters that initView then
        // attaches. Its background task never touches views: the result is posted to the main
        // thread and can run only after onCreate returns, when binding is done.
        initData();
        setContentView(R.layout.activity_quoted_price);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        quotedAccessory = (ImmediateOrderParam.OrderAccessories) getIntent().getSerializableExtra("accessory");
        directQuoted = (DirectOrderQuoted) getIntent().getSerializableExtra("accessory_quoted");
        if (directQuoted == null) {
            directQuoted = new DirectOrderQuoted();
        }

        // GetListTask parses the stored attributes on this background thread and hands them back
        // to the main thread, which fills the lists after initView.
        mAsyncTaskThread.start();
        // The handler runs on the new thread's looper, so the JSON parse stays off the main
        // thread.
        Handler mAsyncHandler = new Handler(mAsyncTaskThread.getLooper());
        mAsyncHandler.post(new GetListTask());

        levelListAdapter = new LevelListAdapter(this);
        guaranteeListAdapter = new GuaranteeListAdapter(this);
        arrivalListAdapter = new ArrivalListAdapter(this);
        commonAttributeAdapter = new CommonAttributeAdapter(this, true);
    }

    private void initView() {
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("确认中");
        tvAccessoryName.setText(quotedAccessory.getTitle());

        // Default quantity 1, set before the watchers are attached so it triggers no
        // recomputation; a positive saved number overwrites it below.
        etNumber.setText("1");

        lvLevel.setAdapter(levelListAdapter);
        lvGuarantee.setAdapter(guaranteeListAdapter);
        lvArrival.setAdapter(arrivalListAdapter);

        lvCommonSetting.setAdapter(commonAttributeAdapter);

        // setFilters replaces any filters from the layout, such as a maxLength, so each field
        // keeps just the one filter set here.
        etNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new MaxCountFilter(this);
        etNumber.setFilters(filter);

        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EditInputFilter(this);
        etPrice.setFilters(filters);

        SoftInputUtils.hideSoftInput(etPrice);
        SoftInputUtils.hideSoftInput(etComments);
        SoftInputUtils.hideSoftInput(etNumber);

        // Saved values count only when positive, so a fresh quote leaves the price empty and the
        // quantity at 1.
        if (directQuoted.getPrice() > 0) {
            etPrice.setText(Double.toString(directQuoted.getPrice()));
        }
        if (directQuoted.getNumber() > 0) {
            etNumber.setText(Integer.toString(directQuoted.getNumber()));
        }

        // Seeds the total from the saved quote; with no positive saved price or number it shows
        // totalPrice(0, 1), which is 0. Example: saved price 12.5 and number 3 show
        // totalPrice(12.5, 3), the formatted 37.5.
        if (directQuoted.getPrice() > 0 && directQuoted.getNumber() > 0) {
            tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                    .append(totalPrice(directQuoted.getPrice(), directQuoted.getNumber())));
        } else {
            tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                    .append(totalPrice(0, 1)));
        }

        if (StringUtils.isNotEmpty(directQuoted.getNotes())) {
            etComments.setText(directQuoted.getNotes());
        }

        // The watchers are added after the fields were filled above, so restoring a saved quote
        // does not pass through them. From here on, any edit recomputes the total, including one
        // that leaves a lone ".".
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = s.toString();
                // A lone "." is the start of a decimal such as ".5" and cannot be parsed, so it
                // counts as 0. The total set here is set again below from the same value.
                if (price.length() == 1 && price.equals(".")) {
                    tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                            .append(totalPrice(0, 0)));
                }
                // An empty quantity gives a total of 0 whatever the price; with a quantity, an
                // empty price also gives 0. Example: price "8.5" and quantity "2" show
                // totalPrice(8.5, 2), the formatted 17.
                if (StringUtils.isNotEmpty(etNumber.getText())) {
                    int number = Integer.parseInt(StringUtils.trimToEmpty(etNumber.getText().toString()));
                    if (StringUtils.isNotEmpty(price)) {
                        double p;
                        if (price.length() == 1 && price.equals(".")) {
                            p = 0;
                        } else {
                            p = Double.parseDouble(StringUtils.trimToEmpty(price));
                        }
                        tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                                .append(totalPrice(p, number)));
                    } else {
                        tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                                .append(totalPrice(0, number)));
                    }
                } else {
                    tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                            .append(totalPrice(0, 0)));
                }
            }
        });

        // Mirror of the price watcher, keyed on the quantity: an empty price gives 0, a lone "."
        // in the price counts as 0, and an empty quantity multiplies by 0.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (StringUtils.isNotEmpty(etPrice.getText())) {
                    String prices = etPrice.getText().toString();
                    double price;
                    if (prices.length() == 1 && prices.equals(".")) {
                        price = 0;
                    } else {
                        price = Double.parseDouble(StringUtils.trimToEmpty(etPrice.getText().toString()));
                    }
                    if (StringUtils.isNotEmpty(number)) {
                        int num = Integer.parseInt(StringUtils.trimToEmpty(number));
                        tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                                .append(totalPrice(price, num)));
                    } else {
                        tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                                .append(totalPrice(price, 0)));
                    }
                } else {
                    tvTotalPrice.setText(new StringBuilder().append("合计").append(" ¥")
                            .append(totalPrice(0, 0)));
                }
            }
        });

        // Applying a preset copies only its positive ids, so a preset without, say, an arrival id
        // leaves the current arrival pick as it is. No pick changes until the catalogue has
        // loaded.
        lvCommonSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInput();
                CommonAttributesResponse.AttributesList list = (CommonAttributesResponse.AttributesList)
                        parent.getItemAtPosition(position);
                if (list != null && accessoryAttribute != null) {
                    if (list.getArrivalId() > 0) {
                        setArrivalId(list.getArrivalId());
                    }
                    if (list.getLevelId() > 0) {
                        setLevelId(list.getLevelId());
                    }
                    if (list.getGuaranteeId() > 0) {
                        setGuaranteeId(list.getGuaranteeId());
                    }
                }
            }
        });

    }

    /**
     * Fills the three lists, names the presets' attributes and restores the saved selections. Runs
     * on the main thread once GetListTask has parsed the stored attributes.
     */
    private void showAttributes() {
        // Without a parsed catalogue nothing is filled and the three lists stay empty.
        if (accessoryAttribute != null) {
            getAttributeList();
            commonAttributeAdapter.notifyDataSetChanged();
            // Restores the picks of a quote passed in, matching each positive id against the
            // catalogue.
            if (directQuoted.getLevel() > 0) {
                setLevelId(directQuoted.getLevel());
            }
            if (directQuoted.getGuarantee() > 0) {
                setGuaranteeId(directQuoted.getGuarantee());
            }
            if (directQuoted.getArrival() > 0) {
                setArrivalId(directQuoted.getArrival());
            }
        }
    }

    /**
     * Builds the visible options by keeping only entries whose isValid is "yes". Each filtered
     * list goes both to its own adapter and to the preset adapter.
     */
    private void getAttributeList() {
        if (accessoryAttribute != null) {
            List<InitResponse.AttributeSub> levels = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getLevelAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    levels.add(attributeSub);
                }
            }
            levelListAdapter.setData(levels);
            commonAttributeAdapter.setLevels(levels);

            List<InitResponse.AttributeSub> guarantees = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getGuaranteeAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    guarantees.add(attributeSub);
                }
            }
            guaranteeListAdapter.setData(guarantees);
            commonAttributeAdapter.setGuarantees(guarantees);

            List<InitResponse.AttributeSub> arrivals = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getArrivalAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    arrivals.add(attributeSub);
                }
            }
            arrivalListAdapter.setData(arrivals);
            commonAttributeAdapter.setArrivals(arrivals);
        }
    }

    /**
     * Finds the catalogue entry with this id and makes it the arrival list's pick, then redraws;
     * an unknown id leaves the current pick. The search runs over the whole catalogue list rather
     * than the filtered one shown.
     */
    private void setArrivalId(int arrivalId) {
        List<InitResponse.AttributeSub> arrivalAttributes = accessoryAttribute.getArrivalAttributes();
        if (arrivalAttributes != null) {
            for (InitResponse.AttributeSub attribute : arrivalAttributes) {
                if (arrivalId == attribute.getAttribute_id()) {
                    arrivalListAdapter.selectAttribute = attribute;
                    arrivalListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same lookup as setArrivalId, for the guarantee list.
     */
    private void setGuaranteeId(int guaranteeId) {
        List<InitResponse.AttributeSub> qualityAttributes = accessoryAttribute.getGuaranteeAttributes();
        if (qualityAttributes != null) {
            for (InitResponse.AttributeSub attribute : qualityAttributes) {
                if (guaranteeId == attribute.getAttribute_id()) {
                    guaranteeListAdapter.selectAttribute = attribute;
                    guaranteeListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same lookup as setArrivalId, for the level list.
     */
    private void setLevelId(int levelId) {
        List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
        if (levelAttributes != null) {
            for (InitResponse.AttributeSub attribute : levelAttributes) {
                if (levelId == attribute.getAttribute_id()) {
                    levelListAdapter.selectAttribute = attribute;
                    levelListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Multiplies and formats through DecimalFormat.formatFloatNumber, so a quantity of 0 gives 0.
     * Example: totalPrice(2.5, 4) formats 10.
     */
    public String totalPrice(double price, int number) {
        double prices = price * number;
        return DecimalFormat.formatFloatNumber(prices);
    }

    /**
     * At five or more presets the add link is hidden; below five it shows. Example: with 4 presets
     * it is visible, and with 5 it is gone.
     */
    private void isAddAttributes() {
        if (dataList.size() >= 5) {
            tvAddSetting.setVisibility(View.GONE);
        } else {
            tvAddSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the preset editor in add mode. No result is read back, because onResume refetches the
     * presets when this screen returns.
     */
    @OnClick(R.id.tv_add_setting)
    public void addSetting() {
        Intent intent = new Intent(this, SettingCommonAttributesActivity.class);
        intent.putExtra("add_attributes", true);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, not just once, so presets added in
        // SettingCommonAttributesActivity appear on return.
        requestCommonAttributes();
    }

    private void requestCommonAttributes() {

        // Cleared before the login check, so with no valid login the activity's preset list is
        // empty.
        dataList.clear();

        // Needs a login user with a non-empty token and a user id other than 0; otherwise no
        // request is made.
        if (BriviviaCache.getsLoginUser() == null || !StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())
                || BriviviaCache.getsLoginUser().getUser() == null || BriviviaCache.getsLoginUser().getUser().getId() == 0) {
            return;
        }

        int accountId = BriviviaCache.getsLoginUser().getUser().getId();

        accessoryShopClientServiceAdapter.commonAttributes(BriviviaCache.getsLoginUser().getToken(), accountId,
                new GetCommonAttributesListener());
    }

    @OnClick(R.id.btn_submit)
    public void submitResult(View view) {
        setResult();
    }

    /**
     * checkValidation must run first: it parses and stores price and number, which are then copied
     * into the quote.
     */
    private void setResult() {
        if (checkValidation()) {

            btnSubmit.startProgress();

            // addQuoted is the same object as directQuoted, so the quote passed in is updated in
            // place before it goes into the result.
            DirectOrderQuoted addQuoted = directQuoted;
            addQuoted.setPrice(price);
            // checkValidation has already rejected a missing pick in any of the three lists, so
            // these selections are non-null here.
            addQuoted.setLevel(levelListAdapter.selectAttribute.getAttribute_id());
            addQuoted.setGuarantee(guaranteeListAdapter.selectAttribute.getAttribute_id());
            addQuoted.setArrival(arrivalListAdapter.selectAttribute.getAttribute_id());
            String notes = StringUtils.trimToEmpty(etComments.getText().toString());
            addQuoted.setNotes(notes);
            addQuoted.setNumber(number);

            Intent intent = new Intent();
            intent.putExtra("attribute", addQuoted);
            intent.putExtra("accessory", quotedAccessory);
            // The caller receives the quote under "attribute" and the accessory under "accessory",
            // with DirectOrderInfoActivity.ADD_RESULT as the result code.
            setResult(DirectOrderInfoActivity.ADD_RESULT, intent);
            finish();
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: empty price, empty
     * quantity, each of the three picks, then the price and quantity formats. It returns true only
     * when all pass. As a side effect it stores the parsed price and number in the fields.
     */
    private boolean checkValidation() {
        boolean isValid = false;
        if (StringUtils.isEmpty(etPrice.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写价格", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(etNumber.getText().toString())) {
            Toast.makeText(this, "请填写数量", Toast.LENGTH_SHORT).show();
        } else if (levelListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择配件级别", Toast.LENGTH_SHORT).show();
        } else if (guaranteeListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择质保", Toast.LENGTH_SHORT).show();
        } else if (arrivalListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择到达方式", Toast.LENGTH_SHORT).show();
        } else {

            String s = StringUtils.trimToEmpty(etPrice.getText().toString());

            double price;
            try {
                // A lone "." or any other unparsable text lands in the catch and is rejected with
                // a format message.
                price = Double.parseDouble(s);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "价格格式不正确", Toast.LENGTH_SHORT).show();
                return isValid;
            }
            // The price must be strictly positive, so "0" and "0.0" are rejected.
            if (price > 0) {
                this.price = price;
            } else {
                Toast.makeText(this, "价格不能为0", Toast.LENGTH_SHORT).show();
                return isValid;
            }

            String numberText = StringUtils.trimToEmpty(etNumber.getText().toString());
            int number;
            try {
                // The quantity only has to parse as an int.
                number = Integer.parseInt(numberText);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "数量格式不对", Toast.LENGTH_SHORT).show();
                return isValid;
            }
            this.number = number;

            isValid = true;
        }
        return isValid;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        SoftInputUtils.hideSoftInput(this, getCurrentFocus());
    }

    /**
     * Single-choice list of level options. getView rebuilds each row's name and tick from the
     * current selection, and a row tap selects that row and redraws the list. The guarantee and
     * arrival adapters below repeat the same code.
     */
    private class LevelListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private LayoutInflater inflater = getLayoutInflater();
        /**
         * Current pick, set by a row tap or by setLevelId and read by checkValidation and
         * setResult; null means nothing is chosen.
         */
        private InitResponse.AttributeSub selectAttribute;

        public LevelListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;

            // Rows are recycled: the holder kept in the tag spares the findViewById lookups when a
            // view is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price, null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView) convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox) convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }

            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                // The selected row shows the checked icon; other rows hide the box but keep its
                // space in the layout.
                if (sub.equals(selectAttribute)) {
                    viewHolder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    viewHolder.cbChoseAttribute.setChecked(true);
                } else {
                    viewHolder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    viewHolder.cbChoseAttribute.setChecked(false);
                }
            }

            // The listener is set again on every call because a recycled view may now show a
            // different item, and the closure must capture this row's sub.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Tapping the selected row leaves it selected, so a pick cannot be cleared here; tapping
         * another row replaces it.
         */
        private void checked(InitResponse.AttributeSub attributeSub) {
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }
    }

    /**
     * Same single-choice behaviour as LevelListAdapter, for guarantee options; setGuaranteeId also
     * sets its pick, and submit reads it.
     */
    private class GuaranteeListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private LayoutInflater inflater = getLayoutInflater();
        private InitResponse.AttributeSub selectAttribute;

        public GuaranteeListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price, null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView) convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox) convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }

            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                if (sub.equals(selectAttribute)) {
                    viewHolder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    viewHolder.cbChoseAttribute.setChecked(true);
                } else {
                    viewHolder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    viewHolder.cbChoseAttribute.setChecked(false);
                }
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private void checked(InitResponse.AttributeSub attributeSub) {
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }
    }

    /**
     * Same single-choice behaviour as LevelListAdapter, for arrival options; setArrivalId also
     * sets its pick, and submit reads it.
     */
    private class ArrivalListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private LayoutInflater inflater = getLayoutInflater();
        private InitResponse.AttributeSub selectAttribute;

        public ArrivalListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price, null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView) convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox) convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }

            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                if (sub.equals(selectAttribute)) {
                    viewHolder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    viewHolder.cbChoseAttribute.setChecked(true);
                } else {
                    viewHolder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    viewHolder.cbChoseAttribute.setChecked(false);
                }

            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSoftInput();
                    checked(sub);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private void checked(InitResponse.AttributeSub attributeSub) {
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }

    }

    /**
     * Holds a row's name text and tick box, kept in the row's tag by all three adapters.
     */
    private class AttributeViewHolder {
        TextView tvAttribute;
        CheckBox cbChoseAttribute;
    }

    /**
     * Runs once on mAsyncTaskThread. It parses the "attributes" JSON from Preference with Gson
     * into accessoryAttribute, posts showAttributes to the main thread, then quits the thread.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            String attribute = Preference.get("attributes");
            // An empty or missing preference leaves accessoryAttribute null, which showAttributes
            // treats as nothing to show.
            if (StringUtils.isNotEmpty(attribute)) {
                Gson gson = new Gson();
                accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
            }
            // Views may only be touched on the main thread, so filling the lists is posted back
            // rather than done here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAttributes();
                }
            });
            // quit ends this thread's looper; showAttributes was already posted to the main
            // thread, so it still runs.
            mAsyncTaskThread.quit();
        }
    }

    /**
     * Receives the preset list. Only success and client-token expiry have handling; the other
     * callbacks leave the screen as it is.
     */
    private class GetCommonAttributesListener implements ControllerListener<CommonAttributesResponse> {

        @Override
        public void succeed(CommonAttributesResponse response) {
            // A reply that arrives after the activity began finishing is dropped.
            if (isFinishing()) {
                return;
            }

            List<CommonAttributesResponse.AttributesList> data;
            // A null response or null data counts as no presets, which leaves the add link
            // visible.
            if (response == null) {
                data = new ArrayList<>();
            } else {
                data = response.getData();
                if (data == null) {
                    data = new ArrayList<>();
                }
            }

            // Replaces the list with this response, so each successful request
            // yields exactly the server's entries.
            dataList.clear();
            dataList.addAll(data);
            commonAttributeAdapter.setData(dataList);
            isAddAttributes();
        }

        @Override
        public void fail(int code, String message, CommonAttributesResponse response) {
        }

        @Override
        public void occurException(Throwable exception) {
        }

        @Override
        public void accessTokenExpire(CommonAttributesResponse response) {
        }

        @Override
        public void clientTokenExpire(CommonAttributesResponse response) {
            // On client-token expiry the token is refreshed, and its success callback sends the
            // same request again.
            if (isFinishing()) {
                return;
            }
            refreshToken(new RefreshTokenListener(DirectOrderAddPriceActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestCommonAttributes();
                }
            });
        }
    }
}
