/*
 * Holds one auction listing as a mutable bean that Android can pass through a Parcel. The listing
 * covers goods details, prices, bid state, timing, the offer history and the owning shop. Fields
 * are filled by the setters or by the Parcel constructor, and read back by the getters.
 * writeToParcel and the Parcel constructor must walk the fields in the same order with the same
 * primitive types, because a Parcel carries no field names. The nested offer list and the Shop are
 * flattened and rebuilt through their own CREATOR objects.
 */
package com.evmetro.znj.auction.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No setter checks its input. A new item has zero for every number and null for every string, and
 * also for the offer list and the shop.
 */
public class AuctionInfoItem implements Parcelable {
    private int goodsId; //商品id
    private int productId; //产品信息id
    private int type; //商品类别
    private String catName; //商品分类名
    private String name; //商品名称
    private String title; //商品标题
    /**
     * startTime and auctionEndTime are plain ints copied as given; nothing in this class converts
     * or compares them.
     */
    private int startTime; //开拍时间
    private int stock; //库存
    private String thumbnail; //缩略图
    private String imgUrl; //轮播图
    private String detail; //详情
    private String auctionImg; //潮拍图
    private int auctionOfferNumManual; //拍卖人数（手改）
    private int auctionClickNumManual; //总浏览量（手改）
    private double auctionFee; //拍卖保证金
    private String auctionRule; //拍卖规则
    private double money; //当前加价后的金额
    private double avgPrice; //平均优惠
    private int auctionStatus; //拍卖状态
    private int auctionStage; //加价阶段
    private double price; //门市价
    /**
     * Kept as an int rather than a boolean. It travels with writeInt and readInt, so changing its
     * type means changing both parcel methods.
     */
    private int hasAuctionMoney; //自己是否已加价
    private double currentAuctionMoney; //自己这次加价金额
    private int auctionEndTime; //拍卖结束时间
    private double auctionMoneyIncreaseRange; //拍卖加价幅度
    private int auctionPeriod; //拍卖期数
    /**
     * May be null. As a typed list, a null is written as a null marker and read back as null, not
     * as an empty list.
     */
    private List<AuctionOfferItem> auctionOfferList; //竞价记录
    /**
     * May be null. writeParcelable records the class name ahead of the Shop's own fields, so
     * readParcelable can find Shop.CREATOR.
     */
    private Shop shop; //所属店铺信息

    public int getGoodsId() {
        return goodsId;
    }

    public int getType() {
        return type;
    }

