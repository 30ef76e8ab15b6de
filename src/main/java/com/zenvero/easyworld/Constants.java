/*
 * Shared constants: server and static page addresses, preference, intent and broadcast keys, the
 * page size for paged lists, and verification status values.
 */
package com.zenvero.easyworld;

public interface Constants {

    String BASE_URL = "http://console.app.example/";

    String WXAPP_ID = "YOUR_WX_APP_ID";


    String USER_INFO_PREF = "USER_INFO_PREF";
    String USER_ID = "USER_ID";

    String AUTO_LOGIN = "autoLogin";

    int PAGE_SIZE = 10;
    String DOWNLOAD_NAME = "DOWNLOAD_NAME";
    String DOWNLOAD_URI = "DOWNLOAD_URI";

    int TIMECOUNT = 300000;
    /**
     * A demand's phone or ID-card status must equal exactly 1 for DemandDetailsActivity to show
     * its badge.
     */
    int ID_VERYFIED = 1;
    int PHONE_VERIFIED = 1;


    String ABOUT_US = "http://static.app.example/images/gywm.html";
    String CHARGE = "http://static.app.example/images/items.html";
    String REGISTR = "http://static.app.example/images/zc.html";

    String BROADCAST_RECEIVER_ACTION = "com.zenvero.easyworld.MyPushReceiver";
}
