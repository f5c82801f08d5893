/*
 * Shows a quotation detail screen. onCreate sets the layout, binds the twelve view fields through
 * ButterKnife, then fills in the header, and the back button closes the screen. Only the back and
 * title texts are set here; the other bound views keep whatever the layout gives them.
 */
package com.tormenix.accessoryshopclient.quotationDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivia.library.widget.RoundImageView;
import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckQuotedActivity extends BaseActivity {

    @Bind(R.id.ci_avatar)
    CircleImageView ciAvatar;
    @Bind(R.id.tv_car_name)
    TextView tvCarName;
    @Bind(R.id.tv_car_type)
    TextView tvCarType;
    @Bind(R.id.iv_order_state)
    ImageView ivOrderState;
    @Bind(R.id.tv_accessory_name)
    TextView tvAccessoryName;
    @Bind(R.id.iv_car_photo)
    RoundImageView ivCarPhoto;
    @Bind(R.id.iv_car_vin)
    RoundImageView ivCarVin;
    @Bind(R.id.tv_commercial_name)
    TextView tvCommercialName;
    @Bind(R.id.lv_accessories)
    ListView lvAccessories;
    @Bind(R.id.iv_quoted_info)
    TextView ivQuotedInfo;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_quoted);
        // Must come after setContentView, since binding looks up the ids in the inflated layout.
        // If initView ran before this, the fields it touches would still be null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        // The header texts read "back" and "quotation details".
        tvBack.setText("返回");
        tvTitle.setText("报价详情");
    }

    /**
     * The binder attaches this as a debounced click listener on tv_back. finish removes this
     * activity from the back stack.
     */
    @OnClick(R.id.tv_back)
    public void back(View v){
        finish();
    }
}
