package com.evmetro.lib.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

/**
 * Transparent activity without a view that shows the platform's permission dialog for one
 * {@link Acp} request, reports back and finishes. Registered in the manifest with a translucent,
 * title-less theme.
 */
public class AcpActivity extends Activity {

    static final String EXTRA_REQUEST_ID = "acp_request_id";
    static final String EXTRA_PERMISSIONS = "acp_permissions";

    private static final int REQUEST_CODE = 0x0ACB;

    private int mRequestId;
    private boolean mReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // After a re-creation the platform dialog is still up and answers this instance.
        if (savedInstanceState == null) {
            if (permissions == null || permissions.length == 0) {
                report();
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            report();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving without an answer counts as the current grant state.
        if (isFinishing() && !mReported) {
            mReported = true;
            Acp.getInstance(this).onRequestFinished(mRequestId);
        }
        super.onDestroy();
    }

    private void report() {
        if (!mReported) {
            mReported = true;
            Acp.getInstance(this).onRequestFinished(mRequestId);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
