/*
 * Title bar for the sign-in screens; setAlpha fades its background and switches the back icon and
 * title color between two styles. Child views are bound in onFinishInflate, and initView then
 * attaches the click handlers. Back finishes the hosting Activity, and the rule text opens the
 * help center at the sign-in module, which requires the context to be a BaseActivity.
 * showRuleDialog is a separate entry point that shows SignRuleDialog and then asks it to load its
 * data.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.locallife.sign.signview.SignRuleDialog;
import com.evmetro.znj.util.NavigationUtil;

public class SignTitleLayout extends RelativeLayout {

    @BindView(R.id.sign_title_layout_view)
    View sign_title_layout_view;
    @BindView(R.id.sign_title_back_iv)
    ImageView sign_title_back_iv;
    @BindView(R.id.sign_title_word_tv)
    TextView sign_title_word_tv;
    @BindView(R.id.sign_title_rule_tv)
    TextView sign_title_rule_tv;

    /**
     * Only the title background fades; icon and text colors switch once fully opaque.
     */
    @Override
    public void setAlpha(float alpha) {
        // The comparison is exact: only exactly 1.0 selects the normal icon and gray title, so
        // 0.99 still shows the pressed icon and white title.
        if (alpha == 1.0f) {
            sign_title_back_iv.setImageResource(R.drawable.ic_back_normal);
            sign_title_word_tv.setTextColor(getResources().getColor(R.color.color_333333_gray));
        } else {
            sign_title_back_iv.setImageResource(R.drawable.ic_back_press);
            sign_title_word_tv.setTextColor(getResources().getColor(R.color.white));
        }
        sign_title_layout_view.setAlpha(alpha);
    }

    public void setTitleStr(String titleStr) {


        sign_title_word_tv.setText(titleStr);
    }

    public SignTitleLayout(Context context) {
        super(context);
    }

    public SignTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until inflation finishes because the child views don't exist earlier, and
        // initView needs the bound fields.
        ButterKnife.bind(this, this);
        initView();
    }


    private void initView() {
        // The click casts getContext() to Activity, so this layout must be inflated with an
        // Activity context.
        sign_title_back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        sign_title_rule_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The help center receives the module key "HELPCENTER_SIGNIN" under
                // "key_help_center_module".
                bundle.putString("key_help_center_module", "HELPCENTER_SIGNIN");
                NavigationUtil.toHelpCenterMain((BaseActivity) getContext(), bundle);
            }
        });
    }

    public void showRuleDialog() {
        SignRuleDialog dialog = new SignRuleDialog(getContext(), null);
        dialog.setCanceledOnTouchOutside(true);
        // getData is called after show, so the dialog is already visible while its data is
        // requested.
        dialog.show();
        dialog.getData();
    }
}
