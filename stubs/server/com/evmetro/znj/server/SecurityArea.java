/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.evmetro.znj.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Settings and security: the site's SMS code routes (users/sendmobile,
 * users/checkVerify, on ServerState's codes as UserArea uses them), the login password retrieval
 * and change (Url.RETRIEVE_PWD, Url.RESET_PWD; a change ends the user's other sessions, which are
 * then answered 2014), the payment password (users/setPayPwd,
 * checkOldPaymentPassword, resetPaymentPassword, checkPaymentPasswordIsExist), the real-name
 * authentication with its ID-number check (users/doAuthentication, getAuthenticationInfo,
 * getUserAuthState), and the texts: users/getCopyRight and the agreement pages of
 * Constants.Agreement. Known identities (the ID number registry a real-name check compares with)
 * come from the seed ("identities").
 */
final class SecurityArea implements Area {

    /** Code of a refused payment password (Constants.ApiErrorCode.PAY_PASSWORD_ERROR). */
    static final int PAY_PASSWORD_ERROR = 7007;
    /** No payment password set (Constants.ApiErrorCode.PAY_PASSWORD_IS_EMPTY). */
    static final int PAY_PASSWORD_IS_EMPTY = 31211;
    /** The real name is required (Constants.ApiErrorCode.NEED_REAL_NAME_AUTH). */
    static final int NEED_REAL_NAME_AUTH = 30016;
    /** Name and ID number do not match. */
    static final int AUTH_MISMATCH = 11001;
    /** Not a valid ID number. */
    static final int AUTH_INVALID_ID = 11002;
    /** Too many failed attempts. */
    static final int AUTH_TOO_MANY = 11003;
    private static final int MAX_AUTH_FAILURES = 3;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5·]{2,20}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final Map<Integer, Integer> authFailures = new HashMap<>();
    private final Map<Integer, Long> authTimes = new HashMap<>();

    static SecurityArea of(ServerState state) {
        return Parts.get(state, SecurityArea.class);
    }

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        String site = StandInServer.SITE;
        server.route(site + "users/sendmobile", call -> sendCode(call, call.requireParam("mobile")));
        server.route(site + "users/checkVerify", call -> {
            String mobile = call.requireParam("mobile");
            return call.state().checkSmsCode(mobile, call.param("vcode")) ? Reply.ok()
                    : Reply.error(Reply.BAD_REQUEST, "验证码错误");
        });
        // The retrieval code request carries the phone number in its "type" field.
        server.route(StandInServer.pathOf(Constants.Url.RETRIEVE_PWD), call -> {
            String mobile = call.param("mobile") != null ? call.param("mobile") : call.requireParam("type");
            if (call.state().userByPhone(mobile) == null) {
                return Reply.error(Reply.BAD_REQUEST, "该手机号未注册");
            }
            if (!PHONE.matcher(mobile).matches()) {
                return Reply.error(Reply.BAD_REQUEST, "手机号格式不正确");
            }
            // The app waits for a data object (RetrieveInfo) and reads nothing from it.
            call.state().issueSmsCode(mobile);
            return Reply.ok(new JsonObject());
        });
        server.route(StandInServer.pathOf(Constants.Url.RESET_PWD), this::resetLoginPassword);
        server.route(site + "users/checkPaymentPasswordIsExist", call -> call.requireUser().hasPayPassword()
                ? Reply.ok() : Reply.error(PAY_PASSWORD_IS_EMPTY, "未设置支付密码"));
        server.route(site + "users/setPayPwd", this::setPayPassword);
        server.route(site + "users/checkOldPaymentPassword", call -> {
            checkPayPassword(call.requireUser(), call.param("payPassword"));
            return Reply.ok();
        });
        server.route(site + "users/resetPaymentPassword", this::resetPayPassword);
        server.route(site + "users/getUserAuthState", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasAuthentication", isAuthenticated(call.requireUser()));
            return Reply.ok(data);
        });
        server.route(site + "users/getAuthenticationInfo", call -> {
            ServerState.User user = call.requireUser();
            if (!isAuthenticated(user)) {
                return Reply.error(NEED_REAL_NAME_AUTH, "未实名认证");
            }
            JsonObject data = new JsonObject();
            synchronized (user) {
                data.addProperty("name", Parts.string(user.profile, "authenticationName"));
                data.addProperty("identityId", Parts.string(user.profile, "identityId"));
            }
            data.addProperty("createTime", InviteRewardArea.day(authTime(user)));
            return Reply.ok(data);
        });
        server.route(site + "users/doAuthentication", this::authenticate);
        server.route(site + "users/getCopyRight", call -> Reply.ok(text(call.state(), "copyright")));
        for (String url : new String[]{Constants.Agreement.USER_AGREEMENT, Constants.Agreement.FINGER_PRINT_AGREEMENT,
                Constants.Agreement.REFUND_AGREEMENT, Constants.Agreement.SIGNIN_AGREEMENT}) {
            String path = StandInServer.pathOf(url);
            String key = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('_'));
            server.route(path, call -> new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(text(call.state(), "agreement_" + key)));
        }
    }

    // ---------------------------------------------------------------- what other areas check

    /** Whether the user has passed the real-name check. */
    static boolean isAuthenticated(ServerState.User user) {
        synchronized (user) {
            return !Parts.string(user.profile, "identityId").isEmpty();
        }
    }

    /**
     * Refuses a payment that names no or a wrong payment password.
     *
     * @throws Reply.Refusal 31211 when none is set, 7007 when it does not match
     */
    static void checkPayPassword(ServerState.User user, String candidate) throws Reply.Refusal {
        if (!user.hasPayPassword()) {
            throw new Reply.Refusal(PAY_PASSWORD_IS_EMPTY, "请先设置支付密码");
        }
        if (candidate == null || !user.payPasswordMatches(candidate)) {
            throw new Reply.Refusal(PAY_PASSWORD_ERROR, "支付密码错误");
        }
    }

    // ---------------------------------------------------------------- handlers

    private static MockResponse sendCode(Call call, String mobile) {
        if (!PHONE.matcher(mobile).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        call.state().issueSmsCode(mobile);
        return Reply.ok();
    }

    private MockResponse resetLoginPassword(Call call) throws Reply.Refusal {
        String mobile = call.requireParam("mobile");
        String password = call.requireParam("password");
        ServerState.User user = call.state().userByPhone(mobile);
        if (user == null) {
            return Reply.error(Reply.BAD_REQUEST, "该手机号未注册");
        }
        if (password.length() < 6 || password.length() > 20) {
            return Reply.error(Reply.BAD_REQUEST, "密码长度为6-20位");
        }
        if (!call.state().consumeSmsCode(mobile, call.param("vcode"))) {
            return Reply.error(Reply.BAD_REQUEST, "验证码错误");
        }
        user.setPassword(password);
        // The user's other sessions end: the next request with one is told to log in again.
        call.state().revokeSessions(user.uid, call.cookie(ServerState.SESSION_COOKIE));
        return Reply.ok();
    }

    private MockResponse setPayPassword(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        String password = call.requireParam("payPassword");
        if (!PAY_PASSWORD.matcher(password).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "支付密码为6位数字");
        }
        if (!call.state().consumeSmsCode(user.phone, call.param("vcode"))) {
            return Reply.error(Reply.BAD_REQUEST, "验证码错误");
        }
        user.setPayPassword(password);
        return Reply.ok();
    }

    /**
     * A new payment password, confirmed either by the old one (the "remember" path sends it as
     * vcode) or by an SMS code sent to the user's phone (the "forgot" path).
     */
    private MockResponse resetPayPassword(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        String password = call.requireParam("payPassword");
        String proof = call.requireParam("vcode");
        if (!PAY_PASSWORD.matcher(password).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "支付密码为6位数字");
        }
        if (!user.payPasswordMatches(proof) && !call.state().consumeSmsCode(user.phone, proof)) {
            return Reply.error(PAY_PASSWORD_ERROR, "原支付密码或验证码错误");
        }
        user.setPayPassword(password);
        return Reply.ok();
    }

    private MockResponse authenticate(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        String name = call.requireParam("authenticationName");
        String id = call.requireParam("identityId").toUpperCase();
        if (isAuthenticated(user)) {
            return Reply.error(Reply.BAD_REQUEST, "已完成实名认证");
        }
        synchronized (this) {
            if (authFailures.getOrDefault(user.uid, 0) >= MAX_AUTH_FAILURES) {
                return Reply.error(AUTH_TOO_MANY, "认证次数已用完");
            }
        }
        if (!validIdNumber(id)) {
            return Reply.error(AUTH_INVALID_ID, "身份证号无效");
        }
        String known = registeredName(call.state(), id);
        boolean takenByOther = false;
        for (ServerState.User other : call.state().users()) {
            synchronized (other) {
                if (other != user && id.equals(Parts.string(other.profile, "identityId"))) {
                    takenByOther = true;
                }
            }
        }
        if (!NAME.matcher(name).matches() || takenByOther || (known != null && !known.equals(name))) {
            int failures;
            synchronized (this) {
                failures = authFailures.getOrDefault(user.uid, 0) + 1;
                authFailures.put(user.uid, failures);
            }
            return failures >= MAX_AUTH_FAILURES ? Reply.error(AUTH_TOO_MANY, "认证次数已用完")
                    : Reply.error(AUTH_MISMATCH, "姓名与身份证号不一致");
        }
        synchronized (user) {
            user.profile.addProperty("authenticationName", name);
            user.profile.addProperty("identityId", id);
        }
        synchronized (this) {
            authTimes.put(user.uid, Parts.now());
        }
        return Reply.ok();
    }

    private synchronized long authTime(ServerState.User user) {
        Long time = authTimes.get(user.uid);
        return time == null ? Parts.integer(user.profile, "authenticationTime") : time;
    }

    /**
     * An 18-character resident ID number: 17 digits, a real birth date, and the check character
     * of the weighted sum (GB 11643).
     */
    static boolean validIdNumber(String id) {
        if (id == null || !id.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (DateTimeParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK.charAt(sum % 11) == id.charAt(17);
    }

    /** The name the seed's identity registry gives the ID number, or null. */
    private static String registeredName(ServerState state, String id) {
        for (JsonElement e : Parts.seedArray(state, "identities")) {
            JsonObject identity = e.getAsJsonObject();
            if (id.equals(Parts.string(identity, "identityId"))) {
                return Parts.string(identity, "name");
            }
        }
        return null;
    }

    /** A text of the seed's "texts" list by its key. */
    private static String text(ServerState state, String key) throws Reply.Refusal {
        JsonArray texts = Parts.seedArray(state, "texts");
        for (JsonElement e : texts) {
            JsonObject text = e.getAsJsonObject();
            if (key.equals(Parts.string(text, "key"))) {
                return Parts.string(text, "html");
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "no text " + key);
    }
}
