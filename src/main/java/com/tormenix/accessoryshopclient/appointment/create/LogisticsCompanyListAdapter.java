/*
 * Shows a list of logistics companies in a RecyclerView and reports which one the user taps.
 * onCreateViewHolder makes a company row for view type 0 and a load-more footer for type 1.
 * onBindViewHolder fills a company row from the Company at that position, using the private create
 * methods to turn its rates, fee, settlement timing, delivery time and timeout statistics into
 * Chinese labels. An optional label is hidden when its builder returns an empty string. A tap on
 * the row posts a SelectLogisticsCompanyEvent carrying that Company to the default EventBus.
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
import com.brivivia.library.utils.DisplayUtils;
import com.brivivia.library.utils.Logger;
import com.brivivia.library.utils.QiniuImageUtils;
import com.brivivia.library.widget.BaseRecycleViewAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.BaseViewHolder;
import com.tormenix.accessoryshopclient.event.SelectLogisticsCompanyEvent;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.Pivot;
import com.tormenix.briviviaClient.Domain.StationInfo;

import de.greenrobot.event.EventBus;

import org.apache.commons.lang3.StringUtils;

public class LogisticsCompanyListAdapter extends BaseRecycleViewAdapter<BaseViewHolder, Company> {

    /**
     * Logo edge length in dp; it is used as both width and height, so the requested image is
     * square.
     */
    private static final int STANDARD_WIDTH = 60;

    /**
     * mInflater, mContext and mDataList used below are not declared here; they come from the base
     * adapter, which receives this context.
     */
    public LogisticsCompanyListAdapter(Context context) {

        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder viewHolder = null;
        // Type 0 is a company row and type 1 the footer; any other value leaves viewHolder null,
        // and null is returned.
        if (viewType == 0) {
            View view = mInflater.inflate(R.layout.logistics_company_list_item_new, null);
            viewHolder = new LogisticsCompanyViewHolder(view);
        } else if (viewType == 1) {
            View v = mInflater.inflate(R.layout.load_more_footer_layout, null);
            viewHolder = new FooterViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Positions at or past mDataList.size() have no Company, and only a
        // LogisticsCompanyViewHolder has the fields read below, so any other position or holder is
        // left untouched.
        if (position < mDataList.size() && holder instanceof LogisticsCompanyViewHolder) {
            final LogisticsCompanyViewHolder logisticsCompanyViewHolder = (LogisticsCompanyViewHolder) holder;
            final Company company = mDataList.get(position);

            logisticsCompanyViewHolder.mTvCompanyName.setText(company.getName());

            StationInfo collectionStation = company.getCollection();
            // Holders are recycled, so every branch sets visibility explicitly. The pickup remark
            // shows only when the collection station, its Pivot and a non-empty print remark all
            // exist; otherwise a remark from an earlier row would stay visible.
            if (collectionStation != null) {
                Pivot pivot = collectionStation.getPivot();
                if (pivot != null) {
                    String printRemark = pivot.getPrintRemark();
                    if (StringUtils.isNotEmpty(printRemark)) {
                        logisticsCompanyViewHolder.mTvLanshouRemark.setVisibility(View.VISIBLE);
                        logisticsCompanyViewHolder.mTvLanshouRemark.setText(printRemark);
                    } else {
                        logisticsCompanyViewHolder.mTvLanshouRemark.setVisibility(View.GONE);
                    }
                } else {
                    logisticsCompanyViewHolder.mTvLanshouRemark.setVisibility(View.GONE);
                }
            } else {
                logisticsCompanyViewHolder.mTvLanshouRemark.setVisibility(View.GONE);
            }

            StationInfo distributionStation = company.getDistribution();
            // The distribution remark and its vertical divider are shown or hidden together under
            // the same three conditions, so the divider never appears beside an empty slot.
            if (distributionStation != null) {
                Pivot pivot = distributionStation.getPivot();
                if (pivot != null) {
                    String printRemark = pivot.getPrintRemark();
                    Logger.e("onBindViewHolder() -- printRemark is " + printRemark);
                    if (StringUtils.isEmpty(printRemark)) {
                        logisticsCompanyViewHolder.mViewVerticalDivider.setVisibility(View.GONE);
                        logisticsCompanyViewHolder.mTvDistributionRemark.setVisibility(View.GONE);
                    } else {
                        logisticsCompanyViewHolder.mTvDistributionRemark.setText(printRemark);
                        logisticsCompanyViewHolder.mViewVerticalDivider.setVisibility(View.VISIBLE);
                        logisticsCompanyViewHolder.mTvDistributionRemark.setVisibility(View.VISIBLE);
                    }
                } else {
                    logisticsCompanyViewHolder.mViewVerticalDivider.setVisibility(View.GONE);
                    logisticsCompanyViewHolder.mTvDistributionRemark.setVisibility(View.GONE);
                }
            } else {
                logisticsCompanyViewHolder.mViewVerticalDivider.setVisibility(View.GONE);
                logisticsCompanyViewHolder.mTvDistributionRemark.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and captures this position's final company. A
            // recycled row therefore posts the Company it currently shows, not the one it was
            // first bound to.
            logisticsCompanyViewHolder.mRlRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {

                    // Hands the click to the GrowingIO agent first, then builds the event;
                    // whatever is registered on the default EventBus for
                    // SelectLogisticsCompanyEvent receives this Company object.
                    VdsAgent.onClick(this, v);
                    Logger.e("onClick() -- start");
                    SelectLogisticsCompanyEvent event = new SelectLogisticsCompanyEvent();
                    event.mCompany = company;
                    EventBus.getDefault().post(event);
                }
            });

            String logo = company.getLogo();
            // Converts 60 dp to pixels for the current screen density and uses that value for both
            // dimensions of the logo request.
            int logoSize = DisplayUtils.dp2pix(mContext, STANDARD_WIDTH);
            QiniuImageUtils.generateTargetSizeImage(logo, logoSize, logoSize);

            logisticsCompanyViewHolder.mTvSettleRate.setText(createSettleRateDesc(company));
            logisticsCompanyViewHolder.mTvSignDesc.setText(createSignInfo(company));

            String comissionCharge = createComissionRangeText(company);
            // createComissionRangeText returns either the fee text or the no-fee label and never
            // an empty string, so this branch always makes the view visible.
            if (StringUtils.isEmpty(comissionCharge)) {
                logisticsCompanyViewHolder.mTvExtraFee.setVisibility(View.GONE);
            } else {
                logisticsCompanyViewHolder.mTvExtraFee.setVisibility(View.VISIBLE);
                logisticsCompanyViewHolder.mTvExtraFee.setText(createComissionRangeText(company));
            }

            // createArriveTimeDesc always begins with " | ", so the result is never empty and the
            // delivery time view ends up visible. The block after the arrive rate repeats the same
            // call with the same outcome.
            String deliveryTime = createArriveTimeDesc(company);
            if (StringUtils.isEmpty(deliveryTime)) {
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setVisibility(View.GONE);
            } else {
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setVisibility(View.VISIBLE);
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setText(deliveryTime);
            }

            logisticsCompanyViewHolder.mTvArriveRate.setText(createArriveRateDesc(company));

            String arriveTimeDesc = createArriveTimeDesc(company);
            if (StringUtils.isEmpty(arriveTimeDesc)) {
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setVisibility(View.GONE);
            } else {
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setVisibility(View.VISIBLE);
                logisticsCompanyViewHolder.mTvDeliveryTimeDesc.setText(arriveTimeDesc);
            }

            // Both timeout lines use an empty string to mean there is nothing to report, which
            // hides the view.
            String unarriveDesc = createUnarriveDesc(company);
            if (StringUtils.isEmpty(unarriveDesc)) {
                logisticsCompanyViewHolder.mUnarriveTimeout.setVisibility(View.GONE);
            } else {
                logisticsCompanyViewHolder.mUnarriveTimeout.setVisibility(View.VISIBLE);
                logisticsCompanyViewHolder.mUnarriveTimeout.setText(unarriveDesc);
            }

            String unsettleDesc = createUnSettleDesc(company);
            if (StringUtils.isEmpty(unsettleDesc)) {
                logisticsCompanyViewHolder.mUnSettleTimeout.setVisibility(View.GONE);
            } else {
                logisticsCompanyViewHolder.mUnSettleTimeout.setVisibility(View.VISIBLE);
                logisticsCompanyViewHolder.mUnSettleTimeout.setText(unsettleDesc);
            }
        }
    }

    /**
     * Builds the collected order count from the statistics followed by the order unit; 12 gives
     * "12单", and missing statistics give "0单".
     */
    private String createSheetCountDesc(Company company) {

        StringBuilder descBuilder = new StringBuilder();
        Company.StasticsInfo stasticsInfo = company.getStasticsInfo();
        if (stasticsInfo == null) {
            descBuilder.append(0);
        } else {
            descBuilder.append(stasticsInfo.getCollectedNumber());
        }

        descBuilder.append("单");
        return descBuilder.toString();
    }

    /**
     * The rate is appended as a double, so 1.5 gives "1.5%手续费" and 2 gives "2.0%手续费". A null
     * charge, null data or a rate of zero or below gives the no-fee label.
     */
    private String createComissionRangeText(Company company) {

        Company.ComissionCharge comissionCharge = company.getComissionCharge();
        StringBuilder descBuilder = new StringBuilder();
        boolean containComissionCharge = false;
        if (comissionCharge != null) {
            Company.ComissionData data = comissionCharge.getData();
            if (data != null) {
                double rate = data.getRate();
                if (rate > 0) {
                    descBuilder.append(rate);
                    descBuilder.append("%");
                    descBuilder.append("手续费");
                    containComissionCharge = true;
                }
            }
        }

        if (!containComissionCharge) {
            descBuilder.append("无手续费");
        }
        return descBuilder.toString();
    }

    /**
     * Concatenating a double always keeps at least one decimal: 98.5 gives "98.5%准时达" and 100
     * gives "100.0%准时达".
     */
    private String createArriveRateDesc(Company company) {

        double arriveRate = company.getArriveRate();
        return arriveRate + "%准时达";
    }

    /**
     * Uses the same formatting as the arrive rate; for example, 95 gives "95.0%按时结".
     */
    private String createSettleRateDesc(Company company) {

        double settleRate = company.getSettleRate();
        return settleRate + "%按时结";
    }

    private String createSignInfo(Company company) {

        int cashbackDuration = company.getCashBackDuration();
        int cashbackTime = company.getCashBackTime();
        // cashbackDuration is treated as seconds and truncated to whole days: 172800 gives 2,
        // while anything under 86400 gives 0 and the same-day wording.
        int day = cashbackDuration / 3600 / 24;
        int time = cashbackTime;
        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(" | ");
        descBuilder.append("签收后");
        if (day > 0) {
            descBuilder.append("第");
            descBuilder.append(day);
            descBuilder.append("天后");
        } else {
            descBuilder.append("当天");
        }

        // The hour from getCashBackTime is appended unchanged, so duration 172800 with time 10
        // gives " | 签收后第2天后10点后结算货款".
        descBuilder.append(time);
        descBuilder.append("点后结算货款");
        return descBuilder.toString();
    }

    private String createArriveTimeDesc(Company company) {

        StringBuilder descBuilder = new StringBuilder();
        descBuilder.append(" | ");

        // Delivery time stays 0 when the distribution station or its Pivot is missing, which
        // prints " | 0分钟内送达".
        int deliveryTime = 0;
        StationInfo distributionStation = company.getDistribution();
        if (distributionStation != null) {
            Pivot pivot = distributionStation.getPivot();
            if (pivot != null) {
                deliveryTime = pivot.getDeliveryLeaveTime();
            }
        }

        // Values under 60 are shown as minutes and larger ones as whole hours by integer division:
        // 45 gives "45分钟内送达" and 150 gives "2小时内送达", dropping the remaining 30.
        if (deliveryTime == 0) {
            descBuilder.append(deliveryTime).append("分钟内送达");
        } else if (deliveryTime < 60) {
            descBuilder.append(deliveryTime).append("分钟内送达");
        } else {
            deliveryTime = deliveryTime / 60;
            descBuilder.append(deliveryTime).append("小时内送达");
        }

        return descBuilder.toString();
    }

    private String createUnarriveDesc(Company c) {

        // A null company, missing statistics or a timeout count of zero or less all return "",
        // which the caller treats as hidden; a count of 3 gives "当前有3单未准时送达".
        if (c == null) {

            return "";
        }

        StringBuilder descBuilder = new StringBuilder();
        Company.StasticsInfo stasticsInfo = c.getStasticsInfo();
        if (stasticsInfo == null) {

            return "";
        }

        int unArriveTimeoutCount = stasticsInfo.getTimeoutCount();
        if (unArriveTimeoutCount <= 0) {

            return "";
        }

        descBuilder.append("当前有");
        descBuilder.append(unArriveTimeoutCount);
        descBuilder.append("单未准时送达");
        return descBuilder.toString();
    }

    /**
     * Follows the same empty-string rules as createUnarriveDesc, using the unsettled timeout
     * count. The total amount is formatted by the library's getPriceDesc and wrapped in "(共计" and
     * ")", so a count of 3 gives "当前有3单未按时结算(共计" plus the price text plus ")".
     */
    private String createUnSettleDesc(Company c) {

        if (c == null) {

            return "";
        }

        StringBuilder descBuilder = new StringBuilder();
        Company.StasticsInfo stasticsInfo = c.getStasticsInfo();
        if (stasticsInfo == null) {

            return "";
        }

        int unSettleCount = stasticsInfo.getUnsettleTimeoutCount();
        double unsettleTotalPrice = stasticsInfo.getUnsettleTimeoutAmount();
        if (unSettleCount <= 0){
            return "";
        }
        descBuilder.append("当前有");
        descBuilder.append(unSettleCount);
        descBuilder.append("单未按时结算");
        descBuilder.append("(共计");
        // Fully qualified because the imported StringUtils is the Apache one.
        String priceDesc = com.brivivia.library.utils.StringUtils.getPriceDesc(unsettleTotalPrice);
        descBuilder.append(priceDesc);
        descBuilder.append(")");

        return descBuilder.toString();
    }

    public static class LogisticsCompanyViewHolder extends BaseViewHolder {

        @Bind(R.id.tv_company_name)
        TextView mTvCompanyName;

        @Bind(R.id.tv_lanshou_remark)
        TextView mTvLanshouRemark;

        @Bind(R.id.li_rating)
        LinearLayout mLiRating;

        @Bind(R.id.tv_settle_rate)
        TextView mTvSettleRate;

        @Bind(R.id.tv_arrive_rate)
        TextView mTvArriveRate;

        @Bind(R.id.li_rating_desc)
        LinearLayout mLiRatingDesc;

        @Bind(R.id.tv_extra_fee)
        TextView mTvExtraFee;

        @Bind(R.id.tv_sign_desc)
        TextView mTvSignDesc;

        @Bind(R.id.tv_delivery_time_desc)
        TextView mTvDeliveryTimeDesc;

        @Bind(R.id.li_detail_info)
        LinearLayout mLiDetailInfo;

        @Bind(R.id.rl_root_layout)
        LinearLayout mRlRootLayout;

        @Bind(R.id.view_center_devider)
        View mViewCenterDevider;

        @Bind(R.id.tv_distribution_remark)
        TextView mTvDistributionRemark;

        @Bind(R.id.view_vertical_divider)
        View mViewVerticalDivider;

        @Bind(R.id.tv_unarrive_timeout)
        TextView mUnarriveTimeout;

        @Bind(R.id.tv_unsettle_timeout)
        TextView mUnSettleTimeout;

        /**
         * Binding in the constructor means every field is set before the first onBindViewHolder; a
         * layout without one of the bound ids fails here.
         */
        public LogisticsCompanyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
