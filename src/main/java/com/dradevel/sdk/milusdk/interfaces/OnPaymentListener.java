/*
 * The game's payment callbacks: success with an amount, an error with a code, or close.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);

    void paymentClose();
}
