/*
 * Hands a single string value back to the caller.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface FileCallBack {
    void getCallBack(String value);
}
