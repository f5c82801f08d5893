/*
 * Shows delivery companies in a RecyclerView, coloring the chosen one orange and the rest grey.
 * Tapping a company's name posts a DeliverCompanyEvent carrying that company on the default
 * EventBus. The adapter never changes choseCompany itself, so the highlight moves only after
 * setChoseCompany is called and the rows are bound again.
 */
package com.tormenix.accessoryshopclient.appointment.accountChecking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseReAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.event.appointment.DeliverCompanyEvent;
import com.tormenix.briviviaClient.response.appointment.AccountCheckingResponse;

import de.greenrobot.event.EventBus;

public class DeliverCompanyAdapter extends BaseReAdapter<AccountCheckingResponse.DeliverCompany> {
    /**
     * Compared with each item through the item's equals, so highlighting depends on
     * DeliverCompany's equals. Null leaves every row grey.
     */
    private AccountCheckingResponse.DeliverCompany choseCompany;

    public DeliverCompanyAdapter(Context context) {
        super(context);
    }

    /**
     * Does not rebind rows, so visible rows keep their colors until they are bound again.
     */
    public void setChoseCompany(AccountCheckingResponse.DeliverCompany choseCompany) {
        this.choseCompany = choseCompany;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the root of item_deliver_company
        // are not applied.
        View view = mInflater.inflate(R.layout.item_deliver_company, null);
        DeliverCompanyViewHolder holder = new DeliverCompanyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips positions at or past getItemCount. A null company leaves the holder's previous
        // name and listener in place.
        if (position < getItemCount()) {
            DeliverCompanyViewHolder viewHolder = (DeliverCompanyViewHolder) holder;
            final AccountCheckingResponse.DeliverCompany company = datas.get(position);
            if (company != null) {
                viewHolder.tvDeliverCompanyName.setText(company.getName());
                // Both colors are set explicitly because a holder is reused across positions and
                // may still carry the other color.
                if (company.equals(choseCompany)) {
                    viewHolder.tvDeliverCompanyName.setTextColor(context.getResources().getColor(R.color.orange_main));
                } else {
                    viewHolder.tvDeliverCompanyName.setTextColor(context.getResources().getColor(R.color.color_grey));
                }
                // The listener captures this position's company, and subscribers to
                // DeliverCompanyEvent decide what the tap does.
                viewHolder.tvDeliverCompanyName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        DeliverCompanyEvent eventBus = new DeliverCompanyEvent();
                        eventBus.company = company;
                        EventBus.getDefault().post(eventBus);

                    }
                });

            }
        }


    }

    /**
     * Holds the company name text and the root layout, both filled by ButterKnife.bind in the
     * constructor.
     */
    public class DeliverCompanyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_deliver_company_name)
        TextView tvDeliverCompanyName;
        @Bind(R.id.li_root)
        LinearLayout liRoot;

        public DeliverCompanyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
