/*
 * The code, message and amount passed to OnPaymentListener.paymentError.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class PaymentErrorMsg {
    public int code;
    public String msg;
    public double money;
}
