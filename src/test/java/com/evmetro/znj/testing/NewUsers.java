package com.evmetro.znj.testing;

import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;

/**
 * New users of the stand-in, registered as the registration screen registers them (SMS code,
 * then register naming the inviter's phone or none) and logged in, for tests that change a user's
 * data and should not see other tests' changes.
 */
public final class NewUsers {

    public static final String PASSWORD = "abc12345";
    private static int next;

    private NewUsers() {
    }

    /** Registers a new user (inviterPhone null for none), logs it in and answers its phone. */
    public static String register(String inviterPhone) {
        StandInServer server;
        try {
            server = StandInServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String phone;
        do {
            phone = String.format("1397%07d", ++next);
        } while (server.state().userByPhone(phone) != null);
        RetrofitManager retrofit = RetrofitManager.getInstance();
        retrofit.getApiService().obtainVerifyCode(Constants.Url.OBTAIN_VERIFY_CODE, phone, "sendcode", 70)
                .map(RxUtil.transformerBaseJson()).blockingFirst();
        retrofit.getUserService().register(Constants.Url.REGISTER, 0, phone, server.lastSmsCode(phone),
                inviterPhone == null ? 0 : 2, inviterPhone, PASSWORD, 2, 70)
                .map(RxUtil.transformerBaseJson()).blockingFirst();
        logIn(phone);
        return phone;
    }

    /** Logs the user in as the app does, after any user logged in before has logged out. */
    public static void logIn(String phone) {
        LoginManager.clearAll();
        LoginManager.getUserInfo(phone, PASSWORD).blockingFirst();
    }
}
