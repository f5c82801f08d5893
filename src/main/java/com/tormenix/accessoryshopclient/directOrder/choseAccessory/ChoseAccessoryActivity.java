/*
 * Lets the user tick accessories from a server list, found by search or through a category screen,
 * and hands the ticked entries back to the caller. onCreate reads the preselected lists from the
 * intent, binds the views, switches to search mode and sends two requests: the accessory list and
 * the categories. GetAccessoryList turns each response into a single indexed section, marking rows
 * whose title and tag match an entry in subs. When there is search text, that text is offered as a
 * custom entry at the top. A row tap toggles its entry through itemClick. The category screen gets
 * the current lists and returns replacements, which trigger a reload. submit returns both lists
 * and finishes.
 */
package com.tormenix.accessoryshopclient.directOrder.choseAccessory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.brivivia.library.utils.SoftInputUtils;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.directOrder.adapter.AccessoryClassifyAdapter;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoriesList;
import com.tormenix.briviviaClient.Domain.AccessorySub;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChoseAccessoryActivity extends BaseActivity {

    /**
     * 配件列表
     */
    public static final String ACCESSORY_LIST = "accessory_list";
    /**
     * ACCESSORY_LIST and CUSTOM_ACCESSORY are the extra keys used both when opening
     * AccessoryMenuActivity and when returning results; CHOSE_ACCESSORY marks a result produced by
     * submit.
     */
    public static final String CUSTOM_ACCESSORY= "custom_accessory";
    public static final String CHOSE_ACCESSORY = "chose_accessory";

    /**
     * REQUEST_CODE tags the AccessoryMenuActivity launch, and RESULT_CODE is the only result code
     * onActivityResult acts on; submit itself returns 200, not RESULT_CODE.
     */
    public static final int REQUEST_CODE = 111;
    public static final int RESULT_CODE = 112;

    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv_chose_accessory_list)
    AlphabeticListView lvChoseAccessoryList;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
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
    @Bind(R.id.lv_accessory_classify)
    ListView lvAccessoryClassify;
    @Bind(R.id.iv_select)
    ImageView ivSelect;

    private AccessoryClassifyAdapter classifyAdapter;
    // 判断是否是查询
    private boolean isSearch;
    // 判断是否是分类
    private boolean isClassify = false;
    // 判断是不是添加完配件
    private boolean isSelect;
    // 判断是不是点击返回键
    private boolean isBack;

    /**
     * Latest search text, or null when the box is empty; each list response compares the query it
     * was sent with against this value to drop stale answers.
     */
    private String queryAccessoryText;
    private AccessoryListAdapter adapter;
    private String mQueryText;
    private int parentId;
    /**
     * subs holds every ticked entry, and itemClick adds an entry to customs only when it is a tag
     * 3 entry whose title equals the search text. Both lists are passed to the category screen and
     * replaced by what it returns.
     */
    ArrayList<AccessorySub> subs;
    ArrayList<AccessorySub> customs;
    private List<AccessoryClassifyResponse.AttributesList> attributes = new ArrayList<>();

    /**
     * Reassigned on every getContentView call, so it refers to the checkbox of the most recently
     * built row, not of any particular entry.
     */
    CheckBox checkAccessory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent and creates the adapters, so it can run before
        // setContentView; the adapters must exist before initView attaches them.
        initData();
        setContentView(R.layout.activity_chose_accessory);
        ButterKnife.bind(this);
        initView();
        // Starts in search mode; the list request below shows the loading spinner until its
        // response or failure replaces it.
        showListView(true,false);
        requestGetAccessoryList(null);
        requestAccessoryClassify();

    }
    private void initData() {
        // 获取初始选中的配件
        Intent intent = getIntent();
        // These extras use the keys add_subs and add_customs, not the keys used in results; a
        // missing extra becomes an empty list so later add and remove calls need no null check.
        subs = (ArrayList<AccessorySub>) intent.getSerializableExtra("add_subs");
        customs = (ArrayList<AccessorySub>) intent.getSerializableExtra("add_customs");
        if(subs== null){
            subs = new ArrayList<>();
        }
        if (customs == null) {
            customs = new ArrayList<>();
        }
        adapter = new AccessoryListAdapter(this);
        classifyAdapter = new AccessoryClassifyAdapter(this);
    }

    private boolean complete = false;
    private void requestAccessoryClassify() {
        accessoryShopClientServiceAdapter.accessoryClassify(BriviviaCache.getAccessToken(),new GetAccessoryClassify());
    }

    /**
     * Shows the loading spinner before sending; searchAccessory sends the same request without it,
     * so typing does not bring the spinner up on every keystroke.
     */
    private void requestGetAccessoryList(String queryText) {
        if (!isFinishing()) isLoad(true, true);
        // Each request gets its own listener holding the query it was sent with, which is what
        // lets succeed recognise an outdated response.
        accessoryShopClientServiceAdapter.choseAccessory(queryText, BriviviaCache.getAccessToken(), new GetAccessoryList(queryText));
    }


    private void searchAccessory(String queryText) {
        accessoryShopClientServiceAdapter.choseAccessory(queryText, BriviviaCache.getAccessToken(), new GetAccessoryList(queryText));
    }


    private void initView() {
        tvTitle.setText("选择配件");
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("提交中");
        lvChoseAccessoryList.setAdapter(adapter);
        lvAccessoryClassify.setAdapter(classifyAdapter);
        // 隐藏键盘
        SoftInputUtils.hideSoftInput(etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit sends a request. Clearing the box stores null rather than an empty
                // string, because the full-list response carries a null query and
                // StringUtils.equals(null, null) is true while equals(null, "") is false.
                queryAccessoryText = editable.toString();
                if (StringUtils.isNotEmpty(queryAccessoryText)) {
                    searchAccessory(queryAccessoryText);
                } else {
                    queryAccessoryText = null;
                    // 搜索框清空的时候刷新页面
                    requestGetAccessoryList(null);
                }
            }
        });
        lvAccessoryClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // The tapped category goes along as parent_attribute with the current lists, and
                // the category screen's answer comes back through onActivityResult under
                // REQUEST_CODE.
                AccessoryClassifyResponse.AttributesList item = (AccessoryClassifyResponse.AttributesList) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(ChoseAccessoryActivity.this,AccessoryMenuActivity.class);
                intent.putExtra(ACCESSORY_LIST,subs);
                intent.putExtra(CUSTOM_ACCESSORY,customs);
                intent.putExtra("parent_attribute",item);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });

    }


    /**
     * startProgress switches the button to its loading text before the result intent with subs,
     * customs and CHOSE_ACCESSORY = true is set under code 200 and the screen closes.
     */
    @OnClick(R.id.btn_submit)
    public void submit(View v) {

        btnSubmit.startProgress();
        Intent intent = new Intent();
        intent.putExtra(ACCESSORY_LIST,subs);
        intent.putExtra(CUSTOM_ACCESSORY,customs);
        intent.putExtra(CHOSE_ACCESSORY,true);
        setResult(200, intent);
        finish();

    }




    /**
     * Toggles modes: from search it shows the category list, from categories it shows the search
     * list; with both flags false nothing happens.
     */
    @OnClick(R.id.iv_select)
    public void select(View v){
        if(isSearch){
            showListView(false,true);
        }else if(isClassify){
            showListView(true,false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 控制加载页面的加载中和空页面
     * @param isLoad
     */
    private void isLoad(boolean isLoad,boolean isEmpty) {
        if (!isFinishing()) {
            if (isLoad) {
                liEmptyView.setVisibility(View.VISIBLE);
                if (isEmpty) {
                    liLoading.setVisibility(View.VISIBLE);
                    liEmpty.setVisibility(View.GONE);
                } else {
                    liLoading.setVisibility(View.GONE);
                    liEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无配件");
                }
            } else {
                liEmptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the list's two row kinds, index headers and accessory rows, reusing convertView when
     * the list hands one back.
     */
    private class AccessoryListAdapter extends AlphabeticListAdapter {
        public AccessoryListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getIndexView(String indexLabel, View convertView) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.accessory_list_item_index, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.index_label);
            textView.setText(indexLabel);

            return convertView;
        }

        @Override
        public View getContentView(AlphabeticListItem listItem, View convertView) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.accessory_list_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_accessory_name);
            textView.setText(listItem.getText());
            checkAccessory = (CheckBox) convertView.findViewById(R.id.cb_chose_accessory);
            ImageView ivAccessoryType = (ImageView) convertView.findViewById(R.id.iv_accessory_type);
            final AccessoryListItem item = (AccessoryListItem) listItem;
            final AccessorySub sub = item.getAccessorySub();
            // Tags 1, 2 and 3 each show their own badge and tag 0 hides it; any other tag leaves
            // the badge as the reused view last had it.
            if(sub.getTag() == 0){
                ivAccessoryType.setVisibility(View.GONE);
            }else if(sub.getTag() == 1){
                ivAccessoryType.setImageResource(R.drawable.special_accessory);
                ivAccessoryType.setVisibility(View.VISIBLE);
            }else if(sub.getTag() == 2){
                ivAccessoryType.setImageResource(R.drawable.universally_accessory);
                ivAccessoryType.setVisibility(View.VISIBLE);
            }else if (sub.getTag() == 3) {
                ivAccessoryType.setImageResource(R.drawable.customer_accessory);
                ivAccessoryType.setVisibility(View.VISIBLE);
            }
            // The check mark comes only from the entry's own isChecked flag, which itemClick and
            // the list responses keep in line with subs.
            if (sub.isChecked()){
                checkAccessory.setChecked(true);
                checkAccessory.setVisibility(View.VISIBLE);
                checkAccessory.setBackgroundResource(R.drawable.icon_check);
            }else {
                checkAccessory.setChecked(false);
                checkAccessory.setBackgroundResource(R.color.white_main);
                checkAccessory.setVisibility(View.INVISIBLE);
            }
            // The tap toggles the entry, then notifyDataSetChanged redraws the rows so the check
            // mark follows the new isChecked value.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    itemClick(sub);
                    notifyDataSetChanged();
                }


            });
            return convertView;
        }
    }

    /**
     * Membership in subs, through indexOf and remove, decides whether the tap removes or adds the
     * entry. When the entry is added it also goes into customs, but only if it is a tag 3 entry
     * whose title equals the current search text. On removal it leaves customs if either condition
     * holds. Example: with the box holding "X", tapping the custom row "X" (tag 3) ticks it and
     * adds it to both lists; tapping the same row again finds it in subs and removes it from both.
     * The empty-list branch does the same as the add path below.
     */
    private void itemClick(AccessorySub item){
            if (subs.size() == 0) {
                item.setIsChecked(true);
                subs.add(item);
                if(item.getTitle().equals(queryAccessoryText)) {
                    if(item.getTag() == 3){
                        customs.add(item);
                    }
                }
            } else if (subs.size() > 0) {
                // 点击时判断是否有相同的配件
                if (subs.indexOf(item) > -1) {
                    subs.remove(item);
                    // 如果取消的配件有自定义的，则从自定义集合中移除
                    if(item.getTitle().equals(queryAccessoryText) || item.getTag() == 3){
                        customs.remove(item);
                    }
                    item.setIsChecked(false);
                } else {
                    item.setIsChecked(true);
                    subs.add(item);
                    if(item.getTitle().equals(queryAccessoryText) ) {
                        if(item.getTag() == 3){
                            customs.add(item);
                        }
                    }
                }
            }


    }


    /**
     * Adapts an AccessorySub to the alphabetic list; getText shows its title, and its parent
     * supplies both the first letter and the index key.
     */
    private class AccessoryListItem extends AlphabeticListItem {
        private static final long serialVersionUID = 1L;
        private AccessorySub accessorySub;

        private AccessoryListItem(AccessorySub accessorySub) {
            this.accessorySub = accessorySub;
        }

        @Override
        public String getText() {
            return this.accessorySub.getTitle();
        }

        @Override
        public String getFirstLetter() {
            return this.accessorySub.getParent();
        }

        public AccessorySub getAccessorySub() {
            return accessorySub;
        }

        @Override
        public String getIndexKey() {
            // An entry without a parent, such as the typed custom entry, is indexed under "自命名配件";
            // a parent is trimmed so stray spaces do not split one group into two.
            return this.accessorySub.getParent() != null ? StringUtils.trimToEmpty(this.accessorySub.getParent()) : "自命名配件";
        }

        @Override
        public boolean isIndexKeyFirst() {
            // Parentless entries are forced to report true here; entries with a parent use the
            // library's default.
            return this.accessorySub.getParent() == null ? true : super.isIndexKeyFirst();
        }
    }

    /**
     * 请求配件分类
     */
    private class GetAccessoryClassify implements ControllerListener<AccessoryClassifyResponse> {

        @Override
        public void succeed(AccessoryClassifyResponse accessoryClassifyResponse) {
            // The response is stored before the isFinishing check, so the field is updated even
            // when the screen is already closing.
            attributes = accessoryClassifyResponse.getAttributes();
            if (isFinishing()) return;
            if (attributes.size() > 0) {
                classifyAdapter.setData(attributes);
            } else {
                isLoad(true, false);
            }
        }

        @Override
        public void fail(int i, String s, AccessoryClassifyResponse accessoryClassifyResponse) {
            if (isFinishing()) return;
            isLoad(true, false);
            showMessageByToast(s);
        }

        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) return;
            isLoad(true, false);
            showMessageByToast(null);
        }

        /**
         * Access-token expiry is not handled for categories; only client-token expiry below
         * triggers a refresh and a new request.
         */
        @Override
        public void accessTokenExpire(AccessoryClassifyResponse accessoryClassifyResponse) {

        }

        @Override
        public void clientTokenExpire(AccessoryClassifyResponse accessoryClassifyResponse) {
            refreshToken(new RefreshTokenListener(ChoseAccessoryActivity.this) {


                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestAccessoryClassify();
                }
            });
        }
    }

    /**
     * Builds the accessory list for one request; the query captured at construction is what the
     * response is matched against.
     */
    private class GetAccessoryList implements ControllerListener<ChoseAccessoryResponse> {
        private String queryText;
        private AccessoryListItem listItem;

        public GetAccessoryList(String query) {
            this.queryText = query;
        }

        @Override
        public void succeed(ChoseAccessoryResponse chooseAccessoryResponse) {
            List<AccessoriesList> accessoriesLists = chooseAccessoryResponse.getAccessories();
            LinkedHashMap<String, List<? extends AlphabeticListItem>> mapData = new LinkedHashMap<String, List<? extends AlphabeticListItem>>();
            List<AccessoryListItem> subAccessory = new ArrayList<AccessoryListItem>();
            if (isFinishing()) return;
            // Drops outdated responses. Example: the user types "ab" and then "abc"; if the "ab"
            // response arrives after queryAccessoryText became "abc", it is ignored and only the
            // "abc" response fills the list.
            if (!StringUtils.equals(queryText, queryAccessoryText)) return;
                // After the check above, this branch runs only for a non-null query. The typed
                // text becomes a new tag 3 entry shown first, ticked if customs already holds an
                // entry with that title. For the full list (null query) the stored custom entries
                // are listed instead.
                if (queryText != null && queryText.equals(queryAccessoryText)) {
                    AccessorySub accessorySub = new AccessorySub();
                    accessorySub.setTitle(queryText);
                    accessorySub.setTag(3);
                    if (customs != null) {
                        for (AccessorySub sub : customs) {
                            if(queryText.equals(sub.getTitle())){
                                accessorySub.setIsChecked(true);
                            }
                        }

                    }

                    listItem = new AccessoryListItem(accessorySub);
                    subAccessory.add(listItem);
                } else if (customs != null) {
                    for (AccessorySub sub : customs) {
                        listItem = new AccessoryListItem(sub);
                        subAccessory.add(listItem);
                    }
                }
                // Each server entry is ticked when subs holds an entry with the same title and
                // tag; this only ever sets the flag, never clears it. Its parent is taken from the
                // group so the row is indexed under that group.
                if (accessoriesLists != null && accessoriesLists.size() > 0) {
                    for (AccessoriesList accessoriesList : accessoriesLists) {
                        List<AccessorySub> mSubList = accessoriesList.getSub();
                        if (mSubList != null) {
                            for (AccessorySub sub : mSubList) {
                                if (subs != null) {
                                    for (AccessorySub accessorySub : subs) {
                                        if (sub.getTitle().equals(accessorySub.getTitle())&& sub.getTag() == accessorySub.getTag()){
                                            sub.setIsChecked(true);
                                        }

                                    }
                                }
                                sub.setParent(accessoriesList.getParent());
                                listItem = new AccessoryListItem(sub);
                                subAccessory.add(listItem);
                            }
                        }
                    }
                }

                // Every row goes under the single key "全部", and the overlay is hidden once the
                // list is filled.
                mapData.put("全部", subAccessory);
                lvChoseAccessoryList.setDataByIndexKey(mapData);
                adapter.notifyDataSetChanged();
                isLoad(false, false);
        }

        /**
         * Unlike succeed there is no check for outdated responses here, and the typed entry is not
         * ticked from customs. The list is still rebuilt with the custom entries before the empty
         * overlay and the server message are shown.
         */
        @Override
        public void fail(int i, String s, ChoseAccessoryResponse chooseAccessoryResponse) {
            LinkedHashMap<String, List<? extends AlphabeticListItem>> mapData = new LinkedHashMap<String, List<? extends AlphabeticListItem>>();
            List<AccessoryListItem> subAccessory = new ArrayList<AccessoryListItem>();
            if (isFinishing()) return;
                if (queryText != null && queryText.equals(queryAccessoryText)) {
                    AccessorySub accessorySub = new AccessorySub();
                    accessorySub.setTitle(queryText);
                    accessorySub.setTag(3);

                    AccessoryListItem listItem = new AccessoryListItem(accessorySub);
                    subAccessory.add(listItem);
                } else if (customs != null) {
                    for (AccessorySub sub : customs) {
                        listItem = new AccessoryListItem(sub);
                        subAccessory.add(listItem);
                    }
                }
                mapData.put("全部", subAccessory);
                lvChoseAccessoryList.setDataByIndexKey(mapData);
                adapter.notifyDataSetChanged();
                isLoad(true, false);
                showMessageByToast(s);

        }


        /**
         * On an exception the list is left as it was; only the empty overlay and a toast with no
         * message appear.
         */
        @Override
        public void occurException(Throwable throwable) {
            if (isFinishing()) return;
            isLoad(true, false);
            showMessageByToast(null);
        }

        /**
         * Only returns; an expired access token does not trigger a refresh or a reload of the
         * list.
         */
        @Override
        public void accessTokenExpire(ChoseAccessoryResponse chooseAccessoryResponse) {
            if (isFinishing()) return;

        }

        @Override
        public void clientTokenExpire(ChoseAccessoryResponse chooseAccessoryResponse) {
            if (isFinishing()) return;
            // After the refresh, the list is reloaded for the text currently in the search box.
            refreshClientToken(new AbstractRefreshClientTokenListener(ChoseAccessoryActivity.this) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse response) {
                    requestGetAccessoryList(queryAccessoryText);
                }
            });
        }
    }

    /**
     * 显示查询界面和分类界面
     * @param isSearch
     * @param isClassify
     */
    private void showListView(boolean isSearch,boolean isClassify) {
        this.isSearch =isSearch;
        this.isClassify =isClassify;
        if (isSearch) {
            ivSelect.setImageResource(R.drawable.accessory_menu_android);
            etSearch.setVisibility(View.VISIBLE);
            lvChoseAccessoryList.setVisibility(View.VISIBLE);
            lvAccessoryClassify.setVisibility(View.GONE);
        } else if (isClassify) {
            ivSelect.setImageResource(R.drawable.accessory_search_android);
            etSearch.setVisibility(View.GONE);
            lvChoseAccessoryList.setVisibility(View.GONE);
            lvAccessoryClassify.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Umeng page tracking is started here and ended in onPause under the same page name, so the
     * two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "ChoseAccessoryActivity" );
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "ChoseAccessoryActivity" );
        MobclickAgent.onPause(this);
    }

    /**
     * Only a RESULT_CODE answer to REQUEST_CODE is handled, and data is read without a null check,
     * so the category screen must return an intent with that code. is_select goes back to search
     * mode, and otherwise is_back shows the categories. The returned lists replace subs and
     * customs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_CODE){
            if(requestCode == REQUEST_CODE){
                isSelect = data.getBooleanExtra("is_select", false);
                isBack = data.getBooleanExtra("is_back", false);
                if(isSelect){
                    showListView(true,false);
                }else if(isBack){
                    showListView(false,true);
                }
                subs = (ArrayList<AccessorySub>) data.getSerializableExtra(ACCESSORY_LIST);
                customs = (ArrayList<AccessorySub>) data.getSerializableExtra(CUSTOM_ACCESSORY);
                adapter.notifyDataSetChanged();
                // Reloads with the current search text so the check marks are rebuilt against the
                // replaced subs.
                requestGetAccessoryList(queryAccessoryText);
            }
        }
    }
}
