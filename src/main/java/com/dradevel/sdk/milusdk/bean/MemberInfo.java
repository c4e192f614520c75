/*
 * DataUtil.getMemberInfo reads this back from preferences as Gson JSON. It has getters only, so
 * Gson sets fields by name, leaving absent numbers 0, absent booleans false and absent strings
 * null.
 */
package com.dradevel.sdk.milusdk.bean;

/** The member info; the enter and pay-status replies use the same shape. */
public class MemberInfo {
    private int isOfflineNow;
    private String offlineTips;
    private int isRemindOffline;
    private int isStartHb;
    /* seconds */
    private int uploadActiveTime;
    private String payStatus;
    private int vipGrade;
    /**
     * Gson matches the JSON key to the field name, so the key is "isTest", not "test"; the same
     * holds for the other is-prefixed booleans here.
     */
    private boolean isTest;
    private boolean isCheckAuth;
    private boolean isCheckAdult;
    private RealNameAuthentication realNameAuthentication;
    /**
     * Boxed, unlike the int fields: an absent value reads as null, so it must be checked before
     * unboxing.
     */
    private Long loginTime;
    private String sign;
    private String tips;
    private String ptb;
    private String balance;
    private String mobile;
    /**
     * Both counts read as 0 when the JSON omits them.
     */
    private int voucherCount;
    private int giftCount;

    public int getIsOfflineNow() { return isOfflineNow; }
    public String getOfflineTips() { return offlineTips; }
    public int getIsRemindOffline() { return isRemindOffline; }
    public int getIsStartHb() { return isStartHb; }
    public int getUploadActiveTime() { return uploadActiveTime; }
    /**
     * Returns payStatus as sent, a string; nothing in this class parses it.
     */
    public String getPayStstus() { return payStatus; }
    public int getVipGrade() { return vipGrade; }
    public boolean isTest() { return isTest; }
    public boolean isCheckAuth() { return isCheckAuth; }
    public boolean isCheckAdult() { return isCheckAdult; }
    public RealNameAuthentication getRealNameAuthentication() { return realNameAuthentication; }
    public Long getLoginTime() { return loginTime; }
    public String getSign() { return sign; }
    public String getTips() { return tips; }
    public String getPtb() { return ptb; }
    public String getBalance() { return balance; }
    public String getMobile() { return mobile; }
    public int getVoucherCount() { return voucherCount; }
    public int getGiftCount() { return giftCount; }

    public static class RealNameAuthentication {
        private boolean isAuthenticated;
        private boolean isAdult;

        public boolean isAuthenticated() { return isAuthenticated; }
        public boolean isAdult() { return isAdult; }
    }
}
