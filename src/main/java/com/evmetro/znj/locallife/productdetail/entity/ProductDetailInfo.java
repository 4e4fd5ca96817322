/*
 * Holds product detail data read from JSON with Gson, adding freight, coupon, bank, shop and
 * description fields and a default product to ProductInfo. Some fields map to differently named
 * JSON keys through SerializedName. Specifications arrive as a JSON string in specificationItems,
 * and conertStringToStandardList parses that string into the standardItems list.
 * convertProductToOrderList turns the detail, its default product, a chosen specification text and
 * a quantity into an order list with one shop and one item.
 */
package com.evmetro.znj.locallife.productdetail.entity;

import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.Util;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailInfo extends ProductInfo {

    /**
     * Kept as an int from the JSON and copied unchanged onto the order item by
     * convertProductToOrderList.
     */
    private int canUseCoupon;
    // 快递费
    private double freightPrice;

    private double freePrice;

    //默认商品
    @SerializedName("defaultProduct")
    private ProductInfo defaultProductInfo;

    private int hasCoupon;
    private String couponName;

    /**
     * The Java name differs from the JSON key detail, so the field can be renamed without
     * affecting parsing, but the annotation value must match the key.
     */
    @SerializedName("detail")
    private String detailStr;
    /**
     * Filled by conertStringToStandardList from the specificationItems JSON string.
     */
    private List<StandardItem> standardItems;

    private int secondAreaId;
    /**
     * Copied into the order item's areaId by convertProductToOrderList.
     */
    private int bankAreaId;
    private int isBank;

    private String bankCode;
    private String bankDisplay;
    /**
     * Raw JSON text of a list of StandardItem, parsed on demand by conertStringToStandardList.
     */
    private String specificationItems;
    private String deliveryArea;
    private String expiryDate;
    private String reserveInformation;
    private String usageRule;
    private String usableRange;
    private String warmPrompt;
    /**
     * The JSON key differs from the field name, so parsing depends on the annotation, not the
     * field name.
     */
    @SerializedName("isQiangGouRemind")
    private int isRushPurchaseRemind;
    //活动前缀
    private String activityPrefix;
    //店铺信息
    private int shopId;
    private String shopName;


    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public double getFreightPrice() {
        return freightPrice;
    }

    public void setFreightPrice(double freightPrice) {
        this.freightPrice = freightPrice;
    }

    public double getFreePrice() {
        return freePrice;
    }

    public void setFreePrice(double freePrice) {
        this.freePrice = freePrice;
    }

    public ProductInfo getDefaultProductInfo() {
        return defaultProductInfo;
    }

    public void setDefaultProductInfo(ProductInfo defaultProductInfo) {
        this.defaultProductInfo = defaultProductInfo;
    }

    public int getHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(int hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getDetailStr() {
        return detailStr;
    }

    public void setDetailStr(String detailStr) {
        this.detailStr = detailStr;
    }

    public List<StandardItem> getStandardItems() {
        return standardItems;
    }

    public void setStandardItems(List<StandardItem> standardItems) {
        this.standardItems = standardItems;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }

    public int getBankAreaId() {
        return bankAreaId;
    }

    public void setBankAreaId(int bankAreaId) {
        this.bankAreaId = bankAreaId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankDisplay() {
        return bankDisplay;
    }

    public void setBankDisplay(String bankDisplay) {
        this.bankDisplay = bankDisplay;
    }

    public String getSpecificationItems() {
        return specificationItems;
    }

    public void setSpecificationItems(String specificationItems) {
        this.specificationItems = specificationItems;
    }

    public int getIsRushPurchaseRemind() {
        return isRushPurchaseRemind;
    }

    public void setIsRushPurchaseRemind(int isRushPurchaseRemind) {
        this.isRushPurchaseRemind = isRushPurchaseRemind;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getUsableRange() {
        return usableRange;
    }

    public void setUsableRange(String usableRange) {
        this.usableRange = usableRange;
    }

    public String getReserveInformation() {
        return reserveInformation;
    }

    public void setReserveInformation(String reserveInformation) {
        this.reserveInformation = reserveInformation;
    }

    public String getUsageRule() {
        return usageRule;
    }

    public void setUsageRule(String usageRule) {
        this.usageRule = usageRule;
    }

    public String getDeliveryArea() {
        return deliveryArea;
    }

    public void setDeliveryArea(String deliveryArea) {
        this.deliveryArea = deliveryArea;
    }

    public String getWarmPrompt() {
        return warmPrompt;
    }

    public void setWarmPrompt(String warmPrompt) {
        this.warmPrompt = warmPrompt;
    }

    public int getSecondAreaId() {
        return secondAreaId;
    }

    public void setSecondAreaId(int secondAreaId) {
        this.secondAreaId = secondAreaId;
    }

    public String getActivityPrefix() {
        return activityPrefix;
    }

    public void setActivityPrefix(String activityPrefix) {
        this.activityPrefix = activityPrefix;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * Parses the specification JSON of the given object, which need not be this one, and stores
     * the resulting list on this instance, replacing any previous standardItems. The anonymous
     * TypeToken subclass keeps the generic List<StandardItem> type so the converter knows the
     * element class.
     */
    public void conertStringToStandardList(ProductDetailInfo productDetailInfo) {
        String specificationJson = productDetailInfo.getSpecificationItems();
        Type type = new TypeToken<List<StandardItem>>() {
        }.getType();
        List<StandardItem> standardList = (List<StandardItem>) Util.convertJsonToObject(specificationJson, type);
        setStandardItems(standardList);
    }

    /**
     * On success, builds a list holding exactly one OrderInfo with one OrderItem for the given
     * detail. buyNum and specificationStr are stored as given, without checks. For example, buyNum
     * 2 with a default product priced 9.9 gives one item with num 2 and productPrice 9.9; no total
     * is computed here. Any exception while the item is filled returns an empty list.
     */
    public ArrayList<OrderInfo> convertProductToOrderList(ProductDetailInfo productDetailInfo, String specificationStr, int buyNum) {
        ArrayList<OrderInfo> orderList = new ArrayList<>();
        OrderInfo orderInfo = new OrderInfo();
        // Declared outside the try so the steps after it can use them. Every failing step inside
        // the try returns early, so both are set by the time the item is added.
        List<OrderItem> orderItemList = null;
        OrderItem orderItem = null;
        try {
            // A null productDetailInfo fails here, which also ends in the empty list.
            orderInfo.setShopName(productDetailInfo.getShopName());
            orderInfo.setShopId(productDetailInfo.getShopId());

            orderItemList = new ArrayList<>();
            ProductInfo defaultProductInfo = productDetailInfo.getDefaultProductInfo();
            orderItem = new OrderItem();
            orderItem.setGoodsId(productDetailInfo.getGoodsId());
            orderItem.setGoodsName(productDetailInfo.getName());
            // If the default product is null, this throws and the catch below logs it. The item
            // is then dropped and an empty order list is returned.
            orderItem.setThumbnail(defaultProductInfo.getThumbnail());
            orderItem.setNum(buyNum);
            orderItem.setGoodsType(productDetailInfo.getGoodsType());
            orderItem.setProductId(defaultProductInfo.getProductId());
            orderItem.setOriginalPrice(defaultProductInfo.getOriginalPrice());
            orderItem.setProductPrice(defaultProductInfo.getPrice());
            orderItem.setSpecifications(specificationStr);
            orderItem.setCanUseCoupon(productDetailInfo.getCanUseCoupon());
            orderItem.setSecondAreaId(productDetailInfo.getSecondAreaId());
            // The order item's areaId comes from the bank area id, while secondAreaId is copied
            // under its own name.
            orderItem.setAreaId(productDetailInfo.getBankAreaId());
        } catch (Exception e) {
            e.printStackTrace();
            // The caller never gets a partial order: an empty list is how failure shows up.
            return orderList;
        }

        // Reached only when every setter above has succeeded, so the single item is complete.
        orderItemList.add(orderItem);
        orderInfo.setOrderItemList(orderItemList);
        orderList.add(orderInfo);
        return orderList;
    }
}
