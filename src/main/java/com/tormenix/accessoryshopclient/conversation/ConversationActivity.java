package com.tormenix.accessoryshopclient.conversation;

import android.os.Bundle;
import android.view.View;

import com.tormenix.accessoryshopclient.R;
import com.tormenix.accessoryshopclient.common.BaseActivity;

/**
 * Hosts the conversation list (with its contacts entry), opened from the main screen's menu
 * button.
 */
public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_conversation, ConversationListFragment.newInstance(null, null))
                    .commit();
        }
    }
}
