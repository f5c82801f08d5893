/*
 * Shows a list of companies as selectable service target rows. Each row shows the company's type
 * label, name and contact number. The adapter can also create a load-more footer holder, but it
 * only fills rows whose position falls inside the data list. The keyword given through setKeyword
 * decides whether a row's phone number is shown exactly as stored or passed through
 * generateMobile. Tapping a row posts a SelectSysstemShopEvent on the default EventBus carrying
 * that row's company, so the choice reaches whichever subscriber is registered.
 */
package com.tormenix.accessoryshopclient.appointment.create;

import android.content.Context;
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
import com.tormenix.accessoryshopclient.domain.LogisticsShopType;
import com.tormenix.accessoryshopclient.event.SelectSysstemShopEvent;
import com.tormenix.briviviaClient.Domain.Company;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class SystemServiceTargetListAdapter extends BaseRecycleViewAdapter<BaseViewHolder, Company> {

    /**
     * When this text matches a company's contact number exactly, that row shows the stored number
     * unchanged.
     */
    private String mKeyword;

    public SystemServiceTargetListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        BaseViewHolder viewHolder = null;
        if (position == 0) {
            View view = mInflater.inflate(R.layout.item_system_service_target_list, null);
            viewHolder = new SystemSerivceTargetViewHolder(view);
        } else if (position == 1) {
            View view = mInflater.inflate(R.layout.load_more_footer_layout, null);
            viewHolder = new FooterViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Positions at or past the data size, such as the footer, are left unbound. A holder that
        // is not a company row holder is also skipped.
        if (position < mDataList.size()) {
            if (holder instanceof SystemSerivceTargetViewHolder) {
                SystemSerivceTargetViewHolder systemSerivceTargetViewHolder
                        = (SystemSerivceTargetViewHolder) holder;
                // The final local lets the click listener below capture the company for this exact
                // position, even after the holder is recycled.
                final Company company = mDataList.get(position);

                systemSerivceTargetViewHolder.mTvShopName.setText(company.getName());

                int typeCode = company.getType();

                LogisticsShopType logisticsShopType = LogisticsShopType.getByTypeCode(typeCode);

                // If a type code maps to no LogisticsShopType, the type label's text and
                // background are cleared.
                if (logisticsShopType != null) {
                    systemSerivceTargetViewHolder.mTvShopType.setText(
                            logisticsShopType.getDesc());
                    systemSerivceTargetViewHolder.mTvShopType.setBackgroundResource(
                            logisticsShopType.getDrawable());
                } else {
                    systemSerivceTargetViewHolder.mTvShopType.setText(null);
                    systemSerivceTargetViewHolder.mTvShopType.setBackgroundResource(0);
                }

                // StringUtils.equals handles null safely. If both the keyword and the number are
                // null, this branch sets null text. A number that differs from the keyword,
                // including any number when no keyword is set, goes through generateMobile.
                if (StringUtils.equals(mKeyword, company.getContactNumber())) {
                    systemSerivceTargetViewHolder.mTvShopPhone.setText(company.getContactNumber());
                } else {
                    systemSerivceTargetViewHolder.mTvShopPhone.setText(
                            com.tormenix.accessoryshopclient.utils.StringUtils.generateMobile(company.getContactNumber()));
                }

                // A new listener is attached on every bind, which replaces the one left by the
                // holder's previous position.
                systemSerivceTargetViewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // Reports the click to VdsAgent before the selection event is posted.
                        VdsAgent.onClick(this, view);

                        SelectSysstemShopEvent event = new SelectSysstemShopEvent();

                        event.mCompany = company;

                        // Subscribers receive the company through the event's mCompany field.
                        EventBus.getDefault().post(event);
                    }
                });
            }
        }
    }

    /**
     * Calls notifyDataSetChanged so that every visible row re-runs the phone-number comparison
     * against the new keyword.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    public static class SystemSerivceTargetViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_shop_type)
        TextView mTvShopType;

        @Bind(R.id.tv_shop_name)
        TextView mTvShopName;

        @Bind(R.id.tv_shop_phone)
        TextView mTvShopPhone;

        @Bind(R.id.root_layout)
        LinearLayout mRootLayout;

        public SystemSerivceTargetViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from the row view. The row's bind code reads them,
            // so this call must finish before the first bind.
            ButterKnife.bind(this,itemView);
        }
    }
}
