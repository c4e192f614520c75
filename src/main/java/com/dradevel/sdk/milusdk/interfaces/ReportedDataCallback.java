/*
 * The message carried to OnReportedDataListener.reporteSuccess.
 */
package com.dradevel.sdk.milusdk.interfaces;

public class ReportedDataCallback {
    public String msg;

    public ReportedDataCallback(String msg) {
        this.msg = msg;
    }
}
