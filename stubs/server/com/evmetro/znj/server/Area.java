/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

/**
 * The endpoints of one part of the app. Each area registers its handlers with the server when the
 * server is built, and keeps the in-memory state of its own data.
 */
public interface Area {

    void register(StandInServer server);
}
