/*
 * Holds one product variant of a goods item, filled by Gson from JSON and passed between Android
 * components as a Parcelable. Besides plain accessors it derives display data: getLabelList turns
 * the label-name string and user level into colored Label badges, getImageUrls splits the image
 * string, and the three isShow methods read display flags from their low bit.
 * convertStandardStrToLabel parses another instance's underscore- and dash-separated specification
 * string into selectedStandardMap, keyed by spec code. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.evmetro.znj.locallife.productdetail.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductInfo implements Parcelable {
    private int goodsId;
    /**
     * Gson fills this from the JSON key id, so goodsId and productId hold separate values; the key
     * type likewise fills goodsType below.
     */
    @SerializedName("id")
    private int productId;
    private String name;
    @SerializedName("catId")
    private int catId;
    @SerializedName("type")
    private int goodsType;

    /**
     * Filled from the JSON key title, not desc; marketPrice below fills originalPrice and
     * showMarketPrice fills showOriginalPrice.
     */
    @SerializedName("title")
    private String desc;

    private String thumbnail;
    private double price;

    @SerializedName("marketPrice")
    private double originalPrice;
    private int stock;
    private int salenum;
    private String labelNames;
    /**
     * Starts at -1, so getLabelList adds no level badge unless the server or a setter supplies a
     * positive level.
     */
    private int userLevel = -1;
    private String imgUrl;
    /**
     * Insertion-ordered map from spec code to Label. Only convertStandardStrToLabel replaces it,
     * and the getter returns this same instance, so changes made by callers change it too.
     */
    private Map<String, Label> selectedStandardMap = new LinkedHashMap<>();

    private int status;
    @SerializedName("showMarketPrice")
    private int showOriginalPrice;
    /**
     * These display flags are read through isShowStock, isShowOriginalPrice and isShowSalesNum,
     * which test only bit 0.
     */
    private int showStock;
    private int showSellnum;
    private int canBackgoods;
    private int canExpireback;
    private int canExpirebackAuto;
    private String buyPassword;
    private int systemTime;
    private int startTime;
    private int endTime;
    private String specificationString;
    private int firstStock;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowOriginalPrice() {
        return showOriginalPrice;
    }

    public void setShowOriginalPrice(int showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
    }

    public int getShowStock() {
        return showStock;
    }

    public void setShowStock(int showStock) {
        this.showStock = showStock;
    }

    public int getShowSellnum() {
        return showSellnum;
    }

    public void setShowSellnum(int showSellnum) {
        this.showSellnum = showSellnum;
    }

    public int getCanBackgoods() {
        return canBackgoods;
    }

    public void setCanBackgoods(int canBackgoods) {
        this.canBackgoods = canBackgoods;
    }

    public int getCanExpireback() {
        return canExpireback;
    }

    public void setCanExpireback(int canExpireback) {
        this.canExpireback = canExpireback;
    }

    public int getCanExpirebackAuto() {
        return canExpirebackAuto;
    }

    public void setCanExpirebackAuto(int canExpirebackAuto) {
        this.canExpirebackAuto = canExpirebackAuto;
    }

    public String getBuyPassword() {
        return buyPassword;
    }

    public void setBuyPassword(String buyPassword) {
        this.buyPassword = buyPassword;
    }

    public int getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(int systemTime) {
        this.systemTime = systemTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getSpecificationString() {
        return specificationString;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSalenum() {
        return salenum;
    }

    public void setSalenum(int salenum) {
        this.salenum = salenum;
    }

    public void setLabelNames(String labelNames) {
        this.labelNames = labelNames;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Map<String, Label> getSelectedStandardMap() {
        return selectedStandardMap;
    }

    private void setSelectedStandardMap(Map<String, Label> selectedStandardMap) {
        this.selectedStandardMap = selectedStandardMap;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    /**
     * True when bit 0 of showStock is clear: 0 or 2 give true, 1 or 3 give false, and higher bits
     * are ignored.
     */
    public boolean isShowStock() {
        return (showStock & 1) != 1;
    }

    /**
     * Same bit-0 test as isShowStock, applied to showOriginalPrice (JSON showMarketPrice).
     */
    public boolean isShowOriginalPrice() {
        return (showOriginalPrice & 1) != 1;
    }

    public boolean isShowSalesNum() {
        return (showSellnum & 1) != 1;
    }

    /**
     * Builds badges in a fixed order: first a green required LV badge when userLevel is positive,
     * then one yellow required badge for each entry Util.parserStr returns for labelNames. For
     * userLevel 3 and two parsed names the list has three labels with LV3 first; with userLevel 0
     * or -1 only the parsed names appear.
     */
    public List<Label> getLabelList() {
        List<String> strings = Util.parserStr(labelNames);
        ArrayList<Label> labels = new ArrayList<>();
        if (userLevel > 0) {
            Label label = new Label.Builder("LV" + userLevel)
                    .defaultFillColor(R.color.color_99cc33_green)
                    .isRequired(true)
                    .build();
            labels.add(label);
        }
        for (String str : strings) {
            Label label = new Label.Builder(str)
                    .defaultFillColor(R.color.color_ff9900_yellow)
                    .isRequired(true)
                    .build();
            labels.add(label);
        }

        return labels;
    }

    /**
     * Reads the specification string of the given product, not of this one, and rebuilds
     * selectedStandardMap from it. The string is split on underscore, then each entry on dash, and
     * only entries with exactly five parts are used: index 1 is the category, 2 a numeric id, 3
     * the label text and 4 the code used as the map key, while index 0 is ignored. For
     * a-Color-12-Red-c1_b-Size-7-L-s2 the map becomes c1 to Red (Color, id 12), then s2 to L
     * (Size, id 7).
     */
    public void convertStandardStrToLabel(ProductInfo defaultProductInfo) {
        if (defaultProductInfo != null) {
            String specificationString = defaultProductInfo.getSpecificationString();

            // A null argument returns at once, and a string that StringUtils.isEmpty rejects
            // leaves the current map as it was instead of clearing it.
            if (!StringUtils.isEmpty(specificationString)) {
                Map<String, Label> map = new LinkedHashMap<>();
                String[] split = specificationString.split("_");
                if (split != null) {
                    for (String str : split) {
                        try {
                            String[] singleStandardArr = str.split("-");
                            // Entries with four or six parts, such as one whose label text
                            // contains a dash, are skipped silently.
                            if (singleStandardArr != null && singleStandardArr.length == 5) {
                                String code = singleStandardArr[4];
                                // A non-numeric id throws NumberFormatException, which is caught
                                // below, so only that entry is dropped and parsing goes on.
                                int id = Integer.valueOf(singleStandardArr[2]);
                                Label label = new Label.Builder(singleStandardArr[3])
                                        .category(singleStandardArr[1])
                                        .code(code)
                                        .id(id)
                                        .build();
                                // A repeated code overwrites the earlier label, while the
                                // LinkedHashMap keeps that key in its first position.
                                map.put(code, label);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The new map is swapped in after the loop even if every entry was skipped,
                    // which leaves an empty selection.
                    setSelectedStandardMap(map);
                }
            }
        }
    }

    /**
     * Uses the same Util.parserStr parsing as the label names, applied to imgUrl.
     */
    public List<String> getImageUrls() {
        return Util.parserStr(imgUrl);
    }

    public int getFirstStock() {
        return firstStock;
    }

    public void setFirstStock(int firstStock) {
        this.firstStock = firstStock;
    }

    public ProductInfo() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeInt(this.productId);
        dest.writeString(this.name);
        dest.writeInt(this.catId);
        dest.writeInt(this.goodsType);
        dest.writeString(this.desc);
        dest.writeString(this.thumbnail);
        dest.writeDouble(this.price);
        dest.writeDouble(this.originalPrice);
        dest.writeInt(this.stock);
        dest.writeInt(this.salenum);
        dest.writeString(this.labelNames);
        dest.writeInt(this.userLevel);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.canBackgoods);
        dest.writeInt(this.canExpireback);
        dest.writeInt(this.canExpirebackAuto);
        dest.writeString(this.buyPassword);
        dest.writeInt(this.systemTime);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.specificationString);
        dest.writeInt(this.status);
        dest.writeInt(this.showOriginalPrice);
        dest.writeInt(this.showStock);
        dest.writeInt(this.showSellnum);
        dest.writeInt(this.firstStock);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Field initializers still run first, so
     * selectedStandardMap starts as a new empty map.
     */
    protected ProductInfo(Parcel in) {
        this.goodsId = in.readInt();
        this.productId = in.readInt();
        this.name = in.readString();
        this.catId = in.readInt();
        this.goodsType = in.readInt();
        this.desc = in.readString();
        this.thumbnail = in.readString();
        this.price = in.readDouble();
        this.originalPrice = in.readDouble();
        this.stock = in.readInt();
        this.salenum = in.readInt();
        this.labelNames = in.readString();
        this.userLevel = in.readInt();
        this.imgUrl = in.readString();
        this.canBackgoods = in.readInt();
        this.canExpireback = in.readInt();
        this.canExpirebackAuto = in.readInt();
        this.buyPassword = in.readString();
        this.systemTime = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.specificationString = in.readString();
        this.status = in.readInt();
        this.showOriginalPrice = in.readInt();
        this.showStock = in.readInt();
        this.showSellnum = in.readInt();
        this.firstStock = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel; it only
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
