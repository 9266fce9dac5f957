package com.xy.mid_common.utils;

import android.util.Log;

/** Stand-in for the channel SDK (sign-in, billing and their screens are not rebuilt here). */
public class LogUtil {
    public static void e(String msg) {
        Log.e("LogUtil", msg);
    }
}
