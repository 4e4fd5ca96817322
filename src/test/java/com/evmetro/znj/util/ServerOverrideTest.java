/*
 * Checks ServerOverride's routing by sending requests through RetrofitManager's OkHttpClient and
 * reading the URL that actually went out from response.request(). It also covers the interceptor
 * with the property cleared, and the rewriting of a WebSocket URL.
 */
package com.evmetro.znj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmetro.znj.server.StandInServer;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The setting znj.server: with it, the app's client (RetrofitManager) sends user-centre and site
 * requests to the named server, each keeping its own path; without it, requests keep their host.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerOverrideTest {

    /**
     * Its url() gives the port every redirected request must carry.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void userCentreRequestGoesToTheSettingsServerKeepingItsPath() throws IOException {
        OkHttpClient client = RetrofitManager.getInstance().getOkhttpClient();
        Request login = new Request.Builder().url(Constants.Url.LOGIN)
                .post(new FormBody.Builder().add("loginType", "0").add("mobile", "13800000001")
                        .add("password", "abc12345").build())
                .build();

        try (Response response = client.newCall(login).execute()) {
            // response.request() reflects what the interceptor rewrote, unlike the login Request
            // built above.
            HttpUrl sent = response.request().url();
            assertEquals("127.0.0.1", sent.host());
            // The host alone would match any local server; the port ties the request to the shared
            // one.
            assertEquals(HttpUrl.get(server.url()).port(), sent.port());
            assertEquals("/usercenter/user/login", sent.encodedPath());
            // The body check shows that the shared server actually answered the login.
            assertTrue(response.body().string().contains("\"code\":200"));
        }
    }

    @Test
    public void siteRequestGoesToTheSettingsServerKeepingPathAndQuery() throws IOException {
        OkHttpClient client = RetrofitManager.getInstance().getOkhttpClient();
        // The URL is built from ROOT_URL; after rewriting, both the /siteapp path and the query
        // must survive.
        Request regions = new Request.Builder()
                .url(Constants.Host.ROOT_URL + "gdmm/list?service_name=gdmmRegion").build();

        try (Response response = client.newCall(regions).execute()) {
            HttpUrl sent = response.request().url();
            assertEquals("127.0.0.1", sent.host());
            assertEquals("/siteapp/gdmm/list", sent.encodedPath());
            assertEquals("gdmmRegion", sent.queryParameter("service_name"));
            assertTrue(response.body().string().contains("郑州市"));
        }
    }

    @Test
    public void withoutTheSettingRequestsKeepTheirHost() throws IOException {
        // A separate server with a single queued reply, so a request reaching it proves the host
        // was kept.
        MockWebServer own = new MockWebServer();
        own.enqueue(new MockResponse().setBody("own"));
        own.start();
        // The current value is saved and cleared, and the finally block puts it back for the other
        // tests.
        String setting = System.getProperty(ServerOverride.PROPERTY);
        System.clearProperty(ServerOverride.PROPERTY);
        try {
            // A fresh client holding only the interceptor, so RetrofitManager's shared client
            // stays untouched.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerOverride.interceptor()).build();
            try (Response response = client.newCall(new Request.Builder().url(own.url("/siteapp/x")).build()).execute()) {
                assertEquals("own", response.body().string());
                assertEquals(own.getPort(), response.request().url().port());
            }
        } finally {
            System.setProperty(ServerOverride.PROPERTY, setting);
            own.shutdown();
        }
    }

    @Test
    public void webSocketUrlFollowsTheSetting() {
        HttpUrl target = HttpUrl.get(server.url());
        assertEquals("ws://127.0.0.1:" + target.port() + "/websocket/webSocketServer",
                ServerOverride.webSocketUrl("ws://station.portal.example/websocket/webSocketServer"));
    }
}
