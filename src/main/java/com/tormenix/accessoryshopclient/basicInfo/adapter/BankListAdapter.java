/*
 * Adapter that shows banks as one-line rows and reports a tapped bank on the default EventBus as a
 * ChooseBankEvent. Rows reuse the location_item_view layout. Each BankItemViewHolder binds its
 * views once, in its constructor. onBindViewHolder then sets the bank name and a click listener
 * for the row's current bank, read from mDataList kept by BaseRecycleViewAdapter.
 */
package com.tormenix.accessoryshopclient.basicInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.widget.BaseRecycleViewAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.BaseViewHolder;
import com.tormenix.accessoryshopclient.event.ChooseBankEvent;
import com.tormenix.briviviaClient.Domain.Bank;

import de.greenrobot.event.EventBus;

public class BankListAdapter extends BaseRecycleViewAdapter<BankListAdapter.BankItemViewHolder, Bank> {

    private LayoutInflater mInflater;

    public BankListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public BankItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the inflater does not apply the layout parameters of the layout's
        // root, so the RecyclerView's layout manager supplies default ones.
        View holderView = mInflater.inflate(R.layout.location_item_view, null);
        BankItemViewHolder viewHolder = new BankItemViewHolder(holderView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BankItemViewHolder bankItemHolder, int position) {
        // Positions outside mDataList are ignored, which leaves the recycled row's old text and
        // listener in place.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        final Bank bank = mDataList.get(position);
        bankItemHolder.tvName.setText(bank.getName());

        // A new listener replaces the old one on every bind, so a recycled row posts the bank it
        // now shows. VdsAgent.onClick receives the click before the event is posted.
        bankItemHolder.lvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ChooseBankEvent chooseBankEvent = new ChooseBankEvent();
                chooseBankEvent.bank = bank;
                EventBus.getDefault().post(chooseBankEvent);
            }
        });
    }


    public static class BankItemViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.lv_root)
        LinearLayout lvRoot;

        public BankItemViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and lvRoot once per holder, so onBindViewHolder can use them on every
            // later bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
