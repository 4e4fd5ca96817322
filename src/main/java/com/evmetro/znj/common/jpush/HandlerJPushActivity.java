/*
 * Presents one push message inside the app. The EXTRA_MSG string is parsed as a JpushMsgBean, and
 * its extra field is parsed again as a PushItem. A notification click navigates straight to the
 * item's target and finishes. Any other start shows a confirm dialog whose confirm button
 * navigates and whose dismissal finishes the activity.
 */
package com.evmetro.znj.common.jpush;

import android.os.Bundle;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.DismissCallBack;
import com.evmetro.znj.util.NavigationUtil;
import com.google.gson.Gson;

/**
 * 应用内展示推送消息
 */
public class HandlerJPushActivity extends BaseActivity {

    private String pushMsg;
    private JpushMsgBean mCustMsg;
    private PushItem pushItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushMsg = getIntent().getStringExtra(JPushMangaer.EXTRA_MSG);
        // Only CustPushClickReceiver, or JpushReceiver on NOTIFICATION_OPENED, sets this to true;
        // an absent or false value means an in-app arrival that needs the dialog.
        boolean isClickNotification = getIntent().getBooleanExtra("intent_key_boolean", false);
        mCustMsg = new Gson().fromJson(pushMsg, JpushMsgBean.class);
        pushItem = new Gson().fromJson(mCustMsg.getExtraMsg(), PushItem.class);
        if (isClickNotification) {
            NavigationUtil.toCommonAd(this, pushItem.toAdBean());
            finish();
        } else {
            DialogUtil.showConfirmDialog(this
                    , mCustMsg != null ? mCustMsg.getAlert() : "您有一条新的消息"
                    , "前往"
                    , true
                    , new ConfirmCallBack() {
                        @Override
                        public void callBack() {
                            NavigationUtil.toCommonAd(HandlerJPushActivity.this, pushItem.toAdBean());
                        }
                    }
                    , new DismissCallBack() {
                        @Override
                        public void callDismiss() {
                            finish();
                        }
                    }
                    , getString(R.string.push_title_desc)
            );
        }
    }


    @Override
    protected void setContentView() {

    }

    @Override
    public void setPresenter(Object presenter) {

    }
}
