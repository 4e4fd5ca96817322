/*
 * Static helpers for push registration, plus small device utilities. setAlias, setTag and
 * clearAlias each fill a TagAliasOperatorHelper.TagAliasBean and bump the helper's shared static
 * sequence. Each then passes both to handleAction with the application context. isConnected and
 * showToast stand apart from the push calls.
 */
package com.evmetro.znj.common.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.login.LoginManager;

import java.util.HashSet;

public class JPushMangaer {

    private static final String TAG = "JPush";
    /**
     * Extra key under which every push path in this package passes the JpushMsgBean JSON to
     * HandlerJPushActivity, SplashActivity or CustPushClickReceiver.
     */
    public static final String EXTRA_MSG = "JpushMsg";

    /**
     * Does nothing unless the user is logged in; the alias is the user id as a string, so uid 1024
     * gives alias "1024".
     */
    public static void setAlias() {
        if (LoginManager.checkLoginState()) {
            Context context = ZNJApplication.getInstance();
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = LoginManager.getUid() + "";
            tagAliasBean.isAliasAction = true;
            // The sequence is incremented before the call, so each request is passed a number
            // different from the previous one.
            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
        }
    }
    public static void setTag() {
        HashSet<String> tags = new HashSet<String>();
        // The tag set is fixed to the single value "production" and is sent with isAliasAction
        // false.
        tags.add("production");
        Context context = ZNJApplication.getInstance();
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.isAliasAction = false;
        tagAliasBean.tags=tags;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }


    public static void clearAlias() {
        Context context = ZNJApplication.getInstance();
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        // With a null alias, ACTION_DELETE clears the alias registered by setAlias.
        tagAliasBean.alias = null;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();

        // Returns false both when there is no active network and when one exists but is not
        // connected.
        return (info != null && info.isConnected());
    }

    public static void showToast(final String toast, final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread's Looper, so the Toast can be shown from any caller
                // thread without creating a new thread.
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
