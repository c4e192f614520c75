package com.dradevel.sdk.milusdk.util;

public class Constants {
    /* the cloud login's parameters */
    public static String username;
    public static String token;
    public static String agent;
    /**
     * Sent as the cloud-name header; while it is null, the header goes out empty.
     */
    public static String cloudName;
    /* heartbeat period, seconds */
    public static int uploadActiveTime;
}
