/*
 * Gets the role report's server message, not its data; it may be empty.
 */
package com.dradevel.sdk.milusdk.ui.activity.interfaces;

public interface ReportCallBack {
    void getCallBack(String msg);
}
