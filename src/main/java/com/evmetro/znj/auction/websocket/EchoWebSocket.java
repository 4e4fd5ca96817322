package com.evmetro.znj.auction.websocket;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.ServerOverride;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The auction push channel: a WebSocket to {@link Constants.Host#WEBSOCKET_URL}. Every text frame
 * it receives is sent on {@link RxBus} as a String (a JSON {@code WebSocketBean}), where the
 * rise-auction screens read it.
 * <p>
 * Each instance holds at most one connection: {@link #startSocket()} opens it unless it is already
 * open, {@link #closeWebSocket()} closes it. A connection that fails or is closed by the server is
 * forgotten, so the next startSocket (the screens call it when the network comes back) reconnects.
 */
public class EchoWebSocket {

    private static final int NORMAL_CLOSURE = 1000;

    private static OkHttpClient client;

    private WebSocket webSocket;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .pingInterval(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public synchronized void startSocket() {
        if (webSocket != null) {
            return;
        }
        // The server setting is read at connect time (as RetrofitManager's interceptor does), so it
        // applies even when Constants was loaded before it was set.
        Request request = new Request.Builder()
                .url(ServerOverride.webSocketUrl(Constants.Host.WEBSOCKET_URL)).build();
        webSocket = getClient().newWebSocket(request, new Listener());
    }

    public synchronized void closeWebSocket() {
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, null);
            webSocket = null;
        }
    }

    private synchronized void forget(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            RxBus.getInstance().send(text);
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(NORMAL_CLOSURE, null);
            forget(socket);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            t.printStackTrace();
            forget(socket);
        }
    }
}
