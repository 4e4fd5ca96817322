/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A stand-in for the app's backend (the site under Host.ROOT_URL, the user centre, the upgrade
 * host), for tests and the start command: an okhttp MockWebServer on 127.0.0.1 and a free port
 * with one dispatcher. Point the app at it with the system property znj.server = url() (the app
 * then keeps each request's path, so the hosts are told apart by path).
 * <p>
 * Routing: by path (route), and for the site's gdmm endpoints (gdmm/list, gdmm/invoke,
 * gdmm/findById, gdmm/save) by their service_name and method_name parameters (gdmm). Each part of
 * the app adds its endpoints in its own {@link Area}, listed in {@link #areas()}. A request
 * nothing answers gets HTTP 404 and is kept in unhandled().
 */
public final class StandInServer {

    /** The path of the site API (Host.ROOT_URL). */
    public static final String SITE = "/siteapp/";
    private static final String GDMM = SITE + "gdmm/";

    private final MockWebServer server = new MockWebServer();
    private final ServerState state = new ServerState();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> gdmmRoutes = new HashMap<>();
    private final List<String> unhandled = Collections.synchronizedList(new ArrayList<String>());

    public StandInServer() {
        for (Area area : areas()) {
            area.register(this);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request);
            }
        });
    }

    /**
     * The parts of the app the server answers for, one line each.
     */
    private static List<Area> areas() {
        return Arrays.<Area>asList(
                new LaunchArea(),
                new LocalLifeArea(),
                new GoodsArea(),
                new CartOrderArea(),
                new AccountArea(),
                new CouponArea(),
                new SignShakeArea(),
                new ConvenienceArea(),
                new AuctionArea(),
                new MessageArea(),
                new UploadArea(),
                new SecurityArea(),
                new ForumArea(),
                new FmArea(),
                new NewsArea(),
                new ProfileArea(),
                new CollectArea(),
                new InviteRewardArea(),
                new HelpArea(),
                new AdArea(),
                new UserArea());
    }

    // ---------------------------------------------------------------- life cycle

    private static StandInServer shared;

    /**
     * One started server for all tests of a run; each call points znj.server at it. The app's
     * RetrofitManager is built once and adds the redirect only if znj.server is set by then, so
     * tests that reach the network take the server from here before the app first uses it.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer().start();
        }
        System.setProperty(com.evmetro.znj.util.ServerOverride.PROPERTY, shared.url());
        return shared;
    }

    /** Starts listening on 127.0.0.1 and a free port. */
    public StandInServer start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The server's base URL, e.g. "http://127.0.0.1:40123/", the value for znj.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public ServerState state() {
        return state;
    }

    /** The SMS code last sent to the phone (what the user would read on the phone), or null. */
    public String lastSmsCode(String phone) {
        return state.smsCode(phone);
    }

    /** The requests no handler answered ("METHOD path params"). */
    public List<String> unhandled() {
        synchronized (unhandled) {
            return new ArrayList<>(unhandled);
        }
    }

    /** How many requests the server has received. */
    public int requestCount() {
        return server.getRequestCount();
    }

    /** The next received request, in order (waits for it). */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    // ---------------------------------------------------------------- routing

    /**
     * Answers requests to this path (e.g. "/usercenter/user/login"), any method.
     */
    public void route(String path, Handler handler) {
        put(routes, path, handler);
    }

    /**
     * The path of a full app URL (e.g. Constants.Url.LOGIN), for route.
     */
    public static String pathOf(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http url: " + url);
        }
        return parsed.encodedPath();
    }

    /**
     * Answers a site gdmm request: endpoint "list", "invoke", "findById" or "save"; service the
     * service_name; method the method_name, or null for requests without one (or to answer any
     * method of the service that has no handler of its own).
     */
    public void gdmm(String endpoint, String service, String method, Handler handler) {
        put(gdmmRoutes, gdmmKey(endpoint, service, method), handler);
    }

    private static void put(Map<String, Handler> map, String key, Handler handler) {
        synchronized (map) {
            if (map.containsKey(key)) {
                throw new IllegalStateException("two handlers for " + key);
            }
            map.put(key, handler);
        }
    }

    private static String gdmmKey(String endpoint, String service, String method) {
        return endpoint + ":" + service + (method == null ? "" : "/" + method);
    }

    private MockResponse dispatch(RecordedRequest request) {
        Call call;
        try {
            call = new Call(this, request);
        } catch (RuntimeException e) {
            return Reply.httpError(400, "unreadable request: " + e);
        }
        Handler handler = find(call);
        if (handler == null) {
            unhandled.add(call.toString());
            return Reply.httpError(404, "no stand-in for " + call);
        }
        try {
            return handler.handle(call);
        } catch (Reply.Refusal refusal) {
            return Reply.error(refusal.code, refusal.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.httpError(500, "stand-in failed on " + call + ": " + e);
        }
    }

    private Handler find(Call call) {
        String path = call.path();
        synchronized (routes) {
            Handler handler = routes.get(path);
            if (handler != null) {
                return handler;
            }
        }
        if (path.startsWith(GDMM)) {
            String endpoint = path.substring(GDMM.length());
            String service = call.param("service_name");
            String method = call.param("method_name");
            synchronized (gdmmRoutes) {
                Handler handler = method == null ? null : gdmmRoutes.get(gdmmKey(endpoint, service, method));
                return handler != null ? handler : gdmmRoutes.get(gdmmKey(endpoint, service, null));
            }
        }
        return null;
    }
}