    public String getCatName() {
        return catName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStock() {
        return stock;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDetail() {
        return detail;
    }

    public double getAuctionFee() {
        return auctionFee;
    }

    public String getAuctionRule() {
        return auctionRule;
    }

    public double getMoney() {
        return money;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public int getAuctionStage() {
        return auctionStage;
    }

    public int getAuctionPeriod() {
        return auctionPeriod;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this item.
     */
    public List<AuctionOfferItem> getAuctionOfferList() {
        return auctionOfferList;
    }

    public Shop getShop() {
        return shop;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAuctionFee(double auctionFee) {
        this.auctionFee = auctionFee;
    }

    public void setAuctionRule(String auctionRule) {
        this.auctionRule = auctionRule;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public void setAuctionStage(int auctionStage) {
        this.auctionStage = auctionStage;
    }

    public int getAuctionEndTime() {
        return auctionEndTime;
    }

    public void setAuctionEndTime(int auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public void setAuctionPeriod(int auctionPeriod) {
        this.auctionPeriod = auctionPeriod;
    }

    public int getAuctionOfferNumManual() {
        return auctionOfferNumManual;
    }

    public void setAuctionOfferNumManual(int auctionOfferNumManual) {
        this.auctionOfferNumManual = auctionOfferNumManual;
    }

    public int getAuctionClickNumManual() {
        return auctionClickNumManual;
    }

    public void setAuctionClickNumManual(int auctionClickNumManual) {
        this.auctionClickNumManual = auctionClickNumManual;
    }

    public void setAuctionOfferList(List<AuctionOfferItem> auctionOfferList) {
        this.auctionOfferList = auctionOfferList;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public double getAuctionMoneyIncreaseRange() {
        return auctionMoneyIncreaseRange;
    }

    public void setAuctionMoneyIncreaseRange(int auctionMoneyIncreaseRange) {
        this.auctionMoneyIncreaseRange = auctionMoneyIncreaseRange;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getHasAuctionMoney() {
        return hasAuctionMoney;
    }

    public void setHasAuctionMoney(int hasAuctionMoney) {
        this.hasAuctionMoney = hasAuctionMoney;
    }

    public double getCurrentAuctionMoney() {
        return currentAuctionMoney;
    }

    public void setCurrentAuctionMoney(double currentAuctionMoney) {
        this.currentAuctionMoney = currentAuctionMoney;
    }

    public String getAuctionImg() {
        return auctionImg;
    }

    public void setAuctionImg(String auctionImg) {
        this.auctionImg = auctionImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeInt(this.productId);
        dest.writeInt(this.type);
        dest.writeString(this.catName);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.startTime);
        dest.writeInt(this.stock);
        dest.writeString(this.thumbnail);
        dest.writeString(this.imgUrl);
        dest.writeString(this.detail);
        dest.writeString(this.auctionImg);
        dest.writeInt(this.auctionOfferNumManual);
        dest.writeInt(this.auctionClickNumManual);
        dest.writeDouble(this.auctionFee);
        dest.writeString(this.auctionRule);
        dest.writeDouble(this.money);
        dest.writeDouble(this.avgPrice);
        dest.writeInt(this.auctionStatus);
        dest.writeInt(this.auctionStage);
        dest.writeDouble(this.price);
        dest.writeInt(this.hasAuctionMoney);
        dest.writeDouble(this.currentAuctionMoney);
        dest.writeInt(this.auctionEndTime);
        dest.writeDouble(this.auctionMoneyIncreaseRange);
        dest.writeInt(this.auctionPeriod);
        // Each AuctionOfferItem is written through its own writeToParcel without a class name, so
        // the reader must name AuctionOfferItem.CREATOR.
        dest.writeTypedList(this.auctionOfferList);
        dest.writeParcelable(this.shop, flags);
    }

    /**
     * Lets code build an empty item and fill it with setters, next to the Parcel path.
     */
    public AuctionInfoItem() {
    }

    /**
     * Reached from CREATOR.createFromParcel. Each read mirrors the write at the same position in
     * writeToParcel, including int versus double.
     */
    protected AuctionInfoItem(Parcel in) {
        this.goodsId = in.readInt();
        this.productId = in.readInt();
        this.type = in.readInt();
        this.catName = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.startTime = in.readInt();
        this.stock = in.readInt();
        this.thumbnail = in.readString();
        this.imgUrl = in.readString();
        this.detail = in.readString();
        this.auctionImg = in.readString();
        this.auctionOfferNumManual = in.readInt();
        this.auctionClickNumManual = in.readInt();
        this.auctionFee = in.readDouble();
        this.auctionRule = in.readString();
        this.money = in.readDouble();
        this.avgPrice = in.readDouble();
        this.auctionStatus = in.readInt();
        this.auctionStage = in.readInt();
        this.price = in.readDouble();
        this.hasAuctionMoney = in.readInt();
        this.currentAuctionMoney = in.readDouble();
        this.auctionEndTime = in.readInt();
        this.auctionMoneyIncreaseRange = in.readDouble();
        this.auctionPeriod = in.readInt();
        // Rebuilds the list through AuctionOfferItem.CREATOR, matching the writeTypedList above.
        this.auctionOfferList = in.createTypedArrayList(AuctionOfferItem.CREATOR);
        // Shop's class loader lets the class name written by writeParcelable resolve to
        // Shop.CREATOR.
        this.shop = in.readParcelable(Shop.class.getClassLoader());
    }

    /**
     * The Parcelable framework looks this static field up by name to recreate items, so it must
     * stay public static final and keep the name CREATOR.
     */
    public static final Parcelable.Creator<AuctionInfoItem> CREATOR = new Parcelable.Creator<AuctionInfoItem>() {
        @Override
        public AuctionInfoItem createFromParcel(Parcel source) {
            return new AuctionInfoItem(source);
        }

        @Override
        public AuctionInfoItem[] newArray(int size) {
            return new AuctionInfoItem[size];
        }
    };
}
