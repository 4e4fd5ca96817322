/*
 * Plays one video address passed in the launching intent through a player controller view, and
 * starts it only when the network allows. parserIntent reads the address, then initUI starts
 * playback, registers a connectivity receiver and wires up the controller clicks and a handler.
 * openLive resets the controller and plays only when checkNetWork allows it. That check runs again
 * after each connectivity change and after the user accepts mobile-data playback. onDestroy
 * unregisters the receiver and then stops and releases the player.
 */
package com.evmetro.znj.radio.playvido;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.galnefen.media.ui.OnPlayerCallViewControllerListener;
import com.galnefen.media.ui.PlayerCallView;
import com.galnefen.media.ui.PlayerCallViewController;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.WeakHandler;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.ToastUtil;

public class PlayVideoActivity extends BaseActivity {

    /**
     * Handler message code for a debounced connectivity change; handleDefMsg reruns the network
     * check and playback for it.
     */
    public static final int MSG_NET_CHANGE = 103;
    @BindView(R.id.live_detail_player_controller)
    PlayerCallViewController mController;
    private String mVideoUri;
    private WeakHandler mHandler;

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity1_play_video);
    }
    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing key gives an empty address; initUI is called from here, so the UI is set up
        // only after the address is known.
        mVideoUri = getIntent().getExtras().getString("intent_key_key_video_path", "");
        initUI();
    }

    private void initUI() {
        openLive();
        mController.mActionbarShare.setVisibility(View.GONE);
        // 注册网络广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver field is initialized where it is declared, so it already exists at this
        // registration; onDestroy unregisters it.
        mContext.registerReceiver(mNetworkChangeReceiver, intentFilter);


        mController.setOnPlayerCallViewControllerListener(new OnPlayerCallViewControllerListener() {
            @Override
            public boolean onClick(PlayerCallView video, int id) {
                boolean res = false;
                switch (id) {
                    // Controller action ids: 10003 and 10004 switch orientation, 20001 closes the
                    // screen, 30001 checks login, 40005 accepts mobile-data playback; every other
                    // id returns false.
                    case 10003:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case 10004:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case 20001:
                        finish();
                        break;
                    case 30001:
                        if (!LoginManager.checkLoginState()) {
                            NavigationUtil.toLogin((BaseActivity) mContext);
                        }
                        // Reads the login state again after any jump to login, so the controller
                        // gets true only if the user is logged in at this moment.
                        res = LoginManager.checkLoginState();
                        break;
                    case 40005:
                        // Storing the preference first makes the checkNetWork call inside openLive
                        // pass on mobile data instead of showing the tips layout again.
                        SharedPreferenceManager.instance().setLiveCanPlayIn3G(true);
                        openLive();
                        break;
                }
                return res;
            }

            @Override
            public boolean onX1Error(PlayerCallView playerCallView, int what, int extra) {
                return false;
            }

            @Override
            public void OnNewOnlineNotify(PlayerCallView playerCallView, String sender, String msg) {

            }

        });
        mHandler = new WeakHandler(this) {
            @Override
            public void handleDefMsg(Message msg) {
                switch (msg.what) {
                    case MSG_NET_CHANGE:
                        if (checkNetWork()) {
                            openLive();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        mController.onActivityResume();
    }

    private void openLive() {
        // Resets the controller before every attempt, so a blocked check leaves it showing the
        // error or tips layout that checkNetWork set.
        mController.init();
        if (checkNetWork()) {
            doSetVideoURl(mVideoUri);
        }
    }

    /**
     * 判断网络状态
     * 1、未连接：显示网络错误界面
     * 2、移动网络，判断是否设置过
     * 2.1、设置：提示后直接播放
     * 2.2、未设置：显示非wifi网络提示界面，需用户确认
     *
     * @return 是否可以播放
     */
    private boolean checkNetWork() {
        // Starts true, so a connected network that is not mobile, such as Wi-Fi, plays without a
        // prompt.
        boolean result = true;
        boolean isPlayInMobileNet = false;

        if (!NetworkUtil.isConnected()) {
            mController.showNetworkError();
            result = false;
        } else if (NetworkUtil.isMobileConnected()) {
            isPlayInMobileNet = SharedPreferenceManager.instance().isLiveCanPlayIn3G();

            if (isPlayInMobileNet) {
                result = true;
                ToastUtil.showShortToast(R.string.x1player_3g_tips);
            } else {
                result = false;
                mController.show3gTipsLayout();
            }
        }

        return result;
    }

    /**
     * 播放Url
     */
    private void doSetVideoURl(final String url) {
        // Keeps the screen awake during playback; the data source is then set on the UI thread.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mController.setDataSource(url);
            }
        });
    }

    /**
     * A CONNECTIVITY_ACTION broadcast with the current state arrives as soon as the receiver is
     * registered, so the first one is ignored; openLive has already run in initUI.
     */
    private boolean isFirstRegNetReceiver = true;
    // 网络广播
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                if (isFirstRegNetReceiver) {
                    isFirstRegNetReceiver = false;
                } else {
                    // Debounce: each change cancels the pending message and schedules it again 2.5
                    // seconds later, so a burst of broadcasts triggers one reopen.
                    mHandler.removeMessages(MSG_NET_CHANGE);
                    mHandler.sendEmptyMessageDelayed(MSG_NET_CHANGE, 2500L);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {

        // 解除注册广播
        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }

        super.onDestroy();

        if (mController != null) {
            // Stop and release are wrapped, so a player failure during teardown is only logged and
            // does not abort destruction.
            try {
                mController.stop();
                mController.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
