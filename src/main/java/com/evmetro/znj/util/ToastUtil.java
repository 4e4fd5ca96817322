/*
 * Shows short and long text toasts and toasts built from inflated layouts, using one reused Toast
 * for text and another for custom views, both kept in static fields. Text calls resolve string
 * resources or format strings and then pass to one of two core show methods. These either update
 * the existing Toast in place or, when the replace mode set by init is on, cancel it and build a
 * new one. Custom-view calls first inflate or reuse a layout through setView, fill in its text,
 * and then show it centered. The *Safe variants post the same work to the main thread.
 */
package com.evmetro.znj.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;

import java.lang.ref.WeakReference;

/**
 * Toast工具
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so the *Safe methods can be called from any thread and still
     * create and show the toast on the main thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * The one text toast. It is reused through setText and setDuration until cancelToast clears
     * it, and the next show then builds a new one.
     */
    private static Toast sToast;
    /**
     * The toast that carries inflated layouts. It is created lazily in showToastForCustomView and
     * cleared by cancelToastForCustomView.
     */
    private static Toast sToastForCustomView;
    /**
     * When true, every show first cancels and drops the current toast, so a new message replaces
     * the old one at once. When false (the default), the same toast is updated in place.
     */
    private static boolean isJumpWhenMore;

    // 自定义view
    private static WeakReference<View> sViewWeakReference;
    /**
     * -1 means nothing has been inflated yet, so the first setView call always inflates.
     */
    @LayoutRes private static int sLastLayoutId = -1;

    private ToastUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Only affects toasts shown after this call, because the flag is read at each show.
     */
    public static void init(boolean isJumpWhenMore) {
        ToastUtil.isJumpWhenMore = isJumpWhenMore;
    }

    /**
     * 获取自定义的视图
     */
    public static View getView() {
        // Prefers the weakly held inflated view while it is still alive. Once it has been
        // collected, falls back to the view the custom toast last showed, or null if neither
        // exists.
        View view;
        if (sViewWeakReference != null) {
            view = sViewWeakReference.get();
            if (view != null) {
                return view;
            }
        }
        view = sToastForCustomView != null ? sToastForCustomView.getView() : null;
        return view;
    }

    /**
     * 设置Toast显示视图
     */
    public static void setView(@LayoutRes int layoutId) {
        // Inflates again only when no view is cached or the layout differs. Repeating the same
        // layout id reuses the cached view, together with any text set on it earlier.
        if ((getView() == null) || (layoutId != sLastLayoutId)) {
            LayoutInflater inflater =
                    (LayoutInflater) ZNJApplication.getInstance().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // Held weakly, so the view can be collected before it is shown; showToastForCustomView
            // then shows nothing. A null parent means no parent layout params are applied to the
            // root.
            sViewWeakReference = new WeakReference<View>(inflater.inflate(layoutId, null));
            sLastLayoutId = layoutId;
        }
    }

    /**
     * Posts the show so that the Toast is touched only on the main thread; the text is shown after
     * the caller returns.
     */
    public static void showShortToastSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortToastSafe(final @StringRes int resId) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showShortToastSafe(final @StringRes int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showShortToastSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    public static void showLongToastSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(text, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongToastSafe(final @StringRes int resId) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showLongToastSafe(final @StringRes int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showLongToastSafe(final String format, final Object... args) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                showToast(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    // Show a toast quickly
    public static void showShortToast(CharSequence text) {
        // Text shown this way is centered. The long variant at showLongToast(CharSequence) sets no
        // gravity.
        showToast(text, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showShortToast(CharSequence text, int gravityPosition) {
        showToast(text, Toast.LENGTH_SHORT, gravityPosition);
    }

    public static void showShortToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(@StringRes int resId, Object... args) {
        showToast(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortToast(String format, Object... args) {
        showToast(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * Uses the two-argument path, so a newly made toast gets the platform's default position, and
     * a reused one keeps whatever gravity was last set on it.
     */
    public static void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(@StringRes int resId, Object... args) {
        showToast(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongToast(String format, Object... args) {
        showToast(format, Toast.LENGTH_LONG, args);
    }

    private static void showToast(@StringRes int resId, int duration) {
        // getText(...).toString() drops any styling the string resource carries before the text is
        // centered.
        showToast(ZNJApplication.getInstance().getResources()
                        .getText(resId).toString(),
                  duration, Gravity.CENTER);
    }

    private static void showToast(@StringRes int resId, int duration, Object... args) {
        // The resource string is the format pattern. For example, a pattern "%1$d left" with args
        // 3 shows "3 left".
        showToast(
                String.format(ZNJApplication.getInstance().getResources().getString(resId),
                              args), duration, Gravity.CENTER);
    }

    private static void showToast(String format, int duration, Object... args) {
        // Formats and then takes the two-argument path, so gravity is not changed here.
        showToast(String.format(format, args), duration);
    }

    public static void showCustomView(@LayoutRes int layoutId) {
        // setView must run first so that showToastForCustomView finds the layout in the weak
        // reference.
        setView(layoutId);
        showToastForCustomView(Toast.LENGTH_SHORT);
    }

    public static void showCustomView(String msg1, String msg2) {
        setView(R.layout.layout_toast);
        View contentView = getView();
        // The corner size is read from the dp_4 dimension resource and passed to
        // getDrawableCorner, which makes a rounded background for the shared toast layout.
        Drawable drawable =
                Util.getDrawableCorner(ZNJApplication.getInstance().getContext(),
                                       R.color.transparent_cc, Util.getDimensionPixelSize(R.dimen.dp_4));
        ViewUtils.setBackgroundDrawable(contentView, drawable);

        // The texts are filled in only while the inflated view is still reachable.
        if (contentView != null) {
            TextView tips1 = (TextView) contentView.findViewById(R.id.toast_tips_1);
            TextView tips2 = (TextView) contentView.findViewById(R.id.toast_tips_2);
            tips1.setText(msg1);
            tips2.setText(msg2);
        }
        showToastForCustomView(Toast.LENGTH_SHORT);
    }

    public static void showSuccessWithMsg(String msg) {
        // Each result layout has its own id, so switching between success and error inflates
        // again, while repeating the same one reuses the view.
        setView(R.layout.layout_success_with_msg);
        View content = getView();
        if (content != null) {
            AwesomeTextView tv =
                    (AwesomeTextView) content.findViewById(R.id.success_with_msg_text_view);
            tv.setText(msg);
        }
        showToastForCustomView(Toast.LENGTH_SHORT);
    }

    public static void showErrorWithMsg(String msg) {
        setView(R.layout.layout_error_with_msg);
        View content = getView();
        if (content != null) {
            AwesomeTextView tv =
                    (AwesomeTextView) content.findViewById(R.id.error_with_msg_text_view);
            tv.setText(msg);
        }
        showToastForCustomView(Toast.LENGTH_SHORT);
    }

    private static void showToast(CharSequence text, int duration) {
        // With replace mode on, cancelToast also nulls sToast, so the branch below always builds a
        // fresh Toast.
        if (isJumpWhenMore) {
            cancelToast();
        }

        if (null == sToast) {
            // Uses the application context, so the toast does not hold on to any Activity.
            sToast = Toast.makeText(ZNJApplication.getInstance().getContext(), text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        sToast.show();
    }

    private static void showToast(CharSequence text, int duration, int gravityPosition) {
        if (isJumpWhenMore) {
            cancelToast();
        }
        // Same flow as the two-argument version, but it also applies the gravity with zero offsets
        // on both the new and the reused path.
        if (null == sToast) {
            sToast = Toast.makeText(ZNJApplication.getInstance().getContext(), text, duration);
            sToast.setGravity(gravityPosition, 0, 0);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
            sToast.setGravity(gravityPosition, 0, 0);
        }
        sToast.show();
    }

    private static void showToastForCustomView(int duration) {
        if (isJumpWhenMore) {
            cancelToastForCustomView();
        }
        // If the weak reference is empty or cleared, nothing is shown and no toast is created.
        if (sViewWeakReference != null) {
            View view = sViewWeakReference.get();
            if (view != null) {
                if (sToastForCustomView == null) {
                    // The toast is created on the application; the view, duration and center
                    // gravity are set on every show because the cached view may have changed since
                    // last time.
                    sToastForCustomView = new Toast(ZNJApplication.getInstance());
                }
                sToastForCustomView.setView(view);
                sToastForCustomView.setDuration(duration);
                sToastForCustomView.setGravity(Gravity.CENTER, 0, 0);
                sToastForCustomView.show();
            }
        }
    }

    public static void cancelToast() {
        if (null != sToast) {
            // Nulling after cancel makes the next text show build a new Toast instead of reusing
            // the cancelled one.
            sToast.cancel();
            sToast = null;
        }
    }

    public static void cancelToastForCustomView() {
        if (null != sToastForCustomView) {
            // As in cancelToast, nulling forces a new Toast on the next custom-view show.
            sToastForCustomView.cancel();
            sToastForCustomView = null;
        }
    }
}
