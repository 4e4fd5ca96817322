/*
 * Touch events drive a three-state machine (normal, recording, want-to-cancel). startRecording
 * enters it only after the recorder from the manage package is prepared, and finishRecording
 * leaves it, so MOVE, UP and CANCEL act only while a recording runs. A ticker posted on the main
 * looper refreshes the seconds shown and enforces the maximum. The radio is paused through
 * BroadGlobal on start and resumed on every path that drops the recording.
 */
package com.evmetro.znj.radio.formdetail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evmetro.znj.R;
import com.evmetro.znj.radio.formdetail.bean.BroadGlobal;
import com.evmetro.znj.radio.formdetail.manage.AudioManager;
import com.evmetro.znj.util.RecorderFileUitl;
import com.evmetro.znj.util.ToastUtil;

import java.io.IOException;

/**
 * Hold to record a voice comment: pressing starts the recording (the radio and any voice comment
 * playing pause), releasing ends it and hands the file to the {@link AudioFinishRecorderListener}.
 * Sliding the finger up out of the button and releasing there cancels it; a recording under
 * {@value #MIN_SECONDS} s is dropped, one reaching {@value #MAX_SECONDS} s ends by itself.
 * Without the record permission the button does nothing.
 */
public class AudioRecordButton extends AppCompatButton {

    /**
     * Compared in float seconds with elapsedSeconds(); e.g. a 0.9 s hold is under the minimum and
     * dropped, while 1.0 s is kept.
     */
    static final float MIN_SECONDS = 1f;
    static final float MAX_SECONDS = 60f;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_TO_CANCEL = 2;
    /**
     * Milliseconds between ticker runs: the shown count and the MAX_SECONDS check refresh ten
     * times a second, so a recording can run up to one tick past the limit.
     */
    private static final long TICK = 100L;

    /**
     * Posts to the main looper so the ticker may call setText.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mState = STATE_NORMAL;
    private boolean hasRecordPromission;
    private long mStartTime;
    private AudioManager mAudioManager;
    private AudioFinishRecorderListener mFinishListener;
    private RecorderPauseListener mPauseListener;

    /**
     * Reposts itself every TICK until the state is back to normal or the maximum is reached;
     * reaching it ends the recording and keeps it.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_NORMAL) {
                return;
            }
            float seconds = elapsedSeconds();
            if (seconds >= MAX_SECONDS) {
                finishRecording(false);
                return;
            }
            // Updates only in the recording state, so the cancel prompt stays while the finger is
            // outside.
            if (mState == STATE_RECORDING) {
                setText(getContext().getString(R.string.recorder_recording, (int) seconds));
            }
            mHandler.postDelayed(this, TICK);
        }
    };

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.recorder_normal);
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mFinishListener = listener;
    }

    public void setRecorderPauseListener(RecorderPauseListener listener) {
        mPauseListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without the permission the button behaves as a plain button and no state changes.
        if (!hasRecordPromission) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // Only above the top edge or past the left or right edge counts as outside.
                    // With a 300 px wide button, x = 310 cancels, but dragging below the bottom
                    // keeps recording.
                    boolean outside = event.getY() < 0 || event.getX() < 0 || event.getX() > getWidth();
                    changeState(outside ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mState != STATE_NORMAL) {
                    finishRecording(mState == STATE_WANT_TO_CANCEL);
                }
                break;
            // A cancelled gesture, such as a parent taking over the touch, discards the recording.
            case MotionEvent.ACTION_CANCEL:
                if (mState != STATE_NORMAL) {
                    finishRecording(true);
                }
                break;
            default:
                break;
        }
        // Consuming DOWN makes the later MOVE and UP events arrive here.
        return true;
    }

    private void startRecording() {
        BroadGlobal.pausePlayMusic();
        if (mPauseListener != null) {
            mPauseListener.onPauseMusic();
        }
        mAudioManager = AudioManager.getInstance(RecorderFileUitl.getAppRecordDir(getContext()).getAbsolutePath());
        try {
            mAudioManager.prepareAudio();
        } catch (IOException e) {
            // The state stays normal on failure, so the coming MOVE and UP are ignored and the
            // radio resumes at once.
            ToastUtil.showShortToast(R.string.recorder_failed);
            BroadGlobal.startPlayMusic();
            return;
        }
        // Timing starts after prepareAudio, so setting up the recorder isn't counted.
        mStartTime = SystemClock.elapsedRealtime();
        changeState(STATE_RECORDING);
        mHandler.post(mTicker);
    }

    /**
     * Ends the recording: cancelled (or too short) ones are deleted and the radio goes on, a kept
     * one goes to the listener.
     */
    private void finishRecording(boolean cancel) {
        // Stopped first so the ticker can't call finishRecording a second time.
        mHandler.removeCallbacks(mTicker);
        // Clamped because the ticker may see up to one TICK past the limit; e.g. 60.08 s is
        // reported as 60.
        float seconds = Math.min(elapsedSeconds(), MAX_SECONDS);
        changeState(STATE_NORMAL);
        // A 0.7 s hold is too short and is deleted with a toast; a user cancel is deleted
        // silently.
        if (cancel || seconds < MIN_SECONDS) {
            mAudioManager.cancel();
            if (!cancel) {
                ToastUtil.showShortToast(R.string.recorder_too_short);
            }
            BroadGlobal.startPlayMusic();
            return;
        }
        mAudioManager.release();
        // With a listener the radio stays paused here; resuming it is left to whoever takes the
        // file.
        if (mFinishListener != null) {
            mFinishListener.onFinished(seconds, mAudioManager.getCurrentFilePath());
        } else {
            BroadGlobal.startPlayMusic();
        }
    }

    private float elapsedSeconds() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes; e.g.
        // 1500 ms gives 1.5.
        return (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
    }

    private void changeState(int state) {
        // Returning early keeps each MOVE from rewriting the same text.
        if (mState == state) {
            return;
        }
        mState = state;
        switch (state) {
            case STATE_RECORDING:
                // Uses the current elapsed time, so coming back from the cancel state shows the
                // right count at once.
                setText(getContext().getString(R.string.recorder_recording, (int) elapsedSeconds()));
                // Pressed keeps the pressed look while the finger moves; the normal state clears
                // it.
                setPressed(true);
                break;
            case STATE_WANT_TO_CANCEL:
                setText(R.string.recorder_want_cancel);
                break;
            default:
                setText(R.string.recorder_normal);
                setPressed(false);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the view mid-recording discards the recording and takes the ticker off the main
        // handler.
        if (mState != STATE_NORMAL) {
            finishRecording(true);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Told when a recording was kept.
     */
    public interface AudioFinishRecorderListener {
        /**
         * @param seconds  how long the recording is
         * @param filePath the recording's file
         */
        void onFinished(float seconds, String filePath);
    }

    /**
     * Told when a recording starts, so a voice comment playing can stop.
     */
    public interface RecorderPauseListener {
        void onPauseMusic();
    }
}
