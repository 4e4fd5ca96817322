/*
 * Media controller bar that inflates a layout with play and fullscreen switches, a call button,
 * time labels and a seek bar, and keeps them in step with the inherited player (mVideo). Player
 * callbacks such as onReset, onLoading, onUpdateProgress and onCompletion update labels, progress
 * and layout. User taps go out through doClick as numeric codes. timeBarEnableFlag gates progress
 * updates and seeking: it is false for live streams and after onReset, until onLoading or
 * updateViewByPlayer reports an on-demand stream. The live or on-demand state picks which of the
 * two control layouts is visible.
 */
package com.galnefen.media.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.niu.ben.LogUtil;

public class PlayerCtrBar extends BaseCtrBar implements SeekBar.OnSeekBarChangeListener, SwitchButton.OnCheckedChangeListener,View.OnClickListener {
    
    private int mDuration = 0;
    private static final String LOGTAG = "PlayerCtrBar";
    private TextView mPlayTime;
    private TextView mTotalTime;
    private SeekBar mTimeBar;
    private SwitchButton mPlay;
    private SwitchButton mFullScreen;
    private boolean timeBarEnableFlag = true;
    /**
     * Set back to true when each drag starts and cleared when a drag step is rejected; read when
     * the drag ends to decide on the toast.
     */
    private boolean doFastForwardFlag = true;
    /**
     * onReleased sends code 10005 only while this is true.
     */
    private boolean backFlag = false;
    private boolean enableCall = true;
    private LinearLayout mNormalViewControlLayout;
    private RelativeLayout mLivingLayout;
    private View mLiving;
    private ImageView mCallbtn;
    /**
     * Until this is set to a non-empty value, updateViewByPlayer stops after resetting flags and
     * leaves labels and layouts untouched.
     */
    private String dataSourceUrl;
    
    public PlayerCtrBar(Context context) {
        super(context);
    }


    public PlayerCtrBar(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public PlayerCtrBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void createView(Context context) {
            LogUtil.start("");
        // Passing this as the root attaches the inflated layout to the bar, and every view lookup
        // below goes through the result.
        controllerView = inflate(context, R.layout.player_controller, this);
        mNormalViewControlLayout = (LinearLayout) controllerView.findViewById(R.id.x1player_normal_video_layout);
        mLivingLayout = (RelativeLayout) controllerView.findViewById(R.id.x1player_living_layout);
        mLiving=controllerView.findViewById(R.id.x1player_living);
        mCallbtn = (ImageView) controllerView.findViewById(R.id.x1player_call);
        mCallbtn.setOnClickListener(this);
        mPlay = (SwitchButton) controllerView.findViewById(R.id.x1player_play);
        mPlay.setOnBackgroundResource(R.drawable.x1player_play_on_selector);
        mPlay.setOffBackgroundResource(R.drawable.x1player_play_off_selector);
        mPlay.setOnCheckedChangeListener(this);
        mFullScreen = (SwitchButton) controllerView.findViewById(R.id.x1player_full_screen);
        mFullScreen.setOnBackgroundResource(R.drawable.x1player_fullscreen_on_selector);
        mFullScreen.setOffBackgroundResource(R.drawable.x1player_fullscreen_off_selector);
        mFullScreen.setOnCheckedChangeListener(this);
        mPlayTime = (TextView) controllerView.findViewById(R.id.x1player_play_time);
        mTotalTime = (TextView) controllerView.findViewById(R.id.x1player_total_time);
        mTimeBar = (SeekBar) controllerView.findViewById(R.id.x1player_seekbar);
        mTimeBar.setOnSeekBarChangeListener(this);
        // Runs last because it writes to the labels and seek bar looked up above.
        initView();
        LogUtil.end("");
    }

    private void initView() {
        mDuration = 0;
        timeBarEnableFlag = true;
        doFastForwardFlag = true;
        backFlag = false;
        mPlayTime.setText(formatTime(0));
        mTotalTime.setText(formatTime(0));
        mTimeBar.setProgress(0);
        mTimeBar.setSecondaryProgress(0);
    }
    
    @Override
    protected void updateViewByPlayer() {
        Log.i(LOGTAG, "updateViewByPlayer");
        if(mVideo == null) {
            initView();
            return;
        }
        // Seeking and progress updates are allowed only for non-live video.
        timeBarEnableFlag = !mVideo.isLive();
        doFastForwardFlag = true;
        backFlag = false;
        if(TextUtils.isEmpty(dataSourceUrl)) return;
        if(!mVideo.isLive()) {
            mDuration = mVideo.getDuration();
            mTotalTime.setText(formatTime(mDuration));
            mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
            // Seek bar max equals the duration, so progress values are in the same units as
            // positions passed to seekTo and formatTime.
            mTimeBar.setMax(mDuration);
            showOndemandComponent();
         }else {
            mTotalTime.setText(formatTime(0));
            mPlayTime.setText(formatTime(0));
            showLivingComponent();
        }
         // Progress starts at 0 in both modes; the next onUpdateProgress moves it.
         mTimeBar.setProgress(0);
         mTimeBar.setSecondaryProgress(0);
         doUpdateButtonView();
     }

    private void showOndemandComponent() {
        setVisibility(mNormalViewControlLayout,View.VISIBLE);
        setVisibility(mLivingLayout,View.GONE);
    }

    private void showLivingComponent() {
        setVisibility(mLivingLayout,View.VISIBLE);
        setVisibility(mNormalViewControlLayout,View.GONE);
        // The call button shows only in the live layout and only while setEnableCall left it
        // enabled.
        setVisibility(mCallbtn,enableCall?View.VISIBLE:View.GONE);
    }

    @Override
    public void onClick(View v) {
        boolean isLogined = false;
        // Every click first asks the listener with code 30001; without a listener or with a false
        // answer, no call action is sent.
        if(mPlayerCallViewControllerListener != null) {
            isLogined = mPlayerCallViewControllerListener.onClick(null, 30001);
        }
        int id = v.getId();
        if(id == R.id.x1player_call && isLogined) {
            doClick(10002);
        }
    }

    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        int id = button.getId();
        if (id == R.id.x1player_play){
            // Checked sends 10012 and unchecked sends 10011, and then the switches are re-synced
            // from the player's real state.
            doClick(isChecked?10012:10011);
            doUpdateButtonView();
        }else if(id==R.id.x1player_full_screen){
            Log.i(LOGTAG, "onCheckedChanged x1player_full_screen isChecked=" + isChecked);
            doClick(isChecked?10003:10004);
        }
    }
    
