package com.tormenix.accessoryshopclient;

import android.os.Bundle;
import android.view.View;

import com.brivivia.library.utils.Preference;
import com.tormenix.accessoryshopclient.common.BaseActivity;

/**
 * First-run guide, opened by the splash screen for a result. Leaving it, by its button or Back,
 * records that this guide version was seen and returns RESULT_OK, so the splash goes on loading
 * and does not show it again.
 */
public class GuideLineActivity extends BaseActivity {

    /**
     * The splash shows the guide while the stored version is below 1.
     */
    private static final int GUIDE_LINE_VERSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_line);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    @Override
    public void onBackPressed() {
        enter();
    }

    private void enter() {
        Preference.putBoolean("key_is_need_to_show_guide", false);
        Preference.putInt("key_guide_line_version", GUIDE_LINE_VERSION);
        setResult(RESULT_OK);
        finish();
    }
}
