/*
 * Turns account-check summaries into list rows. getView reuses a recycled row through the
 * AppointmentViewHolder kept in its tag, then fills in company, formatted transfer amount, fee
 * breakdown, sheet count and transfer time. Tapping the row opens AccountCheckDetailActivity with
 * that summary as the check_sheet_info extra, which the detail screen reads for its header and
 * sheet number.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.utils.StringUtils;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

public class AccountCheckingAdapter extends BaseListAdapter<AccountCheckingResponse.AccountCheckingInfo> {

    public AccountCheckingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder viewHolder;
        // A new row is inflated and its holder bound once, then stored in the tag so recycled rows
        // skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_check_list, null);
            viewHolder = new AppointmentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppointmentViewHolder) convertView.getTag();
        }

        final AccountCheckingResponse.AccountCheckingInfo info = getItem(position);
        // When the item is null nothing is written, so a recycled row keeps the text and click
        // listener of the item it last showed.
        if (info != null) {
            viewHolder.tvLogisticsCompanyName.setText(info.getCompany());
            viewHolder.tvTotalAmount.setText(StringUtils.getPriceDesc(info.getTransferAmount()));
            // For example, goods expense 100 and commission 2 give 货款：100，手续费：2, and 5 delivery
            // sheets give 共5单.
            StringBuilder feeInfoBuilder = new StringBuilder();
            feeInfoBuilder.append("货款：");
            feeInfoBuilder.append(info.getTotalGoodsExpense());
            feeInfoBuilder.append("，手续费：");
            feeInfoBuilder.append(info.getTotalCommissionCharges());
            viewHolder.tvFeeInfo.setText(feeInfoBuilder);
            StringBuilder countBuilder = new StringBuilder();
            countBuilder.append("共");
            countBuilder.append(info.getTotalDeliverySheets());
            countBuilder.append("单");
            viewHolder.tvSheetCount.setText(countBuilder);
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append("转账时间：");
            timeBuilder.append(info.getTime());
            viewHolder.tvTransferTime.setText(timeBuilder);
            // A new listener is set on every bind, so it captures this position's info rather than
            // that of the row's previous item.
            viewHolder.liRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext,AccountCheckDetailActivity.class);
                    intent.putExtra("check_sheet_info",info);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public class AppointmentViewHolder {

        @Bind(R.id.tv_logistics_company_name) TextView tvLogisticsCompanyName;
        @Bind(R.id.tv_total_amount) TextView tvTotalAmount;
        @Bind(R.id.tv_fee_info) TextView tvFeeInfo;
        @Bind(R.id.tv_sheet_count) TextView tvSheetCount;
        @Bind(R.id.tv_transfer_time) TextView tvTransferTime;
        @Bind(R.id.li_root) LinearLayout liRoot;

        /**
         * Binds the annotated fields from the inflated row view.
         */
        public AppointmentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
