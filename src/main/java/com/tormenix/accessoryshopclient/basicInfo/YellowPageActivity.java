/*
 * Screen that only inflates activity_yellow_page on top of BaseActivity's setup, with no data
 * loading or listeners of its own.
 */
package com.tormenix.accessoryshopclient.basicInfo;

import android.os.Bundle;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

public class YellowPageActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yellow_page);
    }
}
