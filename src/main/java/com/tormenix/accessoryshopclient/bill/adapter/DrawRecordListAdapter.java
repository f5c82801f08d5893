/*
 * Lists order records with trade, total and platform fees, each after a ￥ sign. Each row also
 * shows a status label, the repair shop name and a formatted finish time. Rows have no click
 * handling, and each getView call writes an error-level log entry at its start.
 */
package com.tormenix.accessoryshopclient.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.Logger;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.OrderRecord;
import com.tormenix.briviviaClient.Domain.status.OrderDrawStatus;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DrawRecordListAdapter extends BaseListAdapter<OrderRecord> {

    private LayoutInflater mInflater;

    public DrawRecordListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.e("getView() -- start");
        OrderRecord orderRecord = getItem(position);
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.draw_record_list_item, null);
        }
        // A recycled row supplies its cached holder from the tag; a freshly inflated row has its
        // children looked up once and stored there.
        DrawRecordViewHolder viewHolder = (DrawRecordViewHolder) v.getTag();
        if (viewHolder == null) {
            viewHolder = new DrawRecordViewHolder();

            viewHolder.liFee = (LinearLayout) v.findViewById(R.id.li_fee);
            viewHolder.tvPriceText = (TextView) v.findViewById(R.id.tv_price_text);
            viewHolder.tvStatus = (TextView) v.findViewById(R.id.tv_status);
            viewHolder.tvRepairShopName = (TextView) v.findViewById(R.id.tv_repair_shop_name);
            viewHolder.tvTotalFee = (TextView) v.findViewById(R.id.tv_total_fee);
            viewHolder.tvPlatformFee = (TextView) v.findViewById(R.id.tv_platform_fee);
            viewHolder.tvFinishTime = (TextView) v.findViewById(R.id.tv_finish_time);
            v.setTag(viewHolder);
        }

        // Fees are appended without formatting after the ￥ sign, so the value's own string form
        // decides how many digits appear.
        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append("￥").append(orderRecord.getTradeFee());
        viewHolder.tvPriceText.setText(priceBuilder);

        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("￥").append(orderRecord.getTotalFee());
        viewHolder.tvTotalFee.setText(stringBuilder1);

        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("￥").append(orderRecord.getPlatformFee());
        viewHolder.tvPlatformFee.setText(stringBuilder2);

        int statusCode = orderRecord.getStatus();
        OrderDrawStatus drawStatus = OrderDrawStatus.getByCode(statusCode);
        // Mapped statuses make the label visible with a per-status background: UNDRAW green,
        // DRAWING orange, DRAWED gray, CHECKING blue. An unmapped code hides the label and clears
        // its text. Visibility is set on both branches because a recycled row may carry the
        // previous record's state.
        if (drawStatus != null) {
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setText(drawStatus.getDesc());
            if (drawStatus == OrderDrawStatus.UNDRAW) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_green_round);
            } else if (drawStatus == OrderDrawStatus.DRAWING) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_orange_round);
            } else if (drawStatus == OrderDrawStatus.DRAWED) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_gray_round);
            } else if (drawStatus == OrderDrawStatus.CHECKING) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_blue_round);
            }
        } else {
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.tvStatus.setText("");
        }

        // Set on every bind so a recycled row never shows the prior record's shop.
        viewHolder.tvRepairShopName.setText(orderRecord.getRepairShopName());

        StringBuilder stringBuilder = new StringBuilder();
        // Parsed with the pattern yyyy-MM-dd HH:mm:ss, then formatted by the library's
        // convertBriviviaFormatDate. An empty or unparsable time leaves the finish-time text
        // empty, and the exception is only printed.
        if (StringUtils.isNotEmpty(orderRecord.getTime())) {
            try {
                String pattern [] = new String[]{"yyyy-MM-dd HH:mm:ss"};
                Date date = DateUtils.parseDate(orderRecord.getTime(), pattern);
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.setTime(date);
                String displayDate = com.brivivia.library.utils.DateUtils.convertBriviviaFormatDate(cal, null);
                stringBuilder.append(displayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        viewHolder.tvFinishTime.setText(stringBuilder);
        return v;
    }

    /**
     * Holds the row's child views so rebinding a recycled row skips the lookups.
     */
    public static class DrawRecordViewHolder {
        private LinearLayout liFee;
        private TextView tvPriceText;
        private TextView tvStatus;
        private TextView tvRepairShopName;
        private TextView tvTotalFee;
        private TextView tvPlatformFee;
        private TextView tvFinishTime;
    }
}
