/*
 * Stand-in for com.niu.ben.LogUtil, the logging helper of the galnefen player UI, written from its
 * callers (PlayerCtrBar: start/end around view creation, d, showToast). A plain logger over
 * android.util.Log, tagged with the calling class.
 */
package com.niu.ben;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class LogUtil {

    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    private LogUtil() {
    }

    /** Logs the start of the calling method and remembers the time for end(). */
    public static void start(String msg) {
        START.set(System.currentTimeMillis());
        StackTraceElement caller = caller();
        Log.d(tag(caller), caller.getMethodName() + " start " + msg);
    }

    /** Logs the end of the calling method, with the time since start() on this thread. */
    public static void end(String msg) {
        Long start = START.get();
        START.remove();
        StackTraceElement caller = caller();
        String elapsed = start == null ? "" : " (" + (System.currentTimeMillis() - start) + " ms)";
        Log.d(tag(caller), caller.getMethodName() + " end " + msg + elapsed);
    }

    public static void d(String msg) {
        Log.d(tag(caller()), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** The frame of the method that called into LogUtil. */
    private static StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogUtil.class.getName())) {
                return element;
            }
        }
        return stack[stack.length - 1];
    }

    private static String tag(StackTraceElement caller) {
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
