/*
 * The heartbeat reply. isOfflineNow is a string here but an int in MemberInfo, so the same flag is
 * read with different types.
 */
package com.dradevel.sdk.milusdk.bean;

/** The heartbeat report's reply. */
public class ReportBean {
    /* "0" = success */
    private String status;
    private String isOfflineNow;
    private int isRemindOffline;
    private String offlineTips;

    public String getStatus() { return status; }
    public String getIsOfflineNow() { return isOfflineNow; }
    public int getIsRemindOffline() { return isRemindOffline; }
    public String getOfflineTips() { return offlineTips; }
}
