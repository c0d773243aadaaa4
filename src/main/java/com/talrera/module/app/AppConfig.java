package com.talrera.module.app;

import org.litepal.LitePal;

/**
 * Build-time settings. The server address is a setting: the system property {@code lentil.server}
 * (default: this machine), never a fixed address.
 */
public class AppConfig {

    public enum Environment {DEVELOP, TEST, OPERATION}

    public static Environment environment = Environment.OPERATION;

    /** Base address of every backend the app talks to (shop, claw, payment, log, activation). */
    public static String BASE_URL = server();
    public static String IM_HOST = System.getProperty("lentil.im.host", "127.0.0.1");
    public static int IM_PORT = Integer.getInteger("lentil.im.port", 8766);

    public static boolean ENABLE_DATA_DOT = false;
    public static boolean isPlugin = false;
    public static String appname = "lentil";

    public static String ACTIVITY_0 = BASE_URL + "h5/activity?flow=";
    public static String H5_MY_CASH = BASE_URL + "h5/my_cash";
    public static String H5_WORD_CUP = BASE_URL + "h5/word_cup";
    public static String POINTS_MALL_H5 = BASE_URL + "h5/points_mall";
    public static String QUESTION_URL = BASE_URL + "h5/question";
    public static String SHARE_DOWNLOAD = BASE_URL + "h5/download";
    public static String WAWA_SHARE_H5 = BASE_URL + "h5/wawa_share?";
    public static String Red_Envelope_Share = BASE_URL + "h5/red_envelope_share?";

    private static String server() {
        String url = System.getProperty("lentil.server", "http://127.0.0.1:8765/");
        return url.endsWith("/") ? url : url + "/";
    }

    /** Opens the local database of the given user (notices, chat messages, addresses). */
    public static void initDataBase(String userId) {
        LitePal.use("talrera_" + userId);
    }
}
