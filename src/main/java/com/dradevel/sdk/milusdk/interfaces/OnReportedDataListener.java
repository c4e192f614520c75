/*
 * The game's callback when a data report succeeds, carrying the reply message.
 */
package com.dradevel.sdk.milusdk.interfaces;

public interface OnReportedDataListener {
    void reporteSuccess(ReportedDataCallback reportedDataCallback);
}
