package com.evmetro.lib.pay;

/**
 * Outcome of a payment started through {@link PayFactory}. Exactly one method is called per
 * payment, on the main thread.
 */
public interface PayCallback {

    /** The channel reports the order as paid. */
    void onSuccess();

    /** The order is not paid; {@code message} says why, for the user. */
    void onFailure(String message);

    /** The user left the payment; the order is not paid. */
    void onCancel();
}
