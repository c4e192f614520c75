/*
 * The small-account list reply, read by Gson. The rows feed getXhListAdapter, which shows alias
 * and account name. AlertInfo carries a popup's text, image, button, and its copy and jump
 * settings.
 */
package com.dradevel.sdk.milusdk.bean;

import java.util.List;

/** The small accounts of the login, and the alert popup that comes with them. */
public class getXhList {
    /**
     * Null when the JSON has no list; getXhListAdapter.addData then adds nothing.
     */
    private List<XhBean> list;
    private AlertInfo alertInfo;

    public List<XhBean> getList() { return list; }
    public AlertInfo getAlertInfo() { return alertInfo; }

    public static class XhBean {
        private String altUsername;
        private String alias;

        public String getAltUsername() { return altUsername; }
        public String getAlias() { return alias; }
    }

    public static class AlertInfo {
        /**
         * Gson maps by field name, so the JSON keys are isShow, isCopy and isJump; absent ones
         * read as false.
         */
        private boolean isShow;
        private String jumpType;
        private String img;
        private String value;
        private String title;
        private String content;
        private String button;
        private boolean isCopy;
        private String copyContent;
        private boolean isJump;

        public boolean isShow() { return isShow; }
        public String getJumpType() { return jumpType; }
        public String getImg() { return img; }
        public String getValue() { return value; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getButton() { return button; }
        public boolean isCopy() { return isCopy; }
        public String getCopyContent() { return copyContent; }
        public boolean isJump() { return isJump; }
    }
}
