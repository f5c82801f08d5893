/*
 * Renders each common-attribute entry as a single row of text that joins the names of its level,
 * guarantee and arrival attributes, each looked up by id in one of three lists supplied through
 * the setters. The setters should run before the list draws, because getView scans these lists on
 * every bind; until then they are empty and every name prints as "null". When the adapter is built
 * as quoted, a settings icon is shown that opens SettingCommonAttributesActivity in update mode
 * with the row's entry.
 */
package com.tormenix.accessoryshopclient.quotationDetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brivivia.library.common.BaseListAdapter;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.quotationDetail.SettingCommonAttributesActivity;
import com.tormenix.briviviaClient.response.CommonAttributesResponse;
import com.tormenix.briviviaClient.response.InitResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonAttributeAdapter extends BaseListAdapter<CommonAttributesResponse.AttributesList> {
    private boolean isQuoted;
    /**
     * These lists start empty so the loops in getView work before any setter runs; passing null to
     * a setter makes those loops throw.
     */
    private List<InitResponse.AttributeSub> levels = new ArrayList<>();
    private List<InitResponse.AttributeSub> guarantees = new ArrayList<>();
    private List<InitResponse.AttributeSub> arrivals = new ArrayList<>();

    public CommonAttributeAdapter(Context context, boolean isQuoted) {
        super(context);
        this.isQuoted = isQuoted;
    }

    public void setLevels(List<InitResponse.AttributeSub> levels) {
        this.levels = levels;
    }

    public void setGuarantees(List<InitResponse.AttributeSub> guarantees) {
        this.guarantees = guarantees;
    }

    public void setArrivals(List<InitResponse.AttributeSub> arrivals) {
        this.arrivals = arrivals;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonAttributesViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_attributes, null);
            viewHolder = new CommonAttributesViewHolder();
            viewHolder.tvSetting = convertView.findViewById(R.id.tv_setting);
            viewHolder.ivSetting = convertView.findViewById(R.id.iv_setting);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommonAttributesViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left.
        if (isQuoted) {
            viewHolder.ivSetting.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSetting.setVisibility(View.GONE);
        }
        final CommonAttributesResponse.AttributesList list = getItem(position);
        if (list != null) {
            String lvText = null;
            // Each loop keeps the last matching name, not the first, and leaves the text null when
            // no id matches; for example a level match "A", no guarantee match and an arrival
            // match "B" produce "A/null/B".
            for (InitResponse.AttributeSub level : levels) {
                if (level.getAttribute_id() == list.getLevelId()) {
                    lvText = level.getAttribute_name();
                }
            }
            String goText = null;
            for (InitResponse.AttributeSub guarantee : guarantees) {
                if (guarantee.getAttribute_id() == list.getGuaranteeId()) {
                    goText = guarantee.getAttribute_name();
                }
            }
            String arText = null;
            for (InitResponse.AttributeSub arrival : arrivals) {
                if (arrival.getAttribute_id() == list.getArrivalId()) {
                    arText = arrival.getAttribute_name();
                }
            }
            viewHolder.tvSetting.setText(lvText + "/" + goText + "/" + arText);
            // The final entry captured here means each row's click sends its own entry, even on a
            // recycled view; the listener is attached even while the icon is hidden.
            viewHolder.ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(mContext, SettingCommonAttributesActivity.class);
                    intent.putExtra("update_attributes", true);
                    intent.putExtra("attributes", list);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's two child views so findViewById runs only when a row is inflated.
     */
    private class CommonAttributesViewHolder {
        TextView tvSetting;
        ImageView ivSetting;
    }
}
