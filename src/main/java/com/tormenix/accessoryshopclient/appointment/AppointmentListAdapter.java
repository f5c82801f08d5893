/*
 * Fills the rows of a list of appointment sheets and highlights the current search text in them.
 * getView reuses a row and its AppointmentViewHolder, then copies the sheet's number, company,
 * status, receiver, price, piece count and address into the holder's views. Price and count come
 * from the attached delivery sheet when it has data, and from the sheet itself otherwise. Number,
 * receiver and address pass through showKeyword, which reads the lowercase keyword that getView
 * derives from query on each call. Tapping a row opens the sheet detail screen for that sheet's
 * third-party number.
 */
package com.tormenix.accessoryshopclient.appointment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.brivivia.library.utils.KeyWordUtil;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.appointment.detail.AppointmentSheetDetailActivity;
import com.tormenix.accessoryshopclient.appointment.sheetList.AppointmentStatusUtils;
import com.tormenix.briviviaClient.Domain.AppointmentSheetInfo;
import com.tormenix.briviviaClient.Domain.AppointmentStatus;
import com.tormenix.briviviaClient.Domain.Company;
import com.tormenix.briviviaClient.Domain.DeliverySheet;
import com.tormenix.briviviaClient.Domain.Pivot;
import com.tormenix.briviviaClient.Domain.StationInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>预约单列表Adapter</p>
 */
public class AppointmentListAdapter extends BaseListAdapter<AppointmentSheetInfo> {

    /**
     * Raw search text as given to setQuery. It is passed unchanged to the highlighter.
     */
    private  String query;

    /**
     * Lowercase copy of query, or null when query is empty. getView recomputes it for every row
     * before showKeyword reads it.
     */
    private  String keyword;

    /**
     * Only stores the text. Rows pick it up the next time getView runs for them.
     */
    public void setQuery(String s)
    {
        query=s;
    }

