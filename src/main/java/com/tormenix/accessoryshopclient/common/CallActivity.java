/*
 * Reads the callee's mobile, role code and UserInfo from the launching intent. It builds the shop
 * line from the role's shop kind and the merchant name, and shows the name and number. On 拨打 it
 * starts a direct dial, asks the application to report the call for the user's uuid, and closes.
 */
package com.tormenix.accessoryshopclient.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;
import com.tormenix.briviviaClient.Domain.status.ShopType;

/**
 * 免费电话: shows whom the user calls. The free-call line is an outside telephony service that
 * is not rebuilt here, so 拨打 places the call through the phone, like a local call, and tells
 * the callee through the server.
 */
public class CallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        final String calledMobile = getIntent().getStringExtra("called_mobile");
        // A missing role defaults to 0, and a role matching neither shop type adds no kind text.
        int calledRole = getIntent().getIntExtra("called_role", 0);
        final UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");

        StringBuilder shopBuilder = new StringBuilder();
        // For example, a repair-shop role with merchant A gives "修理厂 A". With no matching role the
        // leading space is trimmed away, leaving "A".
        if (ShopType.getByCode(calledRole) == ShopType.REPAIR_SHOP) {
            shopBuilder.append("修理厂");
        } else if (ShopType.getByCode(calledRole) == ShopType.ACCESSORY_SHOP) {
            shopBuilder.append("配件商");
        }
        // Without user_info the name view keeps its layout text and no call is reported.
        if (userInfo != null) {
            ((TextView) findViewById(R.id.tv_called_name)).setText(userInfo.getRealName());
            MerchantInfo merchant = userInfo.getMerchant();
            if (merchant != null) {
                shopBuilder.append(" ").append(merchant.getName());
            }
        }
        ((TextView) findViewById(R.id.tv_called_shop)).setText(shopBuilder.toString().trim());
        ((TextView) findViewById(R.id.tv_called_mobile)).setText(calledMobile);

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + calledMobile));
                startActivity(intent);
                if (userInfo != null) {
                    // requestLocalCall itself returns without sending when there is no login or
                    // the uuid is empty.
                    mApplication.requestLocalCall(userInfo.getUuid());
                }
                // The screen closes once the dial is handed off, so after the call the user
                // returns to the screen that opened this one.
                finish();
            }
        });
    }
}
