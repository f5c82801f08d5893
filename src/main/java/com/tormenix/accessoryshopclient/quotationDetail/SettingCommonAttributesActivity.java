/*
 * Lets the user pick one level, one guarantee and one arrival option as a saved configuration,
 * then adds, updates or deletes that configuration on the server. onCreate reads the intent extras
 * and parses the attribute options from stored preferences. After the views are bound, it fills
 * three lists with the options whose isValid is "yes" and, in update mode, preselects the ids
 * carried by the passed AttributesList. Each list's adapter keeps its own current choice in
 * selectAttribute, which the activity reads directly when building a request. Every request
 * reports to a GetSettingAttributesListener, which closes the screen on success and stops the
 * button's progress on failure.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.Preference;
import com.brivivia.library.widget.NoScrollListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoryAttribute;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.param.UpdateAttributesParam;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.InitResponse;
import com.tormenix.briviviaClient.response.SetAttributesResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettingCommonAttributesActivity extends BaseActivity {
    /**
     * Serves as the intent extra key for the AttributesList being edited, and as the preference
     * key GetListTask reads the option JSON from.
     */
    public static final String ATTRIBUTES = "attributes";
    /**
     * These are boolean intent flags that choose add or update mode. Both default to false, and
     * with neither set, submit does nothing.
     */
    public static final String ADD_ATTRIBUTES = "add_attributes";
    public static final String UPDATE_ATTRIBUTES = "update_attributes";
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_level)
    NoScrollListView lvLevel;
    @Bind(R.id.lv_guarantee)
    NoScrollListView lvGuarantee;
    @Bind(R.id.lv_arrival)
    NoScrollListView lvArrival;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    private LevelListAdapter levelListAdapter;
    private GuaranteeListAdapter guaranteeListAdapter;
    private ArrivalListAdapter arrivalListAdapter;
    /**
     * The configuration passed in by the caller. It is used only in update mode, for its id and
     * its three preselected ids.
     */
    private CommonAttributesResponse.AttributesList attributesList;
    /**
     * The options parsed from the stored JSON. It stays null when the preference is empty, which
     * leaves all three lists empty and skips preselection.
     */
    private AccessoryAttribute accessoryAttribute;
    private boolean isAddAttributes;
    private boolean isUpdateAttributes;
    /**
     * The server id of the configuration being edited. It stays 0 unless update mode received an
     * AttributesList, and update and delete send it unchanged.
     */
    private int configureId;

    /**
     * A single-select list adapter for level options. GuaranteeListAdapter and ArrivalListAdapter
     * have the same code and differ only in which data and selection they hold.
     */
    private class LevelListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        private LayoutInflater inflater = getLayoutInflater();
        /**
         * The chosen option, compared with equals. It is null until the user taps a row or
         * setLevelId finds a match, and checkValid treats null as not chosen.
         */
        private InitResponse.AttributeSub selectAttribute;

        public LevelListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;
            // When the list hands back a recycled row, the row and its holder are reused, so
            // findViewById runs only once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price,null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView)convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox)convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }
            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                // Only the selected row shows its check mark. Other rows are explicitly hidden and
                // unchecked, because a recycled row would otherwise keep the state of the item it
                // showed before.
                if(sub.equals(selectAttribute)) {
                    viewHolder.cbChoseAttribute.setVisibility(View.VISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.drawable.icon_check);
                    viewHolder.cbChoseAttribute.setChecked(true);
                } else {
                    viewHolder.cbChoseAttribute.setVisibility(View.INVISIBLE);
                    viewHolder.cbChoseAttribute.setBackgroundResource(R.color.white_main);
                    viewHolder.cbChoseAttribute.setChecked(false);
                }
            }
            // The listener is set again on every call so that a recycled row acts on the item it
            // now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked(sub);
                    // Redraws every row so the old choice loses its check mark and the new one
                    // gains it.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Tapping the row that is already selected keeps it selected, and tapping another row
         * moves the selection there. Once a choice is made, it can be changed by tapping but never
         * cleared.
         */
        private void checked(InitResponse.AttributeSub attributeSub){
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }
    }

    /**
     * Same behaviour as LevelListAdapter, holding the guarantee choice that setGuaranteeId and the
     * requests use.
     */
    private class GuaranteeListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        private LayoutInflater inflater = getLayoutInflater();
        private InitResponse.AttributeSub selectAttribute;

        public GuaranteeListAdapter(Context context){
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price,null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView)convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox)convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }
            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                if(sub.equals(selectAttribute)) {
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
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private void checked(InitResponse.AttributeSub attributeSub){
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }
    }

    /**
     * Same behaviour as LevelListAdapter, holding the arrival choice that setArrivalId and the
     * requests use.
     */
    private class ArrivalListAdapter extends BaseListAdapter<InitResponse.AttributeSub> {
        private LayoutInflater inflater = getLayoutInflater();
        private InitResponse.AttributeSub selectAttribute;

        public ArrivalListAdapter(Context context){
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AttributeViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_add_price,null);
                viewHolder = new AttributeViewHolder();
                viewHolder.tvAttribute = (TextView)convertView.findViewById(R.id.tv_attribute);
                viewHolder.cbChoseAttribute = (CheckBox)convertView.findViewById(R.id.cb_chose_attribute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AttributeViewHolder) convertView.getTag();
            }
            final InitResponse.AttributeSub sub = (InitResponse.AttributeSub) getItem(position);
            if (sub != null) {
                viewHolder.tvAttribute.setText(sub.getAttribute_name());
                if(sub.equals(selectAttribute)) {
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
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private void checked(InitResponse.AttributeSub attributeSub){
            if (attributeSub.equals(selectAttribute)) {
                selectAttribute = selectAttribute;
            } else {
                selectAttribute = attributeSub;
            }
        }
    }

    /**
     * Caches a row's two child views in the row's tag so rebinding needs no lookups.
     */
    private class AttributeViewHolder {
        TextView tvAttribute;
        CheckBox cbChoseAttribute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData needs no views: it reads the extras, parses the stored attributes and creates
        // the adapters. initView must follow ButterKnife.bind because it uses the bound fields.
        initData();
        setContentView(R.layout.activity_setting_common_attributes);
        ButterKnife.bind(this);
        initView();
    }

    private void initData() {
        isAddAttributes = getIntent().getBooleanExtra(ADD_ATTRIBUTES, false);
        isUpdateAttributes = getIntent().getBooleanExtra(UPDATE_ATTRIBUTES, false);
        attributesList = (CommonAttributesResponse.AttributesList) getIntent().getSerializableExtra(ATTRIBUTES);
        // GetListTask runs on the calling thread, so initView can read what it parses, and is the
        // only place that assigns accessoryAttribute.
        new GetListTask().run();
        levelListAdapter = new LevelListAdapter(this);
        guaranteeListAdapter = new GuaranteeListAdapter(this);
        arrivalListAdapter = new ArrivalListAdapter(this);
    }

    private void initView() {
        tvTitle.setText("常用配置");
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("确定中");
        btnCancel.setText("删除配置");
        // Add mode hides the delete button and update mode shows it. If both flags are set, update
        // wins because it is checked last. With neither flag, the button keeps the visibility from
        // the layout.
        if (isAddAttributes) {
            btnCancel.setVisibility(View.GONE);
        }
        if (isUpdateAttributes) {
            btnCancel.setVisibility(View.VISIBLE);
        }
        lvLevel.setAdapter(levelListAdapter);
        lvGuarantee.setAdapter(guaranteeListAdapter);
        lvArrival.setAdapter(arrivalListAdapter);
        // The lists are filled before preselection. The set*Id methods search the full option
        // lists, not these filtered copies, so a stored id whose option is not "yes" can still
        // become the selection even though no row shows it.
        getAttributeList();
        if (attributesList != null && isUpdateAttributes) {
            configureId = attributesList.getId();
            // An id of 0 or below means nothing was stored for that attribute, so that list starts
            // with no selection.
            if (attributesList.getLevelId() > 0) {
                setLevelId(attributesList.getLevelId());
            }
            if (attributesList.getGuaranteeId() > 0) {
                setGuaranteeId(attributesList.getGuaranteeId());
            }
            if (attributesList.getArrivalId() > 0) {
                setArrivalId(attributesList.getArrivalId());
            }
        }
    }

    /**
     * Scans every arrival option and keeps the last one whose attribute_id matches; with no match,
     * the selection stays null. No redraw is requested, because this runs inside onCreate before
     * the lists first draw their rows.
     */
    private void setArrivalId(int arrivalId) {
        if (accessoryAttribute == null) {
            return;
        }
        List<InitResponse.AttributeSub> arrivalAttributes = accessoryAttribute.getArrivalAttributes();
        if (arrivalAttributes != null) {
            for (InitResponse.AttributeSub attribute : arrivalAttributes) {
                if (arrivalId == attribute.getAttribute_id()) {
                    arrivalListAdapter.selectAttribute = attribute;
                }
            }
        }
    }

    /**
     * The same lookup as setArrivalId, applied to the guarantee options and the guarantee adapter.
     */
    private void setGuaranteeId(int guaranteeId) {
        if (accessoryAttribute == null) {
            return;
        }
        List<InitResponse.AttributeSub> qualityAttributes = accessoryAttribute.getGuaranteeAttributes();
        if (qualityAttributes != null) {
            for (InitResponse.AttributeSub attribute : qualityAttributes) {
                if (guaranteeId == attribute.getAttribute_id()) {
                    guaranteeListAdapter.selectAttribute = attribute;
                }
            }
        }
    }

    /**
     * The same lookup as setArrivalId, applied to the level options and the level adapter.
     */
    private void setLevelId(int levelId) {
        if (accessoryAttribute == null) {
            return;
        }
        List<InitResponse.AttributeSub> levelAttributes = accessoryAttribute.getLevelAttributes();
        if (levelAttributes != null) {
            for (InitResponse.AttributeSub attribute : levelAttributes) {
                if (levelId == attribute.getAttribute_id()) {
                    levelListAdapter.selectAttribute = attribute;
                }
            }
        }
    }

    /**
     * Copies into a new list for each adapter only the options whose getIsValid() equals "yes".
     * For example, levels [A "yes", B "no", C "yes"] show as the two rows A and C. When
     * accessoryAttribute is null, the adapters keep no data.
     */
    private void getAttributeList() {
        if (accessoryAttribute != null){
            List<InitResponse.AttributeSub> levels = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getLevelAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    levels.add(attributeSub);
                }
            }
            levelListAdapter.setData(levels);
            List<InitResponse.AttributeSub> guarantees = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getGuaranteeAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    guarantees.add(attributeSub);
                }
            }
            guaranteeListAdapter.setData(guarantees);
            List<InitResponse.AttributeSub> arrivals = new ArrayList<>();
            for (InitResponse.AttributeSub attributeSub : accessoryAttribute.getArrivalAttributes()) {
                if (attributeSub.getIsValid().equals("yes")) {
                    arrivals.add(attributeSub);
                }
            }
            arrivalListAdapter.setData(arrivals);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_submit)
    public void setAttribute(View view) {
        // Add mode takes precedence over update. With neither flag set, the tap does nothing.
        if (isAddAttributes) {
            requestAddAttributes();
        } else if (isUpdateAttributes) {
            requestUpdateAttributes(configureId);
        }
    }

    private void requestAddAttributes() {
        // checkValid must pass before anything else happens, so the button only enters its loading
        // state once all three choices are present.
        if (checkValid()) {
            btnSubmit.startProgress();
            // The request is sent only when a cached login has a non-empty token and a user whose
            // id is not 0. That id is sent as the account id.
            if(BriviviaCache.getsLoginUser() != null &&  StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken()) && BriviviaCache.getsLoginUser().getUser() != null && BriviviaCache.getsLoginUser().getUser().getId() != 0) {
                int accountId = BriviviaCache.getsLoginUser().getUser().getId();
                UpdateAttributesParam param = new UpdateAttributesParam();
                // checkValid has already ensured that all three selections are non-null, so these
                // reads cannot meet null.
                param.setLevel(levelListAdapter.selectAttribute.getAttribute_id());
                param.setGuarantee(guaranteeListAdapter.selectAttribute.getAttribute_id());
                param.setArrival(arrivalListAdapter.selectAttribute.getAttribute_id());
                accessoryShopClientServiceAdapter.addAttributes(BriviviaCache.getsLoginUser().getToken(), accountId,param,new GetSettingAttributesListener());
            }
        }
    }

    /**
     * Works like requestAddAttributes but calls updateAttributes and also passes the id of the
     * configuration to change.
     */
    private void requestUpdateAttributes(int configureId) {
        if (checkValid()) {
            btnSubmit.startProgress();
            if(BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken()) && BriviviaCache.getsLoginUser().getUser() != null && BriviviaCache.getsLoginUser().getUser().getId() != 0) {
                int accountId = BriviviaCache.getsLoginUser().getUser().getId();
                UpdateAttributesParam param = new UpdateAttributesParam();
                param.setLevel(levelListAdapter.selectAttribute.getAttribute_id());
                param.setGuarantee(guaranteeListAdapter.selectAttribute.getAttribute_id());
                param.setArrival(arrivalListAdapter.selectAttribute.getAttribute_id());
                accessoryShopClientServiceAdapter.updateAttributes(BriviviaCache.getsLoginUser().getToken(), accountId,configureId,param, new GetSettingAttributesListener());
            }
        }
    }

    /**
     * Checks the choices in the order level, guarantee, arrival, and shows a toast only for the
     * first one missing. For example, with a level chosen but neither of the others, only the
     * guarantee message appears and false is returned.
     */
    private boolean checkValid() {
        boolean isValid = false;
        if (levelListAdapter.selectAttribute == null) {
            Toast.makeText(getApplicationContext(), "请选择配件级别", Toast.LENGTH_SHORT).show();
        } else if (guaranteeListAdapter.selectAttribute == null){
            Toast.makeText(getApplicationContext(), "请选择质保", Toast.LENGTH_SHORT).show();
        } else if (arrivalListAdapter.selectAttribute == null){
            Toast.makeText(getApplicationContext(), "请选择到达方式", Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @OnClick(R.id.btn_cancel)
    public void deleteAttributes() {
        // Uses configureId as initView set it. Delete runs no selection check and does not start
        // the button's progress.
        requestDeleteAttributes(configureId);
    }

    private void requestDeleteAttributes(int configureId) {
        // Uses the same login guard as add and update; without a usable login, nothing is sent.
        if(BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken()) && BriviviaCache.getsLoginUser().getUser() != null && BriviviaCache.getsLoginUser().getUser().getId() != 0) {
            int accountId = BriviviaCache.getsLoginUser().getUser().getId();
            accessoryShopClientServiceAdapter.deleteAttributes(BriviviaCache.getsLoginUser().getToken(), accountId,configureId, new GetSettingAttributesListener());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reads the JSON stored under ATTRIBUTES and parses it with Gson into an AccessoryAttribute. A
     * missing or empty value leaves accessoryAttribute null.
     */
    private class GetListTask implements Runnable {
        @Override
        public void run() {
            String attribute = Preference.get(ATTRIBUTES);
            if (StringUtils.isNotEmpty(attribute)) {
                Gson gson = new Gson();
                accessoryAttribute = gson.fromJson(attribute, AccessoryAttribute.class);
            }
        }
    }

    private class GetSettingAttributesListener implements ControllerListener<SetAttributesResponse> {
        @Override
        public void succeed(SetAttributesResponse response) {
            Logger.e("test,succeed");
            // Every successful call, whether add, update or delete, closes the screen.
            finish();
        }

        @Override
        public void fail(int code, String message, SetAttributesResponse response) {
            Logger.e("test,fail");
            // Skips the toast and button update when the activity is already closing, since the
            // response can arrive after the user has left.
            if (!isFinishing()) {
                showMessageByToast(message);
                btnSubmit.stopProgress();
            }
        }

        /**
         * Leaves the loading state without showing a message.
         */
        @Override
        public void occurException(Throwable exception) {
            Logger.e("test,occurException");
            if (!isFinishing()) {
                btnSubmit.stopProgress();
            }
        }

        /**
         * Token expiry is only logged here, and the submit button's progress is not stopped.
         */
        @Override
        public void accessTokenExpire(SetAttributesResponse response) {
            Logger.e("test,accessTokenExpire");
        }

        @Override
        public void clientTokenExpire(SetAttributesResponse response) {
            Logger.e("test,clientTokenExpire");
        }
    }
}
