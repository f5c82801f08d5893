/*
 * Fills one list row per appointment sheet of an account-check detail and opens that sheet's
 * detail screen on tap. A row shows the company in brackets, the sheet number, a status badge, the
 * receiver, the price, the quantity, the goods number and a composed address. A search string set
 * through setQuery is lower-cased into keyword on each getView, and showKeyword then highlights
 * matching sheet numbers, receivers and addresses in orange. Rows are recycled through the view
 * tag, which holds an AppointmentViewHolder whose fields the ButterKnife binder fills.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.KeyWordUtil;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.detail.AppointmentSheetDetailActivity;
import com.tormenix.accessoryshopclient.appointment.sheetList.AppointmentStatusUtils;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.DeliverySheet;
import com.tormenix.briviviaClient.Domain.Pivot;
import com.tormenix.briviviaClient.Domain.StationInfo;
import com.tormenix.briviviaClient.response.appointment.AccountCheckDetailResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * 对账列表详情的预约单适配器
 */

public class AppointmentSheetAdapter extends BaseListAdapter<AccountCheckDetailResponse.AppointmentSheetInfo> {
    /**
     * Search text as typed. It decides whether rows are highlighted and is passed unchanged to
     * KeyWordUtil for the highlight itself, while case-insensitive matching uses keyword. Null or
     * empty means no highlighting.
     */
    private String query;
    /**
     * Lower-cased query, refreshed in getView and cleared when query is empty. Comparing against it
     * makes matching ignore case.
     */
    private String keyword;

