/*
 * Registers two extra routes on the shared StandInServer once for the class, then calls ApiService
 * methods against those routes and checks what a TestObserver receives at the end of each RxUtil
 * chain. Both a data-bearing call (getAppVersion with transformerJson) and an action call
 * (checkVerifyCode with transformerBaseJson) are run against each route, so each rule is seen from
 * both kinds of chain.
 */
package com.evmetro.znj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.server.Call;
import com.evmetro.znj.server.Handler;
import com.evmetro.znj.server.Reply;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.upgrade.UpgradeInfo;

import io.reactivex.observers.TestObserver;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * RxUtil's envelope rules, through the app's own Retrofit stack (RetrofitManager, its converters)
 * against the stand-in server: an error envelope reaches the subscriber as an ApiException with
 * the server's code, message and url; an empty body is "no content" (code 200) where data was
 * expected and a success where none was.
 */
@RunWith(RobolectricTestRunner.class)
public class RxUtilTest {

    /**
     * Route paths on the shared server; url() drops the leading slash before appending one to
     * server.url(), so "/test/rxutil/empty" is added as "test/rxutil/empty".
     */
    private static final String EMPTY = "/test/rxutil/empty";
    private static final String ERROR = "/test/rxutil/error";
    /**
     * Set once in startServer and read by url(); each test depends on the routes registered there.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
        server.route(EMPTY, new Handler() {
            @Override
            public MockResponse handle(Call call) {
                // Status 200 but no body at all, so whether this counts as an error depends only
                // on the transformer used.
                return new MockResponse().setResponseCode(200).setBody("");
            }
        });
        server.route(ERROR, new Handler() {
            @Override
            public MockResponse handle(Call call) {
                // A non-200 code with msg and url; these three fields are what the first test
                // expects the ApiException to carry.
                return Reply.json("{\"code\":30017,\"msg\":\"请先签到\",\"url\":\"http://sign.example/\"}");
            }
        });
    }

    private static ApiService api() {
        return RetrofitManager.getInstance().getApiService();
    }

    private static String url(String path) {
        return server.url() + path.substring(1);
    }

    @Test
    public void errorEnvelopeBecomesApiExceptionWithTheServersCodeMessageAndUrl() {
        // The full route URL is the call's first argument, so the request reaches the route
        // registered above rather than the app's usual endpoint.
        TestObserver<UpgradeInfo> observer = api().getAppVersion(url(ERROR), "70")
                .map(RxUtil.<UpgradeInfo>transformerJson())
                .compose(RxUtil.<UpgradeInfo>transformerRetryWhen2())
                .test();

        // Blocks until the chain errors or completes, so the assertions below see its final state.
        observer.awaitTerminalEvent();
        observer.assertNoValues();
        Throwable error = observer.errors().get(0);
        assertTrue("got " + error, error instanceof ApiException);
        ApiException apiException = (ApiException) error;
        assertEquals(30017, apiException.getCode());
        assertEquals("请先签到", apiException.getDisplayMessage());
        assertEquals("http://sign.example/", apiException.getUrl());
    }

    @Test
    public void errorEnvelopeOfAnActionIsAnErrorToo() {
        // transformerBaseJson yields a Boolean, hence a TestObserver of Boolean.
        TestObserver<Boolean> observer = api().checkVerifyCode(url(ERROR), "login", "13800000001", "1")
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen2())
                .test();

        observer.awaitTerminalEvent();
        observer.assertNoValues();
        assertEquals(30017, ((ApiException) observer.errors().get(0)).getCode());
    }

    @Test
    public void emptyBodyWhereDataWasExpectedIsNoContent() {
        // Same empty route as the action test below, but through transformerJson, which expects
        // data.
        TestObserver<UpgradeInfo> observer = api().getAppVersion(url(EMPTY), "70")
                .map(RxUtil.<UpgradeInfo>transformerJson())
                .compose(RxUtil.<UpgradeInfo>transformerRetryWhen2())
                .test();

        observer.awaitTerminalEvent();
        observer.assertNoValues();
        Throwable error = observer.errors().get(0);
        assertTrue("got " + error, error instanceof ApiException);
        // 200 is what the screens show as "no content" (and what LoadIntentService reads as "no
        // newer version").
        assertEquals(200, ((ApiException) error).getCode());
    }

    @Test
    public void emptyBodyOfAnActionIsSuccess() {
        TestObserver<Boolean> observer = api().checkVerifyCode(url(EMPTY), "login", "13800000001", "1")
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen2())
                .test();

        observer.awaitTerminalEvent();
        observer.assertNoErrors();
        // Exactly one value, and it must be true.
        observer.assertValue(Boolean.TRUE);
    }
}
