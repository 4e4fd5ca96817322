/*
 * Tests the converter chain against MockWebServer, with Retrofit using the RxJava2 adapter so each
 * call returns an Observable. setUp starts a fresh server for each test and builds the service
 * over its url; tearDown shuts it down. Successful bodies are read as JsonCallback values. A
 * failure ends the Observable with an error, which requestError passes through
 * ExceptionEngine.handleException to get an ApiException carrying a code.
 */
package com.evmetro.lib.http;

import com.evmetro.lib.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.ConnectException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The converter chain RetrofitManager builds (error-aware over empty-lenient over Gson), against
 * a real HTTP server.
 */
public class ApiErrorAwareConverterFactoryTest {

    /**
     * One endpoint whose body type is a JsonCallback over a list, so a test can feed it a "data"
     * field of the wrong shape.
     */
    interface Service {
        @GET("list")
        Observable<JsonCallback<List<String>>> list();
    }

    private MockWebServer server;
    private Service service;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        service = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(new ApiErrorAwareConverterFactory(
                        new EmptyJsonLenientConverterFactory(GsonConverterFactory.create())))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void errorEnvelopeBecomesApiExceptionWithServerCodeMessageAndUrl() {
        // "data" is a string where a list is expected: the error must still come through as such.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":30019,\"msg\":\"apply for the label first\",\"url\":\"http://h/apply\",\"data\":\"\"}"));
        // The code, display message and url all come from the envelope's fields, not from the HTTP
        // status, which MockResponse leaves at 200 by default.
        ApiException e = requestError();
        assertEquals(30019, e.getCode());
        assertEquals("apply for the label first", e.getDisplayMessage());
        assertEquals("http://h/apply", e.getUrl());
    }

    @Test
    public void successEnvelopeIsParsed() {
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"msg\":\"ok\",\"serverTime\":1500000000,\"data\":[\"a\",\"b\"]}"));
        JsonCallback<List<String>> callback = service.list().blockingFirst();
        assertEquals(200, callback.getCode());
        // serverTime is compared as a long, so it is read without narrowing.
        assertEquals(1500000000L, callback.getServerTime());
        assertEquals(2, callback.getData().size());
    }

    @Test
    public void emptyBodyIsReadAsSuccessWithoutData() {
        // The empty body is expected to pass through the empty-lenient factory as a success
        // callback rather than fail as a parse error.
        server.enqueue(new MockResponse().setBody(""));
        JsonCallback<List<String>> callback = service.list().blockingFirst();
        assertEquals(BaseJsonCallback.SUCCESS, callback.getCode());
        assertNull(callback.getData());
    }

    @Test
    public void unreachableServerIsNetworkErrorKeepingItsCause() throws Exception {
        // Shutting down before the call makes the connection fail. handleException maps that to
        // NETWORK_ERROR and keeps the ConnectException as the cause.
        server.shutdown();
        ApiException e = requestError();
        assertEquals(ExceptionEngine.NETWORK_ERROR, e.getCode());
        assertTrue(e.getCause() instanceof ConnectException);
    }

    @Test
    public void httpErrorKeepsTheStatusCode() {
        // The 502 has no body, so the code reported is the HTTP status itself.
        server.enqueue(new MockResponse().setResponseCode(502));
        assertEquals(502, requestError().getCode());
    }

    private ApiException requestError() {
        TestObserver<JsonCallback<List<String>>> observer = service.list().test();
        // Waits for the error or completion. assertNoValues then makes sure the call produced no
        // result before its first error is handed on.
        observer.awaitTerminalEvent();
        observer.assertNoValues();
        // get(0) throws if the call completed without an error, which fails the test.
        return ExceptionEngine.handleException(observer.errors().get(0));
    }
}
