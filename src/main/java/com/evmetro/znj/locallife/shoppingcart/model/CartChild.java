/*
 * Holds one product line of the shopping cart as plain fields with getters and setters and no
 * logic of its own. AbnormalAdapter reads its name, thumbnail, quantity and three state flags to
 * draw a row, and CartGroup keeps a list of these per shop.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

/**
 * Fields keep Java defaults until set: zero for numbers, false for flags and null for strings. A
 * fresh instance therefore has no state flag set, and AbnormalAdapter hides its cover.
 */
public class CartChild {

    //购物车主键
    private int cartItemId;
    //商品id
    private int productId;
    //商品名称
    private String goodsName;
    //商品缩略图
    private String thumbnail;
    //购买数量
    private int num;
    //商品价格
    private float price;
    //商品规格描述
    private String specificationString;
    /**
     * Integer flag whose values are not interpreted anywhere here; it is only stored and returned.
     */
    private int isBank;
    //商品状态
    private int productStatus;
    //商品库存
    private int productStock;
    //市场价
    private float marketPrice;
    //商品类型
    private int goodsType;
    //商品id
    private int goodsId;
    //站点信息展现
    private String bankDisplay;
    //站点名称
    private String bankName;
    //站点ID
    private int bankAreaId;
    //二级站点id
    private int secondAreaId;
    //站点code
    private String bankCode;
    //是否可以使用优惠券
    private int canUseCoupon;
    //是否失效
    private boolean isOutOfDate;
    //是否售罄
    private boolean isSoldOut;
    //是否下架
    private boolean isOffShelf;
    //是否选中
    private boolean isSelected;
    //是否选中删除
    private boolean isSelectedDel;
    //商品结束时间
    private long productEndTime;

    //最小购买件数
    private int lowerOrders;
    //最大购买件数
    private int upperOrders;
    //商品开始时间
    private long productStartTime;


    public int getSecondAreaId() {
        return secondAreaId;
    }

    public void setSecondAreaId(int secondAreaId) {
        this.secondAreaId = secondAreaId;
    }

    /**
     * AbnormalAdapter consults this only after isSoldOut is false, so the off-shelf image appears
     * only for items that are not sold out.
     */
    public boolean isOffShelf() {
        return isOffShelf;
    }

    public void setOffShelf(boolean offShelf) {
        isOffShelf = offShelf;
    }

    /**
     * Checked first by AbnormalAdapter; when true, the sold-out image wins over the other two
     * flags.
     */
    public boolean isSoldOut() {
        return isSoldOut;
    }

    public void setSoldOut(boolean soldOut) {
        isSoldOut = soldOut;
    }

    /**
     * Checked last of the three flags; when all three are false, the row's cover is hidden.
     */
    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public void setOutOfDate(boolean outOfDate) {
        isOutOfDate = outOfDate;
    }

    /**
     * Kept as an int, unlike the boolean canUseCoupon of OrderListWithBankType; no mapping between
     * the two happens in this class.
     */
    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    /**
     * Purchase selection and deletion selection are kept in separate flags, so toggling one never
     * changes the other; CartGroup holds the same pair per shop.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelectedDel() {
        return isSelectedDel;
    }

    public void setSelectedDel(boolean selectedDel) {
        isSelectedDel = selectedDel;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(int cartItemId) {
        this.cartItemId = cartItemId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * Shown as the row title by AbnormalAdapter.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * AbnormalAdapter passes this unchanged to SimpleDraweeView.setImageURI as a URI string.
     */
    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getSpecificationString() {
        return specificationString;
    }

    public void setSpecificationString(String specificationString) {
        this.specificationString = specificationString;
    }

    public int getIsBank() {
        return isBank;
    }

    public void setIsBank(int isBank) {
        this.isBank = isBank;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public float getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(float marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getBankDisplay() {
        return bankDisplay;
    }

    public void setBankDisplay(String bankDisplay) {
        this.bankDisplay = bankDisplay;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    /**
     * Start and end times are longs whose unit is not set here; they are stored and returned
     * unchanged.
     */
    public long getProductEndTime() {
        return productEndTime;
    }

    public void setProductEndTime(long productEndTime) {
        this.productEndTime = productEndTime;
    }

    /**
     * Lower and upper order limits are only carried; no method here checks num or productStock
     * against them.
     */
    public int getLowerOrders() {
        return lowerOrders;
    }

    public void setLowerOrders(int lowerOrders) {
        this.lowerOrders = lowerOrders;
    }

    public int getUpperOrders() {
        return upperOrders;
    }

    public void setUpperOrders(int upperOrders) {
        this.upperOrders = upperOrders;
    }

    public long getProductStartTime() {
        return productStartTime;
    }

    public void setProductStartTime(long productStartTime) {
        this.productStartTime = productStartTime;
    }
}
