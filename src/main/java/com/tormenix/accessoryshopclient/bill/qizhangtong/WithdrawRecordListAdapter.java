/*
 * Turns the withdrawal records held by the history screen into list rows, with a separate footer
 * row kind for loading more. onCreateViewHolder inflates a record row for view type 0 and a footer
 * for type 1. onBindViewHolder fills a record row from mDataList by position: bank and holder name
 * with a masked card number, amount, trade number, finish time and a coloured status. Positions
 * past the end of the data, and footer holders, are left as inflated. The load-more flag that the
 * history screen reads and sets, and the data list, are inherited from BaseRecycleViewAdapter.
 */
package com.tormenix.accessoryshopclient.bill.qizhangtong;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivia.library.widget.BaseRecycleViewAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.QizhangtongWithdrawRecord;

import org.apache.commons.lang3.StringUtils;

/**
 * 提现记录适配器
 */
public class WithdrawRecordListAdapter extends BaseRecycleViewAdapter<WithdrawRecordListAdapter.WithdrawRecordViewHolder, QizhangtongWithdrawRecord> {

    private LayoutInflater mInflater;

    public WithdrawRecordListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public WithdrawRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 are handled; any other view type returns null.
        WithdrawRecordViewHolder itemViewHolder = null;
        if (viewType == 0) {
            View itemView = mInflater.inflate(R.layout.item_qizhangtong_withdraw_record, null);
            itemViewHolder = new RecordContentViewHolder(itemView);
        } else if (viewType == 1) {
            View loadMoreView = mInflater.inflate(R.layout.load_more_footer_layout, null);
            itemViewHolder = new RecordFooterViewHolder(loadMoreView);
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final WithdrawRecordViewHolder holder, int position) {
        // A position at or past the data size, such as the footer, has no record and is skipped.
        if (position < mDataList.size()) {
            QizhangtongWithdrawRecord record = mDataList.get(position);
            if (holder instanceof RecordContentViewHolder) {
                RecordContentViewHolder recordHolder = (RecordContentViewHolder) holder;
                StringBuilder shopNameBuilder = new StringBuilder();
                shopNameBuilder.append(record.getBankName());
                shopNameBuilder.append(" ").append("|").append(" ");
                shopNameBuilder.append(record.getRealName());
                StringBuilder cardNoBuilder = new StringBuilder();
                String bankCard = record.getBankCard();
                // Only the last four characters are kept behind four stars, e.g. 123456789 becomes
                // ****6789; a card of four characters or fewer, or empty, leaves this part blank
                // while the separator before it is still added, giving "Bank | Name | ".
                if (StringUtils.isNotEmpty(bankCard) && bankCard.length() > 4) {
                    String realNo = bankCard.substring(bankCard.length() - 4, bankCard.length());
                    String head = "****";
                    cardNoBuilder.append(head).append(realNo);
                }
                shopNameBuilder.append(" ").append("|").append(" ");
                shopNameBuilder.append(cardNoBuilder);
                recordHolder.tvShopName.setText(shopNameBuilder);
                String priceDesc = com.brivivia.library.utils.StringUtils.getPriceDesc(record.getAmount());
                recordHolder.tvPrice.setText(priceDesc);
                String billNoString = record.getTradeNo();
                recordHolder.tvBillNo.setText(billNoString);
                String dateTimeString = record.getFinishTime();
                recordHolder.tvDateTime.setText(dateTimeString);
                String statusString = record.getFundStatus();
                // An unknown status code gives null: the colour falls back to black and the status
                // text is cleared.
                QizhangtongWithdrawRecord.FUND_STATUS status = QizhangtongWithdrawRecord.FUND_STATUS.getByCode(statusString);
                updateStatusTextBackground(recordHolder.tvStatus,status);
                if (status != null) {
                    recordHolder.tvStatus.setText(status.getDesc());
                } else {
                    recordHolder.tvStatus.setText("");
                }
            }
        }
    }

    /**
     * INIT and PROCESS are shown in orange; every other status, and null, in black.
     */
    private void updateStatusTextBackground(TextView tvStatus,QizhangtongWithdrawRecord.FUND_STATUS status) {
        if(status ==QizhangtongWithdrawRecord.FUND_STATUS.INIT){
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange_main));
        }else if(status ==QizhangtongWithdrawRecord.FUND_STATUS.PROCESS){
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.orange_main));
        }else{
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.black_text_color));
        }
    }

    /**
     * Common type for both row kinds so the adapter can be declared over one holder class.
     */
    class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        public WithdrawRecordViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds no bound views; onBindViewHolder writes nothing to it.
     */
    public class RecordFooterViewHolder extends WithdrawRecordViewHolder {

        public RecordFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class RecordContentViewHolder extends WithdrawRecordViewHolder {

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.tv_shop_name)
        TextView tvShopName;

        @Bind(R.id.tv_bill_no)
        TextView tvBillNo;

        @Bind(R.id.tv_date_time)
        TextView tvDateTime;

        @Bind(R.id.tv_status)
        TextView tvStatus;

        public RecordContentViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the five TextViews are set before onBindViewHolder
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
