/*
 * Holds process-wide static state shared by the activity, the page bridge and ViewManager.
 * gameInit must run first: it keeps the activity and the CallBack that JsBridge.callSDK forwards
 * to, and getMain and getCallBack return null until then. It also sets mobileLow to 1 on a low-RAM
 * device and to 0 otherwise. resIP followed by indexName forms the URL that ViewManager.LoadUrl
 * loads.
 */
package com.yywj.xyttlj;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.yywj.xyttlj.utils.CallBack;

public class Global {
    public static final String TAG = "xyttlj";

    public static String indexName = "";
    public static int mobileLow = 0;
    public static int navigat_tag = 0;
    public static boolean refIndexTag = false;
    public static boolean canCallJs = false;

    private static Activity main;
    private static CallBack callBack;
    private static String sdkInfo = "";
    private static String resIP = "";

    public static void gameInit(Activity activity, CallBack back) {
        main = activity;
        callBack = back;
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        mobileLow = am.isLowRamDevice() ? 1 : 0;
    }

    public static Activity getMain() {
        return main;
    }

    public static CallBack getCallBack() {
        return callBack;
    }

    public static void setSDKInfo(String info) {
        sdkInfo = info;
    }

    public static String getSDKInfo() {
        return sdkInfo;
    }

    /** Keeps the game's base URL exactly as given. */
    public static void saveResIP(String url) {
        resIP = url;
    }

    public static String getResIP() {
        return resIP;
    }
}
