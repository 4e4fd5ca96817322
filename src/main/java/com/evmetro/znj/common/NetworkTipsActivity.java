/*
 * Displays a static network tips screen from activity_network_tips; the toolbar's left button and
 * the back key both just finish the activity.
 */
package com.evmetro.znj.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmetro.znj.R;

public class NetworkTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the layout already being set by the time super.onCreate returns.
        findViewById(R.id.toolbar_left).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override protected void setContentView() {
        setContentView(R.layout.activity_network_tips);
    }
}
