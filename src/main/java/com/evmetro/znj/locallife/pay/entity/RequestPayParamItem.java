/*
 * Holds one payment request as fixed values. The Builder gathers them through chained setters, and
 * build() copies every field at once into the private constructor. So a built item never changes,
 * and setter calls made later on the same Builder reach only the items built after them.
 */
package com.evmetro.znj.locallife.pay.entity;

/**
 * The parameters of an order to create and pay: where it comes from (type, code), what it buys
 * (single product and count, or the order list sent apart), where it goes and how it is paid.
 * Built with {@link Builder}; unset numbers stay 0 and unset texts null.
 */
public class RequestPayParamItem {
    /**
     * Takes the codes listed at Builder.setType, but neither class checks the value, so any int, 0
     * included, passes through.
     */
    private final int type;
    private final String code;
    private final int productId;
    private final int num;
    private final int payMethodId;
    private final String phone;
    private final int addressId;
    private final String vCode;
    private final String payPassword;
    private final String couponIds;
    private final String redEnvelopeIds;
    private final String remark;

    /**
     * Private, so an item can only come from Builder.build(); each field is copied one to one,
     * with no checks or defaults added.
     */
    private RequestPayParamItem(Builder builder) {
        this.type = builder.type;
        this.code = builder.code;
        this.productId = builder.productId;
        this.num = builder.num;
        this.payMethodId = builder.payMethodId;
        this.phone = builder.phone;
        this.addressId = builder.addressId;
        this.vCode = builder.vCode;
        this.payPassword = builder.payPassword;
        this.couponIds = builder.couponIds;
        this.redEnvelopeIds = builder.redEnvelopeIds;
        this.remark = builder.remark;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public int getProductId() {
        return productId;
    }

    public int getNum() {
        return num;
    }

    public int getPayMethodId() {
        return payMethodId;
    }

    public String getPhone() {
        return phone;
    }

    public int getAddressId() {
        return addressId;
    }

    public String getvCode() {
        return vCode;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public String getCouponIds() {
        return couponIds;
    }

    public String getRedEnvelopeIds() {
        return redEnvelopeIds;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Fields with no setter call keep Java's defaults until build(); setting one twice keeps the
     * last value.
     */
    public static class Builder {
        private int type;
        private String code;
        private int productId;
        private int num;
        private int payMethodId;
        private String phone;
        private int addressId;
        private String vCode;
        private String payPassword;
        private String couponIds;
        private String redEnvelopeIds;
        private String remark;

        /** Where the order comes from (1 goods, 2 cart, 3 goods by bank, 4 cart by bank). */
        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        /** The order source code, e.g. "GOODS" or a bank's code. */
        public Builder setCode(String code) {
            this.code = code;
            return this;
        }

        public Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Fills the field read back by getNum(); with setProductId it describes a single-product
         * purchase.
         */
        public Builder setPorudctNum(int num) {
            this.num = num;
            return this;
        }

        public Builder setPayMethodId(int payMethodId) {
            this.payMethodId = payMethodId;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * Since unset numbers stay 0, a caller reading getAddressId() cannot tell "not set" from
         * an id of 0.
         */
        public Builder setAddressId(int addressId) {
            this.addressId = addressId;
            return this;
        }

        public Builder setVCode(String vCode) {
            this.vCode = vCode;
            return this;
        }

        public Builder setPayPassword(String payPassword) {
            this.payPassword = payPassword;
            return this;
        }

        /**
         * Takes the ids as one already-joined string; nothing here splits, trims or validates it,
         * and the same holds for setRedEnvelopeIds.
         */
        public Builder setCouponIds(String couponIds) {
            this.couponIds = couponIds;
            return this;
        }

        public Builder setRedEnvelopeIds(String redEnvelopeIds) {
            this.redEnvelopeIds = redEnvelopeIds;
            return this;
        }

        public Builder setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /**
         * Each call returns a new, separate item from the Builder's current values, so one Builder
         * can produce several requests.
         */
        public RequestPayParamItem build() {
            return new RequestPayParamItem(this);
        }
    }
}
