/*
 * Shows the raw text of a scanned QR code under a titled toolbar. The text comes in through an
 * intent extra read in parserIntent and is displayed in onCreate.
 */
package com.evmetro.znj.mine.scancode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class QrResultActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    @BindView(R.id.qr_result_tv)
    TextView resultTv;

    String resultStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The toolbar, the text view and resultStr are used right after this call, so they must
        // already be bound and parsed by then.
        super.onCreate(savedInstanceState);
        toolBar.setTitle("扫码结果");
        resultTv.setText(resultStr);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra leaves resultStr null, and the text view then shows nothing.
        resultStr = getIntent().getStringExtra("key_avatar_string");
        Log.v("TAG", "resultString===>" + resultStr);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_qr_result);
    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
