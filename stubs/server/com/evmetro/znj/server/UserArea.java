/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.evmetro.znj.util.Constants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Accounts: SMS codes, registration, password login with a session cookie, logout, the
 * user info query, and the inviter lookup of registration. Codes are random and only readable
 * from the server (StandInServer.lastSmsCode); seeded users and inviters come from the seed
 * ("users", "invitations").
 * <p>
 * A phone the seed lists under "loginConfirmPhones" is answered 2017 on a password login until a
 * "login" SMS code check confirms it (the app then logs in again). Logging out is the app's
 * (LoginManager.clear): the device's session cookie stays, and the app, which keeps its
 * fingerprint or pattern, unlocks with them by reading the user info again on that session.
 * Sessions end when the server expires them (9001) or when the password changes (2014,
 * ServerState.revokeSessions).
 */
final class UserArea implements Area {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final int MIN_PASSWORD = 6;
    private static final int MAX_PASSWORD = 20;
    /** The sendmobile type of a registration code. */
    private static final String TYPE_REGISTER = "sendcode";
    private static final String TYPE_LOGIN = "login";
    /** The login must first be confirmed with an SMS code (LoginPresenter, LoginActivity). */
    static final int LOGIN_NEEDS_SMS = 2017;

    /** The profile's text fields (UserInfo), answered as "" when unset. */
    private static final String[] PROFILE_TEXTS = {"fullname", "birthday", "title", "favourite", "education",
            "income", "job", "ismarried", "hascar", "authenticationName", "identityId", "headImg"};

    /** Phones whose next login passed the SMS step. */
    private final Set<String> confirmed = new HashSet<>();

    @Override
    public void register(StandInServer server) {
        server.route(StandInServer.pathOf(Constants.Url.OBTAIN_VERIFY_CODE), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                return sendCode(call);
            }
        });
        server.route(StandInServer.pathOf(Constants.Url.CHECK_VERIFY_CODE), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                String mobile = call.requireParam("mobile");
                if (TYPE_LOGIN.equals(call.param("type"))) {
                    // The SMS step of a login: the code is used up and lets the next login pass.
                    if (!call.state().consumeSmsCode(mobile, call.param("vcode"))) {
                        return Reply.error(Reply.BAD_REQUEST, "验证码错误");
                    }
                    confirmLogin(mobile);
                    return Reply.ok();
                }
                if (!call.state().checkSmsCode(mobile, call.param("vcode"))) {
                    return Reply.error(Reply.BAD_REQUEST, "验证码错误");
                }
                return Reply.ok();
            }
        });
        server.route(StandInServer.pathOf(Constants.Url.REGISTER), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                return register(call);
            }
        });
        server.route(StandInServer.pathOf(Constants.Url.LOGIN), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                return login(call);
            }
        });
        server.route(StandInServer.pathOf(Constants.Url.LOGOUT), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                // Answers the signed-in user; the device's session stays (see the class comment).
                call.requireUser();
                return Reply.ok();
            }
        });
        server.route(StandInServer.SITE + "users/getUserInfo", new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                // Every text field of the profile is answered, "" when the user never set it (the
                // profile edit sends them all back, and a null there is refused by the app).
                ServerState.User user = call.requireUser();
                JsonObject profile;
                synchronized (user) {
                    profile = user.profile.deepCopy();
                }
                for (String key : PROFILE_TEXTS) {
                    if (!profile.has(key) || profile.get(key).isJsonNull()) {
                        profile.addProperty(key, "");
                    }
                }
                return Reply.ok(profile);
            }
        });
        server.gdmm("invoke", "gdmmInvitationPreRegister", "hasInvitationUid", new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                return Reply.ok(invitationOf(call.state(), call.requireParam("mobile")));
            }
        });
    }

    private static MockResponse sendCode(Call call) throws Reply.Refusal {
        String mobile = call.requireParam("mobile");
        if (!PHONE.matcher(mobile).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        String type = call.param("type");
        boolean registered = call.state().userByPhone(mobile) != null;
        if (TYPE_REGISTER.equals(type) && registered) {
            return Reply.error(Reply.BAD_REQUEST, "该手机号已注册");
        }
        if (TYPE_LOGIN.equals(type) && !registered) {
            return Reply.error(Reply.BAD_REQUEST, "该手机号未注册");
        }
        call.state().issueSmsCode(mobile);
        return Reply.ok();
    }

    private static MockResponse register(Call call) throws Reply.Refusal {
        ServerState state = call.state();
        String mobile = call.requireParam("mobile");
        String password = call.requireParam("password");
        if (!PHONE.matcher(mobile).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        if (state.userByPhone(mobile) != null) {
            return Reply.error(Reply.BAD_REQUEST, "该手机号已注册");
        }
        if (password.length() < MIN_PASSWORD || password.length() > MAX_PASSWORD) {
            return Reply.error(Reply.BAD_REQUEST, "密码长度为6-20位");
        }
        if (!state.consumeSmsCode(mobile, call.param("vcode"))) {
            return Reply.error(Reply.BAD_REQUEST, "验证码错误");
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "用户" + mobile.substring(mobile.length() - 4));
        profile.addProperty("headImg", "");
        profile.addProperty("hasSetPaypassword", 0);
        profile.addProperty("medalLevel", 1);
        profile.addProperty("gender", 0);
        // The inviter the registration names (InviteRewardArea counts the user among its invitees).
        String inviter = call.param("inviterMobile");
        if (inviter != null && !inviter.isEmpty()) {
            profile.addProperty("inviterMobile", inviter);
        }
        state.addUser(mobile, password, profile);
        return Reply.ok();
    }

    private MockResponse login(Call call) throws Reply.Refusal {
        String mobile = call.requireParam("mobile");
        ServerState.User user = call.state().userByPhone(mobile);
        if (user == null || !user.passwordMatches(call.param("password"))) {
            return Reply.error(Reply.PASSWORD_ERROR, "账号或密码错误");
        }
        if (needsSmsConfirmation(call.state(), mobile)) {
            return Reply.error(LOGIN_NEEDS_SMS, "该账号需短信验证后登录");
        }
        String token = call.state().openSession(user);
        return Reply.ok().addHeader("Set-Cookie", ServerState.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    /**
     * Whether a password login of the phone must first pass an SMS code: phones the seed lists
     * under "loginConfirmPhones" do, until a "login" code check confirms the next login.
     */
    private synchronized boolean needsSmsConfirmation(ServerState state, String mobile) {
        if (confirmed.remove(mobile)) {
            return false;
        }
        for (JsonElement e : Parts.seedArray(state, "loginConfirmPhones")) {
            if (mobile.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private synchronized void confirmLogin(String mobile) {
        confirmed.add(mobile);
    }

    /**
     * {"hasInvitationUid": 1, "invitationUid": .., "invitationPhone": ..} when the seed names an
     * inviter of the phone, {"hasInvitationUid": 0} otherwise.
     */
    private static JsonObject invitationOf(ServerState state, String mobile) {
        JsonObject result = new JsonObject();
        JsonElement invitations = state.seed("invitations");
        if (invitations != null) {
            for (JsonElement e : invitations.getAsJsonArray()) {
                JsonObject invitation = e.getAsJsonObject();
                if (mobile.equals(invitation.get("mobile").getAsString())) {
                    result.addProperty("hasInvitationUid", 1);
                    result.add("invitationUid", invitation.get("invitationUid"));
                    result.add("invitationPhone", invitation.get("invitationPhone"));
                    return result;
                }
            }
        }
        result.addProperty("hasInvitationUid", 0);
        return result;
    }
}
