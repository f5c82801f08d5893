/*
 * Turns each QZTV1 trading record into a row of the item_account_list layout, reusing recycled
 * rows through a holder kept in the view's tag. The amount gets a sign and colour from its
 * cash-flow direction. The balance falls back to a zero text when empty, and the notes line joins
 * the client user name and the service type. A null item returns the row unchanged, with whatever
 * text a recycled view last held.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.QZTV1TradingRecordResponse;

import org.apache.commons.lang3.StringUtils;

public class QZTV1TradingRecordAdapter extends BaseListAdapter<QZTV1TradingRecordResponse.TradingRecordList> {


    public QZTV1TradingRecordAdapter(Context context) {
        super(context);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountListViewHolder viewHolder;
        // A fresh row looks up its five text views once and keeps them in the tag; a recycled row
        // gets them back from the tag, so every row must be built by this branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_account_list, null);
            viewHolder = new AccountListViewHolder();
            viewHolder.tvAccountMoney = (TextView) convertView.findViewById(R.id.tv_account_money);
            viewHolder.tvBalance = (TextView) convertView.findViewById(R.id.tv_balance);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
            viewHolder.tvNotes = (TextView) convertView.findViewById(R.id.tv_notes);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AccountListViewHolder) convertView.getTag();
        }
        final QZTV1TradingRecordResponse.TradingRecordList tradingRecordList = getItem(position);
        if (tradingRecordList != null) {
            double sum = tradingRecordList.getSum();
            String cashFlow = tradingRecordList.getCashFlow();
            // The match ignores case, so "income" and "INCOME" both count. For example, sum 25.5
            // with INCOME shows "+25.5" in orange. A value matching neither word leaves the text
            // and colour from the row's previous use.
            if (cashFlow.equalsIgnoreCase("INCOME")) {
                viewHolder.tvAccountMoney.setText("+" + sum);
                viewHolder.tvAccountMoney.setTextColor(mContext.getResources().getColor(R.color.orange_main));
            } else if (cashFlow.equalsIgnoreCase("EXPENDITURE")) {
                viewHolder.tvAccountMoney.setText("-" + sum);
                viewHolder.tvAccountMoney.setTextColor(mContext.getResources().getColor(R.color.blue_main));
            }

            String balance = tradingRecordList.getAccountAfterSum();
            Logger.e("test,余额:" + "balance:" + balance);
            // The balance is a string and is shown as given; null or "" shows the zero text
            // instead.
            if (StringUtils.isNotEmpty(balance)) {
                viewHolder.tvBalance.setText("余额：" + balance);
            } else {
                viewHolder.tvBalance.setText("余额：0.00");
            }

            String time = tradingRecordList.getCreateDate();
            viewHolder.tvTime.setText(time);

            String original = tradingRecordList.getSerialNumber();
            viewHolder.tvOrigin.setText(original + "");

            // Notes read as "name - type", e.g. user A and type B give "A - B"; StringBuilder
            // writes a null part as "null".
            StringBuilder sb = new StringBuilder();
            sb.append(tradingRecordList.getClientUserName());
            sb.append(" - ");
            sb.append(tradingRecordList.getAmountServiceType());

            if (StringUtils.isNotEmpty(sb)) {
                viewHolder.tvNotes.setText(sb);
                viewHolder.tvNotes.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNotes.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class AccountListViewHolder {
        TextView tvAccountMoney;
        TextView tvBalance;
        TextView tvTime;
        TextView tvOrigin;
        TextView tvNotes;

    }

}
