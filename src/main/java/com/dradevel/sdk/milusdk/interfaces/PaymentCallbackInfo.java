/*
 * The amount and message passed to OnPaymentListener.paymentSuccess.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PaymentCallbackInfo {
    public double money;
    public String msg;
}
