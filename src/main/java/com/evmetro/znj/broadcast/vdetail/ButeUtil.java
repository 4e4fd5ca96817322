/*
 * Provides static helpers for a player screen. checkIsLiving tests whether a time in seconds falls
 * inside a window. getCallerInfo turns the logged-in user into a CallerInfo. reloginGalnefenTopic
 * feeds that CallerInfo into the shared IPlayer and asks it to log back into the topic.
 */
package com.evmetro.znj.broadcast.vdetail;

import android.content.Context;
import android.text.TextUtils;

import com.galnefen.media.IPlayer;
import com.galnefen.media.entity.CallerInfo;
import com.galnefen.media.listener.ImplReLoginGalnefenConnListener;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ButeUtil {

    public static boolean checkIsLiving(int curDate, int startTime, int endTime) {
        // A curDate of 0 or less means "now", taken in seconds. The window is half-open: with
        // start 100 and end 200, time 100 is live and time 200 is not.
        long curTime = curDate > 0 ? curDate : System.currentTimeMillis() / 1000;
        if (curTime >= startTime && curTime < endTime) {
            return true;
        }
        return false;
    }

    public static boolean checkIsLiving(long curDate, int startTime, int endTime) {
        // Same as the int overload, but accepts a long current time. Only curDate is widened; the
        // bounds stay int.
        long curTime = curDate > 0 ? curDate : System.currentTimeMillis() / 1000;
        if (curTime >= startTime && curTime < endTime) {
            return true;
        }
        return false;
    }

    public static void reloginGalnefenTopic() {
        // getCallerInfo already applies RxUtil's schedulers, so this subscription only has to act
        // on the result.
        getCallerInfo().subscribeWith(new SimpleDisposableObserver<CallerInfo>(){
            @Override
            public void onNext(CallerInfo callerInfo) {
                super.onNext(callerInfo);
                Context context = ZNJApplication.getInstance();
                IPlayer mIPlayer = IPlayer.getInstance(context);
                // User info and the connection listener are set on the player before
                // doReLoginTopic, so the re-login uses this caller and reports through the new
                // listener.
                mIPlayer.setGalnefenUserInfo(callerInfo);
                mIPlayer.setOnGalnefenConnListener(new ImplReLoginGalnefenConnListener(context));
                mIPlayer.doReLoginTopic();
            }
        });
    }

    public static Observable<CallerInfo> getCallerInfo() {
        return LoginManager.getUserInfo().map(new Function<UserInfo, CallerInfo>() {
            @Override
            public CallerInfo apply(@NonNull UserInfo userInfo) throws Exception {
                CallerInfo callerInfo = new CallerInfo();
                String name = userInfo.getNickName();
                if (!TextUtils.isEmpty(name)){
                    // An empty or null nickname becomes "", so the field never stays unset.
                    callerInfo.m_callerNickName = name;
                }else {
                    callerInfo.m_callerNickName = "";
                }
                // The uid is turned into a String by concatenation.
                callerInfo.uid = userInfo.getUid() + "";
                callerInfo.headUrl = userInfo.getHeadImg();
                // The identity is sent as the string "1" for a manager and "0" otherwise.
                callerInfo.identity = isSystemAdmin(userInfo) ? "1" : "0";
                return callerInfo;
            }
        }).compose(RxUtil.<CallerInfo>applySchedulers());
    }

    /**
     * 系统管理员或拥有任一版块管理角色的用户，都标识为管理员
     *
     * @param userInfo
     * @return
     */
    private static boolean isSystemAdmin(UserInfo userInfo) {
        // Uses a string comparison with the literal on the left, so a null flag counts as not
        // admin. Null forum lists are treated the same as empty ones.
        return "1".equals(userInfo.getIsSystemAdmin())
                || (userInfo.getForumIdList() != null && userInfo.getForumIdList().size() > 0) //论坛版主
                || (userInfo.getSqForumIdList() != null && userInfo.getSqForumIdList().size() > 0);
    }
}
