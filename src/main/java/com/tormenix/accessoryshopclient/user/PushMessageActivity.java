package com.tormenix.accessoryshopclient.user;

import android.os.Bundle;
import android.view.View;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

/**
 * 消息推送. The page was rendered by Weex, which is not rebuilt here; this plain screen stands
 * in for it.
 */
public class PushMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
