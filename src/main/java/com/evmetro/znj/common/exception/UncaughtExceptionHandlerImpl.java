/*
 * init installs this as the process-wide default uncaught exception handler and keeps the handler
 * that was installed before it. On a crash it prints the stack trace and shows a centered long
 * toast from a string resource. It then logs the current thread name, waits about 1.5 seconds and
 * calls NavigationUtil.exitByCrash with the stored context.
 */
package com.evmetro.znj.common.exception;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.evmetro.znj.R;
import com.evmetro.znj.util.NavigationUtil;
import com.orhanobut.logger.Logger;

public class UncaughtExceptionHandlerImpl implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private static UncaughtExceptionHandlerImpl instance;
    private Context mContext;

    public static UncaughtExceptionHandlerImpl getInstance() {
        if (instance == null) {
            instance = new UncaughtExceptionHandlerImpl();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // init must run before any crash, because until then mContext is null and this handler is
        // not installed.
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        if (ex == null && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
            // A failure to show the toast is caught, so the exit below still runs.
            try {
                Toast toast = Toast.makeText(mContext, R.string.toast_crash_tips, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            Logger.d("线程名称:" + Thread.currentThread().getName());
            try {
                // The pause gives the toast time to appear before the app exits.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            NavigationUtil.exitByCrash(mContext);
        }
    }
}
