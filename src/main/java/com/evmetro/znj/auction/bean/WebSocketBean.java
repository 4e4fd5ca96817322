package com.evmetro.znj.auction.bean;

/**
 * One message of the auction WebSocket: webSocket names its kind ("auctionOfferList",
 * "auctionDetail", "auctionMoney"), data carries the live auction state.
 */
public class WebSocketBean {
    private String webSocket;
    private WebSocketData data;

    public String getWebSocket() {
        return webSocket;
    }

    public WebSocketData getData() {
        return data;
    }
}
