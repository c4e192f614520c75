/*
 * DataUtil stores this object and reads it back as Gson JSON. With getters only, Gson sets the
 * fields by name from the JSON. Absent strings, lists and nested objects stay null, and an absent
 * int is 0.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/** The general info and the game info, as the server sends them. */
public class GetGameInfo {
    private String tips;
    private String title;
    private String content;
    private String transfer;
    private String altNotice;
    private String authTopTips;
    private String authBottomTips;
    private String adultTips;
    /* "1" = speed mode on */
    private String speed;
    /**
     * Activity entries, each a title, image and content; null rather than empty when the JSON has
     * none.
     */
    private List<ActivityBean> activityList;
    /**
     * Server rows that OpenServicesAdapter shows as name and start time; its addData accepts null
     * here.
     */
    private List<ServerBean> list;
    private RealNameNotice realNameNotice;
    private XhBanner xhBanner;

    public String getTips() { return tips; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getTransfer() { return transfer; }
    public String getAltNotice() { return altNotice; }
    public String getAuthTopTips() { return authTopTips; }
    public String getAuthBottomTips() { return authBottomTips; }
    public String getAdultTips() { return adultTips; }
    public String getSpeed() { return speed; }
    public List<ActivityBean> getActivityList() { return activityList; }
    public List<ServerBean> getList() { return list; }
    public RealNameNotice getRealNameNotice() { return realNameNotice; }
    public XhBanner getXhBanner() { return xhBanner; }

    public static class ActivityBean {
        private String title;
        private String img;
        private String content;

        public String getTitle() { return title; }
        public String getImg() { return img; }
        public String getContent() { return content; }
    }

    /**
     * One server row; either field may be null, which OpenServicesAdapter shows as empty text.
     */
    public static class ServerBean {
        private String serverName;
        private String startTime;

        public String getServerName() { return serverName; }
        public String getStartTime() { return startTime; }
    }

    public static class RealNameNotice {
        private String title;
        private String content;

        public String getTitle() { return title; }
        public String getContent() { return content; }
    }

    public static class XhBanner {
        /**
         * A number, not a boolean: JSON 1 reads as 1, and an absent key reads as 0.
         */
        private int isJump;
        private String type;
        private String jumpUrl;

        public int getIsJump() { return isJump; }
        public String getType() { return type; }
        public String getJumpUrl() { return jumpUrl; }
    }
}
