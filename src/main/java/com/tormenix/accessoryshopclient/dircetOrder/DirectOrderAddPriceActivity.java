/*
 * Screen where the user enters a quote for one accessory: unit price, quantity, notes, and one
 * choice each of level, guarantee and arrival. onCreate reads the accessory and any earlier quote
 * from the intent and loads the attribute lists from the stored "attributes" JSON. It then binds
 * the views, fills three list views and preselects the entries whose ids match the earlier quote.
 * Two text watchers keep the total label equal to price times quantity as either field changes. On
 * submit, checkValidation parses the fields into price and number, and setResult writes them and
 * the three selected ids into the quote, then returns it with the accessory to the caller.
 */
package com.tormenix.accessoryshopclient.dircetOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.DecimalFormat;
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.HideSoftInputUtils;
import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.utils.EditInputFilter;
import com.tormenix.accessoryshopclient.utils.MaxCountFilter;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.Domain.DirectOrderQuoted;
import com.tormenix.briviviaClient.param.ImmediateOrderParam;
import com.tormenix.briviviaClient.response.InitResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DirectOrderAddPriceActivity extends BaseActivity {
    @Bind(R.id.tv_accessory_name)
    TextView tvAccessoryName;

    @Bind(R.id.lv_level)
    ListView lvLevel;
    @Bind(R.id.lv_guarantee)
    ListView lvGuarantee;
    @Bind(R.id.lv_arrival)
    ListView lvArrival;
    @Bind(R.id.et_price)
    EditText etPrice;
    @Bind(R.id.et_comments)
    EditText etComments;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.et_number)
    EditText etNumber;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Only checkValidation sets price and number, after a successful parse, and setResult reads
     * them right after. They hold the last validated input, not the live field text.
     */
    private double price;
    /**
     * Filled from the trimmed comment text in setResult.
     */
    private String notes;
    private int number;

    /**
     * The quote being edited. It comes from the "accessory_quoted" extra, or is a new object when
     * that extra is absent, and setResult fills it in and sends it back.
     */
    private DirectOrderQuoted directQuoted;
    private AccessoryAttribute accessoryAttribute;
    /**
     * Accessory from the "accessory" extra. Its title is shown and it is sent back under the same
     * key. initView calls getTitle on it, so the starting intent must carry this extra.
     */
    private ImmediateOrderParam.OrderAccessories quotedAccessory;

    /**
     * Each adapter keeps its own selectAttribute. checkValidation requires all three to be
     * non-null, and setResult reads their ids.
     */
    private LevelListAdapter levelListAdapter;
    private GuaranteeListAdapter guaranteeListAdapter;
    private ArrivalListAdapter arrivalListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent and preferences, so it can run before setContentView.
        // initView must come after ButterKnife.bind because it uses both the bound views and the
        // data loaded here.
        initData();
        setContentView(R.layout.activity_quoted_price);
        ButterKnife.bind(this);
        initView();
    }


    private void initData() {
        // getSerializableExtra returns null when the key is absent; only the quote gets a fallback
        // object.
        quotedAccessory = (ImmediateOrderParam.OrderAccessories) getIntent().getSerializableExtra("accessory");
        directQuoted = (DirectOrderQuoted) getIntent().getSerializableExtra("accessory_quoted");
        if (directQuoted == null) {
            directQuoted = new DirectOrderQuoted();
        }
        // accessoryAttribute is filled by this task from the stored "attributes" JSON on the
        // calling thread, so initView can read it right after.
        new GetListTask().run();
    }

    private void initView() {
        btnSubmit.setText("确定");
        tvAccessoryName.setText(quotedAccessory.getTitle());
        // Default quantity of 1, replaced below when the earlier quote has a positive number.
        etNumber.setText("1");

        levelListAdapter = new LevelListAdapter(this);
        guaranteeListAdapter = new GuaranteeListAdapter(this);
        arrivalListAdapter = new ArrivalListAdapter(this);

        lvLevel.setAdapter(levelListAdapter);
        lvGuarantee.setAdapter(guaranteeListAdapter);
        lvArrival.setAdapter(arrivalListAdapter);

        // With no stored attributes, no list data is set and no selection is restored. A submit
        // still needs a selection from each of the three lists.
        if (accessoryAttribute != null) {
            List<InitResponse.AttributeSub> levelData = new ArrayList<InitResponse.AttributeSub>();
            for (InitResponse.AttributeSub attribute : accessoryAttribute.getLevelAttributes()) {
                // Only entries whose isValid is exactly "yes" are shown; any other value,
                // including a different case, hides the entry. getIsValid must not return null
                // here, because equals is called on it.
                if (attribute.getIsValid().equals("yes")) {
                    levelData.add(attribute);
                }
            }
            levelListAdapter.setData(levelData);
            // Called after setData, so it works on the filtered rows.
            DisplayUtils.setListViewHeightBasedOnListChildren(lvLevel);

            List<InitResponse.AttributeSub> guaranteeData = new ArrayList<InitResponse.AttributeSub>();

            for (InitResponse.AttributeSub attribute : accessoryAttribute.getGuaranteeAttributes()) {
                if (attribute.getIsValid().equals("yes")) {
                    guaranteeData.add(attribute);
                }
            }
            guaranteeListAdapter.setData(guaranteeData);
            DisplayUtils.setListViewHeightBasedOnListChildren(lvGuarantee);

            List<InitResponse.AttributeSub> arrivalData = new ArrayList<InitResponse.AttributeSub>();
            for (InitResponse.AttributeSub attribute : accessoryAttribute.getArrivalAttributes()) {
                if (attribute.getIsValid().equals("yes")) {
                    arrivalData.add(attribute);
                }
            }
            arrivalListAdapter.setData(arrivalData);
            DisplayUtils.setListViewHeightBasedOnListChildren(lvArrival);

            // A level of 0 or less means the earlier quote has none, so nothing is preselected.
            // Otherwise the attribute with the same id from the full level list becomes the
            // selection, and if ids repeat, the last match wins. Example: quote level 3 and ids
            // [1, 3, 5] select the id-3 entry.
            if (directQuoted.getLevel() > 0) {
                List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
                if (levelAttributes != null) {
                    for (InitResponse.AttributeSub attribute : levelAttributes) {
                        if (directQuoted.getLevel() == attribute.getAttribute_id()) {
                            levelListAdapter.selectAttribute = attribute;
                        }
                    }
                }
            }
            // Same rule as for level, matched against the guarantee ids.
            if (directQuoted.getGuarantee() > 0) {
                List<InitResponse.AttributeSub> qualityAttributes = accessoryAttribute.getGuaranteeAttributes();
                if (qualityAttributes != null) {
                    for (InitResponse.AttributeSub attribute : qualityAttributes) {
                        if (directQuoted.getGuarantee() == attribute.getAttribute_id()) {
                            guaranteeListAdapter.selectAttribute = attribute;
                        }
                    }
                }
            }
            // Same rule again, matched against the arrival ids.
            if (directQuoted.getArrival() > 0) {
                List<InitResponse.AttributeSub> arrivalAttributes = accessoryAttribute.getArrivalAttributes();
                if (arrivalAttributes != null) {
                    for (InitResponse.AttributeSub attribute : arrivalAttributes) {
                        if (directQuoted.getArrival() == attribute.getAttribute_id()) {
                            arrivalListAdapter.selectAttribute = attribute;
                        }
                    }
                }
            }
        }

        etNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // setFilters replaces any filters set by the layout. The quantity field is then limited
        // only by MaxCountFilter, and the price field only by EditInputFilter.
        InputFilter filterMaxCount[] = new InputFilter[1];
        filterMaxCount[0] = new MaxCountFilter(this);
        etNumber.setFilters(filterMaxCount);
        etPrice.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputFilter filterEdit[] = new InputFilter[1];
        filterEdit[0] = new EditInputFilter(this);
        etPrice.setFilters(filterEdit);
        HideSoftInputUtils.hideSoftInput(etPrice);
        HideSoftInputUtils.hideSoftInput(etComments);
        HideSoftInputUtils.hideSoftInput(etNumber);


        // These setText calls run before the text watchers are attached below, so they do not
        // update the total. The total is set explicitly next.
        if (directQuoted.getPrice() > 0) {
            etPrice.setText(Double.toString(directQuoted.getPrice()));
        }
        if (directQuoted.getNumber() > 0) {
            etNumber.setText(Integer.toString(directQuoted.getNumber()));
        }
        // Example: an earlier price of 12.5 and number of 4 give totalPrice(12.5, 4), a product of
        // 50.0. Without both values, totalPrice(0, 1) shows a zero total.
        if (directQuoted.getPrice() > 0 && directQuoted.getNumber() > 0) {
            tvTotalPrice.setText("合计 ¥" + totalPrice(directQuoted.getPrice(), directQuoted.getNumber()));
        } else {
            tvTotalPrice.setText("合计 ¥" + totalPrice(0, 1));
        }

        // Earlier notes are restored only when they are non-empty.
        if (StringUtils.isNotEmpty(directQuoted.getNotes())) {
            etComments.setText(directQuoted.getNotes());
        }


        // Recomputes the total from the new price text and the current quantity text on every
        // edit.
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
                // A lone "." is what typing a decimal point first leaves. It counts as price 0
                // here and below and is never passed to parseDouble, which would throw on it.
                if (price.length() == 1 && price.equals(".")) {
                    tvTotalPrice.setText("合计 ¥" + totalPrice(0, 0));
                }
                // An empty quantity gives a zero total whatever the price. Otherwise the quantity
                // text is parsed as an int; for example, price "2.5" with quantity "3" calls
                // totalPrice(2.5, 3), a product of 7.5.
                if (StringUtils.isNotEmpty(etNumber.getText())) {
                    int number = Integer.parseInt(StringUtils.trimToEmpty(etNumber.getText().toString()));
                    if (StringUtils.isNotEmpty(price)) {
                        double p = 0;
                        if (!(price.length() == 1 && price.equals("."))) {
                            p = Double.parseDouble(StringUtils.trimToEmpty(price));
                        }
                        tvTotalPrice.setText("合计 ¥" + totalPrice(p, number));
                    } else {
                        tvTotalPrice.setText("合计 ¥" + totalPrice(0, number));
                    }
                } else {
                    tvTotalPrice.setText("合计 ¥" + totalPrice(0, 0));
                }
            }
        });
        // Mirror of the price watcher, run on quantity edits. An empty price gives a zero total, a
        // lone "." in the price counts as 0, and an empty quantity counts as 0.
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
                    double price;
                    String prices = etPrice.getText().toString();
                    if (prices.length() == 1 && prices.equals(".")) {
                        price = 0;
                    } else {
                        price = Double.parseDouble(StringUtils.trimToEmpty(etPrice.getText().toString()));
                    }
                    if (StringUtils.isNotEmpty(number)) {
                        int num = Integer.parseInt(StringUtils.trimToEmpty(number));
                        tvTotalPrice.setText("合计 ¥" + totalPrice(price, num));
                    } else {
                        tvTotalPrice.setText("合计 ¥" + totalPrice(price, 0));
                    }
                } else {
                    tvTotalPrice.setText("合计 ¥" + totalPrice(0, 0));
                }
            }
        });
    }


    /**
     * 总价
     */
    public String totalPrice(double price, int number) {
        double prices;
        // The plain double product is passed to formatFloatNumber for display. For example, 19.9
        // and 3 multiply in double arithmetic before formatting.
        prices = price * number;
        return DecimalFormat.formatFloatNumber(prices);

    }

    /**
     * The binder's debouncing listener calls this method for taps on the submit button.
     */
    @OnClick(R.id.btn_submit)
    public void submitResult(View view) {
        setResult();
    }

    private void setResult() {
        // When validation fails, nothing changes and the screen stays open; the failing check has
        // already shown its toast.
        if (checkValidation()) {
            btnSubmit.setText("确认中");
            btnSubmit.clickable(true, ProgressButton.Flag.LEFT.flag);

            // addQuoted refers to directQuoted itself, so the values set below overwrite those of
            // the earlier quote.
            DirectOrderQuoted addQuoted = directQuoted;
            addQuoted.setPrice(price);
            // All three selections are non-null here, because checkValidation rejects any missing
            // one.
            addQuoted.setLevel(levelListAdapter.selectAttribute.getAttribute_id());
            addQuoted.setGuarantee(guaranteeListAdapter.selectAttribute.getAttribute_id());
            addQuoted.setArrival(arrivalListAdapter.selectAttribute.getAttribute_id());
            notes = StringUtils.trimToEmpty(etComments.getText().toString());
            addQuoted.setNotes(notes);
            addQuoted.setNumber(number);
            Intent intent = new Intent();
            intent.putExtra("attribute", addQuoted);
            intent.putExtra("accessory", quotedAccessory);

            // The result carries the filled quote under "attribute" and the accessory under
            // "accessory", with the code DirectOrderInfoActivity.ADD_RESULT.
            setResult(DirectOrderInfoActivity.ADD_RESULT, intent);
            finish();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: price
     * text, quantity text, then the level, guarantee and arrival selections, then parsing. The
     * price must parse and be greater than 0; the quantity only has to parse as an int. Example:
     * price "0" passes the empty check but fails the greater-than-zero check. True is returned
     * only when both values parse and the price is positive.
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
            try {
                double price = Double.parseDouble(s);
                if (price > 0) {
                    // Stored before the quantity is parsed, so a later quantity failure still
                    // leaves this new price in the field.
                    this.price = price;

                    String numberText = StringUtils.trimToEmpty(etNumber.getText().toString());
                    int number;
                    try {
                        number = Integer.parseInt(numberText);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "数量格式不对", Toast.LENGTH_SHORT).show();
                        // Returns false here, with this.number left unchanged.
                        return isValid;
                    }
                    this.number = number;
                    isValid = true;
                } else {
                    Toast.makeText(this, "价格不能为0", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "价格格式不正确", Toast.LENGTH_SHORT).show();
            }
        }
        return isValid;
    }


    /**
     * Runs directly from initData and assigns accessoryAttribute before initView reads it. An empty
     * or missing preference leaves it null.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            String attribute = Preference.get("attributes");
            Gson gson = new Gson();
            DirectOrderAddPriceActivity.this.accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
        }
    }

    /**
     * Single-choice list: the selected attribute shows a checked box, every other row an invisible
     * one, and tapping a row selects it. GuaranteeListAdapter and ArrivalListAdapter repeat this
     * logic, each with its own selection.
     */
    private class LevelListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        private InitResponse.AttributeSub selectAttribute;

        private LayoutInflater inflater = DirectOrderAddPriceActivity.this.getLayoutInflater();

        public LevelListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;
            // Rows are recycled through the holder stored in the view's tag. Both branches below
            // must set every box property, or a reused row would keep the previous row's look.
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
                // equals with a null selection is false, so no row shows as checked until a
                // selection exists.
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
            // The listener is set on every bind so it captures the item now shown in this recycled
            // row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked(sub);
                    // notifyDataSetChanged redraws all rows, which moves the check mark to the new
                    // selection.
                    LevelListAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Tapping the row that is already selected keeps it selected, so no tap clears a
         * selection.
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
     * Same selection behavior as LevelListAdapter, for guarantee attributes; its selection
     * supplies the guarantee id in setResult.
     */
    private class GuaranteeListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private InitResponse.AttributeSub selectAttribute;
        private LayoutInflater inflater = DirectOrderAddPriceActivity.this.getLayoutInflater();

        public GuaranteeListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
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
                // Recycled rows take their checked or unchecked look from the current selection on
                // each bind.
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
                    checked(sub);
                    // Redraws after a tap so that only the tapped guarantee row shows the check.
                    GuaranteeListAdapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Same rule as for level: tapping the selected row again leaves the selection as it is.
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
     * Same selection behavior as LevelListAdapter, for arrival attributes; its selection supplies
     * the arrival id in setResult.
     */
    private class ArrivalListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {

        private InitResponse.AttributeSub selectAttribute;
        private LayoutInflater inflater = DirectOrderAddPriceActivity.this.getLayoutInflater();

        public ArrivalListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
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
                    checked(sub);
                    // Redraws after a tap so that only the tapped arrival row shows the check.
                    ArrivalListAdapter.this.notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Same rule as for level: tapping the selected row again leaves the selection as it is.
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
     * Holds a row's label and check box so a recycled row skips the findViewById lookups; all
     * three adapters share it.
     */
    private class AttributeViewHolder {
        TextView tvAttribute;
        CheckBox cbChoseAttribute;
    }

}
