/*
 * Shows the logged-in user's followed car series in an AlphabeticListView, and lets them delete a
 * series or open the brand list to add one. On every resume it registers with EventBus and
 * requests the attention-brand list. The success listener keeps only focused brands, gathers their
 * series, sorts them by series id and hands them to the list under one key, or shows the empty
 * view. A BrandManagerEvent toggles manage mode, and a successful delete reloads the list. mIsBind
 * guards callbacks that arrive after the views are unbound.
 */
package com.tormenix.accessoryshopclient.user.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.library.alphabetic.AlphabeticListAdapter;
import com.brivivia.library.alphabetic.AlphabeticListItem;
import com.brivivia.library.alphabetic.AlphabeticListView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;
import com.tormenix.accessoryshopclient.common.BaseFragment;
import com.tormenix.accessoryshopclient.common.RefreshTokenListener;
import com.tormenix.accessoryshopclient.event.BrandManagerEvent;
import com.tormenix.accessoryshopclient.event.GetFocusSeriesEvent;
import com.tormenix.accessoryshopclient.utils.BriviviaCache;
import com.tormenix.accessoryshopclient.widget.ProgressButton;
import com.tormenix.briviviaClient.api.ControllerListener;
import com.tormenix.briviviaClient.response.aAttention.AttentionBrandResponse;
import com.tormenix.briviviaClient.response.aAttention.DeleteFocusSeriesResponse;
import com.tormenix.briviviaClient.response.token.GetTokenResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 特别须知
 */

public class SpecialSuggestionFragment extends BaseFragment {

