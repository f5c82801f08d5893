/*
 * Lets the user pick accessories under one parent attribute and hands the picks on. onCreate reads
 * the earlier selection, the custom accessories and the parent attribute from the launching
 * intent, binds views, then asks the service for that attribute's accessories. The listener marks
 * rows already in the selection and fills the adapter, and taps on rows toggle them in the shared
 * subs list. Submit forwards the selection to DirectOrderInfoActivity, while the select icon and
 * the back key return it to the caller as result 112.
 */
package com.tormenix.accessoryshopclient.directOrder.choseAccessory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.base.AbstractRefreshClientTokenListener;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.directOrder.DirectOrderInfoActivity;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.Domain.AccessoriesList;
import com.tormenix.briviviaClient.Domain.AccessorySub;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.AccessoryClassifyResponse;
import com.tormenix.briviviaClient.response.ChoseAccessoryResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择配件的ACTIVITY
 */

public class AccessoryMenuActivity extends BaseActivity {

    //region View

    @Bind(R.id.lv_accessory_detail)
    ListView lvAccessoryDetail;
    @Bind(R.id.spin_kit)
    SpinKitView spinKit;
    @Bind(R.id.li_loading)
    LinearLayout liLoading;
    @Bind(R.id.iv_empty_icon)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;
    @Bind(R.id.li_loading_view)
    LinearLayout liEmptyView;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_select)
    ImageView ivSelect;

    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    //endregion

    //region data
    public static final String CUSTOMS_LIST = "customs_list";
    /**
     * SUBS_LIST and CUSTOMS_LIST key the extras sent to DirectOrderInfoActivity, whereas the
     * result returned to the caller uses the literal keys "accessory_list" and "custom_accessory".
     */
    public static final String SUBS_LIST = "subs_list";
    /**
     * Current selection: seeded from the "accessory_list" extra, changed by itemClick, and sent
     * out by submit, select and back.
     */
    private ArrayList<AccessorySub> subs;
    /**
     * Custom accessories, carried unchanged from the incoming intent into every outgoing one.
     */
    private ArrayList<AccessorySub> customs;
    private AccessoryClassifyResponse.AttributesList list;
    private AccessoriesAdapter adapter;
    /**
     * Attribute id read from the parent attribute; reused when the request is retried after a
     * client token refresh.
     */
    private int parentId;
    /**
     * Set to true on the submit intent; IS_SELECT and IS_BACK below likewise tell the receiver
     * which exit produced the intent.
     */
    public static final String ACCESSORY_MENU = "accessory_menu";
    public static final String IS_SELECT = "is_select";
    public static final String PARENT_ATTRIBUTE = "parent_attribute";
    public static final String PARENT_ID = "parent_id";

    public static final String IS_BACK = "is_back";

    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData can run before the layout is set because it only touches the intent and the
        // adapter; it must come first because initView and the request read list and parentId.
        initData();
        setContentView(R.layout.activity_accessory_menu);
        ButterKnife.bind(this);
        initView();
        requestGetAccessoryList(parentId);
    }

    private void initData() {
        adapter = new AccessoriesAdapter(this);
        // A missing extra becomes an empty list, so later size checks and putExtra calls work on a
        // non-null list.
        subs = (ArrayList<AccessorySub>) getIntent().getSerializableExtra("accessory_list");
        if (subs == null) {
            subs = new ArrayList<>();
        }
        customs = (ArrayList<AccessorySub>) getIntent().getSerializableExtra("custom_accessory");
        if (customs == null) {
            customs = new ArrayList<>();
        }
        list = (AccessoryClassifyResponse.AttributesList) getIntent().getSerializableExtra(PARENT_ATTRIBUTE);
        // The parent attribute extra is required here; its id chooses which accessories are
        // requested.
        parentId = list.getAttributeId();
    }

    private void initView() {
        tvEmpty.setText("暂无配件");
        tvTitle.setText(list.getAttributeName());
        btnSubmit.setText("确定");
        btnSubmit.setLoadingText("提交中");
    }

    private void requestGetAccessoryList(int id) {
        // The spinner is shown only while the activity is still live; the request itself is sent
        // either way.
        if (!isFinishing()) {
            isLoad(true, true);
        }
        accessoryShopClientServiceAdapter.requestAccessory(BriviviaCache.getAccessToken(), id, new GetAccessoryListListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields; late callbacks guard view access with
        // isFinishing.
        ButterKnife.unbind(this);
    }


    /**
     * Receives the service's outcome; each handled branch checks isFinishing before touching
     * views, because the reply can arrive after the user has left.
     */
    private class GetAccessoryListListener implements ControllerListener<ChoseAccessoryResponse> {
        @Override
        public void succeed(ChoseAccessoryResponse object) {
            // Only the first entry of getAccessories() supplies the rows.
            List<AccessorySub> subList = ((AccessoriesList) object.getAccessories().get(0)).getSub();
            // This local list shadows the field, which is why the field is reached through
            // AccessoryMenuActivity.this.subs below.
            List<AccessorySub> subs = new ArrayList<>();
            if (!isFinishing()) {
                if (subList.size() > 0) {
                    for (AccessorySub f : subList) {
                        if (AccessoryMenuActivity.this.subs.size() > 0) {
                            // mark items that were already selected before
                            for (AccessorySub t : AccessoryMenuActivity.this.subs) {
                                // A fetched row counts as selected when both title and tag match
                                // an entry of the earlier selection; e.g. a fetched "A" with tag 2
                                // is checked if subs holds "A" with tag 2, but not if it holds
                                // only "A" with tag 1.
                                if (f.getTitle().equals(t.getTitle()) && f.getTag() == t.getTag()) {
                                    f.setIsChecked(true);
                                }
                            }

                        }
                        subs.add(f);

                    }
                    adapter.setData(subs);
                    lvAccessoryDetail.setAdapter(adapter);
                    // With rows to show, the overlay is hidden; an empty reply shows the "暂无配件"
                    // message instead.
                    isLoad(false, false);
                } else {
                    isLoad(true, false);
                }
            }
        }

        @Override
        public void fail(int statusCode, String info, ChoseAccessoryResponse object) {
            if (!isFinishing()) {
                showMessageByToast(info);
                // Failures and exceptions both end on the empty message, so the spinner does not
                // stay up.
                isLoad(true, false);
            }
        }

        @Override
        public void accessTokenExpire(ChoseAccessoryResponse object) {
        }

        @Override
        public void clientTokenExpire(ChoseAccessoryResponse object) {
            if (!isFinishing()) {
                // After a successful refresh the same request is sent again with the stored
                // parentId.
                refreshClientToken(new AbstractRefreshClientTokenListener(AccessoryMenuActivity.this) {
                    @Override
                    public void refreshTokenSucceed(GetTokenResponse response) {
                        requestGetAccessoryList(parentId);
                    }
                });
            }
        }

        @Override
        public void occurException(Throwable throwable) {
            if (!isFinishing()) {
                isLoad(true, false);
            }
        }
    }

    /**
     * Toggles a row in the selection and keeps its checked flag in step: with subs empty the row
     * is added; otherwise, if indexOf finds it (by AccessorySub's equals), it is removed and
     * unchecked, else added and checked. The adapter then redraws from the flag.
     */
    private void itemClick(AccessorySub sub) {
        if (subs.size() == 0) {
            sub.setIsChecked(true);
            subs.add(sub);
        } else if (subs.size() > 0) {
            if (subs.indexOf(sub) > -1) {
                subs.remove(sub);
                sub.setIsChecked(false);
            } else {
                sub.setIsChecked(true);
                subs.add(sub);
            }

        }

    }

    /**
     * isLocal decides whether the overlay shows at all and isLoad picks spinner or empty message:
     * (true, true) shows loading, (true, false) shows "暂无配件", and (false, either) hides the
     * overlay so the list is visible.
     */
    private void isLoad(boolean isLocal, boolean isLoad) {
        if (!isFinishing()) {
            if (isLocal) {
                liEmptyView.setVisibility(View.VISIBLE);
                if (isLoad) {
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

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Puts the button into its loading state, showing the "提交中" text set in initView.
        btnSubmit.startProgress();
        Intent i = new Intent(this, DirectOrderInfoActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing DirectOrderInfoActivity in the task
        // receives this intent and the activities above it are closed, instead of a new copy being
        // created.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra(SUBS_LIST, subs);
        i.putExtra(CUSTOMS_LIST, customs);
        i.putExtra(ACCESSORY_MENU, true);
        startActivity(i);
    }

    @OnClick(R.id.iv_select)
    public void select(View view) {
        Intent i = new Intent(this, ChoseAccessoryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("accessory_list", subs);
        i.putExtra("custom_accessory", customs);
        i.putExtra(IS_SELECT, true);
        // The intent only carries data back through setResult; the caller tells this exit from the
        // back key by IS_SELECT being true.
        setResult(112, i);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this method sets the result before finishing; here IS_BACK marks
        // the exit.
        Intent i = new Intent(this, ChoseAccessoryActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("accessory_list", subs);
        i.putExtra("custom_accessory", customs);
        i.putExtra(IS_BACK, true);
        setResult(112, i);
        finish();
    }

    /**
     * Draws AccessorySub rows with title, tag icon and check mark; its rows are the list passed to
     * setData in the listener.
     */
    public class AccessoriesAdapter extends BaseListAdapter<AccessorySub> {

        private LayoutInflater inflater;

        public AccessoriesAdapter(Context context) {
            super(context);
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccessoryListViewHolder holder;
            // Holder reuse: a row is inflated only when no recycled view is supplied, and its
            // child views are cached in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.accessory_list_item, null);
                holder = new AccessoryListViewHolder();
                holder.tvAccessoryName = (TextView) convertView.findViewById(R.id.tv_accessory_name);
                holder.ivAccessoryType = (ImageView) convertView.findViewById(R.id.iv_accessory_type);
                holder.cbChoseAccessory = (CheckBox) convertView.findViewById(R.id.cb_chose_accessory);
                convertView.setTag(holder);
            } else {
                holder = (AccessoryListViewHolder) convertView.getTag();
            }
            final AccessorySub sub = (AccessorySub) getItem(position);
            if (sub != null) {
                holder.tvAccessoryName.setText(sub.getTitle());
                // tag: 0 none, 1 special, 2 universal, 3 custom
                if (sub.getTag() == 0) {
                    holder.ivAccessoryType.setVisibility(View.GONE);
                } else if (sub.getTag() == 1) {
                    holder.ivAccessoryType.setImageResource(R.drawable.special_accessory);
                    holder.ivAccessoryType.setVisibility(View.VISIBLE);
                } else if (sub.getTag() == 2) {
                    holder.ivAccessoryType.setImageResource(R.drawable.universally_accessory);
                    holder.ivAccessoryType.setVisibility(View.VISIBLE);
                } else if (sub.getTag() == 3) {
                    holder.ivAccessoryType.setImageResource(R.drawable.customer_accessory);
                    holder.ivAccessoryType.setVisibility(View.VISIBLE);
                }
                // Checked rows show the check icon; unchecked rows hide the box but keep its
                // space, so the row layout does not shift when toggled.
                if (sub.isChecked()) {
                    holder.cbChoseAccessory.setChecked(true);
                    holder.cbChoseAccessory.setVisibility(View.VISIBLE);
                    holder.cbChoseAccessory.setBackgroundResource(R.drawable.icon_check);
                } else {
                    holder.cbChoseAccessory.setChecked(false);
                    holder.cbChoseAccessory.setBackgroundResource(R.color.white_main);
                    holder.cbChoseAccessory.setVisibility(View.INVISIBLE);
                }
            }

            // The listener is set on every bind so a recycled row acts on the item it currently
            // shows; notifyDataSetChanged then redraws the check marks after itemClick.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the GrowingIO analytics SDK before the row's own
                    // handling.
                    VdsAgent.onClick(this, v);
                    itemClick(sub);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class AccessoryListViewHolder {
            TextView tvAccessoryName;
            ImageView ivAccessoryType;
            CheckBox cbChoseAccessory;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking: onPageStart here and onPageEnd in onPause use the same page name,
        // so each visit is counted against one page.
        MobclickAgent.onPageStart("AccessoryMenuActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AccessoryMenuActivity");
        MobclickAgent.onPause(this);
    }
}
