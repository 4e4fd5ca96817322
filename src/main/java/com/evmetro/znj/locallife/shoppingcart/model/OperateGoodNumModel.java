/*
 * Bundles one requested quantity change of a cart item: its cart item id, its product id, the
 * number asked for, and the picker that shows the quantity. All fields are final and set once in
 * the constructor.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;

/**
 * A requested quantity change of a cart item, with the picker that shows the quantity.
 */
public class OperateGoodNumModel {
    private final int cartItemId;
    private final int productId;
    private final int requestNum;
    /**
     * The model holds the picker view itself, so that view stays reachable for as long as the
     * model does.
     */
    private final NumberPickView target;

    public OperateGoodNumModel(int cartItemId, int productId, int requestNum, NumberPickView target) {
        this.cartItemId = cartItemId;
        this.productId = productId;
        this.requestNum = requestNum;
        this.target = target;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public int getProductId() {
        return productId;
    }

    public int getRequestNum() {
        return requestNum;
    }

    public NumberPickView getTarget() {
        return target;
    }
}