    public AppointmentSheetAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the query without redrawing anything, so rows already on screen keep their old
     * highlighting until getView runs again for them.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Reuses convertView when the list recycles a row, taking its holder from the tag, and
     * inflates and tags a fresh row otherwise. A row whose item is null is returned unfilled, so a
     * recycled row then keeps its previous contents.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_appointment_sheet, null);
            holder = new AppointmentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }
        final AccountCheckDetailResponse.AppointmentSheetInfo info = getItem(position);
        if (info != null) {
            // keyword is recomputed for every row so it mirrors the current query. The showKeyword
            // calls below depend on it being set first.
            if (StringUtils.isNotEmpty(query)) {
                keyword = query.toLowerCase();
            } else {
                keyword = null;
            }
            showKeyword(info.getAppointmentSheetNo(), holder.tvSheetNo);

            // Wraps the company in full-width brackets, so company X shows as 【X】. A null company
            // appends the text null.
            StringBuilder nameBuilder = new StringBuilder("【");
            nameBuilder.append(info.getCompany()).append("】");
            holder.tvLogisticsCompanyName.setText(nameBuilder);
            // AppointmentStatusUtils maps the raw status value to the badge's text and background
            // drawable.
            AppointmentStatus status = AppointmentStatusUtils.getStatus(info.getAppointmentSheetStatus());
            holder.tvStatus.setText(status.getStatus());
            holder.tvStatus.setBackgroundResource(status.getDrawableId());
            showKeyword(info.getReceiver(), holder.tvRepairName);
            // The update marker shows only when the goods expense was changed. Setting GONE
            // explicitly matters because a recycled row may have shown it.
            if (info.isGoodsExpenseChanged()) {
                holder.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                holder.tvUpdate.setVisibility(View.GONE);
            }
            holder.tvPrice.setText(com.tormenix.accessoryshopclient.utils.StringUtils.getPriceDesc(info.getReceivableGoodsExpense()));
            // The quantity is followed by the piece unit 件, so a quantity of 3 shows as 3件.
            holder.tvCount.setText(info.getQuantity() + "件");
            holder.tvArticleNumber.setText(info.getGoodsNo());
            showAddress(info, holder.tvAddress);
            // A new listener is set on every bind so a recycled row opens the sheet it now shows,
            // through the final info captured for this row. The detail screen receives the sheet
            // number under the extra third_party_no.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, AppointmentSheetDetailActivity.class);
                    intent.putExtra("third_party_no", info.getAppointmentSheetNo());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * 显示投快递物流单号
     *
     * @param info
     * @param viewArticleNumber 是否显示投快递物流单号
     * @param tvArticleNumber   物流单号
     */
    private void showArticleNumber(AppointmentSheetInfo info, View viewArticleNumber, TextView tvArticleNumber) {
        if (info.getDeliverySheet() == null || info.getDeliverySheet().getData() == null) {
            viewArticleNumber.setVisibility(View.GONE);
            tvArticleNumber.setVisibility(View.GONE);
            return;
        }
        DeliverySheet sheet = info.getDeliverySheet().getData();
        StringBuilder number = new StringBuilder();
        if (sheet.getFromStation() == null || sheet.getFromStation().getFromStation() == null
                || sheet.getToStation() == null || sheet.getToStation().getToStation() == null) {
            viewArticleNumber.setVisibility(View.GONE);
            tvArticleNumber.setVisibility(View.GONE);
            return;
        }
        DeliverySheet.FromStationBean fromStationBean = sheet.getFromStation();
        if (fromStationBean != null) {
            StationInfo fromStationInfo = fromStationBean.getFromStation();
            if (fromStationInfo != null) {
                Pivot pivot = fromStationInfo.getPivot();
                if (pivot != null) {
                    if (StringUtils.isNotEmpty(pivot.getShortName()))
                        number.append(pivot.getShortName());
                }

            }
        }
        String shortNo = sheet.getNo().substring(sheet.getNo().length() - 4, sheet.getNo().length());
        if (StringUtils.isNotEmpty(shortNo))
            number.append(shortNo);
        if (sheet.getQuantity() > 0)
            number.append("-").append(sheet.getQuantity());
        DeliverySheet.ToStationBean toStationBean = sheet.getToStation();
        if (fromStationBean != null) {
            StationInfo toStationInfo = toStationBean.getToStation();
            if (toStationInfo != null) {
                Pivot pivot = toStationInfo.getPivot();
                if (pivot != null) {
                    if (StringUtils.isNotEmpty(pivot.getShortName()))
                        number.append(pivot.getShortName());
                }
            }
        }
        if (StringUtils.isNotEmpty(number)) {
            viewArticleNumber.setVisibility(View.VISIBLE);
            tvArticleNumber.setText(number);
        } else {
            viewArticleNumber.setVisibility(View.GONE);
            tvArticleNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a prefix from city and district, then appends the street address. City A, district B
     * and address C give (A-B)C; city only gives (A)C; district only gives (B)C; with neither, the
     * address stands alone. An empty result is still passed to showKeyword, which then sets empty
     * text.
     */
    private void showAddress(AccountCheckDetailResponse.AppointmentSheetInfo info, TextView textView) {
        StringBuilder address = new StringBuilder();
        if (StringUtils.isNotEmpty(info.getReceiverCityName())) {
            address.append("(").append(info.getReceiverCityName());
            if (StringUtils.isNotEmpty(info.getReceiverDistrictName())) {
                address.append("-").append(info.getReceiverDistrictName()).append(")");
            } else {
                address.append(")");
            }

        } else if (StringUtils.isNotEmpty(info.getReceiverDistrictName())) {
            address.append("(").append(info.getReceiverDistrictName()).append(")");
        }
        if (StringUtils.isNotEmpty(info.getReceiverAddress())) {
            address.append(info.getReceiverAddress());
        }
        showKeyword(address.toString(), textView);
    }

    /**
     * Holds one row's views. The binder in the same package assigns these package-private fields
     * directly when the constructor runs.
     */
    public class AppointmentViewHolder {
        @Bind(R.id.tv_logistics_company_name)
        TextView tvLogisticsCompanyName;
        @Bind(R.id.tv_sheet_no)
        TextView tvSheetNo;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_repair_name)
        TextView tvRepairName;
        @Bind(R.id.tv_update)
        TextView tvUpdate;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.view_count)
        View viewCount;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.view_article_number)
        View viewArticleNumber;
        @Bind(R.id.tv_article_number)
        TextView tvArticleNumber;
        @Bind(R.id.tv_address)
        TextView tvAddress;

        public AppointmentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sets matchText on textView, highlighting it in orange_main when its lower-cased form
     * contains keyword. For example, query AB gives keyword ab, which matches the text 12ABx. When
     * a keyword is set, matchText must not be null, because it is lower-cased before the test.
     */
    private void showKeyword(String matchText, TextView textView) {
        if (StringUtils.isNotEmpty(keyword)) {
            String address = matchText.toLowerCase();
            if (address.contains(keyword)) {
                SpannableString name = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main), matchText, query);
                textView.setText(name);
            } else {
                textView.setText(matchText);
            }
        } else {
            textView.setText(matchText);
        }
    }
}
