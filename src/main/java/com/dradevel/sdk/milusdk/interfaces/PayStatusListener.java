/*
 * Callback for a pay-status query: the status string, or an error.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface PayStatusListener {
    void getPayStatusSuccess(String payStatus);

    void getPayStatusError(PayStatusErrorMsg payStatusErrorMsg);
}