    public AppointmentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppointmentViewHolder viewHolder;
        // A new row is inflated only when there is nothing to recycle. Its holder is kept as the
        // view tag so a reused row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_appointment_sheet, null);
            viewHolder = new AppointmentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AppointmentViewHolder) convertView.getTag();
        }

        final AppointmentSheetInfo info = getItem(position);

        if (info != null) {

            // Lowercasing here and in showKeyword makes the match case-insensitive. For example,
            // query "AB" matches the value "xAbc".
            if(StringUtils.isNotEmpty(query))
            {
                keyword=query.toLowerCase();//全部转换成小写
            }else{
                keyword=null;
            }

            //预约单号
            showKeyword(info.getThirdPartyNo(),viewHolder.tvSheetNo);
            //物流公司名称
            AppointmentSheetInfo.CompanyData companyData = info.getCompanyData();
            // The text is cleared first because a recycled row would otherwise keep the previous
            // sheet's company name when this sheet has none.
            viewHolder.tvLogisticsCompanyName.setText("");
            if (companyData != null) {
                Company companyInfo = companyData.getCompanyData();
                if (companyInfo != null) {
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append("【").append(companyInfo.getName()).append("】");
                    viewHolder.tvLogisticsCompanyName.setText(nameBuilder);
                }
            }
            //状态
            AppointmentStatus status = AppointmentStatusUtils.getStatus(info.getStatus());
            // The status code maps to a label and a background drawable that are shown together.
            viewHolder.tvStatus.setText(status.getStatus());
            viewHolder.tvStatus.setBackgroundResource(status.getDrawableId());

            showKeyword(info.getReceiver(),viewHolder.tvRepairName);
            //有变动
            if (info.isGoodsExpenseChanged()) {
                // Both branches set the visibility, so a reused row never inherits the flag from
                // another sheet.
                viewHolder.tvUpdate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUpdate.setVisibility(View.GONE);
            }

            //已经收到货物
            if (info.getDeliverySheet() != null && info.getDeliverySheet().getData()!=null) {
                // Once goods are received, the goods number, the receivable amount and the
                // quantity come from the delivery sheet, not from the appointment.
                DeliverySheet deliverySheet = info.getDeliverySheet().getData();
                viewHolder.tvArticleNumber.setText(deliverySheet.getGoodsNo());
                viewHolder.viewArticleNumber.setVisibility(View.VISIBLE);
                viewHolder.tvArticleNumber.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText(com.tormenix.accessoryshopclient.utils.StringUtils.getPriceDesc(deliverySheet.getReceivableGoodsExpense()));// 货款
                //件数
                viewHolder.tvCount.setText(deliverySheet.getQuantity() + "件");
            }
            //未收到货物
            else {

                showArticleNumber(info,viewHolder.viewArticleNumber,viewHolder.tvArticleNumber);
                viewHolder.tvPrice.setText(com.tormenix.accessoryshopclient.utils.StringUtils.getPriceDesc(info.getGoodsExpense()));// 货款
                //件数
                viewHolder.tvCount.setText(info.getQuantity() + "件");
            }

            //收货地址
            showAddress(info,viewHolder.tvAddress);


            // The listener is replaced on every bind so that it captures this position's info
            // rather than that of the row the view last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(mContext, AppointmentSheetDetailActivity.class);
                    intent.putExtra("third_party_no", info.getThirdPartyNo());
                    mContext.startActivity(intent);
                }
            });

        }


        return convertView;
    }

    /**
     * 物品件数显示处理
     */
    private  void showArticleNumber(AppointmentSheetInfo info,View viewArticleNumber,TextView tvArticleNumber){
        //已经收到货物了(两个编号显示处理)
        if (info.getDeliverySheet() != null && info.getDeliverySheet().getData()!=null) {

            //由配件快递单的信息
            //配件数量，转寄编号
            DeliverySheet sheet=info.getDeliverySheet().getData();
            // Builds origin short name + last four characters of the sheet number + "-quantity" +
            // destination short name. For example, "SZ", number "12345678", quantity 3 and "GZ"
            // give "SZ5678-3GZ". An empty result hides both views.
            StringBuilder number = new StringBuilder();

            // Both station objects must be present, or the article-number views are hidden.
            if(sheet.getFromStation()!=null&&sheet.getFromStation().getFromStation()!=null&&
              sheet.getToStation()!=null&&sheet.getToStation().getToStation()!=null){
                DeliverySheet.FromStationBean fromStationBean= sheet.getFromStation();
                if(fromStationBean != null) {
                    StationInfo stationInfo = fromStationBean.getFromStation();
                    if (stationInfo != null) {
                        Pivot pivot = stationInfo.getPivot();
                        if (pivot != null) {
                            //发货地简称
                            if(StringUtils.isNotEmpty(pivot.getShortName())) {
                                number.append(pivot.getShortName());
                            }
                        }
                    }
                }

                //转寄号
                String no=sheet.getNo().substring(sheet.getNo().length() - 4, sheet.getNo().length());
                if(StringUtils.isNotEmpty(no)) {
                    number.append(no);
                }

                //物品件数
                if(sheet.getQuantity()>0){
                    number.append("-");
                    number.append(sheet.getQuantity());
                }

                DeliverySheet.ToStationBean toStationBean= sheet.getToStation();
                if(fromStationBean != null) {

                    StationInfo stationInfo = toStationBean.getToStation();
                    if (stationInfo != null) {
                        Pivot pivot = stationInfo.getPivot();
                        if (pivot != null) {
                            //目的地简称
                            if(StringUtils.isNotEmpty(pivot.getShortName())) {
                                number.append(pivot.getShortName());
                            }
                        }
                    }
                }

                //字段不为空显示，为空不显示
                if (StringUtils.isNotEmpty(number)) {
                    // Only the container is made visible here; the text view keeps whatever
                    // visibility it already had.
                    viewArticleNumber.setVisibility(View.VISIBLE);
                    tvArticleNumber.setText(number);
                }else {
                    viewArticleNumber.setVisibility(View.GONE);
                    tvArticleNumber.setVisibility(View.GONE);
                }

            }else{
                viewArticleNumber.setVisibility(View.GONE);
                tvArticleNumber.setVisibility(View.GONE);

            }


        }
        //未收到货物
        else {
            viewArticleNumber.setVisibility(View.GONE);
            tvArticleNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the address as "(city-district)detail", "(city)detail", "(district)detail" or just
     * "detail", depending on which parts are non-empty. The result then goes through showKeyword
     * so the search text is highlighted.
     */
    private  void showAddress(AppointmentSheetInfo info,TextView textView){
        //收货地址
        StringBuilder address = new StringBuilder();
        //市-区/县
        if (StringUtils.isNotEmpty(info.getReceiverCityName())) {
            address.append("(").append(info.getReceiverCityName());
            if (StringUtils.isNotEmpty(info.getReceiverDistrictName())) {
                address.append("-").append(info.getReceiverDistrictName()).append(")");
            } else {
                address.append(")");
            }
        } else if (StringUtils.isNotEmpty(info.getReceiverDistrictName())) {
            address.append("(").append(info.getReceiverDistrictName()).append(")");
        }
        //详细地址
        if (StringUtils.isNotEmpty(info.getReceiverAddress())) {
            address.append(info.getReceiverAddress());
        }

        showKeyword(address.toString(),textView);

    }
    //信息查询变色功能
    private  void showKeyword(String value,TextView textView){
        // With no keyword the value is shown plain. Otherwise the lowercase value is searched for
        // the keyword; on a hit, the original value and query are passed to KeyWordUtil with the
        // orange_main colour, and the resulting span is shown.
        if(StringUtils.isNotEmpty(keyword)) {
            String value1 = value.toLowerCase();
            //如果包含关键字
            if (value1.contains(keyword)) {
                SpannableString spanna = KeyWordUtil.matcherSearchTitle(mContext.getResources().getColor(R.color.orange_main), value, query);
                textView.setText(spanna);
            }else{
                textView.setText(value);
            }
        }else{
            textView.setText(value);
        }
    }

    public class AppointmentViewHolder {

        @Bind(R.id.tv_logistics_company_name)
        TextView tvLogisticsCompanyName;

        @Bind(R.id.tv_sheet_no)
        TextView tvSheetNo;

        @Bind(R.id.tv_status)
        TextView tvStatus;

        @Bind(R.id.tv_repair_name)
        TextView tvRepairName;

        @Bind(R.id.tv_update)
        TextView tvUpdate;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.view_count)
        View viewCount;
        @Bind(R.id.tv_count)
        TextView tvCount;

        @Bind(R.id.view_article_number)
        View viewArticleNumber;
        @Bind(R.id.tv_article_number)
        TextView tvArticleNumber;

        @Bind(R.id.tv_address)
        TextView tvAddress;

        public AppointmentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