    /**
     * Passed as the include argument of attentionBrandSeries; the success handler then reads each
     * brand's getFocusSeries().
     */
    public static final String INCLUDE = "focusSeries";
    @Bind(R.id.lv_special_suggestion)
    AlphabeticListView lvSpecialSuggestion;
    @Bind(R.id.btn_submit)
    ProgressButton btnSubmit;
    @Bind(R.id.li_loading_view)
    LinearLayout liLoadingView;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.li_empty)
    LinearLayout liEmpty;

    /**
     * True between onCreateView and onDestroyView; async callbacks check it before touching views
     * that ButterKnife.unbind has nulled.
     */
    private boolean mIsBind;
    /**
     * Last value from BrandManagerEvent; getContentView reads it each time a row is drawn to show
     * or hide the delete icon.
     */
    private boolean isManager;

    private AttentionSeriesAdapter adapter;
    /**
     * Focused brands from the latest successful load, cleared and refilled in succeed. addSpecial
     * tests only its size, so a click before the first load finishes shows the toast.
     */
    private List<AttentionBrandResponse.AttentionBrand> attentionBrands = new ArrayList<>(); // 用于我的特别须知全局数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once in onCreate, so the same adapter outlives view recreation and is reattached
        // by initView.
        adapter = new AttentionSeriesAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_suggestion, null);
        ButterKnife.bind(this, view);
        mIsBind = true;
        initView();
        return view;
    }

    private void initView() {
        hideLoadingView();
        btnSubmit.setText("添加特别提醒");
        lvSpecialSuggestion.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here limits event delivery to the resumed
        // state. Events posted while paused are lost, but onResume reloads the list anyway.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        requestAttentionSeriesList();
    }

    /**
     * Greenrobot EventBus finds handlers by the method name onEvent and the parameter type, so the
     * name must stay as is.
     */
    public void onEvent(GetFocusSeriesEvent event) {
        requestAttentionSeriesList();
    }

    /**
     * 请求特别须知列表
     */
    private void requestAttentionSeriesList() {
        // Sends the request only for a user with a nonzero id and a non-empty token; otherwise
        // nothing changes and the list keeps whatever it last showed.
        if (BriviviaCache.getsLoginUser() != null && BriviviaCache.getsLoginUser().getUser() != null && BriviviaCache.getsLoginUser().getUser().getId() != 0 && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            showLoadingView();
            accessoryShopClientServiceAdapter.attentionBrandSeries(BriviviaCache.getsLoginUser().getToken(), BriviviaCache.getsLoginUser().getUser().getId(), INCLUDE, new GetAttentionSeriesResponseListener());
        }
    }

    private class GetAttentionSeriesResponseListener implements ControllerListener<AttentionBrandResponse> {

        @Override
        public void succeed(AttentionBrandResponse attentionBrandResponse) {
            if (mIsBind) {
                hideLoadingView();
                // Cleared before refilling, so repeated loads do not pile up duplicate brands.
                attentionBrands.clear();
                List<AttentionBrandResponse.AttentionSeries> series = new ArrayList<>();
                List<AttentionBrandResponse.AttentionBrand> attentionBrandList = attentionBrandResponse.getAttentionBrandList();
                if (attentionBrandList != null && attentionBrandList.size() > 0) {
                    for (AttentionBrandResponse.AttentionBrand brand : attentionBrandList) {
                        // Unfocused brands are skipped entirely, even if they carry series, and do
                        // not count toward addSpecial's check.
                        if (brand.isFocused()) {
                            attentionBrands.add(brand);
                            AttentionBrandResponse.FocusSeries focusSeries = brand.getFocusSeries();
                            if (focusSeries != null) {
                                List<AttentionBrandResponse.AttentionSeries> seriesList = focusSeries.getSeriesList();
                                if (seriesList != null && seriesList.size() > 0) {
                                    series.addAll(seriesList);
                                }
                            }
                        }
                    }
                }

                LinkedHashMap<String, List<? extends AlphabeticListItem>> data = new LinkedHashMap<>();

                List<CarSeriesListItem> carSeriesListItems = new ArrayList<>();

                // Orders series by ascending seriesId, comparing explicitly instead of subtracting
                // so large ids cannot overflow; ids 12, 3, 7 become 3, 7, 12. Collections.sort is
                // stable, so equal ids keep their response order.
                Comparator<AttentionBrandResponse.AttentionSeries> comparator = new Comparator<AttentionBrandResponse.AttentionSeries>() {
                    @Override
                    public int compare(AttentionBrandResponse.AttentionSeries lhs, AttentionBrandResponse.AttentionSeries rhs) {
                        int sl = lhs.getSeriesId();
                        int sr = rhs.getSeriesId();
                        return sl > sr ? 1 : (sl < sr ? -1 : 0);
                    }
                };
                Collections.sort(series, comparator);
                for (AttentionBrandResponse.AttentionSeries sery : series) {
                    CarSeriesListItem item = new CarSeriesListItem(sery);
                    carSeriesListItems.add(item);
                }
                // With no series, setDataByIndexKey is not called, so the adapter keeps its old
                // data, but showEmptyView hides the list. For example, deleting the last series
                // leads to a reload that returns none and shows the empty view.
                if (carSeriesListItems.size() > 0) {
                    hideEmptyView();
                    // All items go under one fixed key.
                    data.put("全部", carSeriesListItems);
                    lvSpecialSuggestion.setDataByIndexKey(data);
                } else {
                    showEmptyView();
                }
            }
        }

        @Override
        public void fail(int statusCode, String message, AttentionBrandResponse attentionBrandResponse) {
            if (mIsBind) {
                // Only the message and loading state change; the previous list or empty view stays
                // as it was.
                showMessageByToast(message);
                hideLoadingView();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (mIsBind) {
                hideLoadingView();
            }
        }

        @Override
        public void accessTokenExpire(AttentionBrandResponse attentionBrandResponse) {

        }

        @Override
        public void clientTokenExpire(AttentionBrandResponse attentionBrandResponse) {
            // Refreshes the token and then repeats the list request if the views are still bound.
            // The host activity must be a BaseActivity for this cast.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    if (mIsBind) {
                        requestAttentionSeriesList();
                    }
                }
            });
        }
    }

    /**
     * Needs only a non-empty token, not a user id. The id is stored on the listener so the
     * token-refresh retry can resend it.
     */
    private void requestDeleteSeries(int id) {
        if (BriviviaCache.getsLoginUser() != null && StringUtils.isNotEmpty(BriviviaCache.getsLoginUser().getToken())) {
            GetDeleteSeriesListener listener = new GetDeleteSeriesListener();
            listener.seriesId = id;
            accessoryShopClientServiceAdapter.deleteFocusSeries(BriviviaCache.getsLoginUser().getToken(), id, listener);
        }
    }


    private class GetDeleteSeriesListener implements ControllerListener<DeleteFocusSeriesResponse> {
        private int seriesId;

        @Override
        public void succeed(DeleteFocusSeriesResponse response) {
            if (mIsBind) {
                // The reload decides the final state; if nothing is left, succeed there shows the
                // empty view again.
                hideEmptyView();
                requestAttentionSeriesList();
            }
        }

        @Override
        public void fail(int statusCode, String message, DeleteFocusSeriesResponse response) {
            if (mIsBind) {
                showMessageByToast(message);
                hideEmptyView();
            }
        }

        @Override
        public void occurException(Throwable exception) {
            if (mIsBind) {
                hideEmptyView();
            }
        }

        @Override
        public void accessTokenExpire(DeleteFocusSeriesResponse deleteFocusSeriesResponse) {

        }

        @Override
        public void clientTokenExpire(DeleteFocusSeriesResponse deleteFocusSeriesResponse) {
            // This retry runs whatever the value of mIsBind; only the delete's later callbacks
            // check it.
            refreshToken(new RefreshTokenListener((BaseActivity) getActivity()) {
                @Override
                public void refreshTokenSucceed(GetTokenResponse getTokenResponse) {
                    // Retries the delete after the token refresh.
                    requestDeleteSeries(seriesId);
                }
            });
        }
    }

    //添加特别提醒：有关注的品牌时打开品牌列表，否则提示
    @OnClick(R.id.btn_submit)
    public void addSpecial(View view) {
        // A non-empty list means the last successful load found at least one focused brand.
        if (attentionBrands.size() > 0) {
            Intent intent = new Intent(getActivity(), AttentionBrandListActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "您当前没有关注的品牌哦~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置管理的广播
     */
    public void onEvent(BrandManagerEvent event) {
        // Delivered only while resumed, so btnSubmit is bound here. Rows already on screen pick up
        // the new isManager value only when they are drawn again.
        isManager = event.isManager();
        if (isManager) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将ArrayList转换为AlphabeticListItemList用的adapter
     */
    private class AttentionSeriesAdapter extends AlphabeticListAdapter {

        AttentionSeriesAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getIndexView(String indexKey, View convertView) {
            // Inflates only when no row is offered for reuse; a reused row just gets its label
            // reset.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.brand_list_item_index, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.index_label);
            textView.setText(indexKey);
            return convertView;
        }

        @Override
        public View getContentView(AlphabeticListItem item, View convertView) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_focus_series, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv_series_name);
            ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            textView.setText(item.getText());
            if (isManager) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            // The cast holds because the only items placed in the list's data are
            // CarSeriesListItem instances built in succeed.
            CarSeriesListItem listItem = (CarSeriesListItem) item;
            final AttentionBrandResponse.AttentionSeries series = listItem.attentionSeries;
            if (series != null) {
                // The listener is set on each draw, so a reused row deletes the series it now
                // shows. The delete uses getId(), not the getSeriesId() that the sort uses.
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestDeleteSeries(series.getId());
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Wraps one followed series so the alphabetic list can show it.
     */
    private class CarSeriesListItem extends AlphabeticListItem {

        private static final long serialVersionUID = 1L;

        private AttentionBrandResponse.AttentionSeries attentionSeries;

        private CarSeriesListItem(AttentionBrandResponse.AttentionSeries attentionSeries) {
            this.attentionSeries = attentionSeries;
        }

        @Override
        public String getText() {
            // Shows the manufacturer and series name joined by a dash, such as "M—S" for
            // manufacturer M and series S.
            return attentionSeries.getManufacturer() + "—" + attentionSeries.getSeriesName();
        }

        @Override
        public String getFirstLetter() {
            // Paired with isUseFirstLetter returning false, so no first letter is supplied.
            return null;
        }

        @Override
        public boolean isUseFirstLetter() {
            return false;
        }

        /**
         * 返回品牌名称做为分组的key
         */
        @Override
        public String getIndexKey() {
            // The brand name becomes the item's index key.
            return attentionSeries.getBrandName();
        }

        @Override
        public String toString() {
            return "CarSeriesListItem [carSeries=" + attentionSeries + "]";
        }

        public AttentionBrandResponse.AttentionSeries getAttentionSeries() {
            return attentionSeries;
        }

    }


    private void showLoadingView() {
        liLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        liLoadingView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        // Shows the message and icon and hides the list; hideEmptyView reverses the container and
        // list visibility but leaves the icon and text as set here.
        tvEmpty.setText("您当前没有设置特别提醒的车型哦~");
        ivEmpty.setVisibility(View.VISIBLE);
        liEmpty.setVisibility(View.VISIBLE);
        lvSpecialSuggestion.setVisibility(View.GONE);
    }

    private void hideEmptyView() {
        liEmpty.setVisibility(View.GONE);
        lvSpecialSuggestion.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are nulled first, then the flag is cleared, so any callback that runs later skips
        // all UI work.
        ButterKnife.unbind(this);
        mIsBind = false;
    }

}
