package com.telleza.merchantapp.interfaces;

/**
 * Specifies methods that will be called when payment is initiated
 */
public interface PaymentInitiate<T> {
    /**
     * Called when the payment is initiated successfully
     * @param response Server Response
     */
    void onSuccess(T response);
}
