/*
 * Fills item_account_list rows from QZTV2 trading records, using the same holder-in-tag reuse as
 * the V1 adapter but a different field mapping. The amount string is shown as given, with no sign
 * or colour, and the balance line is hidden. The time comes from the finish time and the serial
 * column from the merchant order number. The notes line shows the trade name only when it is
 * non-empty.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.response.QZTV2TradingRecordResponse;

import org.apache.commons.lang3.StringUtils;

public class QZTV2TradingRecordAdapter extends BaseListAdapter<QZTV2TradingRecordResponse.TradingRecordList> {


    public QZTV2TradingRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountListViewHolder viewHolder;
        // New rows cache their views in the tag; recycled rows read them back, which works because
        // both adapters use the same holder fields for this layout.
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
        QZTV2TradingRecordResponse.TradingRecordList tradingRecordList = getItem(position);
        if (tradingRecordList != null) {
            String sum = tradingRecordList.getAmount();
            viewHolder.tvAccountMoney.setText(sum + "");
            // Hidden on every filled row: the shared layout has a balance line, but this adapter
            // sets no balance text.
            viewHolder.tvBalance.setVisibility(View.GONE);

            String time = tradingRecordList.getFinishTime();
            viewHolder.tvTime.setText(time);

            String serialNumber = tradingRecordList.getMerchantOrderNo();
            viewHolder.tvOrigin.setText(serialNumber + "");

            String remark = tradingRecordList.getTradeName();
            // A null or empty trade name hides the notes line, and a later non-empty name makes it
            // visible again, so recycled rows never keep a stale visibility.
            if (StringUtils.isNotEmpty(remark)) {
                viewHolder.tvNotes.setText(remark);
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
