package com.evmetro.znj.auction.bean;

/**
 * An auction detail paired with the server time (seconds) fetched alongside it.
 */
public class AuctionObserverModel {
    private AuctionInfoItem infoItem;
    private int serverTime;

    public AuctionObserverModel(AuctionInfoItem infoItem, int serverTime) {
        this.infoItem = infoItem;
        this.serverTime = serverTime;
    }

    public AuctionInfoItem getInfoItem() {
        return infoItem;
    }

    public int getServerTime() {
        return serverTime;
    }
}
