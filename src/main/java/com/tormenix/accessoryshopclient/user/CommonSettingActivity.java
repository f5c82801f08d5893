package com.tormenix.accessoryshopclient.user;

import android.os.Bundle;
import android.view.View;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

/**
 * 通用设置, opened from the me tab. Nothing in the app reads a setting from it, so it holds only
 * its title bar.
 */
public class CommonSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
