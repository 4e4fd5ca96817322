package com.evmetro.znj.community.forum.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.znj.util.NavigationUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A user's avatar in posts, comments and messages. A tap opens that user's main page, unless the
 * post or comment was written anonymously or no uid is known. Callers that set their own click
 * listener replace this behaviour.
 */
public class MyImageView extends SimpleDraweeView implements View.OnClickListener {

    private String uid;
    /** 1 = written anonymously: the avatar leads nowhere. */
    private int anonymous;

    public MyImageView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    @Override
    public void onClick(View v) {
        if (anonymous == 1 || TextUtils.isEmpty(uid)) {
            return;
        }
        int userId;
        try {
            userId = Integer.parseInt(uid.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (userId <= 0) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_user_id", userId);
            NavigationUtil.toUserMainPage2(activity, bundle);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
