package com.talrera.constant;

/** App-wide constants and the few process-wide values the screens share. */
public class MyConstants {

    /** Device id, read once the phone-state permission is granted (WelcomeActivity, BaseActivity). */
    public static String IMEI = "";

    /** Room id of the live room currently open; "" when none. Compared with NextUserRecvIq. */
    public static String MY_ENTER_ROOMID = "";

    /** Flow of the last started game, used to ask for its result when flowInfo is gone. */
    public static String MY_START_FLOW = "";

    /** The room the user has reserved (its streams, machine and doll); null when none. */
    public static String MY_YUYUE_ROOMID_SID;
    public static String MY_YUYUE_ROOMID_SID2;
    public static String MY_YUYUE_ROOMID_SID_GAME;
    public static String MY_YUYUE_MACHINE_SID;
    public static String MY_YUYUE_DOLL_ID;

    /** SharedPreferences key: show the catch-room guide on first use. */
    public static final String NEW_FIRST_USE_SHOW_ROOM_CATCH_GUIDE = "new_first_use_show_room_catch_guide";

    /** productType of a shipping-fee order (wx/alipay createPostageOrder). */
    public static final String Postage = "postage";

    /** Request code of the buy-coin screen opened from a web page. */
    public static final int ReqBuyCoin = 1101;
}
