/*
 * Shows bill accounts as rows with the account type description, a masked account number in
 * parentheses and a check icon on the one selected account. The selection lives in mSelectAccount.
 * setData resets it to the first item, a tap on any row replaces it, and getSelectAccount reads it
 * back. Each tap calls notifyDataSetChanged, so every visible row runs getView again and the check
 * icon moves to the new row.
 */
package com.tormenix.accessoryshopclient.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.BillAccount;
import com.tormenix.briviviaClient.Domain.status.BillAccountType;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BillAccountListAdapter extends BaseListAdapter<BillAccount> {

    /**
     * Account whose row shows the check icon; null when the last data set was null or empty and no
     * row has been tapped since.
     */
    private BillAccount mSelectAccount;
    private LayoutInflater mInflater;

    public BillAccount getSelectAccount() {
        return mSelectAccount;
    }

    public BillAccountListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    private void select(BillAccount account) {
        mSelectAccount = account;
    }

    @Override
    public void setData(List<? extends BillAccount> data) {
        if (data == null || data.isEmpty()) {
            mSelectAccount = null;
        } else {
            mSelectAccount = data.get(0);
        }
        super.setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final BillAccount billAccount = getItem(position);
        if (v == null) {
            v = mInflater.inflate(R.layout.bill_account_item, null);
        }
        // The holder is kept in the view's tag, so a recycled row skips the findViewById lookups.
        BillAccountViewHolder viewHolder = (BillAccountViewHolder)v.getTag();
        if (viewHolder == null) {
            viewHolder = new BillAccountViewHolder();
            viewHolder.tvAccountType = (TextView) v.findViewById(R.id.tv_account_type);
            viewHolder.tvAccountName = (TextView) v.findViewById(R.id.tv_account_name);
            viewHolder.ivCheckIcon = (ImageView) v.findViewById(R.id.iv_check_icon);
            v.setTag(viewHolder);
        }

        int accountTypeCode = billAccount.getType();
        BillAccountType accountType = BillAccountType.getByCode(accountTypeCode);
        viewHolder.tvAccountType.setText(accountType.getDesc());
        StringBuilder textBuilder = new StringBuilder();
        textBuilder.append("(");
        // Bank accounts render as "(name:masked number)"; other types show only "(masked number)".
        if (accountType == BillAccountType.BANK_ACCOUNT) {
            StringBuilder stringBuilder = new StringBuilder();
            String name = billAccount.getName();
            textBuilder.append(billAccount.getName());
            textBuilder.append(":");
            String accountNumber = billAccount.getAccountNumber();
            if (StringUtils.isNotEmpty(accountNumber)) {
                StringBuilder tmpBuilder = new StringBuilder();
                // Five characters or fewer are shown whole. Longer numbers keep the first three
                // and last two characters and star the rest, so "1234567890" has 10 - 5 = 5 stars
                // and becomes "123*****90".
                if (accountNumber.length() <= 5) {
                    stringBuilder.append(accountNumber);
                } else {
                    String customName = accountNumber.substring(0, 3);
                    String endFix = accountNumber.substring(accountNumber.length() - 2, accountNumber.length());
                    int len = accountNumber.length() - 5;
                    for(int i = 1; i <= len; i ++) {
                        tmpBuilder.append("*");
                    }
                    stringBuilder.append(customName);
                    stringBuilder.append(tmpBuilder);
                    stringBuilder.append(endFix);
                }
            }
            textBuilder.append(stringBuilder);

        } else { // 第三方
            StringBuilder stringBuilder = new StringBuilder();
            String accountNumber = billAccount.getAccountNumber();
            // The star count here is fixed at five whatever the length. Numbers over four
            // characters keep the first two and last two characters, so "abcdefg" becomes
            // "ab*****fg". Shorter numbers are shown whole, and an empty number gives "()".
            if (StringUtils.isNotEmpty(accountNumber)) {
                int len = accountNumber.length();
                if (len > 4) {
                    String customName = accountNumber.substring(0, 2);
                    String endFix = accountNumber.substring(accountNumber.length() - 2, accountNumber.length());
                    len = accountNumber.length() - 4;
                    stringBuilder.append(customName);
                    for(int i = 0; i < 5; i ++) {
                        stringBuilder.append("*");
                    }
                    stringBuilder.append(endFix);
                } else {
                    stringBuilder.append(accountNumber);
                }
            }
            textBuilder.append(stringBuilder);
        }

        textBuilder.append(")");
        viewHolder.tvAccountName.setText(textBuilder);

        // Visibility is set on every path because a recycled row may still show the icon from its
        // previous account; the match relies on BillAccount.equals.
        if (mSelectAccount != null) {
            if (mSelectAccount.equals(billAccount)) {
                viewHolder.ivCheckIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCheckIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivCheckIcon.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so a recycled row selects the account it now
        // shows, captured through the final billAccount.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mSelectAccount = billAccount;
                notifyDataSetChanged();
            }
        });
        return v;
    }

    private static class BillAccountViewHolder {
        private TextView tvAccountType;
        private TextView tvAccountName;
        private ImageView ivCheckIcon;
    }
}
