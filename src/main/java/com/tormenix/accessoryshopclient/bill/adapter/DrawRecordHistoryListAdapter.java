/*
 * Lists withdrawal records, each with its fee after a ￥ sign, a status label coloured by status,
 * and the application time after a fixed label. Tapping a row's root layout opens
 * DrawRecordDetailActivity for that record and passes its apply id under the "bill_id" extra.
 */
package com.tormenix.accessoryshopclient.bill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.bill.DrawRecordDetailActivity;
import com.tormenix.briviviaClient.Domain.status.DrawStatus;
import com.tormenix.briviviaClient.response.RequestGetDrawRecordHistoryListResponse;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class DrawRecordHistoryListAdapter extends BaseListAdapter<RequestGetDrawRecordHistoryListResponse.DrawRecord> {

    private LayoutInflater mInflater;

    public DrawRecordHistoryListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RequestGetDrawRecordHistoryListResponse.DrawRecord drawRecord = getItem(position);
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.draw_record_history_list_item, null);
        }
        // A recycled row keeps its holder in the tag, so the child lookups run once per inflated
        // row.
        DrawRecordViewHolder viewHolder = (DrawRecordViewHolder) v.getTag();
        if (viewHolder == null) {
            viewHolder = new DrawRecordViewHolder();
            viewHolder.tvPrice = (TextView) v.findViewById(R.id.tv_price_text);
            viewHolder.tvStatus = (TextView) v.findViewById(R.id.tv_status);
            viewHolder.tvApplyTime = (TextView) v.findViewById(R.id.tv_apply_time);
            viewHolder.rlRootLayout = (RelativeLayout) v.findViewById(R.id.rl_root);
            v.setTag(viewHolder);
        }

        StringBuilder priceBuilder = new StringBuilder();
        priceBuilder.append("￥").append(drawRecord.getFee());
        viewHolder.tvPrice.setText(priceBuilder);

        int statusCode = drawRecord.getStatus();
        DrawStatus drawStatus = DrawStatus.getByCode(statusCode);
        // APPLIED gets a green background, ONGOING orange and any other mapped status gray. A code
        // with no mapped status clears both text and background. Without this reset, a recycled
        // row would keep the previous record's status.
        if (drawStatus != null) {
            viewHolder.tvStatus.setText(drawStatus.getDesc());
            if (drawStatus == DrawStatus.APPLIED) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_green_round);
            } else if (drawStatus == DrawStatus.ONGOING) {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_orange_round);
            } else {
                viewHolder.tvStatus.setBackgroundResource(R.drawable.shape_gray_round);
            }
        } else {
            viewHolder.tvStatus.setText("");
            viewHolder.tvStatus.setBackgroundResource(0);
        }

        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("提款申请时间：");

        // The time is parsed with the single pattern yyyy-MM-dd HH:mm:ss and then formatted by the
        // library's convertBriviviaFormatDate. An empty time, or one that fails to parse, leaves
        // only the label, and the parse error is just printed.
        if (StringUtils.isNotEmpty(drawRecord.getTime())) {
            try {
                String pattern [] = new String[]{"yyyy-MM-dd HH:mm:ss"};
                Date date = DateUtils.parseDate(drawRecord.getTime(), pattern);
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                cal.setTime(date);
                String displayDate = com.brivivia.library.utils.DateUtils.convertBriviviaFormatDate(cal, null);
                stringBuilder1.append(displayDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        viewHolder.tvApplyTime.setText(stringBuilder1);

        // The listener is set on every bind so a recycled row opens the record it now shows.
        // mContext is inherited from BaseListAdapter.
        viewHolder.rlRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(mContext, DrawRecordDetailActivity.class);
                intent.putExtra("bill_id", drawRecord.getApplyId());
                mContext.startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Caches the row's child views between binds of a recycled row.
     */
    private static class DrawRecordViewHolder {
        private TextView tvPrice;
        private TextView tvStatus;
        private RelativeLayout rlRootLayout;
        private TextView tvApplyTime;
    }
}