    public void updateButtonView() {
        doUpdateButtonView();
    }
    
    private void doUpdateButtonView() {
         if(mVideo == null) {
            mPlay.setChecked(false);
            mFullScreen.setChecked(false);
        } else {
            mPlay.setChecked(mVideo.isPlaying());
            mFullScreen.setChecked(mVideo.isFullScreen());
        }
        
    }

    public void onReset(PlayerCallView video, String mediasource, String title) {
        Log.i(LOGTAG, "onReset mediasource=" + mediasource + " title=" + title);
        // Disables progress updates until onLoading reports an on-demand stream, so stale ticks
        // from the previous source are ignored.
        timeBarEnableFlag = false;
        mPlayTime.setText(formatTime(0));
        mTotalTime.setText(formatTime(0));
        mTimeBar.setProgress(0);
        mTimeBar.setSecondaryProgress(0);
    }

    public void onLoading(PlayerCallView video, int total,boolean islive) {
        Log.i(LOGTAG, "onLoading total=" + total+" islive="+islive);
        timeBarEnableFlag = !islive;
        if (islive) {
            showLivingComponent();
        }else {
            showOndemandComponent();
            // The reported total becomes both the duration label and the seek bar range.
            mDuration = total;
            mTotalTime.setText(formatTime(mDuration));
            setVisibility(mTotalTime,View.VISIBLE);
            mTimeBar.setMax(mDuration);
        }
    }

    public void onCompletion(PlayerCallView video) {
        Log.i(LOGTAG,"onCompletion");
        mPlay.setChecked(false);
        // Only on-demand video shows the full duration as the played time at the end.
        if(timeBarEnableFlag)
            mPlayTime.setText(formatTime(mDuration));
    }

    public void onStart(PlayerCallView video) {
        doUpdateButtonView();
    }

    public void onPaused(PlayerCallView video) {
        doUpdateButtonView();
    }

    public void onReleased(PlayerCallView video) {
        LogUtil.d("backFlag ="+backFlag);
       if(backFlag)
           doClick(10005);
    }

    public void onUpdateProgress(PlayerCallView video, int time) {
        if (timeBarEnableFlag) {
            // A zero duration means no known length, so the bar is held at 0 and the time label is
            // not updated.
            if (mDuration != 0) {
                mTimeBar.setProgress(time);
                mPlayTime.setText(formatTime(time));
            } else {
                mTimeBar.setProgress(0);
            }
        }
    }
    
    public void setEnableCall(boolean enable) {
        enableCall = enable;
    }

    public void setDataSource(String dataSourceUrl) {
        this.dataSourceUrl = dataSourceUrl;
    }
    
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!doFastForwardFlag) {
            // Shows a toast if any step of the finished drag was rejected in onProgressChanged.
            LogUtil.showToast(getContext(),"视频不支持快进");
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        doFastForwardFlag = true;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are handled; setProgress calls made by this class arrive with fromUser
        // false and fall through. A drag is rejected when the time bar is disabled or the duration
        // is not positive: the bar snaps back to 0 and the drag is marked as refused. Otherwise
        // the player seeks to the dragged position.
        if (fromUser) {
            if (!timeBarEnableFlag) {
                doFastForwardFlag = false;
                mTimeBar.setProgress(0);
            } else if (mDuration > 0) {
                mTimeBar.setProgress(progress);
                mVideo.seekTo(progress);
            } else {
                doFastForwardFlag = false;
                mTimeBar.setProgress(0);
            }
        }
    }

    // Milliseconds as mm:ss, or hh:mm:ss from one hour on; above 99 hours shows 99:59:59.
    private String formatTime(long time) {
        // Example: 3,725,000 gives 3725 seconds and 62 minutes; since that is 60 or more, the hour
        // is 1, the minute becomes 2 and the second is 3725 - 3600 - 120 = 5, giving "01:02:05".
        // For 59,000 it gives "00:59".
        int secondtime = (int) time / 1000;
        if (time <= 0) {
            return "00:00";
        }
        int minute = secondtime / 60;
        if (minute < 60) {
            return unitFormat(minute) + ":" + unitFormat(secondtime % 60);
        }
        int hour = minute / 60;
        if (hour > 99) {
            return "99:59:59";
        }
        minute %= 60;
        int second = secondtime - hour * 3600 - minute * 60;
        return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
    }

    private String unitFormat(int i) {
        // Pads 0 to 9 to two digits, so 5 becomes "05"; larger values and negatives are returned
        // as they are.
        if (i >= 0 && i < 10) {
            return "0" + i;
        }
        return "" + i;
    }
}
