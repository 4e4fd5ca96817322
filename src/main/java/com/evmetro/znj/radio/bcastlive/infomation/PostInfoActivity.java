/*
 * Shows a GbDetailItem's name, description and program logo on a full-screen page that iv_close
 * closes. The item is handed over through a static field that actionStart sets, not through the
 * intent. onCreate lays the window out under a transparent status bar and then reads that field.
 */
package com.evmetro.znj.radio.bcastlive.infomation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.radio.bcastlive.bean.GbDetailItem;

public class PostInfoActivity extends BaseActivity {
    @BindView(R.id.item_fm_image)
    SimpleDraweeView mItemFmImage;
    @BindView(R.id.tv_info_title)
    TextView mTvInfoTitle;
    @BindView(R.id.tv_info_des)
    TextView mTvInfoDes;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    /**
     * Static, so it outlives each instance: it stays set after the page closes and changes only on
     * the next actionStart call.
     */
    private static GbDetailItem sGbDetailItem;

    /**
     * This must run before the activity starts, because onCreate needs the stored item and
     * closes the screen when it is missing.
     */
    public static void actionStart(Activity contex, GbDetailItem gbDetailItem) {
        Intent intent = new Intent(contex, PostInfoActivity.class);
        sGbDetailItem = gbDetailItem;
        contex.startActivity(intent);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_post_info);
    }

    /**
     * Reached through the listener that PostInfoActivity_ViewBinding attaches to iv_close.
     */
    @OnClick(R.id.iv_close)
    public void onViewFinishClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, hence the LOLLIPOP guard; older devices keep their
        // default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the insets fixed when the bars show or hide.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // With no item there is nothing to show, so the page closes before any of its getters are
        // called.
        if (sGbDetailItem == null) {
            finish();
            return;
        }
        mTvInfoTitle.setText(sGbDetailItem.getName());
        mTvInfoDes.setText(sGbDetailItem.getDescription());
        mItemFmImage.setImageURI(sGbDetailItem.getProgramLogo());
    }
}
