/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import okhttp3.mockwebserver.MockResponse;

/**
 * Answers one kind of request of the stand-in server (see StandInServer).
 */
public interface Handler {

    /**
     * @throws Exception any failure becomes an HTTP 500 answer naming it
     */
    MockResponse handle(Call call) throws Exception;
}
