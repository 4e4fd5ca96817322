package com.evmetro.znj.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts whole seconds down on the main thread. start() calls onStart, then onTick with the
 * remaining seconds once a second (first with the full count), and onFinish when the count
 * reaches zero. cancel() stops it without onFinish; start() again restarts from the set count.
 */
public abstract class CountDownTimer {

    private static final long TICK_MILLIS = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSeconds;
    private long mRemaining;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (mRemaining <= 0) {
                mRunning = false;
                onFinish();
                return;
            }
            onTick(mRemaining);
            mRemaining--;
            mHandler.postDelayed(this, TICK_MILLIS);
        }
    };

    public CountDownTimer(long seconds) {
        mSeconds = seconds;
    }

    /**
     * Sets the count used by the next start().
     */
    public void setSeconds(long seconds) {
        mSeconds = seconds;
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mRemaining = mSeconds;
        mRunning = true;
        onStart();
        mHandler.post(mTick);
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    protected void onStart() {
    }

    /**
     * @param seconds seconds left, from the full count down to 1
     */
    public abstract void onTick(long seconds);

    protected abstract void onFinish();
}
