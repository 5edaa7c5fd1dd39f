package com.privavan.aimian.myutil;

/**
 * Addresses the app talks to. Each is read from a system property whose default points at the
 * backend stand-in on this machine, and each ends in "/" since the paths are appended without one.
 */
public class AppUtil {

    /**
     * The backend's base URL; requests go to MyURL + "Index/AM_...".
     */
    public static String MyURL = System.getProperty("aimian.url", "http://127.0.0.1:8808/");

    /**
     * The SMS gateway's base URL; codes are sent to SmsURL + "msg/HttpSendSM?...".
     */
    public static String SmsURL = System.getProperty("aimian.sms", "http://127.0.0.1:8808/");
}
