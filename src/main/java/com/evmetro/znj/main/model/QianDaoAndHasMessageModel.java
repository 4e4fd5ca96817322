/*
 * Holds three values filled through setters: a sign-in flag, the unread-message state and the
 * number of products in the cart.
 */
package com.evmetro.znj.main.model;

import com.evmetro.znj.locallife.message.HasMessageBean;

/**
 * The local-life header state: signed in today (1) or not, unread messages and the cart count.
 */
public class QianDaoAndHasMessageModel {

    /**
     * Kept as an int, so it reads 0 until setHasQianDao runs.
     */
    private int hasQianDao;
    private HasMessageBean hasMessageBean;
    private int productNumInCart;

    public int getHasQianDao() {
        return hasQianDao;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws a
     * NullPointerException.
     */
    public void setHasQianDao(Integer hasQianDao) {
        this.hasQianDao = hasQianDao;
    }

    public HasMessageBean getHasMessageBean() {
        return hasMessageBean;
    }

    public void setHasMessageBean(HasMessageBean hasMessageBean) {
        this.hasMessageBean = hasMessageBean;
    }

    public int getProductNumInCart() {
        return productNumInCart;
    }

    public void setProductNumInCart(int productNumInCart) {
        this.productNumInCart = productNumInCart;
    }
}
