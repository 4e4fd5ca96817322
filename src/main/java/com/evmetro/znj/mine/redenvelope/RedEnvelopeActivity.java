/*
 * Screen for choosing red envelopes, which hosts a RedEnvelopeFragment in
 * choose_red_envelope_container. parserIntent reads type, the list, the product JSON and two
 * amounts from the intent. onCreate uses those fields to set the title, build the fragment and set
 * the confirm button. Confirming sends the fragment's checked items back with RESULT_OK and closes
 * the screen. Type 4 hides the button, and type 5 lets the fragment show or hide it.
 */
package com.evmetro.znj.mine.redenvelope;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

import java.util.ArrayList;

public class RedEnvelopeActivity extends BaseActivity implements RedEnvelopeFragment.ICallback {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.btn_ok)
    Button mConfirmButton;

    private RedEnvelopeFragment redEnvelopeFragment;

    private ArrayList<RedEnvelopeInfo> list;

    private int type;

    private String productJson;
    private double totalAmount;
    private double useCouponsAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields filled by parserIntent must already be set here. Type 4 picks the expired
        // title; any other value, including the missing-extra default -1, picks the used title.
        mToolbar.setTitle(type == 4 ? R.string.red_envelope_expired : R.string.red_envelope_used);
        // A recreated activity keeps the restored fragment instead of adding a second one.
        redEnvelopeFragment = (RedEnvelopeFragment) getSupportFragmentManager().findFragmentById(R.id.choose_red_envelope_container);
        if (redEnvelopeFragment == null) {
            redEnvelopeFragment = RedEnvelopeFragment.newInstance(list, productJson, totalAmount, useCouponsAmount, type, true);
            getSupportFragmentManager().beginTransaction().add(R.id.choose_red_envelope_container, redEnvelopeFragment).commit();
        }
        // The expired view (type 4) has no confirm action; every other type starts with the button
        // shown.
        mConfirmButton.setVisibility(type == 4 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void parserIntent() {
        Intent intent = getIntent();
        // -1 when the caller sent no type.
        type = intent.getIntExtra("intent_key_type", -1);
        list = intent.getParcelableArrayListExtra("intent_key_list");
        productJson = intent.getStringExtra("intent_key_string");
        // Both amounts fall back to 0 when absent.
        totalAmount = intent.getDoubleExtra("intent_key_amount", 0);
        useCouponsAmount = intent.getDoubleExtra("intent_key_coupons_amount", 0);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @OnClick(R.id.btn_ok)
    public void onConfirmClick() {
        // The fragment is set in onCreate, whether restored or newly added, before the button can
        // be tapped.
        ArrayList<RedEnvelopeInfo> redEnvelopeInfoList = redEnvelopeFragment.getCheckedRedEnvelopeInfos();
        Intent resultIntent = new Intent();
        // The result goes under the same key the input list arrived with, so the caller reads both
        // ways with one key.
        resultIntent.putParcelableArrayListExtra("intent_key_list", redEnvelopeInfoList);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_choose_red_envelope);
    }

    @Override
    public void showOrHideButton(boolean show) {
        // Only type 5 lets the fragment toggle the button; for other types the callback changes
        // nothing.
        if (type == 5) {
            mConfirmButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
